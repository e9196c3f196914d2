/*
 * Counter cell holding a key, an optional title, bounds and a color resource.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell

data class SimpleCounterCell(
        val key: String,
        val title: CharSequence? = null,
        val minValue: Int = 0,
        val maxValue: Int = 10,
        var value: Int = minValue,
        val color: Int = R.color.white
) : Cell
