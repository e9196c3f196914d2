/*
 * Header cell with an optional key, title, subtitle and call-to-action text, all read-only.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell

data class SimpleHeaderCell(
        val key: String? = null,
        val title: CharSequence? = null,
        val subTitle: CharSequence? = null,
        val ctaText: CharSequence? = null,
        val showSeparator: Boolean = false,
        val color: Int = R.color.theme_background_primary,
        val textSize: Int = R.dimen.font_15
) : Cell
