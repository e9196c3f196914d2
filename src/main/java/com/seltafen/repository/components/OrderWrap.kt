/*
 * Pairs an Order with an id and a remote path, so it can be passed around wherever a Wrap is
 * expected.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Order
import org.json.JSONObject

class OrderWrap(private val _id: String, private val _path: String, val order: Order) : Wrap {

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
     * Hands back the wrapped Order instance itself.
     */
    override fun toDataObject(): Any {
        return order
    }
}
