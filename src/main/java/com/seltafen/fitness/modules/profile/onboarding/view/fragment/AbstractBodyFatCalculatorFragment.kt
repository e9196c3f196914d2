/*
 * Base for bottom-sheet body-fat calculator screens. It gets its BodyFatCalculatorViewModel from
 * Koin and keeps measurement inputs in a map keyed by SUBTYPES. Callers fill the map through
 * setBodyFatMeasurementValues, and getPrefilledData then copies those entries into the height,
 * waist, hip and neck fields for subclasses to use in calculateBodyFat. onCreateDialog makes the
 * sheet open expanded at full screen height.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.fragment

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.BodyFatCalculatorViewModel
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.repository.data.SUBTYPES
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractBodyFatCalculatorFragment<T : ViewBinding> :
    BaseBottomSheetDialogFragment<BodyFatCalculatorViewModel, T>() {

  /**
   * Each stays 0.0 until getPrefilledData runs; a missing or null map entry also becomes 0.0.
   */
  var height = 0.0
  var waist = 0.0
  var hip = 0.0
  var neck = 0.0


  override val viewModel: BodyFatCalculatorViewModel by viewModel()
  /**
   * Null values are allowed and end up in the fields as 0.0.
   */
  var inputValues = hashMapOf<SUBTYPES, Double?>()
  var gender = "Male"

  abstract fun calculateBodyFat()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    // Runs on every show, after the sheet view exists.
    dialog.setOnShowListener { dialogInterface ->
      val bottomSheetDialog = dialogInterface as BottomSheetDialog
      val bottomSheet =
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
      val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
      // Peek height equals the whole display height, so even the collapsed state shows the full
      // sheet.
      bottomSheetBehaviour.setPeekHeight(
        Resources.getSystem().displayMetrics.heightPixels
      )
      bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
      val layoutParams = bottomSheet.layoutParams
      layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
    }
    return dialog
  }


  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
  }

  /**
   * Refreshes the four fields as a side effect and returns the same map instance that
   * setBodyFatMeasurementValues writes to.
   */
  fun getPrefilledData(): HashMap<SUBTYPES, Double?> {
    height = inputValues[SUBTYPES.HEIGHT] ?: 0.0
    waist = inputValues[SUBTYPES.WAIST] ?: 0.0
    hip = inputValues[SUBTYPES.HIPS] ?: 0.0
    neck = inputValues[SUBTYPES.NECK] ?: 0.0
    return inputValues
  }

  fun setBodyFatMeasurementValues(subType : SUBTYPES, value: Double?) {
    inputValues[subType] = value
  }
}
