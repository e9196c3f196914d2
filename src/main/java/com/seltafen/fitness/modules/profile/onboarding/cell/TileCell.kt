/*
 * Wraps a TileAddModel with click, tile and animation flags, plus a selection type string that
 * defaults to single_select.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.modules.profile.onboarding.model.layoutModels.TileAddModel
import com.seltafen.fitness.ui.cell.Cell

data class TileCell(
        val tileAddData: TileAddModel,
        var buttonClicked: Boolean = false,
        var isTileCell: Boolean = false,
        var type: String = "single_select",
        var isAnimationAllowed: Boolean = false
) : Cell
