/*
 * Holds one exercise's settings as they are stored in Firestore, including alternative exercises
 * that may each carry their own nested settings. Instances are built in three ways: by Firestore's
 * object mapping through the PropertyName accessors, by parse from a raw document map, or by
 * CREATOR from a Parcel that writeToParcel filled. writeToParcel and createFromParcel must read
 * and write fields in exactly the same order, and both recurse into overrideAlts. docRef is
 * derived from refPath whenever no reference has been set directly.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore's object mapping needs. createFromParcel passes arguments by position, so reordering
 * or inserting parameters here requires the same change there and in writeToParcel.
 */
class FDExerciseMeta(
    /**
     * The order of the alt exercises.
     */
    @get:PropertyName("altsOrder")
    @set:PropertyName("altsOrder")
    var altsOrder: List<String>? = null,

    /**
     * If true, all alts will be hidden.
     */
    @get:PropertyName("hideAllAlts")
    @set:PropertyName("hideAllAlts")
    var hideAllAlts: Boolean? = null,

    @get:PropertyName("overrideAltTracking")
    @set:PropertyName("overrideAltTracking")
    var overrideAltTracking: Boolean? = null,

    /**
     * If false, this exercise will be hidden.
     */
    @get:PropertyName("show")
    @set:PropertyName("show")
    var show: Boolean? = null,

    /**
     * Override particular alt exercises with new exercise's details.
     */
    @get:PropertyName("overrideAlts")
    @set:PropertyName("overrideAlts")
    var overrideAlts: Map<String, FDExerciseMeta>? = null,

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
    var male1: List<Int>? = null,
    @get:PropertyName("male2")
    @set:PropertyName("male2")
    var male2: List<Int>? = null,

    @get:PropertyName("female1")
    @set:PropertyName("female1")
    var female1: List<Int>? = null,

    @get:PropertyName("female2")
    @set:PropertyName("female2")
    var female2: List<Int>? = null,
) : Parcelable {
    @get:PropertyName("ref")
    @set:PropertyName("ref")
    var docRef: DocumentReference? = null
        get() = field ?: FirestoreUtils.toDocRef(refPath)
        set(value) {
            // Keeps refPath in step with the reference so that parcelling, which only carries
            // refPath, can restore it; setting null also clears refPath.
            field = value
            refPath = value?.path
        }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // Nullable Booleans and lists are written as a presence flag first: null becomes a single 0,
    // and show = false becomes 1 then 0. Lists write 1, then the size, then each element, so
    // values = [10, 8] becomes 1, 2, 10, 8. Strings and string lists need no flag because the
    // Parcel calls encode null themselves.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(altsOrder)
        if (hideAllAlts == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (hideAllAlts == true) 1 else 0)
        }
        if (overrideAltTracking == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (overrideAltTracking == true) 1 else 0)
        }
        if (show == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (show == true) 1 else 0)
        }
        // Each entry writes its key and then the nested meta's full record inline, using this same
        // layout, so the reader must recurse at the same point. Entries appear in the map's
        // iteration order.
        if (overrideAlts == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(overrideAlts!!.size)
            for (item in overrideAlts!!) {
                dest.writeString(item.key)
                item.value.writeToParcel(dest, flags)
            }
        }
        dest.writeString(ref_type)
        dest.writeString(weight_type)
        if (values == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(values!!.size)
            for (item in values!!)
                dest.writeInt(item)
        }
        if (weights == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(weights!!.size)
            for (item in weights!!)
                dest.writeDouble(item)
        }
        if (rest == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(rest!!.size)
            for (item in rest!!)
                dest.writeInt(item)
        }
        // Only the path string is carried; docRef is rebuilt from it by the getter.
        dest.writeString(refPath)
        dest.writeString(this.side)
        dest.writeString(this.tempo)
        // Read back with createStringArrayList, which returns null when null was written.
        dest.writeStringList(this.track)
        dest.writeString(this.type)
        dest.writeString(this.type2)
        if (this.male1 == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.male1!!.size)
            for (item in this.male1!!)
                dest.writeInt(item)
        }
        if (this.male2 == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.male2!!.size)
            for (item in this.male2!!)
                dest.writeInt(item)
        }
        if (this.female1 == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.female1!!.size)
            for (item in this.female1!!)
                dest.writeInt(item)
        }
        if (this.female2 == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.female2!!.size)
            for (item in this.female2!!)
                dest.writeInt(item)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FDExerciseMeta> = object : Parcelable.Creator<FDExerciseMeta> {
            // Kotlin evaluates arguments left to right, and that keeps each read in the order
            // writeToParcel wrote the fields. Every pair of readInt calls for a Boolean consumes
            // the presence flag first, and then reads the value only when the flag is nonzero.
            override fun createFromParcel(source: Parcel): FDExerciseMeta = FDExerciseMeta(
                source.createStringArrayList(),
                if (source.readInt() == 0) null else source.readInt() != 0, //hideAllAlts
                if (source.readInt() == 0) null else source.readInt() != 0, //overrideAltTracking
                if (source.readInt() == 0) null else source.readInt() != 0, //show
                if (source.readInt() == 0) null else //overrideAlts
                {
                    // This is the entry count written before the entries; each nested meta is read
                    // by calling createFromParcel recursively, which consumes exactly that meta's
                    // record.
                    val size = source.readInt()
                    val map = mutableMapOf<String, FDExerciseMeta>()
                    for(i in 0 until size)
                        // Keys come from a Map<String, FDExerciseMeta> and are therefore never
                        // written as null.
                        map[source.readString()!!] = CREATOR.createFromParcel(source)
                    map
                },
                source.readString(), //ref_type
                source.readString(), //weight_type
                if (source.readInt() == 0) null else {
                    // Reads the size-prefixed Int list written for values; the same shape repeats
                    // for rest and the four gender lists below.
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for(i in 0 until size)
                        list.add(source.readInt())
                    list
                }, //values
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    // weights is the only list stored as doubles, so its elements must be read
                    // with readDouble to match writeDouble.
                    val list = mutableListOf<Double>()
                    for(i in 0 until size)
                        list.add(source.readDouble())
                    list
                }, //weights
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for(i in 0 until size)
                        list.add(source.readInt())
                    list
                }, //rest
                source.readString(), //refPath
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else {
                    // The four unlabelled blocks from here on are male1, male2, female1 and
                    // female2, in constructor order.
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for (i in 0 until size)
                        list.add(source.readInt())
                    list
                },
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for (i in 0 until size)
                        list.add(source.readInt())
                    list
                },
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for (i in 0 until size)
                        list.add(source.readInt())
                    list
                },
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    val list = mutableListOf<Int>()
                    for (i in 0 until size)
                        list.add(source.readInt())
                    list
                }
            )
            // The array is created with nulls in every slot, as the Creator contract requires.
            override fun newArray(size: Int): Array<FDExerciseMeta?> = arrayOfNulls(size)
        }

        /**
         * Converts a raw Firestore value into an instance, and returns null when the value is not
         * a map. Missing or unconvertible scalar fields become null rather than failing. List
         * elements that the conversion helpers turn into null are dropped, so a list can come back
         * shorter than stored; for example, values of [10, "x"] gives [10] if intify yields null
         * for "x". refPath and docRef are not set here.
         */
        fun parse(any: Any?): FDExerciseMeta? {
            val data = any as? Map<*, *> ?: return null
            return FDExerciseMeta(
                altsOrder = (data["altsOrder"] as? List<*>)?.mapNotNull {
                    it.stringify(null)
                },
                hideAllAlts = data["hideAllAlts"].boolify(null),
                overrideAltTracking = data["overrideAltTracking"].boolify(null),
                show = data["show"].boolify(null),
                overrideAlts = (data["overrideAlts"] as? Map<*, *>)?.entries?.mapNotNull{
                    val uid = it.key.stringify(null)
                    val meta = parse(it.value)
                    if(uid == null || meta == null) null
                    else uid to meta
                }?.toMap(),
                ref_type = data["ref_type"].stringify(null),
                weight_type = data["weight_type"].stringify(null),
                values = (data["values"] as? List<*>)?.mapNotNull {
                    it.intify(null)
                },
                weights = (data["weights"] as? List<*>)?.mapNotNull {
                    it.doublify(null)
                },
                rest = (data["rest"] as? List<*>)?.mapNotNull {
                    it.intify(null)
                },
                side = data["side"].stringify(null),
                tempo = data["tempo"].stringify(null),
                track = (data["track"] as? List<*>)?.mapNotNull { it.stringify(null) },
                type = data["type"].stringify(null),
                type2 = data["type2"].stringify(null),
                male1 = (data["male1"] as? List<*>)?.mapNotNull { it.intify(null) },
                male2 = (data["male2"] as? List<*>)?.mapNotNull { it.intify(null) },
                female1 = (data["female1"] as? List<*>)?.mapNotNull { it.intify(null) },
                female2 = (data["female2"] as? List<*>)?.mapNotNull { it.intify(null) }
            )
        }
    }
}
