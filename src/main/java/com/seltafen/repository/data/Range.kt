/*
 * Firestore-mapped model with keys s, d, t, o, restricted and hidden; s is a non-null Int that
 * stays 0 when its key is absent, while every other field stays null.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Range(
    @get:PropertyName("s")
    @set:PropertyName("s")
    var s: Int = 0,
    @get:PropertyName("d") @set:PropertyName("d") var d: Int? = null,
    @get:PropertyName("t") @set:PropertyName("t") var t: Boolean? = null,
    @get:PropertyName("o") @set:PropertyName("o") var o: Int? = null,
    @get:PropertyName("restricted") @set:PropertyName("restricted") var restricted: String? = null,
    @get:PropertyName("hidden") @set:PropertyName("hidden") var hidden: String? = null
) : Model()
