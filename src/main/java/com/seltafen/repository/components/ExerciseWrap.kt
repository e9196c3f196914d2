/*
 * Wraps one ExerciseDetail with the id and remote path given at construction, and exposes the
 * detail plus two video flags.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.ExerciseDetail
import org.json.JSONObject
import java.io.Serializable

class ExerciseWrap(private val _id: String, private val _path:String, val exDetail: ExerciseDetail) :
    Wrap, Serializable {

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
        return exDetail
    }

    /**
     * A null isMuteVideo counts as not muted, and isSquareVideo below likewise treats a null
     * isCropSquare as false.
     */
    fun isVideoMute(): Boolean {
        return exDetail.isMuteVideo ?: false
    }

    fun isSquareVideo(): Boolean {
        return exDetail.isCropSquare ?: false
    }


}
