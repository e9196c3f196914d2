/*
 * Firestore-mapped group of Category items with an enabled switch. Null defaults give it a
 * no-argument constructor.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class Categories(
    @get:PropertyName("enabled")
    @set:PropertyName("enabled")  var enabled: Boolean? = null,

    @get:PropertyName("items")
    @set:PropertyName("items")  var items: List<Category>? = null

)
