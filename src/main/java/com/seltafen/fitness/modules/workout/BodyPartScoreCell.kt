/*
 * A plain list cell holding a value, title and description, compared by identity.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

class BodyPartScoreCell(
    val value: String,
    val title: String,
    val description: String
) : Cell
