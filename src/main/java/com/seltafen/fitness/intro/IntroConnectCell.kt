package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell

/**
 * "Connect with your trainer" card; the book-a-call row shows only when showVideoCall is set.
 */
class IntroConnectCell(order: Int, val showVideoCall: Boolean) : OrderedCell(order)
