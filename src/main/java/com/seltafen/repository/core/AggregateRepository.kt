/*
 * Resolves Firestore document paths for aggregate documents, which live under the active plan or,
 * for reminders, under the user profile, and hands them to the inherited get to obtain per-path
 * LiveData. When a snapshot arrives, onDocumentSnapshot picks a branch by the snapshot's id. The
 * matching builder converts the document's map entries through Gson into model objects keyed by
 * their map keys, and the result is posted into the docsLiveData entry for that path. The exercise
 * helpers read the current value of the exercise LiveData, build a changed map and send it back
 * through update or overwrite. Writes through update are refused unless there is a current user
 * with an active plan.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.components.ActivityAggregateWrap
import com.seltafen.repository.components.ActivityTargetWrap
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.CheckInAggregateWrap
import com.seltafen.repository.components.ExerciseAggregateWrap
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.NutritionAggregateWrap
import com.seltafen.repository.components.NutritionTargetWrap
import com.seltafen.repository.components.ODWorkoutAggregateWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.WaterAggregateWrap
import com.seltafen.repository.components.WaterTargetWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutTargetWrap
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.AGGREGATES_TARGET
import com.seltafen.repository.data.CheckInAggregates
import com.seltafen.repository.data.DayActivity
import com.seltafen.repository.data.DayActivityTarget
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseMaxType
import com.seltafen.repository.data.ExerciseType
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.NutritionTarget
import com.seltafen.repository.data.ODWorkoutAggregate
import com.seltafen.repository.data.WaterAggregate
import com.seltafen.repository.data.WaterTarget
import com.seltafen.repository.data.WorkoutProgress
import com.seltafen.repository.data.WorkoutTarget
import com.seltafen.repository.data.WorkoutTargetInfo
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

/**
 * Singleton, so docsLiveData and the cached data from the base repository are shared by every
 * caller of these observe and update methods.
 */
