package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.ui.cell.Cell

/**
 * The prompt card asking a user without target calories to finish onboarding; it carries no data.
 */
class CalculateNutritionCell : Cell
