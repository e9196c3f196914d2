/*
 * Runs a form for creating or editing a custom meal. The rows come from CustomMealViewModel.cells
 * and are shown through AddNewMealAdapter. As the user types, the fragment keeps the calories row
 * and the nutrition header in step by reading and writing cells at positions taken from
 * AddNewMealItems ordinals. The spinner choices build up servingText and servingUnitText. On save,
 * the input is checked twice, viewModel.update is called, and the food's remote path and macros go
 * back to the host activity as the result before the screen closes. viewInitialization must run
 * before any callback, because it creates the adapter and the cell list.
 */
package com.seltafen.fitness.nutrition.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentAddNewMealBinding
import com.seltafen.fitness.modules.home.model.AddNewMealItems
import com.seltafen.fitness.nutrition.CustomMealHeaderCell
import com.seltafen.fitness.nutrition.adapters.AddNewMealAdapter
import com.seltafen.fitness.nutrition.vms.CustomMealViewModel
import com.seltafen.fitness.support.common.Result
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.utils.EditTextValidator
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.data.UserFoodItem
import com.seltafen.repository.util.UnitUtils
import org.koin.android.ext.android.inject

/**
 * Acts as the adapter's click listener and as its form listener, so selections and edits in any
 * row come back here.
 */
class AddNewMealFragment : BaseFragment<CustomMealViewModel, FragmentAddNewMealBinding>(),
    AddNewMealAdapter.CellClickListener, FormCellListener {

    /**
     * Stays null until viewInitialization runs; onSaveClicked dereferences it with !!.
     */
    var rvAdapterAddNew: AddNewMealAdapter? = null

    override val viewModel: CustomMealViewModel by inject()

    /**
     * Cells are read by AddNewMealItems ordinal, so the order in which the view model builds them
     * must match that enum.
     */
    var addItemList: List<Cell> = arrayListOf()

    var servingText: String = "Teaspoon"
    /**
     * Starts as the unit suffix of MEAL_VOLUME; picking a unit in the spinner replaces it with the
     * matching UnitMap value instead.
     */
    var servingUnitText: String = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_VOLUME)

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAddNewMealBinding {
        // Passes false so the inflated view is not attached to the container here.
        return FragmentAddNewMealBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        val binding = get_binding() ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        setupHeader(getString(R.string.addFoodTitle))

        // Whether a wrap is present decides the title and the pre-filled cells; the IS_EDIT_MODE
        // flag is not consulted at this point.
        val preSetMealData = arguments?.getParcelable(USER_MEAL) as? UserFoodItemWrap

        if (preSetMealData != null) {
            addItemList = viewModel.cells(preSetMealData)
            setupHeader(getString(R.string.editFoodTitle))
        } else {
            addItemList = viewModel.cells(null)
        }

        // The trailing lambda is the adapter's save action.
        rvAdapterAddNew = AddNewMealAdapter(addItemList, this, this) {
            onSaveClicked()
        }

        binding.rvItems.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvItems.adapter = rvAdapterAddNew
        binding.rvItems.isNestedScrollingEnabled = true
    }

    private fun onSaveClicked() {
        // This is the first of two checks; saveMealData runs checkEmptyValues on the same items
        // before anything is stored.
        if (EditTextValidator.checkNullInput(requireContext(), rvAdapterAddNew!!)) {
            saveMealData(rvAdapterAddNew?.items ?: emptyList())
        } else
            showToast(getString(R.string.all_fields_text))
    }

    private fun setupHeader(title: String) {
        val binding = get_binding() ?: return
        binding.fdHeader.let {
            it.setTopLevelViewRef(binding.rvItems, requireActivity())
            it.setHeaderModel(
                HeaderMediaModel.getHeaderModel(title),
                Colors.bg.secondary
            )

            it.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    private fun saveMealData(items: List<Cell>) {
        // Sets the result only while an activity is attached; when data is null, both extras are
        // null.
        fun setResultAndExit(data: UserFoodItemWrap?) {
            activity?.let {
                val intent = Intent()
                val macros = data?.foodItem?.macros
                intent.putExtra(UPDATED_FOOD_PATH, data?.remotePath)
                intent.putExtra(UPDATED_FOOD_MACROS, macros)
                it.setResult(Activity.RESULT_OK, intent)
            }
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }

        val preSetMealData = arguments?.getParcelable(USER_MEAL) as? UserFoodItemWrap
        // Edit mode comes only from the argument flag, not from whether a wrap was passed.
        val isEditMode = arguments?.getBoolean(IS_EDIT_MODE, false) ?: false
        if (checkEmptyValues(items)) {
            if (!isEditMode) {
                showLoading(true)
                // In create mode the screen stays open, with the loading indicator showing, until
                // the view model calls back with the stored wrap; the favourite flag is ignored.
                viewModel.update(items, servingText, servingUnitText) { data, isfavourite ->
                    showLoading(false)
                    setResultAndExit(data)

                }
            } else {
                // In edit mode the update is started and the screen closes right away with the
                // wrap it was opened with; update has already written the edited macros into it,
                // and its path stays the same.
                if (preSetMealData != null) {
                    // If the edit flag is set but no wrap was passed, nothing is updated and the
                    // screen closes with null extras.
                    viewModel.update(preSetMealData, items, servingText, servingUnitText)
                }
                setResultAndExit(preSetMealData)
            }
        } else {
            showToast(getString(R.string.all_fields_text))
        }
    }

    /**
     * A selection in the name spinner stores its text as-is. A selection in the unit spinner is
     * matched against each unit's suffix and stored as that unit's value. Any other selection
     * changes nothing.
     */
    override fun onItemClick(selectedText: String, cell: Cell, position: Int) {
        if (cell is UserInputCellSpinner) {
            if (cell.key == getString(R.string.name)) {
                servingText = selectedText
            } else if (cell.key == getString(R.string.unit)) {
                if (selectedText == UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_VOLUME)) {
                    servingUnitText = UnitUtils.UnitMap.MEAL_VOLUME.value
                } else if (selectedText == UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_WEIGHT)) {
                    servingUnitText = UnitUtils.UnitMap.MEAL_WEIGHT.value
                }
            }
        }
    }

    /**
     * Returns false at the first blank text cell. The name spinner always passes. The first other
     * spinner ends the scan with its own result, so cells after it are never checked. For example,
     * with [input "2", name, unit "", input ""], the unit spinner is flagged and redrawn, and
     * false is returned before the last input is reached.
     */
    private fun checkEmptyValues(data: List<Cell>): Boolean {
        data.forEach { cell ->
            val hasValue: Boolean = when (cell) {
                is UserInputCell -> !cell.value.isNullOrBlank()
                is UserInputCellSpinner -> {
                    if (cell.key.equals(getString(R.string.name), true)) {
                        true
                    } else {
                        if (cell.value.isNullOrEmpty()) {
                            cell.showError = true
                            // indexOf gives the row position used to redraw just the flagged
                            // spinner.
                            rvAdapterAddNew?.notifyItemChanged(data.indexOf(cell))
                        }
                        // The first non-name spinner decides the result
                        return !cell.value.isNullOrBlank()
                    }
                }

                else -> true
            }
            if (!hasValue)
                return false
        }
        return true
    }

    /**
     * Shows the success toast and closes; the result's contents are not used.
     */
    fun onSuccessUpdateAddedMeal(result: Result.Success<Pair<String, UserFoodItem>>) {
        showToast(getString(R.string.toast_update_successful))
        activity?.onBackPressed()
    }

    /**
     * Argument keys for newInstance, and extra keys for the result intent built in saveMealData.
     */
    companion object {
        const val IS_EDIT_MODE = "is_edit_mode"
        const val USER_MEAL = "user_meal_wrap"
        const val UPDATED_FOOD_PATH = "updated_food_path"
        const val UPDATED_FOOD_MACROS = "updated_food_macros"

        /**
         * A null editMode is stored as false. The wrap is stored only when it is non-null, so a
         * missing wrap gives empty fields and the add title.
         */
        fun newInstance(
            editMode: Boolean?,
            wrap: UserFoodItemWrap?
        ): AddNewMealFragment {
            val fragment = AddNewMealFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_EDIT_MODE, editMode ?: false)
            wrap?.let {
                bundle.putParcelable(USER_MEAL, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onTextChange(changedText: String, cell: Cell) {
        // Refreshes the list from the adapter before cells are read by position.
        addItemList = rvAdapterAddNew?.items ?: emptyList()
        if (cell is UserInputCell) {
            when (cell.key) {
                getString(R.string.size) -> {
                    updateNutritionInfo()
                    // The redraw is posted, so it runs after this text callback has returned
                    // rather than during it.
                    get_binding()?.rvItems?.post {
                        rvAdapterAddNew?.notifyItemChanged(AddNewMealItems.NUTRITION_HEADER.ordinal)
                    }
                }

                else -> {
                    // Any text cell other than size recalculates calories. An empty protein, fat
                    // or carbs field counts as 0.
                    val protein =
                        (addItemList[AddNewMealItems.PROTEIN.ordinal] as UserInputCell).value.let {
                            if (it.isNullOrEmpty()) "0" else it
                        }
                    val fat = (addItemList[AddNewMealItems.FAT.ordinal] as UserInputCell).value.let {
                        if (it.isNullOrEmpty()) "0" else it
                    }
                    val carbsValue =
                        (addItemList[AddNewMealItems.CARBS.ordinal] as UserInputCell).value.let {
                            if (it.isNullOrEmpty()) "0" else it
                        }
                    // Here carbs holds carbs plus protein. For example, protein 10, carbs 20 and
                    // fat 5 give (20+10)*4 + 5*9 = 165. A total of 0 or less clears the calories
                    // cell.
                    val carbs =
                        carbsValue.localeDouble() + protein.localeDouble()
                    // 4 kcal per gram of carbs and protein, 9 kcal per gram of fat
                    val calories =
                        (carbs * 4 + fat.localeDouble() * 9)

                    (addItemList[AddNewMealItems.CALORIES.ordinal] as UserInputCell).value =
                        if (calories <= 0.0) "" else calories.format(1)
                    get_binding()?.rvItems?.post {
                        rvAdapterAddNew?.notifyItemChanged(AddNewMealItems.CALORIES.ordinal)
                    }
                }
            }
        } else if (cell is UserInputCellSpinner) {
            when (cell.key) {
                // Changing the serving name only rebuilds the header text, and that row is redrawn
                // at once.
                getString(R.string.name) -> {
                    updateNutritionInfo()
                    rvAdapterAddNew?.notifyItemChanged(AddNewMealItems.NUTRITION_HEADER.ordinal)
                }

                getString(R.string.unit) -> {
                    // Copies the chosen unit onto the serving size cell. It then redraws the
                    // SERVING_SIZE row and the row after it, and the header text is rebuilt.
                    val unit =
                        (addItemList[AddNewMealItems.SERVING_UNIT.ordinal] as UserInputCellSpinner).value
                    (addItemList[AddNewMealItems.SERVING_SIZE.ordinal] as UserInputCell).units =
                        unit.toString()

                    updateNutritionInfo()
                    rvAdapterAddNew?.notifyItemRangeChanged(AddNewMealItems.SERVING_SIZE.ordinal, 2)
                }
            }
        }
    }

    override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {

    }

    override fun onImageClicked(cell: Cell) {

    }

    /**
     * The header text is formed from the nutrition_per_serving string with the serving value, the
     * size and the serving unit, in that order. A blank size clears the header. A null size leaves
     * the header as it was.
     */
    private fun updateNutritionInfo() {
        val size = (addItemList[AddNewMealItems.SERVING_SIZE.ordinal] as UserInputCell).value
        if (size != null) {
            if (size.isNotBlank()) {
                val servingValue =
                    (addItemList[AddNewMealItems.SERVING_VALUE.ordinal] as UserInputCellSpinner).value
                val servingUnit =
                    (addItemList[AddNewMealItems.SERVING_UNIT.ordinal] as UserInputCellSpinner).value
                (addItemList[AddNewMealItems.NUTRITION_HEADER.ordinal] as CustomMealHeaderCell).desc =
                    getString(R.string.nutrition_per_serving, servingValue, size, servingUnit)
            } else {
                (addItemList[AddNewMealItems.NUTRITION_HEADER.ordinal] as CustomMealHeaderCell).desc =
                    ""
            }
        }
    }
}
