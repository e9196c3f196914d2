/*
 * Holds a Cell row's spinnerList choices and value, with flags for text visibility, errors and
 * last position.
 */
package com.seltafen.fitness.ui.genericCells

import android.text.InputType
import com.seltafen.fitness.ui.cell.Cell

/**
 * key and spinnerList have no defaults, so callers must pass both.
 */
data class UserInputCellSpinner(
    var key: String,
    var spinnerList:List<String>,
    var value: String? = "",
    val firestoreKey: String = "",
    var textVisibility: Boolean = false,
    var spinnerTextValue: String="",
    val textInputType: Int = InputType.TYPE_CLASS_NUMBER,
    var showError: Boolean = false,
    var lastCell:Boolean = false,
    var keyTitle: String? = null
) : Cell
