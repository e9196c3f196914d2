/*
 * Holds a free-form data map and a map of Boolean photo flags. photos has no Gson annotation, so
 * Gson uses the field name photos, which matches the Firestore key.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class CheckInAggregates (
        @field:SerializedName("data") @get:PropertyName(value="data") @set:PropertyName(value="data") var data:HashMap<String, Any>? = null,
        @get:PropertyName(value = "photos") @set:PropertyName(value = "photos") var photos: HashMap<String, Boolean>?=null
): Model()
