/*
 * An image cell whose image reference is typed Any, with optional pre-text, text and source.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

class DetailImageMetaCell(
    var imageUrl: Any? = null,
    var preText: CharSequence? = null,
    var text: CharSequence? = null,
    var source: String? = null
) : Cell
