/*
 * Pairs a Staff with the id and Firestore path it is stored at, so repositories store the Staff
 * itself through toDataObject. Child paths add segments to the remote path, and equality uses only
 * the id.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Staff
import org.json.JSONObject

/**
 * A trainer's staff document (staff/{id}).
 */
class StaffWrap(private val _path: String, private val _id: String, val staff: Staff) : Wrap {

    constructor() : this("", "", Staff())

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any = staff

    enum class SubCollections(val value: String) {
        TRACKING("tracking")
    }

    fun subCollection(sc: ReviewsWrap.SubCollections): String = "${getRemotePath()}/${sc.value}"

    fun documentOfCollection(sc: ReviewsWrap.SubCollections, id: String): String = "${subCollection(sc)}/$id"

    /**
     * Matches on id alone, so two wraps with the same id but different paths are equal; hashCode
     * uses the same id.
     */
    override fun equals(other: Any?): Boolean = other is StaffWrap && other.getId() == getId()

    override fun hashCode(): Int = getId().hashCode()
}
