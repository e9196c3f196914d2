/*
 * Holds one explore entry as a Parcelable data class, filled either by Moshi through the JSON
 * names on each field or by parse from an untyped map. The Localized properties in the body are
 * worked out on each read from a base string and its locale map. parse calls itself for nested
 * alternatives, passing the parent's type down to each child. updateThumbnail changes the instance
 * in place, reading fallback images from the trainer stored globally in TrainerRepository, so it
 * only has an effect once that trainer has been loaded.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.extension.localized
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the primary constructor properties to the parcel, so the Localized
 * properties in the body are not stored and are worked out again from the restored fields.
 */
@Parcelize
data class ExploreDataItemItems(


  @field:Json(name = "id")
  var id: String?,

  @Deprecated("No more in use")
  @field:Json(name = "sub_type")
  var sub_type: String?,
  @field:Json(name = "type")
  var type: String,
  @field:Json(name = "dtype")
  var dtype: String?,

  @field:Json(name = "thumbnail")
  var thumbnail: String?,
  @field:Json(name = "title")
  var title: String?,
  @field:Json(name = "title_locales") var title_locales: Map<String, String>?,

  @field:Json(name = "sub_title")
  var sub_title: String?,
  @field:Json(name = "sub_title_locales")
  var sub_title_locales: Map<String, String>?,

  @field:Json(name = "alt_name")
  var alt_name: String?,
  @field:Json(name = "alt_id")
  var alt_id: String?,
  @field:Json(name = "alt_name_locales")
  var alt_name_locales: Map<String, String>?,
  @field:Json(name = "alt_color")
  var alt_color: String?,
  @field:Json(name = "intro")
  var intro: Boolean?,
  @field:Json(name = "desc") var desc: String?,
  @field:Json(name = "schtag")
  var schtag: String?,


  @field:Json(name = "tag")
  var tag: String?,
  @field:Json(name = "tag_locales")
  var tag_locales: Map<String, String>?,

  @field:Json(name = "distance")
  var distance: Double? = null,
  @field:Json(name = "duration")
  var duration: Int?,
  @field:Json(name = "durationType")
  var durationType: String?,
  @field:Json(name = "duration_text")
  val duration_text: String? = null,
  @field:Json(name = "duration_text_locales")
  val duration_text_locales: Map<String, String>? = null,

  @field:Json(name = "target_area")
  var target_area: List<String>?,
  @field:Json(name = "macros")
  var macros: Macros?,
  @field:Json(name = "serving")
  var serving: String?,
  @field:Json(name = "serving_size")
  var serving_size: Double? = null,
  @field:Json(name = "serving_type")
  var serving_type: String? = null,
  @field:Json(name = "serving_unit")
  var serving_unit: String? = null,
  @field:Json(name = "url")
  var url: String?,
  @field:Json(name = "intensity")
  var intensity: String?,
  @field:Json(name = "is_single_video")
  var isSingleVideo: Boolean?,
  @field:Json(name = "alternatives")
  var alternatives: List<ExploreDataItemItems>?,
  @field:Json(name = "link")
  var link: String?,
  @field:Json(name = "media")
  var media: List<MediaModel>?,

  @field:Json(name = "document")
  var document: List<MediaModel>?,

  @field:Json(name = "systags")
  val tags: List<String>? = null,

  @field:Json(name = "launchDate")
  var launchDate: String?,
  @field:Json(name = "from")
  var from: String?,
  @field:Json(name = "till")
  var till: String?,
  @field:Json(name = "nonav")
  var nonav: Boolean?,
  @field:Json(name = "enrolled")
  var enrolled: Int?,
  @field:Json(name = "shows_cd")
  var shows_cd: Boolean?
  )  : Parcelable {

  // The getter never reads the backing field, so the "" initializer and any value assigned here
  // are never returned. The result is null whenever title is null, even if title_locales has
  // entries.
  var titleLocalized: String? = ""
    get() = title?.localized(title_locales)

  var subTitleLocalized: String? = ""
    get() = sub_title?.localized(sub_title_locales)

  // True only when the list is non-null and has at least one element, so both a missing and an
  // empty alternatives field give false.
  val hasAlternatives get() : Boolean {
    return !alternatives.isNullOrEmpty()
  }

  var altNameLocalized: String? = ""
    get() = alt_name?.localized(alt_name_locales)

  var tagLocalized: String? = ""
    get() = tag?.localized(tag_locales)

  var durationTextLocalized: String? = ""
    get() = duration_text?.localized(duration_text_locales)

  companion object {
    // id and type come from the caller, not from the map, and alt_color is always null on this
    // path. Because of type erasure, the Map<String, String> and ArrayList<String> casts check
    // only the outer container and not the element types.
    fun parse(id: String, type: String, value: Any?): ExploreDataItemItems? {
      // Any value that is not a Map, including null, makes parse return null instead of throwing.
      return (value as? Map<*, *>)?.let {
        // alternatives is read as a map keyed by child id, and each child inherits this entry's
        // type. Children whose value is not a map parse to null and are dropped, as are media and
        // document items that MediaModel.parse rejects. target_area and systags become null unless
        // the value is an actual ArrayList.
        ExploreDataItemItems(
          id = id,
          sub_type = it["sub_type"].stringify(null),
          type = type,
          dtype = it["dtype"].stringify(null),
          thumbnail = it["thumbnail"].stringify(null),
          title = it["title"].stringify(null),
          title_locales = it["title_locales"] as? Map<String, String>,
          sub_title = it["sub_title"].stringify(null),
          sub_title_locales = it["sub_title_locales"] as? Map<String, String>,
          alt_name = it["alt_name"].stringify(null),
          alt_id = it["alt_id"].stringify(null),
          alt_name_locales = it["alt_name_locales"] as? Map<String, String>,
          alt_color = null,
          intro = it["intro"].boolify(null),
          desc = it["desc"].stringify(null),
          schtag = it["schtag"].stringify(null),
          tag = it["tag"].stringify(null),
          tag_locales = it["tag_locales"] as? Map<String, String>,
          distance = it["distance"].doublify(null),
          duration = it["duration"].intify(null),
          durationType = it["durationType"].stringify(null),
          duration_text = it["duration_text"].stringify(null),
          duration_text_locales = it["duration_text_locales"] as? Map<String, String>,
          target_area = it["target_area"] as? ArrayList<String>,
          macros = Macros.parse(it["macros"]),
          serving = it["serving"].stringify(null),
          serving_size = it["serving_size"].doublify(null),
          serving_type = it["serving_type"].stringify(null),
          serving_unit = it["serving_unit"].stringify(null),
          url = it["url"].stringify(null),
          isSingleVideo = it["is_single_video"].boolify(null),
          intensity = it["intensity"].stringify(null),
          alternatives = (it["alternatives"] as? Map<*, *>)?.map { challenge ->
            ExploreDataItemItems.parse(
              challenge.key as String,
              type,
              challenge.value
            )
          }?.filterNotNull(),
          link = it["link"].stringify(null),
          media = (it["media"] as? ArrayList<*>)?.mapNotNull { MediaModel.parse(it) },
          document = (it["document"] as? ArrayList<*>)?.mapNotNull { MediaModel.parse(it) },
          tags = it["systags"] as? ArrayList<String>,
          launchDate = it["launchDate"].stringify(null),
          from = it["from"].stringify(null),
          till = it["till"].stringify(null),
          nonav = it["nonav"].boolify(null),
          enrolled = it["enrolled"].intify(null),
          shows_cd = it["shows_cd"].boolify(null)
        )
      }
    }
  }


  /*
   * For workout and meal plan entries, replaces a missing or empty thumbnail
   * with the fallback image from the trainer's app config.
   */
  fun updateThumbnail(isNutritionData: Boolean) {
    // Entries of any other type keep their thumbnail unchanged, whatever isNutritionData is.
    if (type == ExploreEntryType.WORKOUTS.value || type == ExploreEntryType.MEAL_PLANS.value) {
      // This is null if the trainer, its app config or its fallback images are missing at any step
      // of the chain.
      val fallbackImage = TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages
        ?.let {
          // The caller's flag, not the entry type, picks the image, so a workout entry passed true
          // still gets the nutrition image.
          if(isNutritionData) {
            it.nutritionImage
          } else {
            it.workoutImage
          }
        }

      // A non-empty thumbnail is kept. An empty or null one is replaced, even by a null fallback,
      // so a thumbnail of "" with no trainer loaded ends up null.
      thumbnail = if (thumbnail.isNullOrEmpty()) fallbackImage else thumbnail
    }
  }

}
