/*
 * Cell carrying an image URL string; canGoBack is reassignable and defaults to false when omitted.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanHeaderImageCell(
    var imageUrl: String,
    var canGoBack : Boolean = false
) : Cell
