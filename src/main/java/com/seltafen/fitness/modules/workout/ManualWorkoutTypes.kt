/*
 * Enum type whose constants each carry a String key.
 */
package com.seltafen.fitness.modules.workout

enum class ManualWorkoutTypes(val key:String)
