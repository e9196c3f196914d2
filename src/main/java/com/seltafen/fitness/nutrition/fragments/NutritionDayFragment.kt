/*
 * Uses the activity-scoped NutritionDayViewModel, which builds the day's cells from the week
 * reference, day index and date in the arguments. Each emitted list replaces the adapter's items.
 * Taps reach onCellSelected, because this fragment is the listener given to DayAdapter, and open
 * FoodDetailActivity, NutritionCategoryActivity or the category picker dialog, each carrying the
 * same three day values. onResume asks the view model for an update on every resume, including
 * returns from those screens.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentNutritionDayBinding
import com.seltafen.fitness.nutrition.AddCategoryCell
import com.seltafen.fitness.nutrition.AddCategoryFoodCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.TitleCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.activities.NutritionCategoryActivity
import com.seltafen.fitness.nutrition.delegates.AddCategoryDelegate
import com.seltafen.fitness.nutrition.delegates.AddFoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.DayCategoryDelegate
import com.seltafen.fitness.nutrition.delegates.DayFoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.NutritionOverviewDelegate
import com.seltafen.fitness.nutrition.vms.NutritionDayViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The DIARY tab of the nutrition day: the day's totals against its targets, then each meal
 * category with the foods logged in it. A food opens its detail for editing; a category's add
 * button and the "add other category" row open the food search for that category.
 */
class NutritionDayFragment : BaseFragment<NutritionDayViewModel, FragmentNutritionDayBinding>(),
    OnCellSelectListener {

    override val viewModel: NutritionDayViewModel by sharedViewModel()

    /**
     * Created with the fragment rather than its view, so it outlives view recreation and is
     * attached to each new RecyclerView in viewInitialization. As an inner class, it can call
     * openCategory from its category rows.
     */
    private val adapter = DayAdapter(this)

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNutritionDayBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = get_binding() ?: return
        binding.root.backgroundColor = Colors.bg.primary
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Observed with the view's lifecycle, so the observer added for an earlier view stops when
        // that view is destroyed.
        viewModel.listCells(weekDocReference(), dayIndex(), selectedDate())
            .observe(viewLifecycleOwner) {
                // Replaces the whole list and redraws every row.
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        // Keeps the logged foods' sources live, so each food that arrives re-posts the list.
        viewModel.recipesMediator.observe(viewLifecycleOwner) { }
    }

    override fun onCellSelected(cell: Cell) {
        // Cell types other than the three handled below are ignored.
        when (cell) {
            is FoodItemCell -> openFood(cell)
            is AddCategoryFoodCell -> openCategory(cell.tagKey)
            is AddCategoryCell -> NutritionCategoryPickerDialog.instance(dayBundle())
                .show(childFragmentManager, NutritionCategoryPickerDialog::class.java.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the day is refreshed after the detail or category screen
        // closes.
        viewModel.requestUpdate()
    }

    private fun openFood(cell: FoodItemCell) {
        // Only a food that is Parcelable can go into the intent; for any other food the tap does
        // nothing.
        val food = cell.food as? Parcelable ?: return
        val intent = Intent(activity, FoodDetailActivity::class.java).apply {
            putExtra(FoodDetailActivity.KEY_FOOD_ITEM, food)
            putExtra(FoodDetailActivity.KEY_SELECTED_DATE, selectedDate())
            putExtra(FoodDetailActivity.KEY_SELECTED_CATEGORY, cell.category)
            // The update and save flags, together with the index returned by getDayWiseIndex,
            // point the detail screen at this logged entry.
            putExtra(FoodDetailActivity.KEY_IS_UPDATE, true)
            putExtra(FoodDetailActivity.KEY_SAVE_DAYWISE, true)
            putExtra(FoodDetailActivity.KEY_DAY_WISE_INDEX, viewModel.getDayWiseIndex(cell))
        }
        startActivity(intent)
        // Called right after startActivity, so the new screen slides in from the right.
        activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    private fun openCategory(tag: String) {
        val intent = Intent(activity, NutritionCategoryActivity::class.java)
        // The tag extra is added to the same three day values that the picker dialog receives.
        intent.putExtras(dayBundle().apply { putString("tag", tag) })
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    /**
     * These key literals have the same text as the companion constants, so the receiving screens
     * read the same names this fragment is created with.
     */
    private fun dayBundle() = Bundle().apply {
        putString("weekDocReference", weekDocReference())
        putString("selectedDate", selectedDate())
        putInt("dayIndex", dayIndex())
    }

    /**
     * Missing arguments fall back to an empty string, or to 0 for the index.
     */
    private fun weekDocReference() = arguments?.getString(KEY_WEEK_REF) ?: ""
    private fun selectedDate() = arguments?.getString(KEY_SELECTED_DATE) ?: ""
    private fun dayIndex() = arguments?.getInt(KEY_DAY_INDEX) ?: 0

    /**
     * The day's rows: overview, category titles (their add button opens the category), logged
     * foods with the "add food" row after each (it opens the category) and the "add other category" row.
     */
    private inner class DayAdapter(listener: OnCellSelectListener) : ListDelegationAdapter<List<Cell>>() {
        /**
         * Category rows open their category directly through the lambda, bypassing onCellSelected.
         * The food, add-food and add-category rows report to the listener instead.
         */
        init {
            delegatesManager.apply {
                addDelegate(NutritionOverviewDelegate())
                addDelegate(DayCategoryDelegate { openCategory(it.tagKey) })
                addDelegate(DayFoodItemDelegate(listener))
                addDelegate(AddFoodItemDelegate(listener))
                addDelegate(AddCategoryDelegate(listener))
            }
        }
    }

    companion object {
        private const val KEY_WEEK_REF = "weekDocReference"
        private const val KEY_SELECTED_DATE = "selectedDate"
        private const val KEY_DAY_INDEX = "dayIndex"

        /**
         * Stores the three values as arguments, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(weekDocReference: String, selectedDate: String, dayIndex: Int) =
            NutritionDayFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_WEEK_REF, weekDocReference)
                    putString(KEY_SELECTED_DATE, selectedDate)
                    putInt(KEY_DAY_INDEX, dayIndex)
                }
            }
    }
}
