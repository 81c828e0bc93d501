/*
 * Builds progress dialogs that cannot be cancelled and have a transparent window background. The
 * instance method fills the lateinit fields with the bar and label of a horizontal progress layout
 * so a caller can update them, and it must run before those fields are read. The companion builds
 * a separate indeterminate dialog with a given title and returns it without keeping a reference.
 */
package com.obtetix.getinstagramfollowers.app.Views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import com.obtetix.getinstagramfollowers.app.R

class MyProgressDialog {

    lateinit var progressDialog: Dialog
    lateinit var progressBar: ProgressBar
    lateinit var lbl_progress: TextView


    fun createProgressDialog(context: Context) {
        progressDialog = Dialog(context)
        progressDialog.setCancelable(false)
        // With setCancelable(false), neither back presses nor outside taps can close the dialog,
        // so the caller has to dismiss it.
        progressDialog.setCanceledOnTouchOutside(false)

        val view = LayoutInflater.from(context).inflate(R.layout.progress_horizontal_dialog, null)

        progressBar = view.findViewById(R.id.progressBar)
        lbl_progress = view.findViewById(R.id.lbl_loading)

        progressDialog.setContentView(view)
        progressDialog.setCancelable(false)

        val window = progressDialog.window
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {

        fun indeterminateDialog(context: Context, title: String): Dialog {
            val progressDialog = Dialog(context)
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)

            val view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)

            val lbl_loading = view.findViewById<TextView>(R.id.lbl_loading)
            lbl_loading.text = title

            progressDialog.setContentView(view)
            progressDialog.setCancelable(false)

            val window = progressDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            return progressDialog
        }

    }

}
