/*
 * Holds a nullable map of string-keyed value maps, read by both Firestore and Gson under the key
 * "defaults".
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class Defaults(
    @field:SerializedName("defaults") @get:PropertyName("defaults") @set:PropertyName("defaults") var defaults: HashMap<String, HashMap<String, Any>>? = null
) : Model()
