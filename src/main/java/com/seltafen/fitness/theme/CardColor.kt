/*
 * Maps each card category to its gradient in GradientConfig.current(). The lookup runs on every
 * read, so the gradients follow config changes without any caching.
 */
package com.seltafen.fitness.theme

import com.seltafen.repository.platform.data.domain.config.theme.GradientColor

enum class CardColor {
    None,
    Activity,
    Meal,
    Water,
    Workout,
    Measurement;

    val gradient: GradientColor
        get() = when (this) {
            None -> GradientConfig.current().none
            Activity -> GradientConfig.current().activity
            Meal -> GradientConfig.current().meal
            Water -> GradientConfig.current().water
            Workout -> GradientConfig.current().workout
            Measurement -> GradientConfig.current().measurement
        }
}
