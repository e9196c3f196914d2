/*
 * Holds one free-form map under the key data, bound for both Gson and Firestore, on top of the
 * shared Model type.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class CheckInAggregate (
  @field:SerializedName("data") @get:PropertyName(value="data") @set:PropertyName(value="data") var data:HashMap<String, Any>? = null
): Model()
