/*
 * Holds one media item, with its type, URLs, video size, status, secure flag, resolutions and
 * video id, under Firestore property names (and JSON names for type and url). Instances are built
 * from a loosely typed map by parse, or carried between Android components as a Parcelable. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them. resolveUrl
 * and resolveUrlWorkout hand the playable URL to a callback, adding the signed-in user's ID token
 * for secure videos.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json

data class FDMedia(
    @field:Json(name = "type")
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("thumbnailUrl")
    @set:PropertyName("thumbnailUrl")
    var thumbnailUrl: String? = null,
    @field:Json(name = "url")
    @get:PropertyName("url")
    @set:PropertyName("url")
    var url: String? = null,
    @get:PropertyName("videoHeight")
    @set:PropertyName("videoHeight")
    var videoHeight: Int? = null,
    @get:PropertyName("videoWidth")
    @set:PropertyName("videoWidth")
    var videoWidth: Int? = null,
    @get:PropertyName("status")
    @set:PropertyName("status")
    var status: String? = null,
    @get:PropertyName("secure")
    @set:PropertyName("secure")
    var secure: Boolean? = null,
    @get:PropertyName("availableResolutions")
    @set:PropertyName("availableResolutions")
    var availableResolutions: String? = null,
    @get:PropertyName("videoId")
    @set:PropertyName("videoId")
    var videoId: String? = null

) : Parcelable {
    /**
     * Each nullable Int or Boolean is read as a flag, then a value: flag 0 means null with no
     * value following. The Kotlin evaluation order of these arguments keeps flag and value paired.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order here must match the read order in the parcel constructor, or fields shift
     * into the wrong slots. For example, videoHeight 720 is written as 1 then 720, and a null
     * videoHeight as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(url)
        if (videoHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoHeight!!)
        }
        if (videoWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoWidth!!)
        }
        parcel.writeString(status)
        if (secure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null Boolean takes two ints: the presence flag 1, then 1 for true or 0 for
            // false.
            parcel.writeInt(if (secure == true) 1 else 0)
        }
        parcel.writeString(availableResolutions)
        parcel.writeString(videoId)
    }

    /**
     * The result arrives through block, not a return value, because the token lookup is
     * asynchronous. For a non-secure item or a non-video item, block runs at once on the calling
     * thread.
     */
    fun resolveUrl(block: (String?) -> Unit) {
        //secure videos get the user's id token appended
        if (secure == true && type == "video") {
            val auth = FirebaseAuth.getInstance()
            // getIdToken(false) may reuse a cached token. With token abc and url v.mp4, block
            // receives v.mp4?fbtoken=abc. When no user is signed in, the ?. chain stops and block
            // is not invoked.
            auth.currentUser?.getIdToken(false)
                ?.addOnSuccessListener { result ->
                    if (result.token.isNullOrEmpty()) block(url)
                    else block(url + "?fbtoken=${result.token}")
                }
                ?.addOnFailureListener {
                    // If fetching the token fails, the plain url is passed, so the callback still
                    // runs.
                    block(url)
                }
        } else {
            //return direct url
            block(url)
        }
    }

    /**
     * Works like resolveUrl, but also passes the receiver, so one callback shared by several items
     * can tell which item resolved.
     */
    fun resolveUrlWorkout(block: (FDMedia, String?) -> Unit) {
        //secure videos get the user's id token appended
        if (secure == true && type == "video") {
            val auth = FirebaseAuth.getInstance()
            auth.currentUser?.getIdToken(false)
                ?.addOnSuccessListener { result ->
                    if (result.token.isNullOrEmpty()) block(this, url)
                    else block(this, url + "?fbtoken=${result.token}")
                }
                ?.addOnFailureListener {
                    block(this, url)
                }
        } else {
            //return direct url
            block(this, url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FDMedia> {
            override fun createFromParcel(parcel: Parcel): FDMedia {
                return FDMedia(parcel)
            }

            override fun newArray(size: Int): Array<FDMedia?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the input is not a map. Otherwise each key is converted by the
         * matching helper with null as the fallback, and the map's absent keys are passed as null
         * values.
         */
        fun parse(any: Any?): FDMedia? {
            val map = any as? Map<*, *> ?: return null
            return FDMedia(
                map["type"].stringify(null),
                map["thumbnailUrl"].stringify(null),
                map["url"].stringify(null),
                map["videoHeight"].intify(null),
                map["videoWidth"].intify(null),
                map["status"].stringify(null),
                map["secure"].boolify(null),
                map["availableResolutions"].stringify(null),
                map["videoId"].stringify(null)
            )
        }
    }
}
