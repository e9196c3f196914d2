/*
 * A Parcelable set of three flags, one each for the back, front and side views.
 */
package com.seltafen.repository.data

import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

/**
 * Firestore keys are capitalised (Back, Front, Side), unlike the lowercase keys in Photo, and Gson
 * uses the property names.
 */
@Parcelize
data class Photos(
    @get:PropertyName("Back")
    @set:PropertyName("Back")
    var back: Boolean? = false,

    @get:PropertyName("Front")
    @set:PropertyName("Front")
    var front: Boolean? = false,

    @get:PropertyName("Side")
    @set:PropertyName("Side")
    var side: Boolean? = false
) : Model(), Parcelable
