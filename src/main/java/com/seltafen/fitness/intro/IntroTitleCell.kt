/*
 * Ordered section title; the see-all option is off unless requested.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell

class IntroTitleCell(order: Int, val title: String, val showSeeAll: Boolean = false) :
    OrderedCell(order)
