/*
 * Base class for Firestore-mapped objects that keeps the document id outside the stored fields.
 * withId sets the id and returns the same object cast to the caller's type.
 */
package com.seltafen.fitness.support.common

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
open class Model : Serializable {
    @get:Exclude
    @set:Exclude
    var documentId = ""

    fun <T : Model> withId(id: String): T {
        this.documentId = id
        return this as T
    }

    fun setDocId(id: String) {
        this.documentId = id
    }
}
