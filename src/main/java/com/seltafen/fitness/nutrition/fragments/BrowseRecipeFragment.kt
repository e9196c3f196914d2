/*
 * Uses the activity-scoped NutritionCategoryViewModel. It loads the day for the date argument and
 * embeds a FoodListFragment for the BROWSE_RECIPE section. Search submissions from the field go to
 * the view model. Each time a browsed recipe is added, the day is saved, but only if the view
 * model reports a change.
 */
package com.seltafen.fitness.nutrition.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentBrowseRecipeBinding
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The RECIPE tab of the nutrition day: the trainer's recipe catalogue with a search field; a
 * recipe added from its detail is logged on the selected day.
 */
class BrowseRecipeFragment : BaseFragment<NutritionCategoryViewModel, FragmentBrowseRecipeBinding>() {

    /**
     * Activity-scoped, so other fragments of the same activity that ask for a shared
     * NutritionCategoryViewModel get this same instance.
     */
    override val viewModel: NutritionCategoryViewModel by sharedViewModel()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBrowseRecipeBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = get_binding() ?: return
        binding.root.backgroundColor = Colors.bg.primary
        // Hides the header view of the fragment's layout.
        Visibility(false, binding.fdHeader)
        // The empty observer only keeps the day's LiveData active while the view lives. A missing
        // date argument is passed as an empty string.
        viewModel.dayWise(arguments?.getString(KEY_SELECTED_DATE) ?: "", "")
            .observe(viewLifecycleOwner) {}
        viewModel.addedBrowsedRecipeLiveData.observe(viewLifecycleOwner) {
            // Saving only on a change avoids writing the day again when the emission carries no
            // edit.
            if (viewModel.isDayWiseChanged()) viewModel.saveDayWise()
        }
        // After recreation, the child fragment manager restores the list it added before, so a
        // second one is added only when none exists.
        if (childFragmentManager.findFragmentById(R.id.main_content) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.main_content, FoodListFragment.instance(SECTION.BROWSE_RECIPE.ordinal))
                .commit()
        }
        // Only the search action is consumed (true is returned). Any other editor action returns
        // false and keeps its default handling.
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.requestRecipeSearch(v?.text.toString())
                true
            } else false
        }
        // Clearing the field does not start a new search here.
        binding.closeSearch.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
        }
    }

    companion object {
        private const val KEY_WEEK_REF = "weekDocReference"
        private const val KEY_SELECTED_DATE = "selectedDate"
        private const val KEY_DAY_INDEX = "dayIndex"

        /**
         * The values travel as arguments, which Android restores with the fragment, unlike
         * constructor parameters.
         */
        fun newInstance(weekDocReference: String, selectedDate: String, dayIndex: Int) =
            BrowseRecipeFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_WEEK_REF, weekDocReference)
                    putString(KEY_SELECTED_DATE, selectedDate)
                    putInt(KEY_DAY_INDEX, dayIndex)
                }
            }
    }
}
