/*
 * Validates the cells of a RecyclerView list adapter before a form is accepted. Each check walks
 * every item by index and picks a rule from the cell's runtime type. For each failing cell it sets
 * showError and calls notifyItemChanged at that position, so the row redraws with its error.
 * Scanning does not stop at the first failure, so every invalid row shows its error at once. Each
 * method returns true only when no cell failed, and none of them ever sets showError back to
 * false.
 */
package com.seltafen.fitness.utils

import android.content.Context
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.home.cell.homeActivity.AddWaterCell
import com.seltafen.fitness.modules.profile.cell.HeightSpinnerCell
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

object EditTextValidator {
    /**
     * Compared against cell.key, so only an AddWaterCell whose key matches this exact text gets
     * the positive-amount check.
     */
    private var WATER_INTAKE = "Water Intake"

    /**
     * Validate cells if its empty or not.
     */
    fun checkEmptyInput(rvAdapter: ListDelegationAdapter<MutableList<Cell>>): Boolean {
        // Set by any failing cell rather than returning early, so later cells are still checked
        // and marked.
        var isError = false
        (0 until rvAdapter.items.size).forEach {
            val cell = rvAdapter.items[it]
            when {
                cell is AddWaterCell -> {
                    if ("${cell.value}".trim().isEmpty()) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    } else if (cell.key == WATER_INTAKE && (cell.value?.localeDouble() ?: 0.0) <= 0.0) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    } else if (cell.key == WATER_INTAKE && (cell.value?.isEmpty() == true)) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }

                cell is UserInputCell -> {
                    if (cell.value.isNullOrBlank() || "${cell.value}".trim().isEmpty()) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }

                cell is UserInputCellSpinner -> {
                    // The spinner is only required while its text is visible, so a hidden spinner
                    // with empty text passes.
                    if (cell.spinnerTextValue.trim().isEmpty() && cell.textVisibility) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }

                cell is HeightSpinnerCell -> {
                    // Height fails only when both selections are 0; for example, 5 and 0 passes.
                    if (cell.selectedValue1 == 0 && cell.selectedValue2 == 0){
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }
            }

        }
        return !isError
    }

    /**
     * Checks only AddWaterCell items, so every other cell type passes unchanged.
     */
    fun checkNonZeroValues(rvAdapter: ListDelegationAdapter<MutableList<Cell>>): Boolean {
        var isError = false
        (0 until rvAdapter.items.size).forEach {
            when {
                rvAdapter.items[it] is AddWaterCell -> {
                    val cell = rvAdapter.items[it] as AddWaterCell
                    // Parses with US separators and writes the result back, so "1,250" becomes
                    // "1250.0"; a value with no leading number is flagged as an error.
                    val myNumber = NumberFormat.getNumberInstance(Locale.US).parse("${cell.value}", ParsePosition(0))?.toDouble()
                    // The write-back happens before the check, so the cell keeps the reformatted
                    // text even when it is then flagged; for example, "0" becomes "0.0" and fails.
                    if (myNumber != null) cell.value = "$myNumber"
                    if (myNumber == null || (cell.value?.localeDouble() ?: 0.0) <= 0.0) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }
            }

        }
        return !isError
    }
    /**
     * Validate cells if its empty or not.
     */
    fun checkNullInput(context: Context, rvAdapter: ListDelegationAdapter<MutableList<Cell>>): Boolean {
        var isError = false
        (0 until rvAdapter.items.size).forEach {
            when {
                rvAdapter.items[it] is UserInputCellSpinner -> {
                    val cell = rvAdapter.items[it] as UserInputCellSpinner
                    if (cell.spinnerTextValue.trim().isEmpty() && cell.textVisibility) {
                        cell.showError = true
                        rvAdapter.notifyItemChanged(it)
                        isError = true
                    }
                }
                rvAdapter.items[it] is UserInputCell -> {
                    val cell = rvAdapter.items[it] as UserInputCell
                    when {
                        // Disabled inputs are never validated.
                        !cell.etEnabled -> { }
                        // The size field is exempt; it is matched by its localized string
                        // resource, so its key must equal that text exactly.
                        cell.key == context.getString(R.string.size) -> { }
                        cell.value.isNullOrBlank() || "${cell.value}".trim().isEmpty() -> {
                            cell.showError = true
                            rvAdapter.notifyItemChanged(it)
                            isError = true
                        }
                    }
                }
            }

        }
        // True means no cell was flagged.
        return !isError
    }
}
