/*
 * Holds a location record whose properties map to Firestore field names through PropertyName
 * annotations, and lets it be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order. Strings are written and
 * read directly. The nullable Boolean and Int are each written as a presence flag followed by the
 * value. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class GCLocation (
    @get:PropertyName("archive") @set:PropertyName("archive")
 var archive: Boolean? = null,
    @get:PropertyName("gmap") @set:PropertyName("gmap")
    var gmap: String? = null,
    @get:PropertyName("mode") @set:PropertyName("mode")
    var mode: String? = null,
    @get:PropertyName("title") @set:PropertyName("title")
    var title: String? = null,
    @get:PropertyName("type") @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("url") @set:PropertyName("url")
    var url: String? = null,
    @get:PropertyName("address") @set:PropertyName("address")
    var address: String? = null,
    @get:PropertyName("capacity") @set:PropertyName("capacity")
    var capacity: Int? = null,
    @get:PropertyName("studio") @set:PropertyName("studio")
    var studio: String? = null,
    @get:PropertyName("studio_name") @set:PropertyName("studio_name")
    var studio_name: String? = null
) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GCLocation> = object : Parcelable.Creator<GCLocation> {
            override fun createFromParcel(source: Parcel): GCLocation = GCLocation(source)
            override fun newArray(size: Int): Array<GCLocation?> = arrayOfNulls(size)
        }
    }

    // Reads fields in the order writeToParcel wrote them. For example, archive false was stored as
    // 1 then 0, so the flag 1 leads to a second read, and 0 != 0 gives false. Reordering either
    // side would shift values into the wrong properties.
    constructor(source: Parcel) : this(
        archive = if( source.readInt() ==0 ) null else source.readInt() != 0 ,
        gmap = source.readString(),
        mode = source.readString(),
        title = source.readString(),
        type = source.readString(),
        url = source.readString(),
        address = source.readString(),
        capacity = if( source.readInt() == 0 ) null else source.readInt(),
        studio = source.readString(),
        studio_name = source.readString()
    ) {

    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       // A null archive costs a single 0. A true archive writes 1 then 1, so the reader can tell
       // null apart from false.
       if (archive == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if(this.archive!!) 1 else 0) }
       dest.writeString(gmap)
       dest.writeString(mode)
       dest.writeString(title)
       dest.writeString(type)
       dest.writeString(url)
       dest.writeString(address)
       // A capacity of 12 writes 1 then 12, and null writes just 0. This matches the two
       // conditional reads in the Parcel constructor.
       if(capacity == null ) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(capacity!!) }
       dest.writeString(studio)
       dest.writeString(studio_name)
    }
}
