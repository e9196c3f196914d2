/*
 * Wraps a GCLocation with its id and remote path so it can be passed around as a Wrap, and
 * toDataObject hands the wrapped value back.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.GCLocation
import org.json.JSONObject
import java.util.HashMap

class GCLocationWrap(
    private val _id: String,
    private val _path: String,
    val gcLocation: GCLocation
) : Wrap {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the same GCLocation instance given to the constructor.
     */
    override fun toDataObject(): Any {
        return gcLocation
    }
}
