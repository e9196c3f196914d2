/*
 * Models one meal entry of an explore schedule as Moshi reads it from JSON, with every field
 * nullable and defaulting to null so absent keys leave nulls. updateThumbnail reads the shared
 * TrainerRepository.trainer chain and overwrites the mutable thumbnail in place. equals and
 * hashCode cover all twelve properties, so calling updateThumbnail can change how an instance
 * compares and hashes.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.Macros
import com.squareup.moshi.Json

data class ExploreScheduleMeal(
    @Json(name = "id") val id: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "cid") val cid: String? = null,
    @Json(name = "ref_name") val ref_name: String? = null,
    @Json(name = "ref_name_lowercase") val ref_name_lowercase: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "thumbnail") var thumbnail: String? = null,
    @Json(name = "dtype") val dtype: String? = null,
    @Json(name = "isEmpty") val isEmpty: Boolean? = null,
    @Json(name = "macros") val macros: Macros? = null,
    @Json(name = "num_groups") val num_groups: Int? = null,
    @Json(name = "diet_type") val diet_type: String? = null
) {
    // Missing or empty thumbnails fall back to the trainer's nutrition image
    fun updateThumbnail() {
        // If any link in the trainer, appConfig or fallbackImages chain is null, an empty
        // thumbnail becomes null rather than staying an empty string.
        thumbnail = if(thumbnail.isNullOrEmpty()) {
            TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.nutritionImage
        } else {
            thumbnail ?: TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.nutritionImage
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreScheduleMeal

        // Each property is compared with ==, so a null matches only a null, and macros relies on
        // the equals of Macros.
        if (id != other.id) return false
        if (type != other.type) return false
        if (cid != other.cid) return false
        if (ref_name != other.ref_name) return false
        if (ref_name_lowercase != other.ref_name_lowercase) return false
        if (title != other.title) return false
        if (thumbnail != other.thumbnail) return false
        if (dtype != other.dtype) return false
        if (isEmpty != other.isEmpty) return false
        if (macros != other.macros) return false
        if (num_groups != other.num_groups) return false
        if (diet_type != other.diet_type) return false

        return true
    }

    /**
     * Folds the properties with a multiplier of 31 and uses 0 for null; with only num_groups = 3
     * set, result stays 0 until num_groups makes it 3, and diet_type then gives 31 * 3 = 93.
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
        result = 31 * result + (isEmpty?.hashCode() ?: 0)
        result = 31 * result + (macros?.hashCode() ?: 0)
        result = 31 * result + (num_groups ?: 0)
        result = 31 * result + (diet_type?.hashCode() ?: 0)
        return result
    }
}
