/*
 * Describes one key and value input row with display key, hint, units, keyboard input type and
 * flags for editing, visibility, last position and errors.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import android.text.InputType

import com.seltafen.fitness.ui.cell.Cell

/**
 * The defaults make a plain text row; the vars, such as value and showError, still take part in
 * data class equality.
 */
data class AddWaterCell(
        var key: String = "",
        var displayKey: String = "",
        var value: String? = "",
        var valueHint: String? = "",
        var units: String = "",
        val textInputType: Int = InputType.TYPE_CLASS_TEXT,
        val etEnabled: Boolean = true,
        val editTextVisible: Boolean = true,
        val lastCell: Boolean = false,
        var showError:Boolean = false
) : Cell
