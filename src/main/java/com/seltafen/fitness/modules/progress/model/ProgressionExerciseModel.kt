/*
 * Holds one exercise's progression entries keyed by string, plus a mutable type and a bookmark
 * flag.
 */
package com.seltafen.fitness.modules.progress.model

import com.google.gson.Gson

import java.io.Serializable

data class ProgressionExerciseModel(val exId: String,
                                    val exName: String,
                                    var type: String,
                                    val typeValue: HashMap<String, ProgressionExerciseValueModel>, var isBookmarked:Boolean = false) : Serializable {

    fun deepCopy(): ProgressionExerciseModel {

        // The JSON round trip builds fresh map and value objects, so editing the copy leaves this
        // instance untouched.
        return Gson().fromJson(Gson().toJson(this), ProgressionExerciseModel::class.java)
    }
}