object AggregateRepository :
    BaseFireStoreRepository<BaseAggregateWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<BaseAggregateWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the active plan's AGGREGATE sub-collection document path for the given id. It
     * returns an empty string when there is no active plan or the plan yields no path. Callers
     * pass that empty string to get or getCachedData unchanged.
     */
    fun activeAggregateOf(aggregateDocId: String): String {
        val plan = PlanRepository.activePlan
        if (plan != null) {
            val path = plan.documentOfCollection(PlanWrap.SubCollections.AGGREGATE, aggregateDocId)
            if (path != null) return path
        }
        return ""
    }

    /**
     * Same lookup as activeAggregateOf, but against the current user's AGGREGATE sub-collection.
     * It returns an empty string when there is no current user or no path.
     */
    fun profileAggregateOf(aggregateDocId: String): String {
        val user = UserRepository.currentUser
        if (user != null) {
            val path = user.documentOfCollection(UserWrap.SubCollections.AGGREGATE, aggregateDocId)
            if (path != null) return path
        }
        return ""
    }

    /**
     * Each observe method resolves its path at call time. Calling one before
     * PlanRepository.activePlan is set therefore asks get for the empty path, not the plan's
     * document.
     */
    fun observeCheckIns() = get(activeAggregateOf(AGGREGATES.CHECK_INS.value))

    fun observeMeasurements() = get(activeAggregateOf(AGGREGATES.MEASUREMENTS.value))

    fun observeWater() = get(activeAggregateOf(AGGREGATES.WATER.value))

    fun observeNutrition() = get(activeAggregateOf(AGGREGATES.NUTRITION.value))

    fun observeWorkout() = get(activeAggregateOf(AGGREGATES.WORKOUT.value))

    fun observeODWorkout() = get(activeAggregateOf(AGGREGATES.OD_WORKOUT.value))

    fun observeActivity() = get(activeAggregateOf(AGGREGATES.ACTIVITY.value))

    fun observeExercise() = get(activeAggregateOf(AGGREGATES.EXERCISE.value))

    /**
     * Target documents use AGGREGATES_TARGET ids but sit in the same plan AGGREGATE sub-collection
     * as the aggregates. onDocumentSnapshot tells them apart only by document id.
     */
    fun observeWorkoutTargets() = get(activeAggregateOf(AGGREGATES_TARGET.WORKOUT.value))

    fun observeNutritionTargets() = get(activeAggregateOf(AGGREGATES_TARGET.NUTRITION.value))

    fun observeWaterTargets() = get(activeAggregateOf(AGGREGATES_TARGET.WATER.value))

    fun observeActivityTargets() = get(activeAggregateOf(AGGREGATES_TARGET.ACTIVITY.value))

    /**
     * Reminders are looked up under the user profile and every other id under the active plan. For
     * example, AGGREGATES.REMINDERS.value checks the profile path, while AGGREGATES.WATER.value
     * checks the plan path.
     */
    fun isAggregateCached(id: String) = if (id == AGGREGATES.REMINDERS.value) {
        getCachedData(profileAggregateOf(id)) != null
    } else {
        getCachedData(activeAggregateOf(id)) != null
    }

    fun getRemindersCachedData() = getCachedData(profileAggregateOf(AGGREGATES.REMINDERS.value))


    /**
     * The branch is chosen by document id, not by remotePath. An id that matches none of the
     * listed values leaves every LiveData untouched. In each branch, a value is posted only if
     * docsLiveData already holds an entry for remotePath.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        when (snapshot?.id) {
            AGGREGATES.CHECK_INS.value -> {
                // The !! relies on the id match above, which already required a non-null snapshot.
                // When toObject yields null, the path receives an error resource instead.
                snapshot!!.toObject(CheckInAggregates::class.java)?.also { aggregates ->
                    docsLiveData[remotePath]?.apply {
                        value = Resource(
                            CheckInAggregateWrap(
                                snapshot.id,
                                remotePath,
                                aggregates
                            )
                        )
                    }
                } ?: run {
                    docsLiveData[remotePath]?.apply {
                        value = Resource(Exception("CheckIn Aggregate NULL"))
                    }
                }
            }

            AGGREGATES.MEASUREMENTS.value -> {
                // The raw document map is used directly. If the data is absent or not a HashMap,
                // the branch falls through to the error resource below.
                val measurementAggregate = snapshot!!.data as? HashMap<String, Any>
                dump("onDocReceived measurementAggregate $measurementAggregate")
                measurementAggregate?.also { aggregate ->
                    val measurementEntryWeights: MutableList<Double> = mutableListOf()
                    // Entries are ordered by the given comparator before weights are collected.
                    // For each entry, "weight" is read from the entry's map; a missing or
                    // non-Double weight becomes 0.0 and is skipped. Example: entries a{weight
                    // 70.5}, b{weight 0.0}, c{no weight} collect only [70.5].
                    aggregate.entries.sortedWith(AggregateRepositoryOnDocumentSnapshotLambdaInlinedSortedByClosure5x1()).forEach {
                        (it.value as? Map<String, Any?>)?.get("weight").apply {
                            (this as? Double ?: 0.0).apply {
                                if (this > 0) {
                                    measurementEntryWeights.add(this)
                                }
                            }
                        }
                    }
                    // Only the last positive weight in the sorted order is sent to
                    // UserRepository.updateWeight, and this happens before observers receive the
                    // aggregate. With no positive weight, updateWeight is not called.
                    measurementEntryWeights.lastOrNull()?.apply {
                        UserRepository.updateWeight(this)
                    }
                    docsLiveData[remotePath]?.apply {
                        value = Resource(
                            MeasurementAggregateWrap(
                                snapshot.id,
                                remotePath,
                                aggregate as HashMap<String, HashMap<String, Any>>
                            )
                        )
                    }
                } ?: run {
                    docsLiveData[remotePath]?.apply {
                        value = Resource(Exception("Measurement Aggregate NULL"))
                    }
                }
            }

            // Every branch from here on delegates to a make builder. Those builders return a
            // resource even when the snapshot or its data is null, so these paths never get an
            // error value from this method.
            AGGREGATES.NUTRITION.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeNutritionAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES.WATER.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeWaterAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES.WORKOUT.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeWorkoutAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES.OD_WORKOUT.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeODWorkoutAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES.ACTIVITY.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeActivityAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES.EXERCISE.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeExerciseAggregateWrap(remotePath, snapshot)
                }
            }

            AGGREGATES_TARGET.WORKOUT.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeWorkoutTargetWrap(remotePath, snapshot)
                }
            }

            AGGREGATES_TARGET.NUTRITION.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeNutritionTargetWrap(remotePath, snapshot)
                }
            }

            AGGREGATES_TARGET.WATER.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeWaterTargetWrap(remotePath, snapshot)
                }
            }

            AGGREGATES_TARGET.ACTIVITY.value -> {
                docsLiveData[remotePath]?.apply {
                    value = makeDayActivityTargetWrap(remotePath, snapshot)
                }
            }

        }
    }

    /**
     * Each top-level value is turned into a Gson JSON tree and read back as a WorkoutProgress,
     * whose doc id is set to its map key. When the snapshot or its data is null, the loop adds
     * nothing, and observers get makeWrap over the empty map instead of an error.
     */
    private fun makeWorkoutAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, WorkoutProgress>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val workoutProgress = Gson().fromJson(json, WorkoutProgress::class.java) as WorkoutProgress
            workoutProgress.setDocId(it)
            map[it] = workoutProgress
        }
        // Uses the full constructor only when both the snapshot and its data exist, so the wrap
        // can carry the document id and remote path.
        return if (snapshot != null && data != null) {
            Resource(
                WorkoutAggregateWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(WorkoutAggregateWrap.makeWrap(map))
        }
    }

    /**
     * The document is two levels deep: each top-level key maps to a map of entries. Each inner
     * entry becomes an ODWorkoutAggregate keyed and doc-id'd by its inner key, with
     * updateThumbnail called on its meta when meta is present. A top-level value that is not a map
     * makes the cast throw.
     */
    private fun makeODWorkoutAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, HashMap<String, ODWorkoutAggregate>>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val inner = data[it] as Map<String, Any>
            HashMap<String, ODWorkoutAggregate>().apply {
                inner.entries.forEach { entry ->
                    val json = Gson().toJsonTree(entry.value)
                    val odWorkoutProgress = Gson().fromJson(json, ODWorkoutAggregate::class.java) as ODWorkoutAggregate
                    odWorkoutProgress.setDocId(entry.key)
                    odWorkoutProgress.meta?.updateThumbnail()
                    this@apply[entry.key] = odWorkoutProgress
                }
                // The filled inner map is stored under the outer key. Example: {"k": {"a": {...}}}
                // yields map["k"]["a"].
                map[it] = this@apply
            }
        }

        return if (snapshot != null && data != null) {
            Resource(
                ODWorkoutAggregateWrap(
                    snapshot.id,
                    remotePath,
                    map
                )
            )
        } else {
            Resource(ODWorkoutAggregateWrap.makeWrap(map))
        }
    }

    /**
     * Same round-trip as the workout builder, but Macros entries get no doc id. Their day or entry
     * key exists only as the map key.
     */
    private fun makeNutritionAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, Macros>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val nutrition = Gson().fromJson(json, Macros::class.java) as Macros
            map[it] = nutrition
        }
        return if (snapshot != null && data != null) {
            Resource(
                NutritionAggregateWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(NutritionAggregateWrap.makeWrap(map))
        }
    }

    /**
     * Water entries are converted the same way and, like nutrition, keep their key only as the map
     * key.
     */
    private fun makeWaterAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, WaterAggregate>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            map[it] = Gson().fromJson(json, WaterAggregate::class.java) as WaterAggregate
        }
        return if (snapshot != null && data != null) {
            Resource(
                WaterAggregateWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(WaterAggregateWrap.makeWrap(map))
        }
    }

    /**
     * Each DayActivity gets its map key as doc id, so observers can read the key back from the
     * object.
     */
    private fun makeActivityAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, DayActivity>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val dayActivity = Gson().fromJson(json, DayActivity::class.java) as DayActivity
            dayActivity.setDocId(it)
            map[it] = dayActivity
        }
        return if (snapshot != null && data != null) {
            Resource(
                ActivityAggregateWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(ActivityAggregateWrap.makeWrap(map))
        }
    }

    /**
     * Each key maps to an ExerciseMaxType holding the per-type logs that the exercise helpers
     * below read and rewrite.
     */
    private fun makeExerciseAggregateWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, ExerciseMaxType>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val exerciseItem = Gson().fromJson(json, ExerciseMaxType::class.java) as ExerciseMaxType
            map[it] = exerciseItem
        }
        return if (snapshot != null && data != null) {
            Resource(
                ExerciseAggregateWrap(
                    snapshot.id,
                    remotePath,
                    map
                )
            )
        } else {
            Resource(ExerciseAggregateWrap.makeWrap(map))
        }
    }

    /**
     * Each top-level key holds a map of target infos, which is flattened into a list in the inner
     * map's iteration order. Doc ids are set at both levels. Example: {"w1": {"a": {...}, "b":
     * {...}}} gives map["w1"] = WorkoutTarget([a, b]), with the list items doc-id'd "a" and "b"
     * and the target "w1".
     */
    private fun makeWorkoutTargetWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, WorkoutTarget>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val inner = data[it] as Map<String, Any>
            val innerList = mutableListOf<WorkoutTargetInfo>()
            inner.keys.forEach { _key ->
                val json = Gson().toJsonTree(inner[_key])
                val workoutTargetInfo = Gson().fromJson(json, WorkoutTargetInfo::class.java) as WorkoutTargetInfo
                workoutTargetInfo.setDocId(_key)
                innerList.add(workoutTargetInfo)
            }
            val workoutTarget = WorkoutTarget(innerList)
            workoutTarget.setDocId(it)
            map[it] = workoutTarget
        }
        return if (snapshot != null && data != null) {
            Resource(
                WorkoutTargetWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(WorkoutTargetWrap.makeWrap(map))
        }
    }

    /**
     * One NutritionTarget per key, with the key copied into its doc id.
     */
    private fun makeNutritionTargetWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, NutritionTarget>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val nutritionTarget = Gson().fromJson(json, NutritionTarget::class.java) as NutritionTarget
            nutritionTarget.setDocId(it)
            map[it] = nutritionTarget
        }
        return if (snapshot != null && data != null) {
            Resource(
                NutritionTargetWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(NutritionTargetWrap.makeWrap(map))
        }
    }

    /**
     * One WaterTarget per key, with the key copied into its doc id.
     */
    private fun makeWaterTargetWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, WaterTarget>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val waterTarget = Gson().fromJson(json, WaterTarget::class.java) as WaterTarget
            waterTarget.setDocId(it)
            map[it] = waterTarget
        }
        return if (snapshot != null && data != null) {
            Resource(
                WaterTargetWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(WaterTargetWrap.makeWrap(map))
        }
    }

    /**
     * Builds DayActivityTarget values keyed and doc-id'd by their keys, wrapped in
     * ActivityTargetWrap for the activity target path.
     */
    private fun makeDayActivityTargetWrap(
        remotePath: String,
        snapshot: DocumentSnapshot?
    ): Resource<BaseAggregateWrap> {
        val map = HashMap<String, DayActivityTarget>()
        val data = snapshot?.data
        data?.keys?.forEach {
            val json = Gson().toJsonTree(data[it])
            val dayActivityTarget = Gson().fromJson(json, DayActivityTarget::class.java) as DayActivityTarget
            dayActivityTarget.setDocId(it)
            map[it] = dayActivityTarget
        }
        return if (snapshot != null && data != null) {
            Resource(
                ActivityTargetWrap(
                    remotePath,
                    snapshot.id,
                    map
                )
            )
        } else {
            Resource(ActivityTargetWrap.makeWrap(map))
        }
    }

    /**
     * Without a current user, or when that user has no active plan, no write is attempted. The
     * caller gets a new LiveData that already holds the error. Otherwise the base implementation
     * performs the write.
     */
    override fun update(wrap: BaseAggregateWrap): LiveData<Resource<BaseAggregateWrap>> {
        val user = UserRepository.currentUser
        return if (user == null || !user.hasActivePlan()) {
            MutableLiveData(
                Resource(Exception("No active plan"))
            )
        } else super.update(wrap)
    }

    /**
     * Does nothing unless the exercise LiveData currently holds a successful resource with data.
     * The payload holds only this exercise: its existing fields are copied and the bookmark for
     * the given type is set. The existing bookmark map is reused, or a new one is made when it is
     * absent.
     */
    fun updateExerciseBookmark(exerciseId: String, type: String, isBookmarked: Boolean) {
        (observeExercise() as LiveData<Resource<ExerciseAggregateWrap>>).value?.apply {
            if (this.isSuccessful()) {
                data()?.apply {
                    // The !! throws if a successful wrap carries a null map.
                    val logg = this.map!!
                    val map: HashMap<String, ExerciseMaxType> = HashMap()
                    map[exerciseId] = ExerciseMaxType().apply {
                        name = logg[exerciseId]?.name
                        duration = logg[exerciseId]?.duration
                        reps = logg[exerciseId]?.reps
                        repsAndWeight = logg[exerciseId]?.repsAndWeight
                        bookmark = logg[exerciseId]?.bookmark ?: hashMapOf()
                        bookmark?.set(type, isBookmarked)
                        custom = logg[exerciseId]?.custom
                    }
                    // Sent through update, so it is refused when there is no active plan, and only
                    // this one exercise is in the payload.
                    update(ExerciseAggregateWrap.makeWrap(map))
                }
            }
        }
    }


    /**
     * Records one log entry for an exercise under a date, in the series chosen by type. A type
     * matching none of the three ExerciseType values leaves the copied series as they were. Like
     * the bookmark helper, it is a no-op until the exercise LiveData holds a successful value.
     */
    fun updateExerciseProgression(
        exerciseId: String,
        exerciseName: String,
        isCustom: Boolean? = null,
        type: String,
        date: String,
        logData: ExerciseMax
    ) {
        (observeExercise() as LiveData<Resource<ExerciseAggregateWrap>>).value?.apply {
            if (this.isSuccessful()) {
                data()?.apply {
                    val logg = map!!
                    val map: HashMap<String, ExerciseMaxType> = HashMap()
                    // A one-entry map of date to logData, used when the exercise or its chosen
                    // series does not exist yet.
                    var maxData: HashMap<String, ExerciseMax>? = HashMap<String, ExerciseMax>()
                    maxData?.set(date, logData)

                    // check exercise
                    if (logg.containsKey(exerciseId)) {
                        // update exercise data
                        map[exerciseId] = ExerciseMaxType().apply {
                            name = logg[exerciseId]?.name
                            duration = logg[exerciseId]?.duration
                            reps = logg[exerciseId]?.reps
                            repsAndWeight = logg[exerciseId]?.repsAndWeight
                            bookmark = logg[exerciseId]?.bookmark
                            custom = logg[exerciseId]?.custom
                        }
                        // For an existing series, the date is added to it (replacing any entry
                        // already under that date). Example: reps {"d0": x} with date "d1" becomes
                        // {"d0": x, "d1": logData}. A missing series becomes maxData.
                        if (type == ExerciseType.DURATION.value) {
                            map[exerciseId]?.duration = logg[exerciseId]?.duration?.apply {
                                this[date] = logData
                            } ?: maxData
                        } else if (type == ExerciseType.REPS.value) {
                            map[exerciseId]?.reps = logg[exerciseId]?.reps?.apply {
                                this[date] = logData
                            } ?: maxData
                        } else if (type == ExerciseType.REPS_W_WEIGHT.value) {
                            map[exerciseId]?.repsAndWeight = logg[exerciseId]?.repsAndWeight?.apply {
                                this[date] = logData
                            } ?: maxData
                        }
                    } else {
                        // update exercise data
                        map[exerciseId] = ExerciseMaxType().apply {
                            // A new exercise starts with only name and custom set; the chosen
                            // series is then set to the single-date maxData.
                            name = exerciseName
                            custom = isCustom
                        }
                        if (type == ExerciseType.DURATION.value) {
                            map[exerciseId]?.duration = maxData
                        } else if (type == ExerciseType.REPS.value) {
                            map[exerciseId]?.reps = maxData
                        } else if (type == ExerciseType.REPS_W_WEIGHT.value) {
                            map[exerciseId]?.repsAndWeight = maxData
                        }
                    }
                    // As with bookmarks, only this exercise is sent, through update.
                    update(ExerciseAggregateWrap.makeWrap(map))
                }

            }
        }
    }

    /**
     * Removes one dated log from an exercise's series and sends the whole exercise map back. That
     * is why every existing entry is copied first and overwrite is used instead of update.
     */
    fun deleteExerciseProgression(exerciseId: String, type: String, date: String) {
        (observeExercise() as LiveData<Resource<ExerciseAggregateWrap>>).value?.apply {
            if (this.isSuccessful()) {
                data()?.apply {
                    val logg = map!!
                    val map: HashMap<String, ExerciseMaxType> = HashMap()
                    map.putAll(logg)
                    // Rebuilds the target entry from its current fields. If exerciseId is absent,
                    // this creates an all-null entry, which the emptiness check below removes
                    // again.
                    map[exerciseId] = ExerciseMaxType().apply {
                        name = logg[exerciseId]?.name
                        duration = logg[exerciseId]?.duration
                        reps = logg[exerciseId]?.reps
                        repsAndWeight = logg[exerciseId]?.repsAndWeight
                        bookmark = logg[exerciseId]?.bookmark
                        custom = logg[exerciseId]?.custom
                    }
                    val isDuration = type == ExerciseType.DURATION.value
                    val isReps = type == ExerciseType.REPS.value
                    val isRepsAndWeight = type == ExerciseType.REPS_W_WEIGHT.value
                    // remove date
                    if (isDuration) {
                        map[exerciseId]?.duration?.remove(date)
                        // An emptied series is set to null rather than kept as an empty map.
                        // Example: duration {"d1": x} with date "d1" leaves duration null.
                        if (map[exerciseId]?.duration.isNullOrEmpty()) {
                            map[exerciseId]?.duration = null
                        }
                    } else if (isReps) {
                        map[exerciseId]?.reps?.remove(date)
                        if (map[exerciseId]?.reps.isNullOrEmpty()) {
                            map[exerciseId]?.reps = null
                        }
                    } else if (isRepsAndWeight) {
                        map[exerciseId]?.repsAndWeight?.remove(date)
                        if (map[exerciseId]?.repsAndWeight.isNullOrEmpty()) {
                            map[exerciseId]?.repsAndWeight = null
                        }
                    }
                    // An exercise left with no duration, reps or repsAndWeight logs is dropped
                    // from the map entirely, along with its name, bookmarks and custom flag.
                    if (
                        map[exerciseId]?.duration.isNullOrEmpty() &&
                        map[exerciseId]?.reps.isNullOrEmpty() &&
                        map[exerciseId]?.repsAndWeight.isNullOrEmpty()
                    ) {
                        map.remove(exerciseId)
                    }
                    // overwrite is used without the active-plan check that update performs here.
                    overwrite(ExerciseAggregateWrap.makeWrap(map))
                }
            }
        }
    }

    /**
     * Besides the base document and list observers, this also resets
     * BookingRepository.isBookingInit to false.
     */
    override fun removeAllObservers() {
        super.removeAllObservers()
        super.removeListObserver()
        BookingRepository.isBookingInit = false
    }

}
