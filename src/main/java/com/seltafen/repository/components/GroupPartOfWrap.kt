/*
 * Wraps a map of GroupPart values as a misc record; the companion factory fills in the id and path
 * from the group-part-of misc collection.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.MISC_COLLECTION
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.data.GroupPart
import org.json.JSONObject
import java.util.HashMap

class GroupPartOfWrap(
    private val _id: String,
    private val _path: String,
    val map: HashMap<String, GroupPart>
) : BaseMiscWrap() {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the map held by the wrap itself, so changes made through the result are seen by the
     * wrap.
     */
    override fun toDataObject(): Any {
       return map
    }

    companion object {
        /**
         * Uses the collection value as the id and the path MiscRepository.activeMiscOf reports for
         * it; the !! throws a NullPointerException when that lookup yields null.
         */
        fun makeWrap(map: HashMap<String, GroupPart>): GroupPartOfWrap {
            return GroupPartOfWrap(MISC_COLLECTION.GROUP_PART_OF.value,  MiscRepository.activeMiscOf(MISC_COLLECTION.GROUP_PART_OF.value)!!, map)
        }
    }
}
