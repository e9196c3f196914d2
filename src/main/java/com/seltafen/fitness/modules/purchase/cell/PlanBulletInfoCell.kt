/*
 * Cell for a titled list of points; title and pointsList can be reassigned, while isBullet
 * defaults to true and hasBottomSpace to false.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanBulletInfoCell(
    var title: String,
    var pointsList: List<String>,
    val isBullet: Boolean = true,
    val hasBottomSpace: Boolean = false
) : Cell
