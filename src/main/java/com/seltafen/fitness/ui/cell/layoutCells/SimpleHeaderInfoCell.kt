/*
 * Holds immutable header-row data as a Cell; by default the info is enabled, the separator is
 * hidden and the color is a theme background resource ID.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell

data class SimpleHeaderInfoCell(
    val key: String? = null,
    val title: CharSequence? = null,
    val subTitle: CharSequence? = null,
    val isInfoEnabled: Boolean = true,
    val showSeparator: Boolean = false,
    val color: Int = R.color.theme_background_primary
) : Cell
