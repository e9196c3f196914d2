/*
 * Maps one answer option from Firestore: its id, display text and a free-form meta map, each left
 * null when the field is absent.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

import java.util.HashMap

data class BmrOptions(
    @get:PropertyName("id") @set:PropertyName("id") var id: String? = null,
    @get:PropertyName("text") @set:PropertyName("text") var text: String? = null,
    @get:PropertyName("meta") @set:PropertyName("meta") var meta: HashMap<String, Any>? = null,
) : Model()
