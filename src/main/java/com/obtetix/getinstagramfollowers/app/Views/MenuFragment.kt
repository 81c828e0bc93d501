/*
 * A rounded bottom sheet, built from the repost_sheet layout, with story, feed, save and cancel
 * buttons. Each of the first three buttons calls the optional delegate and then dismisses the
 * sheet, while cancel only dismisses. The delegate has to be set before a tap for that tap to
 * reach it.
 */
package com.obtetix.getinstagramfollowers.app.Views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.obtetix.getinstagramfollowers.app.Interfaces.MenuSheetDelegate
import com.obtetix.getinstagramfollowers.app.R

class MenuFragment : RoundedBottomSheetDialogFragment() {

    /**
     * Because of the null-safe calls, the action buttons act like cancel when no delegate is set.
     */
    var delegate: MenuSheetDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.repost_sheet, container, false)

        view.findViewById<Button>(R.id.btn_repost_stories).setOnClickListener {
            delegate?.repostToStoryButtonPressed()
            dismiss()
        }

        view.findViewById<Button>(R.id.btn_repost_feed).setOnClickListener {
            delegate?.repostToFeedButtonPressed()
            dismiss()
        }

        view.findViewById<Button>(R.id.btn_save).setOnClickListener {
            delegate?.saveToGalleryButtonPressed()
            dismiss()
        }

        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            cancelButtonPressed()
        }

        return view
    }

    fun cancelButtonPressed() {
        dismiss()
    }

}
