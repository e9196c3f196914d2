package com.seltafen.fitness.modules.home.model

import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Meals

/**
 * Model class represents the data needed for the nutrition section
 */

data class NutritionModel(
    val title: String? = "",
    val meals: Meals? = null,
    val nutritionProgress: Macros? = null

) {
}
