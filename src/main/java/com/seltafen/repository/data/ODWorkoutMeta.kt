/*
 * Describes one workout's duration, type, titles, images, target areas, distance and calories for
 * Firestore, and through SerializedName for Gson JSON. updateThumbnail fills a missing thumbnail
 * from the trainer's app config, so the fallback applies only after it has been called on a loaded
 * object.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.core.TrainerRepository
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * The name property maps to the title field in both Firestore and Gson. Fields without
 * SerializedName fall back to their property names in Gson, which already match.
 */
data class ODWorkoutMeta(
    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = 0,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,
    @SerializedName("sub_type")
    @get:PropertyName("sub_type")
    @set:PropertyName("sub_type")
    var subType: String? = null,
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,
    @SerializedName("title")
    @get:PropertyName("title")
    @set:PropertyName("title")
    var name: String? = null,
    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("ref_name")
    @get:PropertyName("ref_name")
    @set:PropertyName("ref_name")
    var refName: String? = null,
    @SerializedName("target_area")
    @get:PropertyName("target_area")
    @set:PropertyName("target_area")
    var targetArea: List<String>? = null,
    @SerializedName("alt_color")
    @get:PropertyName("alt_color")
    @set:PropertyName("alt_color")
    var altColor: String? = null,
    @SerializedName("distance")
    @get:PropertyName("distance")
    @set:PropertyName("distance")
    var distance: Double? = null,
    @SerializedName("cals")
    @get:PropertyName("cals")
    @set:PropertyName("cals")
    var cals: Int? = null
) : Model() {
    // Falls back to the trainer's configured workout image when no thumbnail is set
    fun updateThumbnail() {
        // isNullOrEmpty treats both null and an empty string as missing, so an empty thumbnail is
        // replaced as well.
        if (thumbnail.isNullOrEmpty()) {
            // Every link in the chain is null-safe, so if any part is null the thumbnail becomes
            // null, which also turns an empty string into null.
            thumbnail = TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.workoutImage
        }
    }
}
