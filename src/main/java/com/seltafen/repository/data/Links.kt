/*
 * Pairs an enabled flag with a list of Link items, both null when absent.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class Links(

    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean? = null,

    @get:PropertyName("items")
    @set:PropertyName("items")
    var items: List<Link>? = null
)
