/*
 * Firestore model for a meal entry with localized title and description, macro data, groups, tags
 * and a thumbnail. Every mapped field has both getter and setter annotated so the Firestore mapper
 * uses the snake_case document keys. Text getters pick the device language from the locale maps
 * and fall back to the stored value. updateThumbnail fills an empty thumbnail from the current
 * trainer's app configuration.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.core.TrainerRepository
import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class Meals(

        @get:PropertyName("description_locales")
        @set:PropertyName("description_locales")
        var descLocales: HashMap<String, String>? = null,

        @get:PropertyName("title_locales")
        @set:PropertyName("title_locales")
        var nameLocales: HashMap<String, String>? = null,

        @get:PropertyName("groups")
        @set:PropertyName("groups")
        var groups: List<MealGroup>? = null,

        @get:PropertyName("groupsMeta")
        @set:PropertyName("groupsMeta")
        var groupsMeta: HashMap<String, Macros>? = null,

        @get:PropertyName("macros")
        @set:PropertyName("macros")
        var macros: Macros? = null,

        @get:PropertyName("ref_name")
        @set:PropertyName("ref_name")
        var ref_name: String = "",

        @get:PropertyName("type")
        @set:PropertyName("type")
        var type: String = "",

        @get:PropertyName("units")
        @set:PropertyName("units")
        var unit: String = "",

        @get:PropertyName("id")
        @set:PropertyName("id")
        var id: String? = null,

        @get:PropertyName("thumbnail")
        @set:PropertyName("thumbnail")
        var thumbnail: String? = null,

        @get:PropertyName("tags")
        @set:PropertyName("tags")
        var tags: List<String>? = null,

        @get:PropertyName("diet_type")
        @set:PropertyName("diet_type")
        var diet_type: String? = null,

        @get:PropertyName("systags")
        @set:PropertyName("systags")
        var systags: List<String>? = null,

        @get:PropertyName("meta")
        @set:PropertyName("meta")
        var mealMeta: HashMap<String, MealGroupMeta>? = null,

        @get:PropertyName("document") val document: List<Document>? = emptyList()

        ) : Model() {

    @get:PropertyName("description")
    @set:PropertyName("description")
    var desc: String? = null
        get() {
            // Only the language code is used, for example "en". If the default locale is fr and
            // descLocales holds {"en": "A", "fr": "B"}, this returns "B". If there is no "fr" key,
            // or the map is null, it returns the stored description.
            val locale = Locale.getDefault().language
            return descLocales?.get(locale) ?: field
        }

    @get:PropertyName("title")
    @set:PropertyName("title")
    var display_name: String = ""
        get() {
            // Same lookup as desc against nameLocales. Because the annotated getter is what the
            // Firestore mapper reads, a serialized "title" holds the localized text when a match
            // exists.
            val locale = Locale.getDefault().language
            return nameLocales?.get(locale) ?: field
        }

    fun updateThumbnail() {
        // Runs only when the thumbnail is null or empty, so an existing thumbnail is kept. Any
        // null link in the trainer chain leaves the thumbnail null.
        if (thumbnail.isNullOrEmpty()) {
            thumbnail =
                TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.nutritionImage
        }
    }
}
