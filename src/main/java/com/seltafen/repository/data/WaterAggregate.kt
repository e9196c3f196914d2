/*
 * Carries a single total, defaulting to 0.0, under the field name total for both Gson and
 * Firestore.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class WaterAggregate(
    @field:SerializedName("total")
    @get:PropertyName("total")
    @set:PropertyName("total")
    var total: Double = 0.0
) : Model()
