/*
 * Maps a Firestore record holding a quantity, a reference to another document, and a serving unit
 * with its quantity. Every field defaults to null, so Firestore can create an empty instance and
 * then fill it by the annotated keys.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

data class Alternatives(
    @set:PropertyName("quantity") @get:PropertyName("quantity") var quantity: Double? = null,
    @set:PropertyName("ref") @get:PropertyName("ref") var ref: DocumentReference? = null,
    @set:PropertyName("serving_unit") @get:PropertyName("serving_unit") var serving_unit: String? = null,
    @set:PropertyName("serving_unit_quantity") @get:PropertyName("serving_unit_quantity") var serving_unit_quantity: Double? = null
)
