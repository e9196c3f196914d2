/*
 * Ordered cell with an optional name, subtitle and picture for an about-me card.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell

class IntroAboutMeCell(order: Int, val name: String?, val subTitle: String?, val pic: String?) :
    OrderedCell(order)
