/*
 * Holds three nullable nutrition display switches stored under snake_case Firestore keys; by
 * default extra calories and stat progress reduces are off and meal macros are on.
 */
package com.seltafen.repository.data

import android.annotation.SuppressLint
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

@SuppressLint("ParcelCreator")
data class NutritionConfig(
    @get:PropertyName("show_extra_calories") @set:PropertyName("show_extra_calories") var showExtraCalories: Boolean? = false,
    @get:PropertyName("show_meal_macros") @set:PropertyName("show_meal_macros") var showMealMacros: Boolean? = true,
    @get:PropertyName("stat_progress_reduces") @set:PropertyName("stat_progress_reduces") var statProgressReduces: Boolean? = false
) : Model()
