/*
 * A bottom sheet that lists meal categories as checkable rows, pre-checks rows whose keys were
 * passed in, and hands the checked keys to the parent fragment on save. The factory stores the
 * inputs in the fragment arguments. onViewCreated reads them back, inflates one row per cell from
 * mealCategoryCells and tags each row with its key. The save click then reads each checkbox from
 * the container's children and pairs it with that tag.
 */
package com.seltafen.fitness.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogSheetMealCategoryBinding
import com.seltafen.fitness.nutrition.CategoryPickCell
import com.seltafen.fitness.nutrition.mealCategoryCells
import com.seltafen.fitness.ui.sequencelayout.children

class CategorySheetFragment : BaseBottomSheetFragment<DialogSheetMealCategoryBinding>() {
    companion object {

        private const val KEY_IS_SINGLE_SELECT = "key_is_single_select"
        private const val KEY_SELECTED_CATEGORIES = "key_selected_categories"

        /**
         * The values travel in the arguments bundle, not in constructor parameters, so they
         * survive the system recreating the fragment.
         */
        fun instance(
            isSingleSelect: Boolean,
            selectedCategories: ArrayList<String>
        ):
                CategorySheetFragment {
            return CategorySheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        KEY_IS_SINGLE_SELECT,
                        isSingleSelect
                    )
                    putStringArrayList(KEY_SELECTED_CATEGORIES, selectedCategories)
                }
            }
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSheetMealCategoryBinding {
        return DialogSheetMealCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        val isSingleSelect = arguments?.getBoolean(KEY_IS_SINGLE_SELECT, false) ?: false
        // A missing list falls back to empty, so every row starts unchecked.
        val selected = arguments?.getStringArrayList(KEY_SELECTED_CATEGORIES) ?: emptyList()
        val list = mealCategoryCells()

        // With no cells, no rows are added and no save listener is attached either, so the save
        // button does nothing.
        if (list.isEmpty())
            return
        list.map {
            LayoutInflater.from(context)
                .inflate(R.layout.item_meal_category_pick, null, false)
                .apply {
                    this.findViewById<TextView>(R.id.mealCategory)!!.text = it.tagValue
                    this.findViewById<CheckBox>(R.id.checkBox)!!.apply {
                        visibility = View.VISIBLE
                        isChecked = selected.contains(it.key)
                    }
                    // Only checkable cells toggle on tap; the others are dimmed to 0.4 alpha but
                    // keep their initial checked state, so a pre-checked one is still saved.
                    if (it.isCheckable) setOnClickListener {
                        findViewById<CheckBox>(R.id.checkBox)!!.apply {
                            isChecked = !isChecked
                        }
                    } else {
                        findViewById<CheckBox>(R.id.checkBox)!!.alpha = 0.4f
                    }
                    // The save handler casts this tag back to String, so it pairs each checkbox
                    // with its category key.
                    this.tag = it.key
                }
        }.forEach {
            binding.categoryContainer.addView(it)
        }

        binding.btnSave.setOnClickListener {
            val savedList = ArrayList<String>()
            // Rows are read in container order; for rows A, B and C with B and C checked, the
            // result is [B, C].
            binding.categoryContainer.children().forEach {
                if (it.findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
                    savedList.add(it.tag as String)
            }

            // Only a ReminderDetailFragment parent receives the list; under any other parent the
            // sheet still dismisses and the selection is dropped.
            parentFragment.let { frag ->
                if (frag is ReminderDetailFragment) frag.onMealCategoriesSelected(savedList)

            }
            dismiss()
        }
    }
}
