/*
 * Maps the quantity field of a Firestore document; it stays null when the field is absent.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class GroupsMeta(
    @get: PropertyName("quantity")
    @set: PropertyName("quantity")
    var quantity: Double? = null
)
