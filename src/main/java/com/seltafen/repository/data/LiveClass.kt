/*
 * Holds a live class as Firestore stores it: date, time and link as strings, duration and
 * start_buffer as integers, each null when the document omits it.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class LiveClass(
    @get:PropertyName("date")
    @set:PropertyName("date")
    var date: String? = null,

    @get:PropertyName("link")
    @set:PropertyName("link")
    var link: String? = null,

    @get:PropertyName("time")
    @set:PropertyName("time")
    var time: String? = null,

    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = null,

    @get:PropertyName("start_buffer")
    @set:PropertyName("start_buffer")
    var startBuffer: Int? = null
) : Model()
