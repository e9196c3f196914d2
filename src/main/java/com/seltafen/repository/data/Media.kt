/*
 * Media carries one media item's fields, mapped by name to Firestore and, for type and url, to
 * Moshi JSON, and can be passed between Android components as a Parcelable. The two resolve
 * methods pass a playable url to a caller's callback, which may run later, after a Firebase ID
 * token lookup. writeToParcel and Creator.createFromParcel must read and write the same fields in
 * the same order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json

data class Media(
        @get:PropertyName("type") @set:PropertyName("type") @Json(name = "type") var type : String? = null,
        @get:PropertyName("thumbnailUrl") @set:PropertyName("thumbnailUrl") var thumbnailUrl : String? = null,
        @get:PropertyName("url") @set:PropertyName("url") @Json(name = "url") var url :String? = null,
        @get:PropertyName("videoHeight") @set:PropertyName("videoHeight") var videoHeight : Int? = null,
        @get:PropertyName("videoWidth") @set:PropertyName("videoWidth") var videoWidth : Int? = null,
        @get:PropertyName("status") @set:PropertyName("status") var status : String? = null,
        @get:PropertyName("secure") @set:PropertyName("secure") var secure : Boolean? = null,
        @get:PropertyName("availableResolutions") @set:PropertyName("availableResolutions") var availableResolutions : String? = null,
        @get:PropertyName("videoId") @set:PropertyName("videoId") var videoId : String? = null
) : Parcelable {

    // Secure videos get the current user's Firebase ID token appended to the url.
    fun resolveUrl(block : (resolvedUrl : String?) -> Unit) {
        // A null secure counts as false, so only an explicit true on a "video" item takes the
        // token path.
        val secureVideo = secure ?: false
        val isVideo = type == "video"
        if(secureVideo && isVideo) {
            // If no user is signed in, currentUser is null, no listener is attached and block is
            // never called; otherwise block runs later, when the token task completes.
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                    ?.addOnSuccessListener { result ->
                        if(result.token.isNullOrEmpty()) {
                            block(url)
                        }else{
                            block(url + "?fbtoken=" + result.token)
                        }
                    }
                    ?.addOnFailureListener {
                        // If the token fetch fails, the callback still gets the plain url.
                        block(url)
                    }
        } else {
            block(url)
        }
    }

    /**
     * This resolves the url the same way as resolveUrl but also passes this Media back, so a
     * caller resolving several items can tell which item each result belongs to.
     */
    fun resolveUrlWorkout(block : (media : Media, resolvedUrl : String?) -> Unit) {
        val secureVideo = secure ?: false
        val isVideo = type == "video"
        if(secureVideo && isVideo) {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                    ?.addOnSuccessListener { result ->
                        if(result.token.isNullOrEmpty()) {
                            block(this, url)
                        }else{
                            block(this, url + "?fbtoken=" + result.token)
                        }
                    }
                    ?.addOnFailureListener {
                        block(this, url)
                    }
        } else {
            block(this, url)
        }
    }

    override fun describeContents() : Int {
        return 0
    }

    /**
     * Each nullable Int or Boolean is written as a presence flag followed by its value only when
     * present: videoHeight 720 writes 1 then 720, while a null writes just 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        out.writeString(this.thumbnailUrl)
        out.writeString(this.url)
        if (this.videoHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.videoHeight!!)
        }
        if (this.videoWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.videoWidth!!)
        }
        out.writeString(this.status)
        if (this.secure == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as the int 1 or 0.
            out.writeInt(if (this.secure!!) 1 else 0)
        }
        out.writeString(this.availableResolutions)
        out.writeString(this.videoId)
    }

    class Creator : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            // Kotlin evaluates the arguments left to right, so each flag is read before its value,
            // in the order writeToParcel wrote them.
            return Media(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild a Media from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<Media> = Creator()
    }
}
