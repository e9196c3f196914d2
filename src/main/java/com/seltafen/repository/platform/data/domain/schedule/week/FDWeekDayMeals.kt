/*
 * Models one day's meals from a weekly schedule as a Firestore document. It can be filled in two
 * ways: by Firestore through the PropertyName-annotated accessors, or by parse from a raw map. The
 * desc and display_name getters choose text for the device language. updateThumbnail swaps a
 * missing image for the trainer's fallback nutrition image.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.platform.data.common.stringify
import com.seltafen.repository.platform.data.domain.nutrition.FDMacros
import com.google.firebase.firestore.PropertyName
import java.util.Locale

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Firestore's object mapping needs.
 */
data class FDWeekDayMeals(
    @get:PropertyName(
        "description_locales"
    ) @set:PropertyName(
        "description_locales"
    ) var descLocales: Map<String, String>? = null,
    @get:PropertyName(
        "title_locales"
    ) @set:PropertyName(
        "title_locales"
    ) var nameLocales: Map<String, String>? = null,
    @get:PropertyName("groups") @set:PropertyName("groups") var groups: List<FDWeekDayMealGroup>? = null,
    @get:PropertyName("groupsMeta") @set:PropertyName("groupsMeta") var groupsMeta: Map<String, FDMacros>? = null,
    @get:PropertyName("macros") @set:PropertyName("macros") var macros: FDMacros? = null,
    @get:PropertyName("ref_name") @set:PropertyName("ref_name") var ref_name: String = "",
    @get:PropertyName("type") @set:PropertyName("type") var type: String = "",
    @get:PropertyName("units") @set:PropertyName("units") var unit: String = "",
    @get:PropertyName("id") @set:PropertyName("id") var id: String? = null,
    @get:PropertyName("thumbnail") @set:PropertyName("thumbnail") var thumbnail: String? = null,
    @get:PropertyName("tags") @set:PropertyName("tags") var tags: List<String>? = null,
    @get:PropertyName("diet_type") @set:PropertyName("diet_type") var diet_type: String? = null,
    @get:PropertyName("systags") @set:PropertyName("systags") var systags: List<String>? = null,
    @get:PropertyName("meta") @set:PropertyName("meta") var mealMeta: Map<String, FDWeekDayMealGroupMeta>? = null,
) {

    // Localised description for the device language, falling back to the stored value
    @get:PropertyName("description")
    @set:PropertyName("description")
    var desc: String? = null
        get() {
            val lang = Locale.getDefault().language
            // Example: language "fr" with locales {"en": "Low carb"} finds no key, so the stored
            // description is returned.
            return descLocales?.get(lang) ?: field
        }

    // Localised title for the device language, falling back to the stored value
    @get:PropertyName("title")
    @set:PropertyName("title")
    var display_name: String = ""
        get() {
            val lang = Locale.getDefault().language
            return nameLocales?.get(lang) ?: field
        }

    /**
     * A null or empty thumbnail becomes the trainer config's nutrition fallback, which is itself
     * null when no trainer or config is loaded. A non-empty thumbnail is kept.
     */
    fun updateThumbnail() {
        thumbnail = thumbnail?.ifEmpty {
            TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.nutritionImage
        } ?: TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.nutritionImage
    }

    companion object {
        fun parse(any: Any?): FDWeekDayMeals? {
            // Input that is not a map yields null instead of throwing.
            val map = any as? Map<*, *> ?: return null
            // Arguments are positional, so their order must follow the constructor's parameter
            // order. desc and display_name are not set here, so their getters return only
            // locale-map values or their defaults.
            return FDWeekDayMeals(
                map["description_locales"] as? Map<String, String>,
                map["title_locales"] as? Map<String, String>,
                (map["groups"] as? List<*>)?.mapNotNull {
                    // Groups that fail to parse are dropped rather than stored as null.
                    FDWeekDayMealGroup.parse(it)
                },
                (map["groupsMeta"] as? Map<*, *>)?.mapNotNull {
                    // An entry is kept only when both its key stringifies and its value parses as
                    // FDMacros.
                    val key = it.key.stringify()
                    val value = FDMacros.parse(it.value)
                    if (key != null && value != null) key to value else null
                }?.toMap(),
                FDMacros.parse(map["macros"]),
                map["ref_name"].stringify() ?: "",
                map["type"].stringify() ?: "",
                map["units"].stringify() ?: "",
                map["id"].stringify(),
                map["thumbnail"].stringify(),
                (map["tags"] as? List<*>)?.mapNotNull {
                    it.stringify()
                },
                map["diet_type"].stringify(),
                (map["systags"] as? List<*>)?.mapNotNull {
                    it.stringify()
                },
                (map["meta"] as? Map<*, *>)?.mapNotNull {
                    // Same filtering as groupsMeta: an entry with an unusable key or a value that
                    // does not parse as group meta is skipped.
                    val key = it.key.stringify()
                    val value = FDWeekDayMealGroupMeta.parse(it.value)
                    if (key != null && value != null) key to value else null
                }?.toMap()
            )
        }
    }
}
