/*
 * Describes one food entry as stored in Firestore: a document reference, a quantity, a serving
 * unit with its quantity, and alternatives.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

/**
 * Every property defaults to null, which gives Kotlin a no-argument constructor that Firestore
 * needs to build the object from a document.
 */
data class FoodItem(
    @get:PropertyName("alternatives")
    @set:PropertyName("alternatives")
    var alternatives: List<Alternatives>? = null,
    @get:PropertyName("quantity")
    @set:PropertyName("quantity")
    var quantity: Double? = null,
    @get:PropertyName("ref")
    @set:PropertyName("ref")
    var ref: DocumentReference? = null,
    @get:PropertyName("serving_unit")
    @set:PropertyName("serving_unit")
    var serving_unit: String? = null,
    @get:PropertyName("serving_unit_quantity")
    @set:PropertyName("serving_unit_quantity")
    var serving_unit_quantity: Double? = null,
)
