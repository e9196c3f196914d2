/*
 * Parses progress day-wise collection snapshots into wraps and publishes the full list to
 * collectionLiveData, replacing the previous value. Each wrap also carries every top-level field
 * whose value is an ArrayList, keyed by field name, as exerciseUserRepsData. updateWorkoutLog
 * appends a log to an existing document's log array or creates a new document in the current
 * user's day-wise subcollection.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.WorkoutProgressDayWiseWrap
import com.seltafen.repository.data.WorkoutProgressDayWise
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.QuerySnapshot

object WorkoutProgressDayWiseRepository : BaseFireStoreRepository<WorkoutProgressDayWiseWrap>() {
    override fun list(remotePath: String): LiveData<Resource<List<WorkoutProgressDayWiseWrap>>> {
        TODO("Not yet implemented")
    }
    var workoutProgressDayWiseWrap:WorkoutProgressDayWiseWrap?=null
    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<WorkoutProgressDayWiseWrap>>>
    ) {
        val list = arrayListOf<WorkoutProgressDayWiseWrap>()

        // An empty snapshot skips parsing, so an empty list is posted.
        if (!snapshot?.isEmpty!!) {
            snapshot?.documents?.forEach {
                val dayWise =
                    it.toObject(WorkoutProgressDayWise::class.java)?.withId(it.id) as WorkoutProgressDayWise

                val wrap = WorkoutProgressDayWiseWrap(
                    it.reference.path,
                    it.id,
                    dayWise
                )

                // Only ArrayList-valued fields are collected; scalar and map fields are left out
                // of this map.
                val exerciseUserRepsData= HashMap<String,Any>()
                it.data?.forEach { mapEntry ->
                    if(mapEntry.value is ArrayList<*>){
                        exerciseUserRepsData[mapEntry.key]=mapEntry.value
                    }
                }
                wrap.exerciseUserRepsData=exerciseUserRepsData
                list.add(wrap)
            }
        }

        collectionLiveData.value = Resource(list)
    }


    /**
     * Appends the log to the given day-wise document, or creates a new day-wise document
     * for the current user when no document id is given.
     */
    fun updateWorkoutLog(log:Any,documentId:String?){
        // Here documentId is a full document path. arrayUnion appends the log only if an equal
        // element is not already in the array, so an identical log is not stored twice.
        documentId?.let {
            fireStore.document(it).update("log", FieldValue.arrayUnion(log)).addOnSuccessListener {
            }
        } ?:run {
            UserRepository.getCurrentUser()?.subCollection(UserWrap.SubCollections.DAYWISE)?.let {
                fireStore.collection(it).document().set(log).addOnSuccessListener {
                }
            }
        }
    }
}
