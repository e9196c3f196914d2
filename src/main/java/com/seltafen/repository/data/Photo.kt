/*
 * Holds one photo record: an aspect value, an identifier and three optional PhotoData entries for
 * the back, front and side views. Each property uses the same key for Gson (SerializedName) and
 * for Firestore (PropertyName on getter and setter), and @Parcelize makes the class Parcelable so
 * it can travel in a Bundle.
 */
package com.seltafen.repository.data

import android.os.Parcelable

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is a nullable var with a default, so Kotlin emits a no-argument constructor for
 * Firestore object mapping, and any key absent from the data stays null.
 */
@Parcelize
data class Photo(
    @SerializedName("aspect")
    @get:PropertyName("aspect")
    @set:PropertyName("aspect")
    var aspect: Float? = null,

    @SerializedName("identifier")
    @get:PropertyName("identifier")
    @set:PropertyName("identifier")
    var identifier: String? = null,

    @SerializedName("back")
    @get:PropertyName("back")
    @set:PropertyName("back")
    var back: PhotoData? = null,

    @SerializedName("front")
    @get:PropertyName("front")
    @set:PropertyName("front")
    var front: PhotoData? = null,

    @SerializedName("side")
    @get:PropertyName("side")
    @set:PropertyName("side")
    var side: PhotoData? = null
) : Parcelable
