/*
 * Holds label and value row data as a Cell, with most fields mutable.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.cell.Cell

data class SimpleInfoCell(
    var key: String = "",
    var label: String? = "",
    var value: String? = "",
    var valueHint: String? = "",
    val etEnabled: Boolean = true,
    val hideSeparator: Boolean = false,
    var showError: Boolean = false,
    var bottomBorder: Boolean = true,
    var isOptional: Boolean? = true,
    var hasDropDownSelector: Boolean = false
) : Cell
