/*
 * Loads one of the current trainer's workouts by id and returns it as LiveData wrapped in a
 * Resource. When online, it hands the workout document path to the base class get. When offline,
 * it reads the Firestore cache first and falls back to the local database. If the database also
 * has nothing, it posts a NoInternetException resource. onDocumentSnapshot parses incoming
 * snapshots and sets the LiveData already held in docsLiveData for that path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.components.WorkoutWrap
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.DwWorkoutRepository
import com.seltafen.repository.util.NoInternetException
import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WorkoutRepository : BaseFireStoreRepository<WorkoutWrap>(){

    /**
     * Returns at once; the value arrives later from a listener or an IO coroutine. When online and
     * there is no trainer or path, the empty LiveData is returned and receives no value.
     */
    fun getById(id: String): LiveData<Resource<WorkoutWrap>> {
        var liveData = MutableLiveData<Resource<WorkoutWrap>>()
        if (isInternetConnected()) {
            TrainerRepository.getTrainer()?.documentOfCollection(TrainerWrap.SubCollections.WORKOUTS, id)?.let {
                liveData = get(it) as MutableLiveData<Resource<WorkoutWrap>>
            }
        } else {
            var pathList = TrainerRepository.getTrainer()?.documentOfCollection(TrainerWrap.SubCollections.WORKOUTS, id)
            if (pathList != null) {
                // cacheOnly = true reads just the local cache, so a document that is not there and
                // a failed read both go to the database lookup.
                getSingleTask(pathList, cacheOnly = true)
                    .addOnSuccessListener {
                        if (!it.exists()) {
                            getWorkoutFromDB(id, liveData)
                            return@addOnSuccessListener
                        }
                        var workout = parseSnapshotWorkout(it)
                        val documentSnapshot =
                            WorkoutWrap(id, pathList, workout)
                        liveData.postValue(Resource(documentSnapshot))
                    }?.addOnFailureListener {
                        getWorkoutFromDB(id, liveData)
                    }
            }else{
                getWorkoutFromDB(id, liveData)
            }
        }
        return liveData
    }

    private fun getWorkoutFromDB(
        id: String,
        liveData: MutableLiveData<Resource<WorkoutWrap>>
    ) {
        // The lookup runs on the IO dispatcher, so the result is delivered with postValue rather
        // than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            DwWorkoutRepository.getWorkoutWrapByWorkoutId(id)?.let {
                liveData.postValue(Resource(it))
            } ?: liveData.postValue(Resource(NoInternetException()))
        }
    }

    override fun list(remotePath: String): LiveData<Resource<List<WorkoutWrap>>> {
        TODO("Not yet implemented")
    }


    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // Null or missing snapshots are dropped, and a value is set only if a LiveData is already
        // registered under this path.
        if (snapshot == null || !snapshot.exists()) return
        var workout = parseSnapshotWorkout(snapshot)
        docsLiveData.get(remotePath)?.let {
            it as MutableLiveData
            // The id falls back to empty if the snapshot gives none.
            var id = snapshot?.id ?: ""

            var documentSnapshot = WorkoutWrap(
                id,
                remotePath,
                workout
            )
            // Assigning value calls setValue, which LiveData allows only on the main thread.
            it.value = Resource(documentSnapshot)
        }
    }

    /*WORKOUT*/
    fun parseSnapshotWorkout(snapshot:DocumentSnapshot?): Workout {
        var workout = snapshot?.toObject(Workout::class.java) as Workout
        // Every workout parsed here gets updateThumbnail, on both the cache path and the snapshot
        // path.
        workout.updateThumbnail()
        return workout
    }

}
