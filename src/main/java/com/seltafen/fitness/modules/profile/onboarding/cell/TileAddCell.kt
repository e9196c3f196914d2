/*
 * Holds a tile's selected flag and the string added for it.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

data class TileAddCell(
        var isSelected: Boolean = false,
        var addedData: String = ""
) : Cell
