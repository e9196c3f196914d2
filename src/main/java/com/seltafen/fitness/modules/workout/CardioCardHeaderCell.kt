/*
 * A card header title, with showBar true unless the caller passes false.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioCardHeaderCell(val title: String, val showBar: Boolean = true): Cell
