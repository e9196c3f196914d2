/*
 * Holds calorie, carbs, fat and protein targets as Doubles, each mapped to its Firestore field
 * through PropertyName on both getter and setter.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Defaults on every parameter give the no-argument constructor Firestore needs.
 */
data class NutritionTarget(
    @get:PropertyName("calories")
    @set:PropertyName("calories")
    var calories: Double = 0.0,
    @get:PropertyName("carbs")
    @set:PropertyName("carbs")
    var carbs: Double = 0.0,
    @get:PropertyName("fat")
    @set:PropertyName("fat")
    var fat: Double = 0.0,
    @get:PropertyName("protein")
    @set:PropertyName("protein")
    var protein: Double = 0.0
) : Model()
