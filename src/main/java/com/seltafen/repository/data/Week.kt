/*
 * Groups a week's days, activity and water entries with per-day data keyed by string, mapped to
 * Firestore fields.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Week(
    @set:PropertyName("days")
    @get:PropertyName("days")
    var days: List<Day>? = null,

    @set:PropertyName("activity")
    @get:PropertyName("activity")
    var activity: Activity? = null,

    @set:PropertyName("water")
    @get:PropertyName("water")
    var water: WaterData? = null,

    @set:PropertyName("data")
    @get:PropertyName("data")
    var dayDataMap: HashMap<String, DayData>? = null,
) : Model()
