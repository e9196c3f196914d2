/*
 * Wraps a CheckInAggregates value with its id and path. Unlike the other wraps, _id and _path are
 * public properties, and toDataObject returns the wrapped value itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.CheckInAggregates
import org.json.JSONObject

class CheckInAggregateWrap(
    val _id: String,
    val _path: String,
    val checkInAggregates: CheckInAggregates
) : BaseAggregateWrap() {


    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any = checkInAggregates
}
