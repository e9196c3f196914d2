package com.seltafen.fitness.ui.workout

/**
 * The cardio cells of the player name their type after the HIIT interval kinds.
 */
typealias CardioHIITType = com.seltafen.fitness.modules.workout.HIITCardioType
