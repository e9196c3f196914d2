/*
 * Holds one scheduled instance of a group class. Moshi reads it from JSON and Firestore maps it
 * through getters and setters, and both use the same snake_case keys, so either path fills the
 * same nullable vars. The object is also a hand-written Parcelable. writeToParcel writes the
 * fields in declaration order and the private Parcel constructor reads them back in exactly that
 * order, so the two must always change together. Nested GCUserData bookings go through their own
 * writeToParcel and CREATOR.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json
import java.util.LinkedHashMap

/**
 * Group Class Instance detail
 * **/

data class GCInstance(
    /*Indicate whether this class is active or not*/
    @field:Json(name = "active")
    @get:PropertyName("active")
    @set:PropertyName("active")
    var active: Boolean? = null,

    /*Number of buffer spots for offline mode*/
    @field:Json(name = "buffer_offline")
    @get:PropertyName("buffer_offline")
    @set:PropertyName("buffer_offline")
    var buffer_offline: Int? = null,

    /*Number of buffer spots for online mode*/
    @field:Json(name = "buffer_online")
    @get:PropertyName("buffer_online")
    @set:PropertyName("buffer_online")
    var buffer_online: Int? = null,

    /*Capacity for offline mode*/
    @field:Json(name = "capacity_offline")
    @get:PropertyName("capacity_offline")
    @set:PropertyName("capacity_offline")
    var capacity_offline: Int? = null,

    /*Capacity for online mode*/
    @field:Json(name = "capacity_online")
    @get:PropertyName("capacity_online")
    @set:PropertyName("capacity_online")
    var capacity_online: Int? = null,

    /*Empty spots for offline mode*/
    @field:Json(name = "slots_offline")
    @get:PropertyName("slots_offline")
    @set:PropertyName("slots_offline")
    var slots_offline: Int? = null,

    /*Empty spots for online mode*/
    @field:Json(name = "slots_online")
    @get:PropertyName("slots_online")
    @set:PropertyName("slots_online")
    var slots_online: Int? = null,

    /*Class id*/
    @field:Json(name = "class")
    @get:PropertyName("class")
    @set:PropertyName("class")
    var class_id: String? = null,

    /*Status of the class instance*/
    @field:Json(name = "class_status")
    @get:PropertyName("class_status")
    @set:PropertyName("class_status")
    var class_status: String? = null,

    /*Duration of the class*/
    @field:Json(name = "duration")
    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = null,

    /*physical location*/
    @field:Json(name = "location_offline")
    @get:PropertyName("location_offline")
    @set:PropertyName("location_offline")
    var location_offline: String? = null,

    /*Video location link*/
    @field:Json(name = "location_online")
    @get:PropertyName("location_online")
    @set:PropertyName("location_online")
    var location_online: String? = null,

    /*Mode of the class*/
    @field:Json(name = "mode")
    @get:PropertyName("mode")
    @set:PropertyName("mode")
    var mode: String? = null,

    /*Day and schedule*/
    @field:Json(name = "schedule")
    @get:PropertyName("schedule")
    @set:PropertyName("schedule")
    var schedule: String? = null,

    /*Time of occurrence*/
    @field:Json(name = "time")
    @get:PropertyName("time")
    @set:PropertyName("time")
    var time: String? = null,

    /*Class title*/
    @field:Json(name = "title")
    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,

    /*Trainer id*/
    @field:Json(name = "trainer_id")
    @get:PropertyName("trainer_id")
    @set:PropertyName("trainer_id")
    var trainer_id: String? = null,

    /*Timezone of the instance*/
    @field:Json(name = "tz")
    @get:PropertyName("tz")
    @set:PropertyName("tz")
    var tz: String? = null,

    /**
     * contains information about user booking for this class and meta data
     * **/
    @field:Json(name = "users")
    @get:PropertyName("users")
    @set:PropertyName("users")
    var users: Map<String, GCUserData>? = null,

    /*Instance id*/
    @field:Json(name = "id")
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,

    /*Meeting url*/
    @field:Json(name = "url")
    @get:PropertyName("url")
    @set:PropertyName("url")
    var url: String? = null,

    /*Zoom meeting id*/
    @field:Json(name = "zoom_meeting_id")
    @get:PropertyName("zoom_meeting_id")
    @set:PropertyName("zoom_meeting_id")
    var zoom_meeting_id: Long? = null,
    ):Parcelable{

    // Reads values in the primary constructor's argument order. Each conditional first reads a
    // presence flag and reads the value only when the flag is non-zero. For example, ints 1,0 for
    // active give false, while a single 0 gives null and reads nothing more. The suppression
    // covers the unchecked map cast below.
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        if(parcel.readInt()==0) null else (parcel.readInt()!=0),
        if(parcel.readInt()==0) null else parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null else with(parcel){
            // This count was written by writeInt(users.size) in writeToParcel, so exactly that
            // many key/value pairs follow.
            val size = readInt()
            // Keys are String? because readString may return null, and LinkedHashMap keeps entries
            // in the order they were parcelled.
            val subType = LinkedHashMap<String?, GCUserData>(size)
            repeat(size){
                // The key is read before the value, mirroring writeString(key) followed by
                // value.writeToParcel.
                subType[readString()] = GCUserData.CREATOR.createFromParcel(this)
            }
            // The cast is not checked at runtime, so a null key read from the parcel would stay in
            // the map.
            subType as Map<String, GCUserData>
        },
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null else parcel.readLong())

    // Must mirror the Parcel constructor field by field. A write added, dropped or moved here
    // without the same change there shifts every later read onto the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean takes two ints, a flag and then 1 or 0, so the reader can tell null apart from
        // false.
        if(active==null) parcel.writeInt(0) else{
            parcel.writeInt(1);
            parcel.writeInt(if(active!!) 1 else 0);
        }
        // Each nullable Int uses the same flag-then-value pattern: buffer_offline = 5 writes 1,5,
        // and null writes only 0.
        if(buffer_offline==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(buffer_offline!!);}
        if(buffer_online==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(buffer_online!!);}
        if(capacity_offline==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(capacity_offline!!);}
        if(capacity_online==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(capacity_online!!);}
        if(slots_offline==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(slots_offline!!);}
        if(slots_online==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(slots_online!!);}
        // Strings are written without a flag because Parcel.writeString encodes null itself and
        // readString returns it.
        parcel.writeString(class_id);
        parcel.writeString(class_status);
        if(duration==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeInt(duration!!);}
        parcel.writeString(location_offline);
        parcel.writeString(location_online);
        parcel.writeString(mode);
        parcel.writeString(schedule);
        parcel.writeString(time);
        parcel.writeString(title);
        parcel.writeString(trainer_id);
        parcel.writeString(tz);
        // The map is written as a flag, then its size, then key/value pairs in the map's iteration
        // order.
        if(users==null) parcel.writeInt(0) else with(parcel){
            parcel.writeInt(1);
            parcel.writeInt(users!!.size);
            // Each booking writes itself into the same parcel with the caller's flags, so its
            // layout is defined by GCUserData.
            users!!.forEach { parcel.writeString(it.key); it.value.writeToParcel(this,flags) }
        }
        parcel.writeString(id);
        parcel.writeString(url);
        // writeLong keeps all 64 bits of the meeting id, and the constructor reads it back with
        // readLong at the same position.
        if(zoom_meeting_id==null) parcel.writeInt(0) else{parcel.writeInt(1); parcel.writeLong(zoom_meeting_id!!);}
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // Android reaches this through the CREATOR field, and it only forwards to the private Parcel
    // constructor.
    class Creator : Parcelable.Creator<GCInstance> {
        override fun createFromParcel(parcel: Parcel): GCInstance {
            return GCInstance(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<GCInstance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GCInstance> = Creator()
    }
}
