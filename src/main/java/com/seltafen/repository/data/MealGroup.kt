/*
 * Firestore-mapped meal group with an optional calorie value, food and supplement lists, and three
 * text fields; type and notes default to empty strings, and iftime is nullable but also starts as
 * an empty string.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class MealGroup(
    @get:PropertyName("calories")
    @set:PropertyName("calories")
    var calories: Double? = null,
    @get:PropertyName("food_items")
    @set:PropertyName("food_items")
    var foodItems: List<FoodItem>? = null,
    @get:PropertyName("supplements")
    @set:PropertyName("supplements")
    var supplements: List<FoodItem>? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = "",
    @get:PropertyName("iftime")
    @set:PropertyName("iftime")
    var iftime: String? = "",
    @get:PropertyName("notes")
    @set:PropertyName("notes")
    var notes: String = ""
)
