/*
 * Wraps a list of workout targets that both Gson and Firestore store under one key.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * The property data is stored under exCount, not data.
 */
data class WorkoutTarget(
        @field:SerializedName("exCount")
        @get:PropertyName("exCount")
        @set:PropertyName("exCount")
        var data: List<WorkoutTargetInfo>? = emptyList()
) : Model()
