/*
 * Text-editor cell; every field except hideSeparator is var, so its state can change in place.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.cell.Cell

data class SimpleEditorCell(
        var key: String? = "",
        var label: String? = "",
        var value: String? = "",
        var valueHint: String? = "",
        var minLines: Int = 1,
        var maxLines: Int = 10,
        val hideSeparator: Boolean = false,
        var showError: Boolean = false,
        var bottomBorder: Boolean = true,
        var isOptional: Boolean? = true
) : Cell
