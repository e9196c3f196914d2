/*
 * Holds one workout as read from Firestore and passed between Android components, with most
 * properties bound to Firestore field names through get/set PropertyName annotations. Helper
 * methods pick values for display: a description and title for the device language, a thumbnail
 * with a fallback image from the trainer's app config, an alternate name that a tag lookup can
 * override, whether distance applies, and a completion percentage from aggregate progress.
 * Parcelable support is written by hand. writeToParcel emits the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so any field added, removed or
 * moved must change both in step.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.components.TAGS
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.extension.localized
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutProgress
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM. Firestore object mapping relies on that constructor. The annotations rename fields
 * between the document and the object: for example, the document field "groups" fills wOGroups,
 * and "title" fills name. The last three properties carry get/set Exclude, so their accessors are
 * marked to be left out of Firestore mapping; they travel only through the parcel.
 */
data class Workout(
    @get:PropertyName("desc_locales")
    @set:PropertyName("desc_locales")
    var descLocales: HashMap<String, String>? = null,
    @get:PropertyName("desc")
    @set:PropertyName("desc")
    var desc: String? = null,
    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = 0,
    @get:PropertyName("groups")
    @set:PropertyName("groups")
    var wOGroups: List<WOGroup>? = null,
    @get:PropertyName("intensity")
    @set:PropertyName("intensity")
    var intensity: String? = null,
    @get:PropertyName("media")
    @set:PropertyName("media")
    var media: List<Media>? = null,
    @get:PropertyName("media_bgoff")
    @set:PropertyName("media_bgoff")
    var mediaBGOff: Media? = null,
    @get:PropertyName("title_locales")
    @set:PropertyName("title_locales")
    var nameLocales: HashMap<String, String>? = null,
    @get:PropertyName("title")
    @set:PropertyName("title")
    var name: String? = null,
    @get:PropertyName("alt_id")
    @set:PropertyName("alt_id")
    var altId: String? = null,
    @get:PropertyName("alt_name")
    @set:PropertyName("alt_name")
    var altName: String? = null,
    @get:PropertyName("alt_name_locales")
    @set:PropertyName("alt_name_locales")
    var alt_name_locales: Map<String, String>? = null,
    @get:PropertyName("alt_color")
    @set:PropertyName("alt_color")
    var altColor: String? = null,
    @get:PropertyName("ref_name")
    @set:PropertyName("ref_name")
    var refName: String? = null,
    @get:PropertyName("rounds")
    @set:PropertyName("rounds")
    var rounds: Int? = 0,
    @SerializedName("cool_down")
    @get:PropertyName("cool_down")
    @set:PropertyName("cool_down")
    var coolDown: CardioWorkout? = null,
    @SerializedName("warm_up")
    @get:PropertyName("warm_up")
    @set:PropertyName("warm_up")
    var warmUp: CardioWorkout? = null,
    @SerializedName("target_hr")
    @get:PropertyName("target_hr")
    @set:PropertyName("target_hr")
    var targetHeartRate: List<Int>? = null,
    @SerializedName("target_cals")
    @get:PropertyName("target_cals")
    @set:PropertyName("target_cals")
    var targetCals: Double? = null,
    @SerializedName("high_intensity")
    @get:PropertyName("high_intensity")
    @set:PropertyName("high_intensity")
    var highIntensity: CardioWorkout? = null,
    @SerializedName("steady_state")
    @get:PropertyName("steady_state")
    @set:PropertyName("steady_state")
    var steadyState: CardioWorkout? = null,
    @get:PropertyName("target_area")
    @set:PropertyName("target_area")
    var targetArea: List<String>? = null,
    @get:PropertyName("equipments")
    @set:PropertyName("equipments")
    var equipments: List<String>? = null,
    @get:PropertyName("sub_type")
    @set:PropertyName("sub_type")
    var subType: String? = null,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,
    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: String? = null,
    @get:PropertyName("outro_duration")
    @set:PropertyName("outro_duration")
    var outroDuration: Int? = 0,
    @get:PropertyName("intro_duration")
    @set:PropertyName("intro_duration")
    var introDuration: Int? = 0,
    @get:PropertyName("total_duration")
    @set:PropertyName("total_duration")
    var totalDuration: Int? = 0,
    @get:PropertyName("warmup_duration")
    @set:PropertyName("warmup_duration")
    var warmupDuration: Int? = 0,
    @get:PropertyName("is_single_video")
    @set:PropertyName("is_single_video")
    var isSingleVideo: Boolean? = false,
    @get:PropertyName("no_tint")
    @set:PropertyName("no_tint")
    var noTint: Boolean? = false,
    @get:PropertyName("distance")
    @set:PropertyName("distance")
    var distance: Double? = null,
    @get:PropertyName("cals")
    @set:PropertyName("cals")
    var cals: Int? = null,
    @get:PropertyName("track-dist")
    @set:PropertyName("track-dist")
    var track_dist: Boolean? = null,
    @get:PropertyName("sp_feedback")
    @set:PropertyName("sp_feedback")
    var sp_feedback: Boolean? = null,
    @Exclude
    var source: String = WorkoutSource.SCHEDULE.value,
    @get:PropertyName("intro")
    @set:PropertyName("intro")
    var intro: Boolean? = false,

    @Exclude var isAlternateTo: String? = null,
    @Exclude var isOptional: Boolean? = null,
    @Exclude var manualWODocumentId: String? = null,

    @get:Exclude @set:Exclude
    var groupAdjustedSetMap: GroupAdjustment? = null,
    @get:Exclude @set:Exclude
    var adjustedSetMap: SetAdjustmentMap? = null,
    @get:Exclude @set:Exclude
    var isFromLastWeek: Boolean = false
) : Model(), Parcelable {

    // Replaces a null or empty thumbnail with the trainer's fallback workout image. The result can
    // still be null if the trainer or any link in that config chain is null. Calling it again
    // changes nothing once a non-empty value is stored.
    fun updateThumbnail() {
        thumbnail = if (thumbnail.isNullOrEmpty()) {
            TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.workoutImage
        } else
            thumbnail
    }

    // Gives the same result as updateThumbnail without storing it, so the thumbnail property keeps
    // its null or empty value.
    fun getThumbnailUrl() =
        if (thumbnail.isNullOrEmpty())
            TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.workoutImage
        else
            thumbnail

    // Looks up the device language in descLocales and falls back to desc. The fallback applies
    // when the map is null or has no entry for that language. For example, with descLocales {"de":
    // "Lauf"}, a German device gets "Lauf" and a French device gets desc. A stored empty string is
    // returned as is, because the Elvis operator only replaces null.
    fun getDescLocalized(): String? {
        // Locale.language is the bare language code without region, so "en" covers both en-US and
        // en-GB.
        val lang = Locale.getDefault().language
        return descLocales?.get(lang) ?: desc
    }

    // Same lookup as getDescLocalized, but over nameLocales with name as the fallback.
    fun getNameLocalized(): String? {
        val lang = Locale.getDefault().language
        return nameLocales?.get(lang) ?: name
    }

    // The tag value for altId, when non-blank, takes priority over the altName result. Because the
    // call uses .run rather than ?.run, the block runs even when altName is null. That lets the
    // tag lookup supply a name for a workout with no altName at all.
    fun getAltNameFinal() =
        altName?.localized(alt_name_locales)
            .run {
                if (altId.isNullOrBlank().not()) {
                    // The tag wrapper may be null, in which case data is null and the altName
                    // result is returned.
                    val tag = TagsRepository.getTagWrap(TAGS.ALT_WO.value)
                    // altId!! cannot fail here, since the branch is entered only when altId is not
                    // null or blank.
                    val data = tag?.valueOf(altId!!)
                    if (data.isNullOrBlank().not()) data
                    else this
                } else {
                    this
                }
            }

    // Starts from false and takes track_dist when it is set. For the cardio/liss combination, the
    // answer depends only on distance and ignores track_dist. For example, a cardio liss workout
    // with track_dist true and distance null returns false, while one with distance 2.5 returns
    // true.
    fun isDistanceEnabled(): Boolean {
        var isDistanceEnabled = false
        // A null track_dist keeps the false default.
        isDistanceEnabled = track_dist ?: isDistanceEnabled
        if (this.type == WorkoutType.CARDIO.value && this.subType == "liss") {
            isDistanceEnabled = (distance ?: 0.0) > 0.0
        }
        return isDistanceEnabled
    }

    // Returns completed exercises as a percentage of exerciseCount, for example 3 of 4 gives 75.0.
    // The value is not clamped, so a completed count above the total yields more than 100.
    fun getProgress(progress: FDAggregateWorkoutProgress?): Double {
        if (progress == null) {
            return 0.0
        }

        // type.equals on a nullable String is the Kotlin extension, which returns false for a null
        // type instead of throwing. The comparison is case-sensitive.
        if (type.equals("cardio", ignoreCase = false) &&
            subType == "liss" &&
                progress.exerciseCount?.equals(0) == true && progress.isComplete == true) {
            return 100.0
        }

        // Missing counts are treated as zero.
        val completed = progress.completed?.toDouble() ?: 0.0
        val total = progress.exerciseCount?.toDouble() ?: 0.0
        // The zero check avoids 0/0, which would give NaN, and n/0, which would give Infinity.
        return if (total == 0.0) 0.0 else (completed / total) * 100
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Layout rule: each nullable number, boolean, map, list or nested object is preceded by an int
    // flag, 0 for null and 1 for present. Strings are written directly because Parcel.writeString
    // encodes null itself. Booleans become 1 or 0 after the flag, so a null, false or true boolean
    // takes one, two or two ints.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A map is written as flag, entry count, then key and value strings in the map's
            // iteration order.
            if (descLocales == null) writeInt(0) else {
                writeInt(1)
                writeInt(descLocales!!.size)
                for (descLocale in descLocales!!) {
                    writeString(descLocale.key)
                    writeString(descLocale.value)
                }
            }
            writeString(desc)
            if (duration == null) writeInt(0) else {
                writeInt(1)
                writeInt(duration!!)
            }
            if (wOGroups == null) writeInt(0) else {
                writeInt(1)
                writeInt(wOGroups!!.size)
                // Each group writes itself inline with no per-element null flag or class name. The
                // reader must therefore know to use WOGroup.CREATOR for each of the counted
                // elements.
                for (gOUP in wOGroups!!) {
                    gOUP.writeToParcel(dest, flags)
                }
            }
            writeString(intensity)
            if (media == null) writeInt(0) else {
                writeInt(1)
                writeInt(media!!.size)
                for (media1 in media!!) {
                    media1.writeToParcel(dest, flags)
                }
            }
            // Single nested objects use the same flag, then write their own fields inline. The
            // reader rebuilds them with the matching CREATOR.
            if (mediaBGOff == null) writeInt(0) else {
                writeInt(1)
                mediaBGOff!!.writeToParcel(dest, flags)
            }
            if (nameLocales == null) writeInt(0) else {
                writeInt(1)
                writeInt(nameLocales!!.size)
                for (nameLocale in nameLocales!!) {
                    writeString(nameLocale.key)
                    writeString(nameLocale.value)
                }
            }
            writeString(name)
            writeString(altId)
            writeString(altName)
            if (alt_name_locales == null) writeInt(0) else {
                writeInt(1)
                writeInt(alt_name_locales!!.size)
                for (altNameLocale in alt_name_locales!!) {
                    writeString(altNameLocale.key)
                    writeString(altNameLocale.value)
                }
            }
            writeString(altColor)
            writeString(refName)
            if (rounds == null) writeInt(0) else {
                writeInt(1)
                writeInt(rounds!!)
            }
            if (coolDown == null) writeInt(0) else {
                writeInt(1)
                coolDown!!.writeToParcel(dest, flags)
            }
            if (warmUp == null) writeInt(0) else {
                writeInt(1)
                warmUp!!.writeToParcel(dest, flags)
            }
            // Heart-rate targets are written as flag, count, then one int per entry.
            if (targetHeartRate == null) writeInt(0) else {
                writeInt(1)
                writeInt(targetHeartRate!!.size)
                for (tragetHr in targetHeartRate!!) {
                    writeInt(tragetHr)
                }
            }
            if (targetCals == null) writeInt(0) else {
                writeInt(1)
                writeDouble(targetCals!!)
            }
            if (highIntensity == null) writeInt(0) else {
                writeInt(1)
                highIntensity!!.writeToParcel(dest, flags)
            }
            if (steadyState == null) writeInt(0) else {
                writeInt(1)
                steadyState!!.writeToParcel(dest, flags)
            }
            // writeStringList records null lists itself, so no separate flag precedes these two
            // lists.
            writeStringList(targetArea)
            writeStringList(equipments)
            writeString(subType)
            writeString(type)
            writeString(id)
            writeString(thumbnail)
            if (outroDuration == null) writeInt(0) else {
                writeInt(1)
                writeInt(outroDuration!!)
            }
            if (introDuration == null) writeInt(0) else {
                writeInt(1)
                writeInt(introDuration!!)
            }
            if (totalDuration == null) writeInt(0) else {
                writeInt(1)
                writeInt(totalDuration!!)
            }
            if (warmupDuration == null) writeInt(0) else {
                writeInt(1)
                writeInt(warmupDuration!!)
            }
            if (isSingleVideo == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isSingleVideo!!) 1 else 0)
            }
            if (noTint == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (noTint!!) 1 else 0)
            }
            if (distance == null) writeInt(0) else {
                writeInt(1)
                writeDouble(distance!!)
            }
            if (cals == null) writeInt(0) else {
                writeInt(1)
                writeInt(cals!!)
            }
            if (track_dist == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (track_dist!!) 1 else 0)
            }
            if (sp_feedback == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (sp_feedback!!) 1 else 0)
            }
            // source is non-nullable, so it is always written as a real string. The reader depends
            // on this.
            writeString(source)
            if (intro == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (intro!!) 1 else 0)
            }

            // The last fields after intro are those without Firestore names. They follow the same
            // flag rules.
            writeString(isAlternateTo)
            if (isOptional == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isOptional!!) 1 else 0)
            }
            writeString(manualWODocumentId)

            // writeParcelable stores the class name and handles null on its own. The reader
            // therefore needs a class loader rather than a flag.
            writeParcelable(groupAdjustedSetMap, flags)
            writeParcelable(adjustedSetMap, flags)
            // isFromLastWeek is non-nullable and needs no presence flag, only the 1 or 0 value.
            writeInt(if (isFromLastWeek) 1 else 0)
        }
    }

    // Reads the values in the exact sequence writeToParcel wrote them. Reading one value out of
    // place shifts every later read onto the wrong data.
    class Creator : Parcelable.Creator<Workout> {
        /**
         * The maps are filled with nullable types because readString returns String?. They are
         * then cast to non-null types, which this suppression allows. A repeated key read from the
         * parcel overwrites the earlier entry.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Workout {
            val descLocales: HashMap<String, String>?
            descLocales = if (parcel.readInt() != 0) {
                val descLocalesLength = parcel.readInt()
                val descLocales = HashMap<String?, String?>(descLocalesLength)
                for (i in 0 until descLocalesLength) {
                    descLocales[parcel.readString()] = parcel.readString()
                }
                descLocales as HashMap<String, String>
            } else {
                null
            }
            val desc = parcel.readString()
            val duration: Int?
            duration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val wOGroups: MutableList<WOGroup>?
            wOGroups = if (parcel.readInt() != 0) {
                val wOGroupsLength = parcel.readInt()
                val wOGroups = ArrayList<WOGroup>(wOGroupsLength)
                for (i in 0 until wOGroupsLength) {
                    // Each element consumes exactly the bytes its own writeToParcel produced, so
                    // the loop must run exactly the stored count times.
                    wOGroups.add(WOGroup.CREATOR.createFromParcel(parcel))
                }
                wOGroups
            } else {
                null
            }
            val intensity = parcel.readString()
            val media: MutableList<Media>?
            media = if (parcel.readInt() != 0) {
                val mediaLength = parcel.readInt()
                val media = ArrayList<Media>(mediaLength)
                for (i in 0 until mediaLength) {
                    media.add(Media.CREATOR.createFromParcel(parcel))
                }
                media
            } else {
                null
            }
            val mediaBGOff: Media?
            mediaBGOff = if (parcel.readInt() != 0) {
                Media.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val nameLocales: HashMap<String, String>?
            nameLocales = if (parcel.readInt() != 0) {
                val nameLocalesLength = parcel.readInt()
                val nameLocales = HashMap<String?, String?>(nameLocalesLength)
                for (i in 0 until nameLocalesLength) {
                    nameLocales[parcel.readString()] = parcel.readString()
                }
                nameLocales as HashMap<String, String>
            } else {
                null
            }
            val name = parcel.readString()
            val altId = parcel.readString()
            val altName = parcel.readString()
            val altNameLocales: MutableMap<String, String>?
            altNameLocales = if (parcel.readInt() != 0) {
                val altNameLocaleSize = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                val altNameLocale = LinkedHashMap<String?, String?>(altNameLocaleSize)
                for (i in 0 until altNameLocaleSize) {
                    altNameLocale[parcel.readString()] = parcel.readString()
                }
                altNameLocale as MutableMap<String, String>
            } else {
                null
            }
            val altColor = parcel.readString()
            val refName = parcel.readString()
            val rounds: Int?
            rounds = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val coolDown: CardioWorkout?
            coolDown = if (parcel.readInt() != 0) {
                CardioWorkout.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val warmUp: CardioWorkout?
            warmUp = if (parcel.readInt() != 0) {
                CardioWorkout.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val targetHr: MutableList<Int>?
            targetHr = if (parcel.readInt() != 0) {
                val targetHrLength = parcel.readInt()
                val targetHr = ArrayList<Int>(targetHrLength)
                for (i in 0 until targetHrLength) {
                    targetHr.add(parcel.readInt())
                }
                targetHr
            } else {
                null
            }
            val tragetCals: Double?
            tragetCals = if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else {
                null
            }
            val highIntensity: CardioWorkout?
            highIntensity = if (parcel.readInt() != 0) {
                CardioWorkout.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val steadyState: CardioWorkout?
            steadyState = if (parcel.readInt() != 0) {
                CardioWorkout.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // createStringArrayList returns null for a list that was written as null by
            // writeStringList.
            val targertArea: MutableList<String>? =
                parcel.createStringArrayList()
            val equipments: MutableList<String>? =
                parcel.createStringArrayList()
            val subType = parcel.readString()
            val type = parcel.readString()
            val id = parcel.readString()
            val thumbbail = parcel.readString()
            val outroDuration: Int?
            outroDuration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val intoDuration: Int?
            intoDuration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val txDuration: Int?
            txDuration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val wOurDuration: Int?
            wOurDuration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val isSIngleVideo: Boolean?
            isSIngleVideo = if (parcel.readInt() != 0) {
                // For booleans, the value int after a present flag maps 1 to true and any other
                // value to false.
                parcel.readInt() != 0
            } else {
                null
            }
            val noTint: Boolean?
            noTint = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            val distance: Double?
            distance = if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else {
                null
            }
            val cals: Int?
            cals = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val trackDist: Boolean?
            trackDist = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            val spFeedback: Boolean?
            spFeedback = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            // The !! holds for parcels produced by writeToParcel, which always writes source. A
            // parcel with null at this position throws NullPointerException.
            val sources = parcel.readString()!!
            val intro: Boolean?
            intro = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            val alternateTo = parcel.readString()
            val optional: Boolean?
            optional = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            val manualWOFirestoreDocId = parcel.readString()

            // Workout's class loader is used to resolve the class names stored by writeParcelable
            // for the two adjustment maps.
            val groupAdjustedSetMap = parcel.readParcelable<GroupAdjustment>(Workout::class.java.classLoader)
            val adjustedSetMap = parcel.readParcelable<SetAdjustmentMap>(Workout::class.java.classLoader)
            val isFromLastWeek = parcel.readInt() != 0
            // Arguments are positional, so they must line up with the constructor's parameter
            // order. For example, altNameLocales is twelfth and fills alt_name_locales, and
            // sources is thirty-eighth and fills source.
            return Workout(
                descLocales, desc, duration, wOGroups, intensity, media, mediaBGOff,
                nameLocales, name, altId, altName, altNameLocales, altColor, refName, rounds, coolDown, warmUp,
                targetHr, tragetCals, highIntensity, steadyState, targertArea, equipments, subType, type, id, thumbbail,
                outroDuration, intoDuration, txDuration, wOurDuration, isSIngleVideo, noTint, distance, cals,
                trackDist, spFeedback, sources, intro, alternateTo, optional, manualWOFirestoreDocId,
                groupAdjustedSetMap, adjustedSetMap, isFromLastWeek
            )
        }

        /**
         * Parcel uses this to size typed arrays of Workout before filling them. The slots start as
         * null.
         */
        override fun newArray(size: Int): Array<Workout?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field named CREATOR, which is the name Android's
         * Parcelable machinery looks up to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Workout> = Creator()
    }
}
