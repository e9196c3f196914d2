/*
 * Maps a Firestore exercise document onto a mutable model, binding snake_case stored keys to
 * Kotlin properties through PropertyName on each getter and setter. Derived getters pick display
 * values: name and description by device language with fallback, the primary media item or an
 * image built from the thumbnail, and the first body part. A nullable MediaModel extension reports
 * missing type or url.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class ExerciseDetail(
    @get:PropertyName("alts")
    @set:PropertyName("alts")
    var alts: List<String>? = null,

    @get:PropertyName("body_parts")
    @set:PropertyName("body_parts")
    var bodyParts: List<String>? = null,

    @get:PropertyName("description")
    @set:PropertyName("description")
    var desc: String? = null,

    @get:PropertyName("description_locales")
    @set:PropertyName("description_locales")
    var descLocales: HashMap<String, String>? = null,

    @get:PropertyName("equipments")
    @set:PropertyName("equipments")
    var equipments: List<String>? = null,

    @get:PropertyName("media")
    @set:PropertyName("media")
    var media: List<MediaModel>? = null,

    @get:PropertyName("media_tutorial")
    @set:PropertyName("media_tutorial")
    var mediaTutorial: MediaModel? = null,

    @get:PropertyName("muscle_groups")
    @set:PropertyName("muscle_groups")
    var muscleGroups: List<String>? = null,

    @get:PropertyName("title")
    @set:PropertyName("title")
    var name: String? = null,

    @get:PropertyName("title_locales")
    @set:PropertyName("title_locales")
    var nameLocales: HashMap<String, String>? = null,

    @get:PropertyName("steps")
    @set:PropertyName("steps")
    var steps: List<String>? = null,

    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: String? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @get:PropertyName("side")
    @set:PropertyName("side")
    var side: String? = null,

    @get:PropertyName("is_crop_square")
    @set:PropertyName("is_crop_square")
    var isCropSquare: Boolean? = null,

    @get:PropertyName("is_mute_video")
    @set:PropertyName("is_mute_video")
    var isMuteVideo: Boolean? = null

) : Model() {

    private var descLocalized: String? = ""

    fun setDescLocalized(descLocalized: String?) {
        this.descLocalized = descLocalized
    }

    // Locale-specific description, falling back to the default one
    fun getDescLocalized(): String? {
        // Only the language code is used (for example "de"), so region variants share one entry; a
        // missing map or key falls back to desc.
        val language = Locale.getDefault().language
        return descLocales?.get(language) ?: desc
    }

    private var nameLocalized: String? = null

    fun setNameLocalized(nameLocalized: String?) {
        this.nameLocalized = nameLocalized
    }

    // Locale-specific name, falling back to the default one
    fun getNameLocalized(): String? {
        val language = Locale.getDefault().language
        return nameLocales?.get(language) ?: name
    }

    fun getExerciseMedia(): MediaModel? {
        // Takes the first media entry only when its url is non-empty; otherwise a non-empty
        // thumbnail becomes an image MediaModel flagged isThumb, else null. For example, media
        // with an empty url plus a thumbnail yields the thumbnail image.
        return media?.getOrNull(0)?.url?.takeIf { it.isNotEmpty() }
            ?.let { media?.getOrNull(0) }
            ?: if (!thumbnail.isNullOrEmpty()) MediaModel(
                "image",
                thumbnail,
                isThumb = true
            ) else null

    }

    // Returns null for both a null and an empty bodyParts list.
    fun adjustableBodyPart(): String? {
        return bodyParts?.firstOrNull()
    }
}

/**
 * A null receiver counts as null too, since the safe calls turn it into null strings.
 */
fun MediaModel?.isNull(): Boolean {
    return this?.type.isNullOrBlank() || this?.url.isNullOrBlank()
}
