/*
 * Ordered intro row of an IntroType with an optional url and title; the arrow is shown by default.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell

class IntroItemCell(
    order: Int,
    val type: IntroType,
    val url: String?,
    val title: String?,
    val showArrow: Boolean = true
) : OrderedCell(order)
