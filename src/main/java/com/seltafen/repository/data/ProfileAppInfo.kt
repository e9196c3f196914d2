/*
 * Holds a device's app version and OS details as a record that Firestore can map and that Android
 * can pass in a Parcel. Each property's getter and setter carry a PropertyName, so Firestore keys
 * such as "client-version" map onto the underscore Kotlin names. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel is read back one
 * value after another with no keys.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

data class ProfileAppInfo constructor(
    @get:PropertyName("client-version")
    @set:PropertyName("client-version")
    var client_version: String? = null,
    @get:PropertyName("client-version-number")
    @set:PropertyName("client-version-number")
    var client_version_number: Long? = null,
    @get:PropertyName("device_model")
    @set:PropertyName("device_model")
    var device_model: String? = null,
    @get:PropertyName("device_name")
    @set:PropertyName("device_name")
    var device_name: String? = null,
    @get:PropertyName("last_seen")
    @set:PropertyName("last_seen")
    var last_seen: Timestamp? = null,
    @get:PropertyName("os-type")
    @set:PropertyName("os-type")
    var os_type: String? = null,
    @get:PropertyName("os-version")
    @set:PropertyName("os-version")
    var os_version: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(client_version)
        // A nullable Long has no direct Parcel form, so an int flag goes first: 0 for null
        // (nothing more written) or 1 followed by the value; for example, 42 is written as 1 then
        // 42.
        client_version_number.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(device_model)
        parcel.writeString(device_name)
        // The Timestamp is written as a nested Parcelable and read back with this class's class
        // loader.
        parcel.writeParcelable(last_seen, flags)
        parcel.writeString(os_type)
        parcel.writeString(os_version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileAppInfo> {
        override fun createFromParcel(parcel: Parcel): ProfileAppInfo {
            // The arguments follow the write order exactly, and the second one reads the flag
            // before deciding whether a Long follows.
            return ProfileAppInfo(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(ProfileAppInfo::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
