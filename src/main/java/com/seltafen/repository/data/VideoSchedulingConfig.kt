/*
 * Holds three optional integer settings read from the Firestore fields published_till, cancel_by
 * and book_by; any missing field stays null.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class VideoSchedulingConfig(
    @get:PropertyName("published_till")
    @set:PropertyName("published_till")
    var published_till: Int? = null,
    @get:PropertyName("cancel_by")
    @set:PropertyName("cancel_by")
    var cancel_by: Int? = null,
    @get:PropertyName("book_by")
    @set:PropertyName("book_by")
    var book_by: Int? = null
) : Model()
