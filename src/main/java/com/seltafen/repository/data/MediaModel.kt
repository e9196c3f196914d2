/*
 * Describes one media item that Firestore maps through its PropertyName keys. It can also be built
 * from a raw map by parse, or passed through a Parcel or Java serialization. writeToParcel and
 * CREATOR must agree field for field and in the same order, because the Parcel holds no field
 * names. resolveUrl turns the stored URL into the one to load, adding a Firebase ID token only for
 * secure videos.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.io.Serializable

data class MediaModel(
    @get:PropertyName("type") @set:PropertyName("type") var type: String? = null,
    @get:PropertyName("url") @set:PropertyName("url") var url: String? = null,
    @get:PropertyName("secure") @set:PropertyName("secure") var secure: Boolean? = null,
    @get:PropertyName("mimeType") @set:PropertyName("mimeType") var mimeType: String? = null,
    @get:PropertyName("availableResolutions") @set:PropertyName("availableResolutions") var availableResolutions: String? = null,
    @get:PropertyName("videoId") @set:PropertyName("videoId") var videoId: String? = null,
    @get:PropertyName("status") @set:PropertyName("status") var status: String? = null,
    @Exclude var isThumb: Boolean = false
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaModel> = object : Parcelable.Creator<MediaModel> {
            override fun createFromParcel(parcel: Parcel) = MediaModel(
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaModel>(size)
        }

        /**
         * Returns null when the input is not a Map; status and isThumb are not read from the map,
         * so they keep their defaults of null and false.
         */
        fun parse(any: Any?): MediaModel? {
            val mediaAny = any as? Map<*, *> ?: return null

            return MediaModel(
                mediaAny["type"].stringify(),
                mediaAny["url"].stringify(),
                mediaAny["secure"].boolify(),
                mediaAny["mimeType"].stringify(),
                mediaAny["availableResolutions"].stringify(),
                mediaAny["videoId"].stringify()
            )
        }
    }

    /**
     * Calls block at once with url unless secure is true and type is exactly "video". In that case
     * block runs later from the token task, with "?fbtoken=<token>" appended, or with the bare url
     * when the token is empty or the task fails.
     */
    fun resolveUrl(block: (String?) -> Unit) {
        if (secure == true && type == "video") {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                block(if (it.token.isNullOrEmpty()) url else "$url?fbtoken=${it.token}")
            }?.addOnFailureListener {
                block(url)
            }
        } else {
            block(url)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
        // The presence int comes first: secure = false writes 1 then 0, while null writes only 0.
        parcel.writeInt(
            when (secure == null) {
                true -> 0
                false -> 1
            }
        )
        secure?.let {
            parcel.writeInt(
                when (it) {
                    true -> 1
                    false -> 0
                }
            )
        }
        parcel.writeString(mimeType)
        parcel.writeString(availableResolutions)
        parcel.writeString(videoId)
        parcel.writeString(status)
        parcel.writeInt(if (isThumb) 1 else 0)
    }
}
