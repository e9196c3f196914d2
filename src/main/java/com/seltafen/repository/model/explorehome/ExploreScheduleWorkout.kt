/*
 * Models one workout entry of the explore schedule as Moshi reads it from JSON, and each entry may
 * nest alternate entries of the same type. updateThumbnail fills a missing thumbnail from the
 * trainer's app config held in TrainerRepository. altNameLocalized derives a display name from
 * alt_name and alt_name_locales on every read. Equality and hashing use a hand-picked subset of
 * fields and recurse into alternates.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.extension.localized
import com.squareup.moshi.Json

data class ExploreScheduleWorkout(
    @Json(name = "id") val id: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "sub_type") val sub_type: String? = null,
    @Json(name = "cid") val cid: String? = null,
    @Json(name = "ref_name") val ref_name: String? = null,
    @Json(name = "ref_name_lowercase") val ref_name_lowercase: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "thumbnail") var thumbnail: String? = null,
    @Json(name = "dtype") val dtype: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "intensity") val intensity: String? = null,
    @Json(name = "target_area") val target_area: List<String>? = null,
    @Json(name = "isEmpty") val isEmpty: Boolean? = null,
    @Json(name = "is_single_video") val is_single_video: Boolean? = null,
    @Json(name = "alt_name") var alt_name: String?,
    @Json(name = "alt_id") var alt_id: String?,
    @Json(name = "alt_name_locales") var alt_name_locales: Map<String, String>?,
    @Json(name = "alt_color") var alt_color: String?,
    @Json(name = "intro") var intro: Boolean?,
    @Json(name = "distance") var distance: Double?,
    @Json(name = "alternates") val alternates: List<ExploreScheduleWorkout>? = null,
) {
    /**
     * The getter never reads the backing field, so the initial empty string and any assigned value
     * are never returned. The result is null whenever alt_name is null, and otherwise whatever
     * localized returns for alt_name and alt_name_locales.
     */
    var altNameLocalized: String? = ""
        get() {
            return alt_name?.localized(alt_name_locales)
        }

    /**
     * A null or empty thumbnail becomes the fallback workout image, and a non-empty one is kept.
     * If the trainer or any link of its config chain is null, the thumbnail ends up null, even
     * when it was empty before. Because thumbnail feeds equals and hashCode, call this before
     * storing the object in a hash set or as a map key.
     */
    fun updateThumbnail() {
        thumbnail = thumbnail?.ifEmpty { TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.workoutImage }
            ?: TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.workoutImage
    }

    // Equality ignores sub_type, target_area and the alt_*, intro and distance fields
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreScheduleWorkout

        if (id != other.id) return false
        if (type != other.type) return false
        if (cid != other.cid) return false
        if (ref_name != other.ref_name) return false
        if (ref_name_lowercase != other.ref_name_lowercase) return false
        if (title != other.title) return false
        if (thumbnail != other.thumbnail) return false
        if (dtype != other.dtype) return false
        if (duration != other.duration) return false
        if (intensity != other.intensity) return false
        if (isEmpty != other.isEmpty) return false
        if (is_single_video != other.is_single_video) return false
        // List equality compares element by element, so this recurses through this equals for
        // every nested alternate.
        if (alternates != other.alternates) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals compares, so equal objects get equal hashes. Null
     * counts as 0 and duration is added as its own value, so an object with every compared field
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (ref_name?.hashCode() ?: 0)
        result = 31 * result + (ref_name_lowercase?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (dtype?.hashCode() ?: 0)
        result = 31 * result + (duration ?: 0)
        result = 31 * result + (intensity?.hashCode() ?: 0)
        result = 31 * result + (isEmpty?.hashCode() ?: 0)
        result = 31 * result + (is_single_video?.hashCode() ?: 0)
        result = 31 * result + (alternates?.hashCode() ?: 0)
        return result
    }
}
