/*
 * Holds one Firestore log record of exercise sets and its timestamp, both nullable so that absent
 * fields deserialize to null.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

data class ExerciseInfo(

    @get:PropertyName("sets")
    @set:PropertyName("sets")
    var sets: List<ExLogs>? = null,

    @get:PropertyName("date")
    @set:PropertyName("date")
    var date: Timestamp? = null

) : Model()
