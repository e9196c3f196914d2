package com.seltafen.fitness.modules.profile.cell.orderhistorycell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.OrderWrap

/**
 * One order of the user's order history.
 */
data class OrderItemCell(val order: OrderWrap) : Cell
