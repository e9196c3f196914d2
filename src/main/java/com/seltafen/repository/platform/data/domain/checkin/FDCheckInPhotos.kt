/*
 * Turns a loosely typed map, such as a Firestore document field, into a parcelable check-in photo
 * record holding an aspect ratio, an identifier and a map from pose name to parsed pose data.
 */
package com.seltafen.repository.platform.data.domain.checkin

import android.os.Parcelable
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify
import kotlinx.parcelize.Parcelize

@Parcelize
data class FDCheckInPhotos(
    val aspect: Double? = null,
    val identifier: String? = null,
    val poseMap: Map<String, FDPoseData>? = null
) : Parcelable {
    companion object {
        fun make(any: Any?): FDCheckInPhotos? {
            // A non-map input, null included, returns an all-null record, so make never actually
            // returns null despite its nullable type.
            return (any as? Map<String, Any?> ?: return FDCheckInPhotos())
                .run {
                    // Only poses known to the photos tag are picked up; without the tag nothing is parsed
                    val poses = TagsRepository.getTagWrap(TAGS.PHOTOS.value)
                        ?.hashMap
                        ?.keys
                        ?.let {
                            val res = LinkedHashMap<String, FDPoseData>()
                            // Tag keys that are missing from the map, or whose value is not a map,
                            // are skipped. The LinkedHashMap keeps the rest in the order the tag's
                            // key set yields them.
                            it.map { key ->
                                (this[key] as? Map<String, Any?>)?.let { res.put(key, FDPoseData.make(it)) }
                            }
                            res
                        } ?: return FDCheckInPhotos()
                    // Null is passed as the default, so a missing or unconvertible aspect or
                    // identifier stays null.
                    FDCheckInPhotos(
                        aspect = this["aspect"].doublify(null),
                        identifier = this["identifier"].stringify(null),
                        poseMap = poses
                    )
                }
        }
    }
}
