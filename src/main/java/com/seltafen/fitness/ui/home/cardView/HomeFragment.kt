package com.seltafen.fitness.ui.home.cardView

/**
 * Bundle or intent key; readers must use this exact string.
 */
const val PLAN_DETAILS_SHOW = "show_plan_details"
/**
 * Card aspect ratios as float multipliers, grouped by card type; some types share a value.
 */
const val ASPECT_WORKOUT_CARD = 0.85f
const val ASPECT_NUTRITION_CARD = 1.33f
const val ASPECT_NUTRITION_CARD_FOR_CACL_CALS = 1f
const val ASPECT_NUTRITION_CARD_FOR_EXLORE_MEALS = 1.1f
const val ASPECT_WATER_CARD = 3f
const val ASPECT_REST_CARD = 3f
const val ASPECT_REST_CARD_REDIRECTION = 1.7f
const val ASPECT_PROGRESSION_CARD = 3f
const val ASPECT_LIVE_SESSION_CARD = 2f
const val ASPECT_HITT_CARD = 1.25f
const val ASPECT_LISS_CARD = 1.25f
const val ASPECT_BANNER = 1.33f
