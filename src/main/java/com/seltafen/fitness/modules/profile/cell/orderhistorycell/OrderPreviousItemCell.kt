package com.seltafen.fitness.modules.profile.cell.orderhistorycell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The "previous orders" heading between the active plan's order and the older ones.
 */
class OrderPreviousItemCell : Cell
