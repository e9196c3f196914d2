/*
 * Wraps a Reviews object with its path and id as a Wrap, and toDataObject hands the Reviews back.
 * The constructor takes the path before the id, the reverse of BookingWrap.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Reviews
import org.json.JSONObject

/**
 * A user's review of its trainer, kept under the staff document (staff/{id}/reviews/{cid}:{uid}).
 */
class ReviewsWrap(private val _path: String, private val _id: String, val reviews: Reviews) : Wrap {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any = reviews

    /**
     * REVIEWS holds the collection name reviews, the segment used in staff/{id}/reviews paths.
     */
    enum class SubCollections(val value: String) {
        REVIEWS("reviews")
    }
}
