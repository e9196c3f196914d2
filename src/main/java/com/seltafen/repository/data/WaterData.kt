/*
 * Water value and required flag, mapped by name to the Firestore fields value and required.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class WaterData(
    @set:PropertyName("value")
    @get:PropertyName("value")
    var value: Int? = 0,
    @set:PropertyName("required")
    @get:PropertyName("required")
    var required: Boolean? = false,
)
