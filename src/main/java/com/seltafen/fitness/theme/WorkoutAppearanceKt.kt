/*
 * Supplies the translucent black background color for workout screens.
 */
@file:JvmName("WorkoutAppearanceKt")

package com.seltafen.fitness.theme

import android.graphics.Color

fun workoutDarkBg(): Int = Color.BLACK.withAlpha(0.9f)
