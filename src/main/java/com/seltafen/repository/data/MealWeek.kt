/*
 * Firestore model for a week of meal data, keyed by day.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class MealWeek(

    // Grouped By Day as week
    @get:PropertyName("data")
    @set:PropertyName("data")
    var dayDataMap: HashMap<String, MealDayData>? = null

) : Model()
