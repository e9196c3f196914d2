/*
 * Describes a grid section with a direction, a Float column count, a mergeable flag, a title, and
 * colours held as strings.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.repository.data.ExploreGridDirection

/**
 * As a data class, equality covers items, which is mutable and nullable and defaults to an empty
 * list.
 */
data class ExploreItemGridCell(
    val gridDirection: ExploreGridDirection,
    val gridColumns: Float,
    val mergeable: Boolean,
    val title: String,
    val colorBackground: String,
    val colorAccent: String,
    val drawAccent: Boolean,
    var items: List<ExploreItemCell>? = emptyList(),
    val showItems : Boolean = true
) : ExploreCell()
