/*
 * Wraps a single Workout, and toDataObject returns that Workout unchanged as the document data.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Workout
import org.json.JSONObject

/**
 * The argument order is id then path, the reverse of the other wraps here, so callers must not
 * swap them.
 */
class WorkoutWrap(private val _id: String, private val _path: String, val workout: Workout) : Wrap {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any?> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return workout
    }

}
