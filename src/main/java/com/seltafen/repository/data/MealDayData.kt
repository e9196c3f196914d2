/*
 * Firestore model wrapping an optional map from string keys to Meals, stored under copy.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

import java.util.HashMap

data class MealDayData(
    @get:PropertyName("copy")
    @set:PropertyName("copy")
    var copy: HashMap<String, Meals>? = null
) : Model()
