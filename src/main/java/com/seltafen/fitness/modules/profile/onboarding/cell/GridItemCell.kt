package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.ui.cell.Cell

/**
 * One tile of a grid step; its title and selection live on the step's item.
 */
data class GridItemCell(val items: OnBoardingResponse.Items) : Cell
