/*
 * Carries one day-wise workout progress record along with the remote path and id given at
 * construction. exerciseUserRepsData is a mutable map that starts empty and belongs to each
 * instance.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.WorkoutProgressDayWise
import org.json.JSONObject

class WorkoutProgressDayWiseWrap(val _path : String, val _id : String,val workoutProgress: WorkoutProgressDayWise) : Wrap {
    override fun getId(): String = _id
    override fun getRemotePath(): String = _path
    var exerciseUserRepsData: HashMap<String,Any> = hashMapOf()
    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any?> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any? {
        TODO("Not yet implemented")
    }
}
