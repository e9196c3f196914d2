/*
 * Wraps one GetStartedGoalResponse item for an image tile, with a flag that records a button
 * click.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.modules.profile.onboarding.model.GetStartedGoalResponse
import com.seltafen.fitness.ui.cell.Cell

data class TileWithImageCell(
    val modelResponse: GetStartedGoalResponse.Items,
    var buttonClicked: Boolean = false
) : Cell
