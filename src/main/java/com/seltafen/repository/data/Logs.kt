/*
 * Records one timestamped number under the same field names for Gson and Firestore; time defaults
 * to null and value to 0.0.
 */
package com.seltafen.repository.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class Logs(
    @SerializedName("time") @get:PropertyName("time") @set:PropertyName("time") var time: Timestamp? = null,

    @SerializedName("value") @get:PropertyName("value") @set:PropertyName("value") var value: Double = 0.0
)
