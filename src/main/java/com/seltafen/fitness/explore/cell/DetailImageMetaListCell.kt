/*
 * Groups DetailImageMetaCell entries into one cell; the list is non-null.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

class DetailImageMetaListCell(
    var metaList: List<DetailImageMetaCell>
) : Cell
