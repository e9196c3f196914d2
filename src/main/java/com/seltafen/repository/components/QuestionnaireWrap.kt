/*
 * Pairs a Questionnaire with an id and remote path behind the Wrap interface; the id and path are
 * returned as given, and the questionnaire itself serves as the data object.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Questionnaire
import org.json.JSONObject

class QuestionnaireWrap(
    private val _id: String,
    private val _path: String,
    val questionnaire: Questionnaire
) : Wrap {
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
        return questionnaire
    }
}
