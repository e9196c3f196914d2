/*
 * Holds a call-to-action link and title read from Firestore through the PropertyName mappings, and
 * carries it between Android components as a Parcelable. writeToParcel and createFromParcel must
 * use the same order: link, title, then the optional locale map.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

data class CTAConfig(
    @get:PropertyName("link")
    @set:PropertyName("link") var link: String? = null,
    @get:PropertyName("title")
    @set:PropertyName("title") var title: String? = null,
    @get:PropertyName("title_locales")
    @set:PropertyName("title_locales")
    var title_locales: Map<String, String>? = null
) : Model(), Parcelable {

    /**
     * Returns an empty string when title is null. Otherwise it passes the title and title_locales
     * to the localized extension, so callers never receive null.
     */
    fun getCtaTitleLocalized() = title?.let {
        it.localized(
            title_locales
        )
    } ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(title)
        // A presence flag comes first so that a null map and an empty map stay distinct. Null
        // writes only 0, while {"en" to "Go"} writes 1, 1, "en", "Go".
        if (title_locales == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(title_locales?.size ?: 0)
            for (entry in (title_locales ?: mapOf()).entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CTAConfig> {
        /**
         * The suppression covers the unchecked cast of the map, which is built with nullable keys
         * and values, to Map<String, String>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CTAConfig {
            return CTAConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null
                    else {
                        val size = parcel.readInt()
                        mutableMapOf<String?, String?>().also {
                            for (i in 0 until size) {
                                it[parcel.readString()] = parcel.readString()
                            }
                        } as Map<String, String>
                    }
                })
        }

        override fun newArray(size: Int): Array<CTAConfig?> {
            return arrayOfNulls(size)
        }
    }
}
