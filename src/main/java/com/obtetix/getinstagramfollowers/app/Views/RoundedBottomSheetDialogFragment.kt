/*
 * A base bottom sheet fragment that builds its dialog as a BottomSheetDialog with the theme from
 * getTheme, so subclasses such as MenuFragment share that style.
 */
package com.obtetix.getinstagramfollowers.app.Views

import android.app.Dialog
import android.os.Bundle

import com.obtetix.getinstagramfollowers.app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.Theme_Design_Light_BottomSheetDialog
    }
}
