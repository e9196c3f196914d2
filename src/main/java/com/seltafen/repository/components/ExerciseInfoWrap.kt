/*
 * Wraps a string-keyed map of ExerciseInfo as an app-info record with a fixed id and remote path.
 * The companion factory sets the id to BaseAppInfoWrap.EXERCISES and builds the path from that id
 * with AppInfoRepository.appInfoPath.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.data.ExerciseInfo
import org.json.JSONObject

class ExerciseInfoWrap(
    val _id: String,
    val _path: String,
    var data: Map<String, ExerciseInfo>
) : BaseAppInfoWrap() {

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
     * Because data is a var, this returns whichever map was assigned last, not a copy.
     */
    override fun toDataObject(): Any {
        return data
    }


    companion object {
        fun makeWrap(map: Map<String, ExerciseInfo>): ExerciseInfoWrap {
            return ExerciseInfoWrap(
                BaseAppInfoWrap.EXERCISES,
                AppInfoRepository.appInfoPath(BaseAppInfoWrap.EXERCISES),
                map
            )
        }
    }
}
