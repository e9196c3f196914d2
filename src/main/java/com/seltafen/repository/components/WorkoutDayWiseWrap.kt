/*
 * Wraps one WorkoutDayWise record and derives adjustment data from it. set_adjust_map lists become
 * AdjustmentTuples, once into setAdjustmentMap at construction and again on each getSetAdjustment
 * call; group_adjustment entries with both "o" and "t" become a GroupAdjustment. Companion
 * factories build the record's path from the current user's daywise subcollection and the id, and
 * hasLog checks the record's log under a composed key.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.AdjustmentTuple
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.WorkoutDayWise
import com.google.firebase.firestore.DocumentReference

import org.json.JSONObject

class WorkoutDayWiseWrap(
    private val _id: String,
    private val _path: String,
    val dayWise: WorkoutDayWise
) : Wrap {

    override fun getId(): String =
        _id
    override fun getRemotePath(): String =
        _path

    var setAdjustmentMap: SetAdjustmentMap? = null

    /**
     * Placed after the setAdjustmentMap declaration so its null initializer runs first and does
     * not overwrite what this computes.
     */
    init {
        updateSetAdjustmentMap()
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return dayWise
    }

    fun hasLog(exerciseRef: String, groupIndex: Int, exIndexInGroup: Int): Boolean {
        // Key form is ref:groupN, with :index appended only for a positive index; e.g. ref ex1,
        // group 2, index 0 gives ex1:group2, and index 1 gives ex1:group2:1.
        var key = "$exerciseRef:group$groupIndex"
        if (exIndexInGroup > 0) {
            key += ":${exIndexInGroup}"
        }
        // An entry that exists but is empty counts as no log; a null log map gives false.
        return dayWise.log?.containsKey(key) == true && dayWise.log?.get(key)?.isNotEmpty() == true
    }

    private fun updateSetAdjustmentMap() {
        val tuplesByKey = HashMap<String, AdjustmentTuple>()
        dayWise.set_adjust_map?.keys?.forEach {
            dayWise.set_adjust_map?.get(it)?.let { list ->
                AdjustmentTuple.makeTuple(list)?.let { tuple ->
                    tuplesByKey[it] = tuple
                }
            }
        }
        setAdjustmentMap = SetAdjustmentMap.makeAdjustmentMap(tuplesByKey)
    }

    /**
     * Unlike the setAdjustmentMap field, which is fixed at construction, this reads set_adjust_map
     * anew on each call and returns a fresh result.
     */
    fun getSetAdjustment(): SetAdjustmentMap? {
        val tuplesByKey = HashMap<String, AdjustmentTuple>()
        dayWise.set_adjust_map?.keys?.forEach {
            dayWise.set_adjust_map?.get(it)?.let { list ->
                AdjustmentTuple.makeTuple(list)?.let { tuple ->
                    tuplesByKey[it] = tuple
                }
            }
        }
        return SetAdjustmentMap.makeAdjustmentMap(tuplesByKey)
    }

    fun getGroupAdjustment(): GroupAdjustment? {
        val tuples = ArrayList<AdjustmentTuple>()
        dayWise.group_adjustment?.forEach {
            val first = it?.get("o")
            val second = it?.get("t")
            // Entries that are null or lack either the o or t key are skipped, so only complete
            // pairs reach makeGroupAdjustment; a null or empty group_adjustment passes an empty
            // list.
            if (first != null && second != null) {
                tuples.add(AdjustmentTuple(first, second))
            }
        }
        return GroupAdjustment.makeGroupAdjustment(tuples);
    }

    companion object {

        /**
         * Starts from an empty WorkoutDayWise, while makeCopy wraps the given record; in both the
         * path is the user's daywise subcollection, then a slash, then the id.
         */
        fun make(workoutDayWiseId: String): WorkoutDayWiseWrap {
            val path = UserRepository.currentUser?.subCollection(UserWrap.SubCollections.DAYWISE) +
                    "/" + workoutDayWiseId
            return WorkoutDayWiseWrap(workoutDayWiseId, path, WorkoutDayWise())
        }

        fun makeCopy(workoutDayWiseId: String, workoutDayWise: WorkoutDayWise): WorkoutDayWiseWrap {
            val path = UserRepository.currentUser?.subCollection(UserWrap.SubCollections.DAYWISE) +
                    "/" + workoutDayWiseId
            return WorkoutDayWiseWrap(workoutDayWiseId, path, workoutDayWise)
        }

        /**
         * Delegates to WorkoutDayWiseRepository.stringToDocRef to turn a path string into a
         * Firestore DocumentReference.
         */
        fun stringToRef(path: String): DocumentReference {
            return WorkoutDayWiseRepository.stringToDocRef(path)
        }
    }
}
