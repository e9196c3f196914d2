/*
 * Describes one workout target, an exercise count and a duration, with matching Gson and Firestore
 * keys.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Gson reads the field annotations and Firestore the accessor ones, so rename both together.
 */
data class WorkoutTargetInfo(
        @field:SerializedName("exCount")
        @get:PropertyName("exCount")
        @set:PropertyName("exCount")
        var exCount: Int? = 0,

        @field:SerializedName("duration")
        @get:PropertyName("duration")
        @set:PropertyName("duration")
        var duration: Int? = 0
) : Model()
