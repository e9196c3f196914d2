/*
 * Holds one Firestore group of a day's log: a calorie total, a type string and a nullable list of
 * DayFoodItem entries.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class DayGroup(
    @get:PropertyName("calories")
    @set:PropertyName("calories")
    var calories: Double = 0.0,

    @get:PropertyName("food_items")
    @set:PropertyName("food_items")
    var foodItems: MutableList<DayFoodItem>? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = ""
)
