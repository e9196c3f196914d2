/*
 * Pairs a PageSettings value with an id and remote path as a page wrap, so settings can be handled
 * through the same interface as the other page records.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.PageSettings
import org.json.JSONObject

class PageSettingsWrap(private val _id: String, private val _path: String, val pageSettings: PageSettings): BasePageWrap() {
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

    override fun toDataObject(): Any {
        return pageSettings
    }
}
