/*
 * A title cell with nullable text; isSubTitle defaults to false.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

class DetailTitleCell(
    var text: String? = null,
    var isSubTitle: Boolean = false
): Cell
