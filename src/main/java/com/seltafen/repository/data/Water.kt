/*
 * Pairs a date string with an optional list of water Logs, using the same date and logs field
 * names for Gson and Firestore.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class Water(
    @field:SerializedName("date")
    @get:PropertyName("date")
    @set:PropertyName("date")
    var date: String = "",

    @field:SerializedName("logs")
    @get:PropertyName("logs")
    @set:PropertyName("logs")
    var logs: ArrayList<Logs>? = null

) : Model()
