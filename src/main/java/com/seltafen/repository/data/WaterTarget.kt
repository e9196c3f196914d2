/*
 * Total water target, stored under total for both Firestore mapping and Gson serialization,
 * defaulting to zero.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class WaterTarget(
    @SerializedName("total")
    @set:PropertyName("total")
    @get:PropertyName("total")
    var total: Int = 0
) : Model()
