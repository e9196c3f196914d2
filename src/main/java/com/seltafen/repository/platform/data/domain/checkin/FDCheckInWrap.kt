/*
 * Wraps a parsed check-in with its Firestore id and path and derives the photo and measurement
 * lists used when showing and saving it. Both lists are built once at construction from the
 * check-in, the tag repository and the current user. They are vars, so later changes in those
 * sources show only if a caller reassigns them. The lazy identifier is what
 * FDCheckInRepo.updateCheckIn writes as the photo set identifier.
 */
package com.seltafen.repository.platform.data.domain.checkin

import android.os.Parcelable
import com.seltafen.repository.components.MeasurementWrap
import com.seltafen.repository.components.PhotoDataWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.StateWrap
import java.util.UUID
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class FDCheckInWrap(override val id: String, override val path: String, val checkIn: FDCheckIn) : Parcelable,
    StateWrap<FDCheckIn> {
    override val state: FDCheckIn
        get() = checkIn

    // Keeps everything up to and including the last '/'
    fun getPathWithoutId(): String? {
        // A blank path gives null, and a path with no '/' gives an empty string. For example,
        // "users/u1/checkins/c9" gives "users/u1/checkins/".
        if (path.isBlank()) {
            return null
        }
        for (i in path.lastIndex downTo 0) {
            if (path[i] == '/') {
                return path.substring(0, i + 1)
            }
        }
        return ""
    }

    @IgnoredOnParcel
    val identifier by lazy {
        // With no photos, a random name ending in .jpg is made on first access and kept for this
        // instance. Otherwise the stored identifier is used, or an empty string if it is missing.
        if (photos.isEmpty()) {
            UUID.randomUUID().toString() + ".jpg"
        } else {
            checkIn.photos?.identifier ?: ""
        }
    }

    @IgnoredOnParcel
    var photos: List<PhotoDataWrap> = photos()

    fun photos(): List<PhotoDataWrap> {
        return checkIn.photos
            ?.poseMap
            ?.entries
            ?.map {
                PhotoDataWrap(
                    it.value,
                    it.key,
                    it.value.identifier ?: checkIn.photos?.identifier ?: "",
                    checkIn.photos?.aspect?.toFloat() ?: 0.68f
                )
            } ?: emptyList()
    }

    @IgnoredOnParcel
    var measurements: List<MeasurementWrap> = measurements()
    fun measurements(): List<MeasurementWrap> {
        val filter = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val list = mutableListOf<MeasurementWrap>()
        val map = checkIn.measurementsMap ?: hashMapOf()

        map.entries.forEach {
            // An entry is kept only if the measurements tag contains its key and the current user
            // has a measurement under that key. The stored value is taken as a Double.
            if (filter?.contains(it.key) == true)
                UserRepository.currentUser?.user?.measurements?.get(it.key)?.run {
                    list.add(MeasurementWrap(it.key, it.value as Double, filter, this.priority, this))
                }
        }
        return list
    }
}
