/*
 * Expands the fragment's bottom-sheet dialog fully once its view has been laid out. It acts as a
 * one-shot global layout listener that finds the dialog's design_bottom_sheet container and sets
 * that container's BottomSheetBehavior.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.seltafen.fitness.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GroupClassSlotsBottomSheetFragmentOnViewCreatedClosure internal constructor(
    private val view: View, private val fragment: GroupClassSlotsBottomSheetFragment
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters itself first so the expansion runs on the first layout pass only, not on
        // every later relayout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A null dialog or missing sheet view skips the expansion silently.
        val bottomSheetDialog = fragment.dialog as BottomSheetDialog?
        val bottomSheet =
            bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Open the sheet fully expanded once it has been laid out
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // A peek height of zero leaves no visible strip when the sheet is collapsed.
            behavior.peekHeight = 0
        }
    }
}
