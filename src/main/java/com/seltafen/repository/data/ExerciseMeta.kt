/*
 * Holds one exercise's settings, mapped to and from Firestore fields through the PropertyName
 * annotations, and lets the object move between Android components as a Parcelable. Every
 * constructor parameter is nullable and defaults to null, so the class can be built with no
 * arguments. writeToParcel and Creator.createFromParcel form one pair: the reader must consume
 * values in exactly the order the writer emits them, and this includes the recursive entries of
 * overrideAlts. The document reference itself is never parceled; only refPath is, and docRef is
 * rebuilt from it when read.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

/**
 * overrideAlts nests further ExerciseMeta instances under string keys, so the type is recursive in
 * both its Firestore mapping and its parceling; refPath is the only constructor property without a
 * PropertyName annotation.
 */
class ExerciseMeta(
    @get:PropertyName("altsOrder")
    @set:PropertyName("altsOrder")
    var altsOrder: List<String>? = null,

    @get:PropertyName("hideAllAlts")
    @set:PropertyName("hideAllAlts")
    var hideAllAlts: Boolean? = null,

    @get:PropertyName("overrideAltTracking")
    @set:PropertyName("overrideAltTracking")
    var overrideAltTracking: Boolean? = null,

    @get:PropertyName("show")
    @set:PropertyName("show")
    var show: Boolean? = null,

    @get:PropertyName("overrideAlts")
    @set:PropertyName("overrideAlts")
    var overrideAlts: Map<String, ExerciseMeta>? = null,

    @get:PropertyName("ref_type")
    @set:PropertyName("ref_type")
    var ref_type: String? = null,

    @get:PropertyName("weight_type")
    @set:PropertyName("weight_type")
    var weight_type: String? = null,

    @get:PropertyName("values")
    @set:PropertyName("values")
    var values: List<Int>? = null,

    @get:PropertyName("weights")
    @set:PropertyName("weights")
    var weights: List<Double>? = null,

    @get:PropertyName("rest")
    @set:PropertyName("rest")
    var rest: List<Int>? = null,

    var refPath: String? = null,

    @get:PropertyName("side")
    @set:PropertyName("side")
    var side: String? = null,

    @get:PropertyName("tempo")
    @set:PropertyName("tempo")
    var tempo: String? = null,

    @get:PropertyName("track")
    @set:PropertyName("track")
    var track: List<String>? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @get:PropertyName("type2")
    @set:PropertyName("type2")
    var type2: String? = null,

    @get:PropertyName("male1")
    @set:PropertyName("male1")
    var male1: List<Double>? = null,

    @get:PropertyName("male2")
    @set:PropertyName("male2")
    var male2: List<Double>? = null,


    @get:PropertyName("female1")
    @set:PropertyName("female1")
    var female1: List<Double>? = null,

    @get:PropertyName("female2")
    @set:PropertyName("female2")
    var female2: List<Double>? = null
) : Model(), Parcelable {

    // Falls back to a reference built from refPath when none has been set.
    @get:PropertyName("ref")
    @set:PropertyName("ref")
    var docRef: DocumentReference? = null
        get() = field ?: FirestoreUtils.toDocRef(refPath)
        set(value) {
            // Keeps refPath in step with the reference, so the path survives parceling even though
            // docRef is not written.
            field = value
            refPath = value?.path
        }

    // Writes fields in declaration order. Nullable booleans, the map and the numeric lists each
    // get a presence flag: 0 for null, otherwise 1 followed by the data. For example, hideAllAlts
    // = false writes 1, 0, while null writes only 0; values = [5, 10] writes 1, 2, 5, 10.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList records a null list itself, and createStringArrayList reads it back as
        // null, so no separate flag is needed.
        out.writeStringList(altsOrder)
        val data = hideAllAlts
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (data) 1 else 0)
        }
        val data1 = overrideAltTracking
        if (data1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (data1) 1 else 0)
        }
        val data2 = show
        if (data2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (data2) 1 else 0)
        }
        val data3 = overrideAlts
        if (data3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The entry count comes before the entries so the reader knows how many key/value
            // pairs to consume.
            out.writeInt(data3.size)
            for (entry in data3.entries) {
                out.writeString(entry.key)
                // Each nested value writes its whole layout inline after its key, with no length
                // prefix, so the reader has to parse every nested object completely before it
                // reaches the next key.
                entry.value.writeToParcel(out, flags)
            }
        }
        // writeString and readString carry null themselves, so plain strings need no flag.
        out.writeString(ref_type)
        out.writeString(weight_type)
        val data5 = values
        if (data5 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data5.size)
            for (value in data5) {
                out.writeInt(value)
            }
        }
        val data6 = weights
        if (data6 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data6.size)
            for (value in data6) {
                out.writeDouble(value)
            }
        }
        val data7 = rest
        if (data7 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data7.size)
            for (value in data7) {
                out.writeInt(value)
            }
        }
        // refPath stands in for docRef here; the reader restores it, and the docRef getter derives
        // the reference from it.
        out.writeString(refPath)
        out.writeString(side)
        out.writeString(tempo)
        out.writeStringList(track)
        out.writeString(type)
        out.writeString(type2)
        // The four double lists that follow use the same flag, size and elements layout as
        // weights, in a fixed order that createFromParcel mirrors.
        val data8 = male1
        if (data8 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data8.size)
            for (value in data8) {
                out.writeDouble(value)
            }
        }
        val data9 = male2
        if (data9 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data9.size)
            for (value in data9) {
                out.writeDouble(value)
            }
        }
        val data10 = female1
        if (data10 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data10.size)
            for (value in data10) {
                out.writeDouble(value)
            }
        }
        val data11 = female2
        if (data11 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data11.size)
            for (value in data11) {
                out.writeDouble(value)
            }
        }
    }

    // Returns 0 because nothing written to the parcel is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ExerciseMeta> {
        /**
         * Arguments are positional and must stay in constructor parameter order. Each argument
         * expression reads from the parcel as Kotlin evaluates it, left to right, and this is what
         * keeps the reads aligned with writeToParcel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ExerciseMeta {
            return ExerciseMeta(
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // A flag of 0 means overrideAlts was null; otherwise the entry count written
                    // by writeToParcel comes next.
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written. Keys come from
                    // the nullable readString, hence the nullable key type and the unchecked cast
                    // below.
                    val map = LinkedHashMap<String?, ExerciseMeta>(size)
                    repeat(size) {
                        // Recurses through CREATOR to read one whole nested ExerciseMeta before
                        // the next key.
                        map[parcel.readString()] = ExerciseMeta.CREATOR.createFromParcel(parcel)
                    }
                    map as Map<String, ExerciseMeta>
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // Every numeric list is read with the same flag, size and elements pattern.
                    // The element reader, readInt or readDouble, must match the writer's for that
                    // field, or all later reads shift.
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) {
                        list.add(parcel.readInt())
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Double>(size)
                    repeat(size) {
                        list.add(parcel.readDouble())
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) {
                        list.add(parcel.readInt())
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Double>(size)
                    repeat(size) {
                        list.add(parcel.readDouble())
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Double>(size)
                    repeat(size) {
                        list.add(parcel.readDouble())
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Double>(size)
                    repeat(size) {
                        list.add(parcel.readDouble())
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Double>(size)
                    repeat(size) {
                        list.add(parcel.readDouble())
                    }
                    list
                }
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ExerciseMeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseMeta> = Creator()
    }
}
