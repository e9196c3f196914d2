/*
 * Defines a list cell that carries only optional text.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Text defaults to null and may be reassigned later.
 */
class SkipCell(
    var text: String? = null,
) : Cell
