/*
 * Records one check-in: its date, plan id, tag, body measurements, photos, purpose, a no-questions
 * flag and string-list answers per key, each bound to a matching key for Gson and Firestore. The
 * class also extends Model and is Parcelable. writeToParcel emits the fields in a fixed order, and
 * the private Parcel constructor reads them back in that same order, so any added or reordered
 * field must change both. The nullable maps, the nested Photo and the Boolean each get an int
 * presence flag first.
 */
package com.seltafen.repository.data

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class CheckIn(
        @field:SerializedName("date") @get:PropertyName(value = "date")   @set:PropertyName(value = "date") var date: String?=null,
        @field:SerializedName("measurements") @get:PropertyName(value = "measurements")   @set:PropertyName(value = "measurements") var measurements: HashMap<String, Double?>?=null,
        @field:SerializedName("photos") @get:PropertyName(value = "photos")   @set:PropertyName(value = "photos") var photos: Photo?=null,
        @field:SerializedName("plan_id") @get:PropertyName(value = "plan_id")   @set:PropertyName(value = "plan_id") var plan_id: String?=null,
        @field:SerializedName("tag") @get:PropertyName(value = "tag")   @set:PropertyName(value = "tag") var tag : String? = null,
        @field:SerializedName("purpose") @get:PropertyName(value = "purpose")   @set:PropertyName(value = "purpose") var purpose : String? = null,
        @field:SerializedName("no_questions") @get:PropertyName(value = "no_questions") @set:PropertyName(value = "no_questions") var no_questions : Boolean? = null,
        @field:SerializedName("answers") @get:PropertyName(value = "answers") @set:PropertyName(value = "answers") var answers : HashMap<String, List<String>>? = null
) : Model(), Parcelable {
        override fun writeToParcel(dest:Parcel, flags:Int) {
                dest.let {
                        it.writeString(this.date)
                        // The layout is a flag, the entry count, then for each entry the key and a
                        // flag-prefixed double. For example, {waist=80.0, hip=null} writes 1, 2,
                        // waist, 1, 80.0, hip, 0; entry order follows HashMap iteration, which the
                        // reader does not depend on.
                        val _measurements  =this.measurements
                        if (_measurements == null) {
                                it.writeInt(0)
                        } else {
                                it.writeInt(1)
                                it.writeInt(_measurements!!.size)
                                for(_measurementsEntry  in _measurements!!.entries){
                                        it.writeString(_measurementsEntry!!.key)
                                        val _measurementsEntryValue  =_measurementsEntry!!.value
                                        if (_measurementsEntryValue == null) {
                                                it.writeInt(0)
                                        } else {
                                                it.writeInt(1)
                                                it.writeDouble(_measurementsEntryValue!!)
                                        }
                                }
                        }
                        val _photos = this.photos
                        if (_photos == null) {
                                it.writeInt(0)
                        } else {
                                it.writeInt(1)
                                // Photo writes its own fields inline, and the constructor reads
                                // them with parcelableCreator<Photo>(), so both sides of Photo
                                // must agree on the layout.
                                _photos.writeToParcel(it, flags)
                        }
                        it.writeString(this.plan_id)
                        it.writeString(this.tag)
                        it.writeString(this.purpose)
                        val _no_questions = this.no_questions
                      // This uses the same tri-state scheme as the other nullable primitives: 0
                      // for null, otherwise 1 followed by 1 or 0 for the value.
                      if(_no_questions == null) {
                      it.writeInt(0)
                      } else {
                      it.writeInt(1)
                      it.writeInt((if(_no_questions)
                              1
                      else
                              0))
                      }
                        val _answers = this.answers
                        if (_answers == null) {
                                it.writeInt(0)
                        } else {
                                it.writeInt(1)
                                // Each key is followed by its list written with writeStringList,
                                // which matches createStringArrayList on the reading side.
                                it.writeInt(_answers!!.size)
                                for(_answersEntry  in _answers!!.entries){
                                        it.writeString(_answersEntry!!.key)
                                        it.writeStringList(_answersEntry!!.value)
                                }
                        }
                }
        }
        override fun describeContents(): Int {
                return 0
        }
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<CheckIn> = object: Parcelable.Creator<CheckIn> {
                        override fun createFromParcel(source:Parcel):CheckIn = CheckIn(source)
                        override fun newArray(size:Int):Array<CheckIn?> = arrayOfNulls(size)
                }
        }
        /**
         * Arguments are evaluated left to right, so each read lines up with the matching write; a
         * missing or extra read shifts every later field.
         */
        private constructor(source:Parcel): this(
                source.readString(),
                if(source.readInt() == 0)
                        null
                else
                        HashMap<String, Double?>().apply { val size = source.readInt()
                                // A count of zero yields an empty map rather than null, so empty
                                // and absent maps stay distinct after the round trip.
                                for(i  in 0 until size) {
                                        val key = source.readString()
                                        val _value : Double? = if(source.readInt() == 0) null else source.readDouble()
                                        // A null key read here throws a NullPointerException.
                                        this.put(key!!, _value)
                                }
                        },
                if(source.readInt() == 0)
                        null
                else
                        parcelableCreator<Photo>().createFromParcel(source),
                source.readString(),
                source.readString(),
                source.readString(),
                if(source.readInt() == 0)
                        null
                else
                        source.readInt() != 0,
                if(source.readInt() == 0)
                        null
                else
                        HashMap<String, List<String>>().apply { val size = source.readInt()
                                // As with measurements, the flag decides whether a map is built at
                                // all, and the count decides how many entries are read.
                                for(i  in 0 until size) {
                                        val key = source.readString()
                                        // A null list written comes back as an empty list.
                                        val _value  = source.createStringArrayList()
                                        this.put(key!!, _value.orEmpty())
                                }
                        }
        )}
