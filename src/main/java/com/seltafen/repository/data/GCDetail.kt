/*
 * Holds one document's fields under their snake_case Firestore keys and lets the object travel
 * between Android components as a Parcel. Firestore fills the properties through the annotated
 * setters. Parcelling goes through writeToParcel on the way out and through CREATOR and the
 * secondary constructor on the way back. The read order in the constructor must match the write
 * order field by field, because a Parcel stores values positionally without names.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class GCDetail(
    @get:PropertyName("archive") @set:PropertyName("archive") var archive: Boolean? = null,
    @get:PropertyName("body_parts") @set:PropertyName("body_parts") var body_parts: List<String>? = null,
    @get:PropertyName("equipments") @set:PropertyName("equipments") var equipments: List<String>? = null,
    @get:PropertyName("description") @set:PropertyName("description") var description: String? = null,
    @get:PropertyName("intensity") @set:PropertyName("intensity") var intensity: String? = null,
    @get:PropertyName("mode") @set:PropertyName("mode") var mode: String? = null,
    @get:PropertyName("duration") @set:PropertyName("duration") var duration: Int? = null,
    @get:PropertyName("location_offline") @set:PropertyName("location_offline") var location_offline: String? = null,
    @get:PropertyName("location_online") @set:PropertyName("location_online") var location_online: String? = null,
    @get:PropertyName("locations") @set:PropertyName("locations") var locations: List<String>? = null,
    @get:PropertyName("trainer_ids") @set:PropertyName("trainer_ids") var trainer_ids: List<String>? = null,
    @get:PropertyName("steps") @set:PropertyName("steps") var steps: List<String>? = null,
    @get:PropertyName("sub_type") @set:PropertyName("sub_type") var sub_type: String? = null,
    @get:PropertyName("thumbnail") @set:PropertyName("thumbnail") var thumbnail: String? = null,
    @get:PropertyName("title") @set:PropertyName("title") var title: String? = null,
    @get:PropertyName("type") @set:PropertyName("type") var type: String? = null,
    @get:PropertyName("workout_type") @set:PropertyName("workout_type") var workout_type: String? = null,
    @get:PropertyName("status") @set:PropertyName("status") var status: String? = null,
    @get:PropertyName("drop_in_rate") @set:PropertyName("drop_in_rate") var drop_in_rate: DropInRate? = null,
    @get:PropertyName("index") @set:PropertyName("index") var index: Int? = null,
    @get:PropertyName("start") @set:PropertyName("start") var start: String? = null,
    @get:PropertyName("end") @set:PropertyName("end") var end: String? = null,
    @get:PropertyName("rcr_mode") @set:PropertyName("rcr_mode") var rcr_mode: String? = null
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { DropInRate.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    // Writes fields in the exact order the secondary constructor reads them, so adding or moving a
    // field means changing both in the same position; strings and string lists carry their own
    // null marker, while the other nullable types get an explicit flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (archive == null) 0 else 1)
        // archive = false writes 1 then 0, and null writes only 0; on reading, the flag 0 makes
        // takeIf yield null, so the second readInt is skipped and the stream stays aligned.
        archive?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeStringList(body_parts)
        parcel.writeStringList(equipments)
        parcel.writeString(description)
        parcel.writeString(intensity)
        parcel.writeString(mode)
        // A duration of 45 becomes 1, 45 and a null duration becomes just 0, so zero stays
        // distinguishable from absent.
        parcel.writeInt(if (duration == null) 0 else 1)
        duration?.let { parcel.writeInt(it) }
        parcel.writeString(location_offline)
        parcel.writeString(location_online)
        parcel.writeStringList(locations)
        parcel.writeStringList(trainer_ids)
        parcel.writeStringList(steps)
        parcel.writeString(sub_type)
        parcel.writeString(thumbnail)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(workout_type)
        parcel.writeString(status)
        parcel.writeInt(if (drop_in_rate == null) 0 else 1)
        // The DropInRate fields are written inline right after the flag and read back by
        // DropInRate.CREATOR, so their layout is governed by DropInRate's own parcel code.
        drop_in_rate?.writeToParcel(parcel, flags)
        parcel.writeInt(if (index == null) 0 else 1)
        index?.let { parcel.writeInt(it) }
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(rcr_mode)
    }

    // 0 tells Android that the parcelled contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // reflectively when unparcelling GCDetail.
    companion object CREATOR : Parcelable.Creator<GCDetail> {
        override fun createFromParcel(parcel: Parcel): GCDetail {
            return GCDetail(parcel)
        }

        /**
         * Returns a null-filled array that Android fills when unparcelling arrays of GCDetail.
         */
        override fun newArray(size: Int): Array<GCDetail?> {
            return arrayOfNulls(size)
        }
    }
}
