package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.modules.explore.ExploreCell

/**
 * A cell that is a header for explore related lists
 */
data class ExploreItemSpaceCell(
    val title: String,
    val colorAccent: String,
    val drawAccent: Boolean,
    val hasTopMargin: Boolean = false
) : ExploreCell()
