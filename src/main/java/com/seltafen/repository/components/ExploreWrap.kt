/*
 * Wraps the string-keyed explore items of one tab as an aggregate record. The factory uses the tab
 * type's value both as the id and, through ExploreRepository.getCollectionOf, to derive the remote
 * path, so id and path always refer to the same tab.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.ExploreRepository
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreTabType
import org.json.JSONObject

class ExploreWrap(
    private val _id: String,
    private val _path: String,
    val map: HashMap<String, ExploreDataItem>
) : BaseAggregateWrap() {

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the HashMap that was passed in, not a copy, so changes made through it show up in
     * this wrap.
     */
    override fun toDataObject(): Any {
        return map
    }

    companion object {
        fun makeWrap(type: ExploreTabType, map: HashMap<String, ExploreDataItem>): ExploreWrap {
            return ExploreWrap(type.value, ExploreRepository.getCollectionOf(type.value), map)
        }
    }
}
