/*
 * A description cell with nullable text; allowTopMargin defaults to true.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

class DetailDescriptionCell constructor(
    var text: String? = null,
    var allowTopMargin : Boolean = true
) : Cell
