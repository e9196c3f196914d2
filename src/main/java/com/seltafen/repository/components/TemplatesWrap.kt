/*
 * Wraps a Template with the id and remote path it was built with, reporting them through the Wrap
 * interface; toDataObject returns the Template itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Template

import java.util.HashMap

import org.json.JSONObject

class TemplatesWrap internal constructor(
    private val _id: String,
    private val _path: String,
    val template: Template
) : Wrap {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path


    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return template
    }


}
