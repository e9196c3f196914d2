/*
 * Records a report on a chat item: a cid, the reported Chat payload, a map from reporter key to
 * Timestamp, a timestamp and a type. Firestore reads and writes it under the annotated names, such
 * as "pay_load". It is parcelled by hand, and writeToParcel and createFromParcel must follow the
 * same order: cid, a payload flag with the Chat fields, a reporters flag with size and pairs, the
 * timestamp, then type.
 */
package com.seltafen.repository.data

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import java.util.HashMap

data class Report(
        @get:PropertyName("cid")
        @set:PropertyName("cid")
        var cid: String? = null,

        @get:PropertyName("pay_load")
        @set:PropertyName("pay_load")
        var payload: Chat? = null,

        @get:PropertyName("reporters")
        @set:PropertyName("reporters")
        var reporters: HashMap<String, Timestamp>? = null,

        @get:PropertyName("timestamp")
        @set:PropertyName("timestamp")
        var timestamp: Timestamp? = null,

        @get:PropertyName("type")
        @set:PropertyName("type")
        var type: String? = null
): Parcelable {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Report> = Creator()
        }

        class Creator : Parcelable.Creator<Report> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Report {
                        val cid = parcel.readString()
                        // The payload is read with Chat's creator directly, matching
                        // writeToParcel, which writes Chat's fields without a class name.
                        val payload = if (parcel.readInt() == 0) null else parcelableCreator<Chat>().createFromParcel(parcel)
                        // Keys and values are typed nullable because readString and readParcelable
                        // can return null.
                        var reporters: HashMap<String?, Timestamp?>? = null
                        // A non-zero flag means the reporters map follows, prefixed by its size
                        if (parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                reporters = HashMap(size)
                                repeat(size) {
                                        // For example, a map holding one entry for key "u1" is
                                        // written as 1, 1, "u1" and its Timestamp, and is read
                                        // back in that order.
                                        reporters[parcel.readString()] =
                                                parcel.readParcelable<Timestamp>(Report::class.java.classLoader)
                                }
                        }
                        // The class loader lets readParcelable find Timestamp's creator from the
                        // class name that writeParcelable wrote first.
                        val timestamp = parcel.readParcelable<Timestamp>(Report::class.java.classLoader)
                        val type = parcel.readString()
                        // Generic types are erased at runtime, so this cast checks nothing, and
                        // null keys or values from the parcel stay in the map.
                        return Report(cid, payload, reporters as HashMap<String, Timestamp>?, timestamp, type)
                }

                override fun newArray(size: Int): Array<Report?> {
                        return arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                        this.writeString(this@Report.cid)

                        if (this@Report.payload != null) {
                                this.writeInt(1)
                                // Called directly instead of writeParcelable, so no class name is
                                // written, and the reader must use Chat's creator.
                                this@Report.payload?.writeToParcel(out, flags)
                        } else {
                                this.writeInt(0)
                        }


                        if (this@Report.reporters != null) {
                                this.writeInt(1)
                                // The size goes before the entries so the reader knows how many
                                // key and value pairs to read.
                                this.writeInt(this@Report.reporters!!.size)
                                this@Report.reporters?.forEach {
                                        this.writeString(it.key)
                                        this.writeParcelable(it.value, flags)
                                }
                        } else {
                                this.writeInt(0)
                        }

                        // Written even when null, because writeParcelable records a null marker
                        // that readParcelable turns back into null.
                        this.writeParcelable(this@Report.timestamp, flags)
                        this.writeString(this@Report.type)
                }
        }
}
