/*
 * FDWorkout holds one workout record whose constructor properties are mapped to Firestore keys
 * through PropertyName, with the cardio and target fields also named for Gson through
 * SerializedName. An instance is built either by Firestore, by parse from a loose map, or by
 * Creator from an Android Parcel. writeToParcel and Creator.createFromParcel form a pair that must
 * stay in exactly the same field order, because the parcel carries no keys, only a sequence of
 * values. Each nullable non-string value is framed by an int flag, 1 for present and 0 for null,
 * with the payload after it. The localized getters read the locale maps at call time and fall back
 * to the plain value.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.extension.localized
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * The duration ints default to 0 and the booleans to false, while the other optional fields
 * default to null. source defaults to WorkoutSource.SCHEDULE.value. The four fields marked Exclude
 * are still written to and read from parcels.
 */
data class FDWorkout(
  @get:PropertyName("desc_locales") @set:PropertyName("desc_locales")
  var descLocales: Map<String, String>? = null,
  @get:PropertyName("desc") @set:PropertyName("desc")
  var desc: String? = null,
  @get:PropertyName("duration") @set:PropertyName("duration")
  var duration: Int? = 0,
  @get:PropertyName("groups") @set:PropertyName("groups")
  var WOGroups: List<FDWeekDayWorkoutGroup>? = null,
  @get:PropertyName("intensity") @set:PropertyName("intensity")
  var intensity: String? = null,
  @get:PropertyName("media") @set:PropertyName("media")
  var media: List<FDMedia>? = null,
  @get:PropertyName("media_bgoff") @set:PropertyName("media_bgoff")
  var mediaBGOff: FDMedia? = null,
  @get:PropertyName("title_locales") @set:PropertyName("title_locales")
  var nameLocales: Map<String, String>? = null,
  @get:PropertyName("title") @set:PropertyName("title")
  var name: String? = null,
  @get:PropertyName("alt_name") @set:PropertyName("alt_name")
  var altName: String? = null,
  @get:PropertyName("alt_name_locales") @set:PropertyName("alt_name_locales")
  var alt_name_locales: Map<String, String>? = null,
  @get:PropertyName("alt_color") @set:PropertyName("alt_color")
  var altColor: String? = null,
  @get:PropertyName("ref_name") @set:PropertyName("ref_name")
  var refName: String? = null,
  @get:PropertyName("rounds") @set:PropertyName("rounds")
  var rounds: Int? = 0,
  @field:SerializedName("cool_down") @get:PropertyName("cool_down") @set:PropertyName("cool_down")
  var coolDown: FDCardioWorkout? = null,
  @field:SerializedName("warm_up") @get:PropertyName("warm_up") @set:PropertyName("warm_up")
  var warmUp: FDCardioWorkout? = null,
  @field:SerializedName("target_hr") @get:PropertyName("target_hr") @set:PropertyName("target_hr")
  var targetHeartRate: List<Int>? = null,
  @field:SerializedName("target_cals") @get:PropertyName("target_cals") @set:PropertyName("target_cals")
  var targetCals: Double? = null,
  @field:SerializedName("high_intensity") @get:PropertyName("high_intensity") @set:PropertyName("high_intensity")
  var highIntensity: FDCardioWorkout? = null,
  @field:SerializedName("steady_state") @get:PropertyName("steady_state") @set:PropertyName("steady_state")
  var steadyState: FDCardioWorkout? = null,
  @get:PropertyName("target_area") @set:PropertyName("target_area")
  var targetArea: List<String>? = null,
  @get:PropertyName("equipments") @set:PropertyName("equipments")
  var equipments: List<String>? = null,
  @get:PropertyName("sub_type") @set:PropertyName("sub_type")
  var subType: String? = null,
  @get:PropertyName("type") @set:PropertyName("type")
  var type: String? = null,
  @get:PropertyName("id") @set:PropertyName("id")
  var id: String? = null,
  @get:PropertyName("thumbnail") @set:PropertyName("thumbnail")
  var thumbnail: String? = null,
  @get:PropertyName("outro_duration") @set:PropertyName("outro_duration")
  var outroDuration: Int? = 0,
  @get:PropertyName("intro_duration") @set:PropertyName("intro_duration")
  var introDuration: Int? = 0,
  @get:PropertyName("total_duration") @set:PropertyName("total_duration")
  var totalDuration: Int? = 0,
  @get:PropertyName("warmup_duration") @set:PropertyName("warmup_duration")
  var warmupDuration: Int? = 0,
  @get:PropertyName("is_single_video") @set:PropertyName("is_single_video")
  var isSingleVideo: Boolean? = false,
  @get:PropertyName("no_tint") @set:PropertyName("no_tint")
  var noTint: Boolean? = false,
  @get:PropertyName("distance") @set:PropertyName("distance")
  var distance: Double? = null,
  @get:PropertyName("cals") @set:PropertyName("cals")
  var cals: Int? = null,
  @get:PropertyName("track-dist") @set:PropertyName("track-dist")
  var track_dist: Boolean? = null,
  @field:Exclude
  var source: String = WorkoutSource.SCHEDULE.value,
  @get:PropertyName("intro") @set:PropertyName("intro")
  var intro: Boolean? = false,
  @field:Exclude
  var isAlternateTo:String? = null,
  @field:Exclude
  var isOptional:Boolean? = null,
  @field:Exclude
  var manualWODocumentId:String? = null
) : Parcelable {

  // If thumbnail is null or empty, it is replaced with the fallback workout image from the loaded
  // trainer's app config. If any link in that chain is null, thumbnail becomes null, so an empty
  // string turns into null. For example, "" with no trainer loaded gives null.
  fun updateThumbnail(){
    thumbnail = if (thumbnail.isNullOrEmpty()) {
      TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.workoutImage
    } else {
      thumbnail
    }
  }
  // This is declared in the class body, so it takes no part in equals, copy or the parcel. The
  // getter never returns the backing field. For example, with a French locale the language is
  // "fr": {"fr":"Course"} yields "Course", and a missing map or key yields name.
  var nameLocalized: String? = null
    get() {
      val language = Locale.getDefault().getLanguage()
      return nameLocales?.get(language) ?: name
    }

  // This works the same way as nameLocalized but reads descLocales and desc, so the "" initializer
  // is never what a caller sees.
  var descLocalized: String? = ""
    get() {
      val language = Locale.getDefault().getLanguage()
      return descLocales?.get(language) ?: desc
    }

  // When altName is null the result is null without calling localized. Otherwise the lookup
  // against alt_name_locales is left to that extension.
  var altNameLocalized: String? = ""
    get() {
      return altName?.localized(alt_name_locales)
    }

  // Every read here mirrors one write in writeToParcel, in the same position. Reordering, adding
  // or removing a field on only one side shifts all later reads onto the wrong bytes.
  class Creator : Parcelable.Creator<FDWorkout> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): FDWorkout {
      // Values are read back in the same order writeToParcel writes them
      val descLocales = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val map = LinkedHashMap<String?, String?>(size)
        repeat(size) { map[parcel.readString()] = parcel.readString() }
        map as Map<String, String>
      }
      val desc = parcel.readString()
      // Nullable ints take two slots when present. For example, a duration of 45 is written as 1
      // then 45, and null as a single 0.
      val duration = if (parcel.readInt() == 0) null else parcel.readInt()
      val groups = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val list = ArrayList<FDWeekDayWorkoutGroup>(size)
        // Each group's CREATOR consumes exactly what that group's own writeToParcel produced, so a
        // mismatch inside a group also corrupts every later field of this workout.
        repeat(size) { list.add(FDWeekDayWorkoutGroup.CREATOR.createFromParcel(parcel)) }
        list
      }
      val intensity = parcel.readString()
      val media = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val list = ArrayList<FDMedia>(size)
        repeat(size) { list.add(FDMedia.CREATOR.createFromParcel(parcel)) }
        list
      }
      // A single nested object uses only the presence flag, with no size, before handing the
      // parcel to the nested CREATOR.
      val mediaBGOff = if (parcel.readInt() == 0) null else FDMedia.CREATOR.createFromParcel(parcel)
      val nameLocales = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val map = LinkedHashMap<String?, String?>(size)
        repeat(size) { map[parcel.readString()] = parcel.readString() }
        map as Map<String, String>
      }
      val name = parcel.readString()
      val altName = parcel.readString()
      val altNameLocales = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val map = LinkedHashMap<String?, String?>(size)
        repeat(size) { map[parcel.readString()] = parcel.readString() }
        map as Map<String, String>
      }
      val altColor = parcel.readString()
      val refName = parcel.readString()
      val rounds = if (parcel.readInt() == 0) null else parcel.readInt()
      val coolDown = if (parcel.readInt() == 0) null else FDCardioWorkout.CREATOR.createFromParcel(parcel)
      val warmUp = if (parcel.readInt() == 0) null else FDCardioWorkout.CREATOR.createFromParcel(parcel)
      val targetHeartRate = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val list = ArrayList<Int>(size)
        repeat(size) { list.add(parcel.readInt()) }
        list
      }
      // Nullable doubles use an int flag followed by a double, matching the writeDouble calls for
      // targetCals and distance.
      val targetCals = if (parcel.readInt() == 0) null else parcel.readDouble()
      val highIntensity = if (parcel.readInt() == 0) null else FDCardioWorkout.CREATOR.createFromParcel(parcel)
      val steadyState = if (parcel.readInt() == 0) null else FDCardioWorkout.CREATOR.createFromParcel(parcel)
      // These pair with writeStringList, which frames null itself, so no separate flag is read
      // here, and a null list comes back as null.
      val targetArea: List<String>? = parcel.createStringArrayList()
      val equipments: List<String>? = parcel.createStringArrayList()
      val subType = parcel.readString()
      val type = parcel.readString()
      val id = parcel.readString()
      val thumbnail = parcel.readString()
      val outroDuration = if (parcel.readInt() == 0) null else parcel.readInt()
      val introDuration = if (parcel.readInt() == 0) null else parcel.readInt()
      val totalDuration = if (parcel.readInt() == 0) null else parcel.readInt()
      val warmupDuration = if (parcel.readInt() == 0) null else parcel.readInt()
      // Nullable booleans take two ints. For example, true is written as 1,1, false as 1,0 and
      // null as 0. The second int is turned back into a Boolean by comparing it with 0.
      val isSingleVideo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val noTint = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val distance = if (parcel.readInt() == 0) null else parcel.readDouble()
      val cals = if (parcel.readInt() == 0) null else parcel.readInt()
      val trackDist = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      // source is a non-null property and is written without a flag, so the cast only restates
      // that a string is always present at this position.
      val source = parcel.readString() as String
      val intro = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val isAlternateTo = parcel.readString()
      val isOptional = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val manualWODocumentId = parcel.readString()
      // The arguments are positional, so their order must follow the constructor's parameter
      // order, not the parcel's order. The two orders happen to match here.
      return FDWorkout(
        descLocales, desc, duration, groups, intensity, media, mediaBGOff, nameLocales, name, altName,
        altNameLocales, altColor, refName, rounds, coolDown, warmUp, targetHeartRate, targetCals,
        highIntensity, steadyState, targetArea, equipments, subType, type, id, thumbnail, outroDuration,
        introDuration, totalDuration, warmupDuration, isSingleVideo, noTint, distance, cals, trackDist,
        source, intro, isAlternateTo, isOptional, manualWODocumentId
      )
    }

    /**
     * The array starts filled with nulls for the framework to fill.
     */
    override fun newArray(size: Int): Array<FDWorkout?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
     * looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<FDWorkout> = Creator()

    /**
     * This returns null when the input is not a map. Entries in the nested lists whose parse or
     * stringify returns null are dropped by mapNotNull. The locale-map casts only check at runtime
     * that the value is a Map, because generic types are erased.
     */
    fun parse(map: Any?): FDWorkout? {
      val data = map as? Map<*, *> ?: return null

      // Parameters not passed here keep their constructor defaults. These are altColor,
      // targetHeartRate, targetCals, highIntensity, steadyState and the four Exclude fields, so
      // source stays at the schedule value. The first argument is positional and fills
      // descLocales.
      return FDWorkout(
        data["desc_locales"] as? Map<String, String>,
        desc = data["desc"].stringify(null),
        duration = data["duration"].intify(null),
        WOGroups = (data["groups"] as? List<Any>)?.mapNotNull {
          FDWeekDayWorkoutGroup.parse(
            it
          )
        },
        intensity = data["intensity"].stringify(null),
        media = (data["media"] as? List<Any>)?.mapNotNull {
          FDMedia.parse(
            it
          )
        },
        mediaBGOff = FDMedia.parse(data["media_bgoff"]),
        nameLocales = data["title_locales"] as? Map<String, String>,
        name = data["title"].stringify(null),
        altName = data["alt_name"].stringify(null),
        alt_name_locales = data["alt_name_locales"] as? Map<String, String>,
        refName = data["ref_name"].stringify(null),
        rounds = data["rounds"].intify(null),
        coolDown = FDCardioWorkout.parse(data["cool_down"]),
        warmUp = FDCardioWorkout.parse(data["warm_up"]),
        targetArea = (data["target_area"] as? List<Any>)?.mapNotNull {
          // Items are converted one by one, so a mixed list keeps only the entries that stringify
          // accepts.
          it.stringify(null)
        },
        equipments = (data["equipments"] as? List<Any>)?.mapNotNull {
          it.stringify(null)
        },
        subType = data["sub_type"].stringify(null),
        type = data["type"].stringify(null),
        id = data["id"].stringify(null),
        thumbnail = data["thumbnail"].stringify(null),
        outroDuration = data["outro_duration"].intify(null),
        introDuration = data["intro_duration"].intify(null),
        totalDuration = data["total_duration"].intify(null),
        warmupDuration = data["warmup_duration"].intify(null),
        isSingleVideo = data["is_single_video"].boolify(null),
        noTint = data["no_tint"].boolify(null),
        distance = data["distance"].doublify(null),
        cals = data["cals"].intify(null),
        track_dist = (data["track-dist"]).boolify(null),
        intro = data["intro"].boolify(null)
      )
    }
  }


  // 0 declares that the parcel contains no file descriptors.
  override fun describeContents(): Int {
    return 0
  }

  // For every nullable non-string field, the flag is written first and the payload only when the
  // field is present. Plain strings rely on writeString handling null, and string lists rely on
  // writeStringList handling null.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    descLocales?.let {
      parcel.writeInt(1)
      // The size is written before the entries so that the reader knows how many key and value
      // pairs to consume.
      parcel.writeInt(it.size)
      for ((key, value) in it) {
        parcel.writeString(key)
        parcel.writeString(value)
      }
    } ?: parcel.writeInt(0)
    parcel.writeString(desc)
    duration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    WOGroups?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      // The same flags value is passed down so that nested objects serialize under the same
      // conditions as this one.
      for (group in it) group.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    parcel.writeString(intensity)
    media?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for (m in it) m.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    mediaBGOff?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    nameLocales?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for ((key, value) in it) {
        parcel.writeString(key)
        parcel.writeString(value)
      }
    } ?: parcel.writeInt(0)
    parcel.writeString(name)
    parcel.writeString(altName)
    alt_name_locales?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for ((key, value) in it) {
        parcel.writeString(key)
        parcel.writeString(value)
      }
    } ?: parcel.writeInt(0)
    parcel.writeString(altColor)
    parcel.writeString(refName)
    rounds?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    coolDown?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    warmUp?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    targetHeartRate?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      // Each heart-rate value is written as a bare int after the size, so the list cannot hold
      // null elements.
      for (h in it) parcel.writeInt(h)
    } ?: parcel.writeInt(0)
    targetCals?.let {
      parcel.writeInt(1)
      parcel.writeDouble(it)
    } ?: parcel.writeInt(0)
    highIntensity?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    steadyState?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    // These lists carry no presence flag of their own, unlike the map and object fields above.
    parcel.writeStringList(targetArea)
    parcel.writeStringList(equipments)
    parcel.writeString(subType)
    parcel.writeString(type)
    parcel.writeString(id)
    parcel.writeString(thumbnail)
    outroDuration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    introDuration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    totalDuration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    warmupDuration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    isSingleVideo?.let {
      parcel.writeInt(1)
      // The second int encodes the value, which keeps a false value distinct from an absent one.
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)
    noTint?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)
    distance?.let {
      parcel.writeInt(1)
      parcel.writeDouble(it)
    } ?: parcel.writeInt(0)
    cals?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    track_dist?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)
    // source is written without a flag because the property can never be null.
    parcel.writeString(source)
    intro?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)

    // These Exclude fields travel only through the parcel. parse never sets them, so they keep
    // whatever the caller assigned before the workout was parceled.
    parcel.writeString(isAlternateTo)
    isOptional?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)

    // This must remain the final write, because createFromParcel reads manualWODocumentId last.
    parcel.writeString(manualWODocumentId)
  }

}
