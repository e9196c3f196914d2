/*
 * Maps a Firestore water entry whose nullable flag and volume default to false and 0.0.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class DefaultWater(

    @get:PropertyName("isUserAdded")
    @set:PropertyName("isUserAdded")
    var isUserAdded: Boolean? = false,

    @get:PropertyName("volume")
    @set:PropertyName("volume")
    var volume: Double? = 0.0

)
