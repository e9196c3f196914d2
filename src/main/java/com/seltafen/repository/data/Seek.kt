/*
 * Maps a Firestore record holding two timestamps, uat and rat, and a Long sec; every field is
 * nullable and defaults to null.
 */
package com.seltafen.repository.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

data class Seek(
    @get:PropertyName("uat")
    @set:PropertyName("uat")
    var uat: Timestamp? = null,

    @get:PropertyName("rat")
    @set:PropertyName("rat")
    var rat: Timestamp? = null,

    @get:PropertyName("sec")
    @set:PropertyName("sec")
    var sec: Long? = null
)
