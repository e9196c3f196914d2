/*
 * Record of nullable numbers, a completed flag and string references, extending Model, with each
 * property mapped to the Firestore field of the same name on getter and setter.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Every property has a default, so a no-argument constructor exists for Firestore's object
 * mapping; completed starts as false rather than null.
 */
data class ExLogs(
    @get:PropertyName("value")
    @set:PropertyName("value")
    var value: Int? = null,

    @get:PropertyName("value1")
    @set:PropertyName("value1")
    var value1: Double? = null,

    @get:PropertyName("value2")
    @set:PropertyName("value2")
    var value2: Double? = null,

    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = null,

    @get:PropertyName("weight")
    @set:PropertyName("weight")
    var weight: Double? = null,

    @get:PropertyName("completed")
    @set:PropertyName("completed")
    var completed: Boolean? = false,

    @get:PropertyName("ref_type")
    @set:PropertyName("ref_type")
    var ref_type: String? = null,

    @get:PropertyName("eid")
    @set:PropertyName("eid")
    var eid: String? = null,

    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null

) : Model()
