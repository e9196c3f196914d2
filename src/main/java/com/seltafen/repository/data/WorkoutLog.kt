/*
 * Stores one workout log entry; PropertyName on each getter and setter pins its Firestore field
 * names to the property names.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class WorkoutLog(
    @get:PropertyName("value")
    @set:PropertyName("value")
    var value: Int = 0,
    @get:PropertyName("weight")
    @set:PropertyName("weight")
    var weight: Double = 0.0,
    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int = 0,
    @get:PropertyName("completed")
    @set:PropertyName("completed")
    var completed: Boolean = false,
    @get:PropertyName("ref_type")
    @set:PropertyName("ref_type")
    var ref_type: String? = null,
    @get:PropertyName("value1")
    @set:PropertyName("value1")
    var value1: Double? = 0.0,
    @get:PropertyName("value2")
    @set:PropertyName("value2")
    var value2: Double? = 0.0,
    @get:PropertyName("eid")
    @set:PropertyName("eid")
    var eid: String? = null,
    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null
) {
    /**
     * Counts as empty when all numeric fields are zero; completed, ref_type, eid and name are not
     * checked, and a null value1 or value2 makes it non-empty.
     */
    fun isEmpty() =
        duration == 0 && value == 0 && weight == 0.0 && value1 == 0.0 && value2 == 0.0
}
