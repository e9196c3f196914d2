/*
 * A name and url pair mapped to same-named Firestore fields for both reads and writes.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class UserProfileUrl(
    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null,
    @get:PropertyName("url")
    @set:PropertyName("url")
    var url: String? = null
)
