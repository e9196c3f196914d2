/*
 * Saves a workout day-wise record through the base add or update, then derives two aggregate
 * writes from the same record. One is a progress map keyed by the full workoutId. The other is a
 * nested map keyed by the first and last colon-separated parts of that id. Reads go through the
 * current user's day-wise subcollection, and each parsed document snapshot is published into
 * docsLiveData under its path. updateAppInfo turns the record's exercise logs into ExerciseInfo
 * entries. It merges them into the shared localExerciseInfoCopy when that is present and sends the
 * result through AppInfoRepository.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ExerciseInfoWrap
import com.seltafen.repository.components.ODWorkoutAggregateWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.data.ExLogs
import com.seltafen.repository.data.ExerciseInfo
import com.seltafen.repository.data.ODWorkoutAggregate
import com.seltafen.repository.data.ODWorkoutMeta
import com.seltafen.repository.data.WorkoutDayWise
import com.seltafen.repository.data.WorkoutProgress
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

object WorkoutDayWiseRepository : BaseFireStoreRepository<WorkoutDayWiseWrap>() {


    override fun list(remotePath: String): LiveData<Resource<List<WorkoutDayWiseWrap>>> {
        TODO("")
    }

    /**
     * The record is written first and both aggregates follow; the aggregates are built from the
     * wrap passed in, not from what was stored.
     */
    fun addWorkoutDayWise(wrap: WorkoutDayWiseWrap) {
        super.add(wrap)
        updateAggregate(wrap)
        updateODAggregate(wrap)
    }

    fun updateDayWise(wrap: WorkoutDayWiseWrap) {
        super.update(wrap)
        updateAggregate(wrap)
        updateODAggregate(wrap)
    }

    /**
     * Sends a single-entry map from workoutId to WorkoutProgress. A null wrap, a null inner record
     * or an empty workoutId sends nothing.
     */
    private fun updateAggregate(dayWise: WorkoutDayWiseWrap?) {

        if (dayWise == null) return
        val dayWise = dayWise.dayWise ?: return
        val prog = HashMap<String, WorkoutProgress>().also {
            // This return leaves updateAggregate itself, so an empty map is never sent.
            if (dayWise.workoutId.isEmpty()) return
            it[dayWise.workoutId] = dayWiseToAggregate(dayWise)
        }
        AggregateRepository.update(WorkoutAggregateWrap.makeWrap(prog))
    }

    /**
     * The arguments before notes are positional, so their order must match the WorkoutProgress
     * constructor.
     */
    private fun dayWiseToAggregate(dayWise: WorkoutDayWise): WorkoutProgress {
        val meta = dayWise.meta

        // Notes are cut to their first 140 characters, and title is null when meta is missing.
        return WorkoutProgress(
            dayWise.avg_hr,
            dayWise.min_hr,
            dayWise.max_hr,
            dayWise.cals,
            dayWise.exCount,
            dayWise.completed,
            dayWise.duration,
            dayWise.distance,
            dayWise.date,
            dayWise.is_complete,
            dayWise.feedback,
            dayWise.feedbackV2,
            dayWise.feedbackMax,
            dayWise.bp_feedback as Map<String, Map<String, Int>>?,
            dayWise.set_adjust_map,
            dayWise.set_threshold,
            notes = dayWise.notes.take(140),
            startTime = dayWise.start_time,
            endTime = dayWise.end_time,
            source = dayWise.source,
            title = meta?.name,
        )
    }

    /**
     * The workoutId is split on ":": "a:b" gives category "a" and sub "b", "a" alone gives "a" for
     * both, and "a:b:c" gives "a" and "c", dropping the middle part.
     */
    private fun updateODAggregate(dayWise: WorkoutDayWiseWrap?) {
        if (dayWise == null) return
        val dayWise = dayWise.dayWise ?: return
          val prog = HashMap<String, HashMap<String, ODWorkoutAggregate>>().also {
            val catSub = dayWise.workoutId.split(":")
            val cat = catSub.firstOrNull() ?: ""
            // An empty workoutId, or one starting with ":", yields an empty first part and returns
            // without an update.
            if (cat.isEmpty()) return

            val sub = catSub.lastOrNull() ?: ""
            it[cat] = HashMap<String, ODWorkoutAggregate>().apply {
                // When meta is null the category still maps to an empty inner map, and that map is
                // still sent.
                dayWise.meta?.let { meta ->
                    this[sub] =
                        ODWorkoutAggregate(
                            meta = ODWorkoutMeta(
                                duration = meta.duration,
                                type = meta.type,
                                subType = meta.subType,
                                id = meta.id,
                                name = meta.name,
                                thumbnail = meta.thumbnail,
                                refName = meta.refName,
                                targetArea = meta.targetArea,
                                distance = meta.distance,
                                cals = meta.cals,
                            ),
                            source = dayWise.source,
                            start_time = dayWise.start_time,
                        )
                }
            }
        }
        AggregateRepository.update(ODWorkoutAggregateWrap.makeWrap(prog))
    }

    /**
     * Creates a fresh document id locally in the user's day-wise subcollection without writing
     * anything; returns null when there is no current user.
     */
    fun getManualWoAutoGeneratedDocId(): String? {
        return UserRepository.getCurrentUser()?.subCollection(UserWrap.SubCollections.DAYWISE)?.let {
            fireStore.collection(it).document().id
        }
    }


    /**
     * Without a current user it returns a LiveData that never receives a value.
     */
    fun getWorkoutDayWiseById(id: String): LiveData<Resource<WorkoutDayWiseWrap>> {
        return UserRepository.getCurrentUser()?.documentOfCollection(UserWrap.SubCollections.DAYWISE, id)
            ?.let {
                get(
                    it
                )

            } ?: MutableLiveData<Resource<WorkoutDayWiseWrap>>()

    }

    /**
     * For each log entry the app code is the last "/" segment of the text before the first ":".
     * For example, key "x/abc:1" gives "abc", combined with the first log's ref_type as
     * "abc:refType". Empty lists and null ref_type entries are skipped.
     */
    fun updateAppInfo(wrap:WorkoutDayWiseWrap?){
        val localCopy = mutableMapOf<String, ExerciseInfo>()
            wrap?.dayWise?.let {dayWise->

                dayWise.log?.forEach { mapEntry->
                    mapEntry.value.firstOrNull()?.ref_type?.let { refType->
                        mapEntry.key?.split(":")?.firstOrNull()?.split("/")?.lastOrNull()?.let {appCode->
                            val key="$appCode:$refType"
                            val startTime=dayWise.start_time

                            val exLogs=mapEntry.value.map { log->
                                ExLogs(
                                    value1 = log.value1,
                                    value2 = log.value2,
                                    completed = log.completed,
                                    ref_type = log.ref_type,
                                    eid = log.eid,
                                    name = log.name
                                )
                            }
                            // A later log entry that produces the same key overwrites the earlier
                            // one, and every entry takes the record's start_time as its date.
                            localCopy[key]= ExerciseInfo(
                                sets = exLogs.toMutableList(),
                                date = startTime
                            )
                        }
                    }
                }
            }
        // With plus, entries from this record replace existing ones that have the same key; the
        // result replaces the data of the shared copy.
        localExerciseInfoCopy?.data?.let { data->
            val data =data.plus(localCopy).toMutableMap()
            localExerciseInfoCopy?.data=data
        }
        // The fallback runs whenever the let yields null, which includes the case where
        // localExerciseInfoCopy is null; then only this record's entries are sent.
        if(localExerciseInfoCopy?.let { AppInfoRepository.update(it) }==null){
            AppInfoRepository.update(ExerciseInfoWrap.makeWrap(localCopy))
        }

    }

    /**
     * The base handling runs first, then this overwrites the docsLiveData entry for remotePath,
     * which must already exist. A missing, nonexistent or data-less snapshot posts an exception
     * Resource instead.
     */
    override fun onDocumentSnapshot(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ) {
        super.onDocumentSnapshot(remotePath, snapshot)
        if (snapshot != null && snapshot.exists() && snapshot.data != null) {
            val dayWise = snapshot.toObject(WorkoutDayWise::class.java)?.withId(snapshot.id) as WorkoutDayWise

            val wrap = WorkoutDayWiseWrap(
                snapshot.id,
                snapshot.reference.path,
                dayWise
            )
            docsLiveData[remotePath]!!.value = Resource(wrap)
        }else{
            docsLiveData[remotePath]!!.value = Resource(Exception("Workout Daywise could not be parsed"))
        }

    }

    var localCopy:WorkoutDayWiseWrap?=null
    /**
     * Shared mutable state on this singleton; updateAppInfo reads it and replaces its data.
     */
    var localExerciseInfoCopy:ExerciseInfoWrap?=null


    /**
     * Builds a reference from a full document path without reading it.
     */
    fun stringToDocRef(path: String): DocumentReference = fireStore.document(path)
}
