/*
 * Bottom sheet listing meal categories. When one is picked, it opens NutritionCategoryActivity
 * with the chosen category key added to the sheet's own arguments. The sheet is the adapter's
 * selection listener. Its arguments come from instance, setupView fills the list from
 * mealCategoryCells, and onCellSelected closes the sheet and starts the activity.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogCategoryPickerBinding
import com.seltafen.fitness.nutrition.CategoryPickCell
import com.seltafen.fitness.nutrition.activities.NutritionCategoryActivity
import com.seltafen.fitness.nutrition.adapters.CategoryPickerAdapter
import com.seltafen.fitness.nutrition.mealCategoryCells
import com.seltafen.fitness.nutrition.vms.NutritionDayViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import org.koin.android.ext.android.inject

class NutritionCategoryPickerDialog : BaseBottomSheetFragment<DialogCategoryPickerBinding>(),
  OnCellSelectListener {

  companion object {
    /**
     * The bundle is later forwarded as the activity's extras, so everything put in it reaches
     * NutritionCategoryActivity along with the tag.
     */
    fun instance(bundle: Bundle): NutritionCategoryPickerDialog {
      val categoryPickerFragment = NutritionCategoryPickerDialog()
      categoryPickerFragment.arguments = bundle
      return categoryPickerFragment
    }
  }

  val viewModel: NutritionDayViewModel by inject()

  override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogCategoryPickerBinding {
    return DialogCategoryPickerBinding.inflate(inflater, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style has to be set here, before the dialog is built, for the custom bottom sheet theme
    // to take effect.
    setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isCancelable = true
    setupView()
  }

  private fun setupView() {
    // Without a binding, setup is skipped entirely.
    val binding = _binding ?: return
    binding.separator.setBackgroundColor(Colors.strokes.toolbar)
    binding.cardView.setCardBackgroundColor(Colors.bg.popup)
    binding.cardView.radius = Shadows.large.corner.dpToPixels().toFloat()
    val adapter = CategoryPickerAdapter(this)
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    binding.recyclerView.adapter = adapter

    // The category cells are loaded once, when the view is created.
    adapter.setCells(mealCategoryCells())
    binding.title?.setContents(TextContent( getString(R.string.selectMealCateogry),
      Appearance.barTitle,
      Colors.fg.primary))
  }

  override fun onCellSelected(cell: Cell) {
    // The sheet is dismissed before navigating, so it is not left open behind the new activity.
    dialog?.dismiss()
    val intent = Intent(activity, NutritionCategoryActivity::class.java)
    arguments?.let {
      // The arguments bundle itself is changed under the key tag, and selected cells must be
      // CategoryPickCell instances. If there are no arguments, the activity starts with no extras.
      it.putString("tag", (cell as CategoryPickCell).key)
      intent.putExtras(it)
    }
    startActivity(intent)
    // Slide-in from the right for the new screen, slide-out to the left for the current one.
    activity?.overridePendingTransition(
      R.anim.slide_in_from_right,
      R.anim.slide_out_to_left
    )
  }

}
