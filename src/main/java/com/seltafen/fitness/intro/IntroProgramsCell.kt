/*
 * Ordered rail of program item cells with an optional trailing link and title.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell

class IntroProgramsCell(
    order: Int,
    val programs: List<IntroProgramsItemCell>,
    val trailLink: String?,
    val trailTitle: String?
) : OrderedCell(order)
