/*
 * Carries the exercise aggregate, a map of string keys to exercise max values, under a fixed id
 * and remote path. toDataObject turns the typed map into a plain one for storage. makeWrap builds
 * the wrap from the exercise aggregate id and the path AggregateRepository gives for it.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.ExerciseMaxType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class ExerciseAggregateWrap(private val _id: String, private val _path: String,
                            val map: HashMap<String, ExerciseMaxType>) : BaseAggregateWrap() {
    override fun getId(): String =
        _id

    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject = TODO("Not yet implemented")

    override fun toHashMap(): HashMap<String, Any> = TODO("Not yet implemented")

    /**
     * Serialising with Gson and parsing back as HashMap<String, Any> turns nested objects into
     * maps, and numbers read this way come back as Double.
     */
    override fun toDataObject(): Any {
        val gson = GsonBuilder().create()
        return Gson().fromJson(gson.toJson(map),
                object : TypeToken<HashMap<String, Any>>() {}.type)
    }

    companion object {
        fun makeWrap(map: HashMap<String, ExerciseMaxType>): ExerciseAggregateWrap {
            val id = AGGREGATES.EXERCISE.value
            return ExerciseAggregateWrap(id,
                    AggregateRepository.activeAggregateOf(id), map)
        }
    }
}
