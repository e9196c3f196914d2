/*
 * Holds one check-in and converts it from a loosely typed map and to and from a Parcel. make turns
 * a raw value into an instance and returns an all-null one when the input is not a map.
 * writeToParcel and Creator.createFromParcel share a strict field order: each nullable field is
 * preceded by a 0/1 presence int, so both sides must change together. Photos are handled in both
 * directions by FDCheckInPhotos.
 */
package com.seltafen.repository.platform.data.domain.checkin

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify

data class FDCheckIn(
    var answers: Map<String, List<String>?>? = null,
    val date: String? = null,
    var measurementsMap: Map<String, Double?>? = null,
    val planId: String? = null,
    val tag: String? = null,
    val purpose: String? = null,
    val noQuestions: Boolean? = null,
    var photos: FDCheckInPhotos? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FDCheckIn> = Creator()

        /**
         * Fields whose keys are missing or cannot be converted stay null, because stringify and
         * boolify get null as their fallback.
         */
        fun make(any: Any?): FDCheckIn {
            val map = any as? Map<*, *> ?: return FDCheckIn()

            // keys are taken as they come; the map is only cast as a whole
            @Suppress("UNCHECKED_CAST")
            val answers = (map["answers"] as? Map<*, *>)?.let { answersMap ->
                answersMap.entries.associate { (key, value) ->
                    val listAnswers = value as? List<*>
                    // Each answer that stringifies to null becomes an empty string, so the list
                    // keeps its length; a value that is not a list gives a null list.
                    val safeListValues = listAnswers?.map {  it.stringify(null) ?: ""}

                    key to safeListValues
                } as Map<String, List<String>?>
            }

            val date = map["date"].stringify(null)

            @Suppress("UNCHECKED_CAST")
            val measurements = (map["measurements"] as? Map<*,*>)?.let { measurementsMap ->
                measurementsMap.entries.associate { (key, value) ->
                    val safeValue = value.doublify(0.0) ?: 0.0
                    key to safeValue
                } as Map<String, Double?>
            }

            val planId = map["plan_id"].stringify(null)
            val tag = map["tag"].stringify(null)
            val purpose = map["purpose"].stringify(null)
            val noQuestions = map["no_questions"].boolify(null)
            val photos = FDCheckInPhotos.make(map["photos"])
            return FDCheckIn(
                answers,
                date,
                measurements,
                planId,
                tag,
                purpose,
                noQuestions,
                photos
            )
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        answers.let {
            if(it == null)
                // A single 0 marks a null map; otherwise 1, the entry count, then key and list
                // pairs follow, e.g. {"q1": ["a"]} writes 1, 1, "q1", ["a"].
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.entries.forEach { (key, value) ->
                    dest.writeString(key)
                    dest.writeStringList(value)
                }
            }
        }

        dest.writeString(date)

        measurementsMap.let {
            if(it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.entries.forEach { (key, value) ->
                    dest.writeString(key)
                    // Each value has its own presence flag, so a null Double survives the round
                    // trip, unlike in make.
                    if(value != null) {
                        dest.writeInt(1)
                        dest.writeDouble(value)
                    } else dest.writeInt(0)
                }
            }
        }

        dest.writeString(planId)
        dest.writeString(tag)
        dest.writeString(purpose)

        noQuestions.let {
            if(it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                // The Boolean takes two ints, presence and then the value: false writes 1, 0, and
                // null writes only 0.
                dest.writeInt(if(it)1 else 0)
            }
        }

        photos.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                // FDCheckInPhotos writes its own fields inline, so its format is nested inside
                // this one.
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading one int too many or too
     * few would shift every later field.
     */
    class Creator: Parcelable.Creator<FDCheckIn> {
        override fun createFromParcel(source: Parcel): FDCheckIn {
            var answers: Map<String, List<String>?>? = null
            var dateStr: String?
            var measurements: Map<String, Double?>? = null
            var planId: String?
            var tag: String?
            var purpose: String?
            var noQuestions: Boolean?
            var photos: FDCheckInPhotos?

            if(source.readInt() == 0) {
            } else {
                val answersCount = source.readInt()
                answers = mutableMapOf<String, List<String>?>()
                for (i in (0 until answersCount)) {
                    // Keys were written from non-null map keys, hence the !!; a list written as
                    // null comes back null from createStringArrayList.
                    answers[source.readString()!!] = source.createStringArrayList()
                }
            }

            dateStr = source.readString()

            if(source.readInt() == 0) {
            } else {
                val measurementsCount = source.readInt()
                measurements = mutableMapOf()
                for (i in (0 until measurementsCount)) {
                    val key = source.readString()!!
                    // The flag is read before the double, mirroring the writer, e.g. 0 gives null
                    // with no double consumed.
                    val value = if (source.readInt() != 0) source.readDouble() else null
                    measurements[key] = value
                }
            }

            planId = source.readString()
            tag = source.readString()
            purpose = source.readString()

            // The presence int is read first and the value int only when it is non-zero, matching
            // the two-int encoding above.
            noQuestions = if(source.readInt() != 0) (source.readInt() != 0) else null

            // parcelableCreator supplies FDCheckInPhotos' creator, which reads from the current
            // parcel position.
            photos = if(source.readInt() != 0) (parcelableCreator<FDCheckInPhotos>().createFromParcel(source)) else null

            return FDCheckIn(answers, dateStr, measurements, planId, tag, purpose, noQuestions, photos)
        }
        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<FDCheckIn?> {
            return Array(size) { null }
        }
    }

}
