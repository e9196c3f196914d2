/*
 * Firestore-mapped name and description pair. Both default to null, which gives it a no-argument
 * constructor.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class Category(
    @get:PropertyName("name")
    @set:PropertyName("name") var name: String? = null,

    @get:PropertyName("description")
    @set:PropertyName("description")  var description: String? = null
)
