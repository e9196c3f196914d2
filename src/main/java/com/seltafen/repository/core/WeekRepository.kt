/*
 * Turns Firestore week documents into Week objects and publishes them through the LiveData
 * inherited from BaseFireStoreRepository. list attaches a snapshot listener that feeds
 * onCollectionSnapshot, which wraps each document as a WeekWrap. onDocumentSnapshot parses one
 * document and builds seven Day entries from its per-day maps "d1" to "d7", each holding workouts,
 * a main meal and a snack. getDay maps a yyyyMMdd date onto a week and weekday of the active plan,
 * reading only the cache, so that week must have been loaded beforehand.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.MealWeek
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.Week
import com.seltafen.repository.data.Workout
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.data.pageableDuration
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

object WeekRepository : BaseFireStoreRepository<WeekWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<WeekWrap>>> {
        val ref = fireStore.collection(remotePath)
        // The listener is kept in collectionObserver, and results land in the shared
        // collectionLiveData, so every call returns the same LiveData.
        collectionObserver = ref.addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        if (snapshot == null) {
            // docsLiveData must already hold an entry for remotePath, or the !! throws instead of
            // posting the error.
            docsLiveData[remotePath]!!.postValue(Resource(Exception("Week could not be parsed")))
            return
        }

        // The same snapshot is read twice: workouts come from the Week day map and meals from the
        // MealWeek day map.
        val week = snapshot.toObject(Week::class.java)!!
        val mealWeek = snapshot.toObject(MealWeek::class.java)!!
        if (!week.dayDataMap.isNullOrEmpty()) {
            week.days = ArrayList()
            // Index 0..6 maps to keys "d1".."d7". A missing day still gets a Day at its index,
            // with empty lists.
            for (key in 0..6) {
                val workouts = arrayListOf<Workout>()
                val dayData = week.dayDataMap?.get("d${key + 1}")
                (dayData?.wb ?: dayData?.wa)?.forEach {
                    // Each entry is a slash-separated list of ids. For "w1/w2/rest", w1 is added,
                    // then w2 with isAlternateTo "w1", then a REST workout. Ids absent from the
                    // day's copy map are skipped.
                    it.split("/").forEachIndexed { index, s ->
                        if (s == "rest") workouts.add(Workout(type = WorkoutType.REST.value))
                        else week.dayDataMap?.get("d${key + 1}")?.copy?.get(s)
                            ?.let { workout ->
                                workout.id = s
                                if (index > 0) workout.isAlternateTo = it.split("/")[0]
                                workout.updateThumbnail()
                                workout.isOptional =
                                    week.dayDataMap?.get("d${key + 1}")?.w_opt == true
                                workouts.add(workout)
                            }
                    }
                }
                val workoutMeals = arrayListOf<Meals>()
                (dayData?.mb ?: dayData?.ma)?.let {
                    val dayId =
                        if (it.onoff == true)
                            // If onoff is set, a day holding any REST workout takes the off meal,
                            // otherwise the on meal; without onoff the single meal is used.
                            if (workouts.any { workout -> workout.type == WorkoutType.REST.value }) it.off else it.on
                        else
                            it.single

                    mealWeek.dayDataMap?.get("d${key + 1}")?.copy?.get(dayId)?.let { meal ->
                        meal.id = dayId
                        meal.updateThumbnail()
                        workoutMeals.add(meal)
                    }
                }
                val snackMeals = arrayListOf<Meals>()
                (dayData?.sb ?: dayData?.sa)?.let {
                    val dayId =
                        if (it.onoff == true)
                            if (workouts.any { workout -> workout.type == WorkoutType.REST.value }) it.off else it.on
                        else
                            it.single

                    mealWeek.dayDataMap?.get("d${key + 1}")?.copy?.get(dayId)?.let { meal ->
                        meal.id = dayId
                        snackMeals.add(meal)
                    }
                }

                (week.days as? MutableList<Day>)?.add(
                    key,
                    Day(dayData?.id, week.activity, workoutMeals, snackMeals, workouts)
                )
            }
        }
        // This is posted even when dayDataMap is empty, in which case days are left as parsed.
        docsLiveData[remotePath]!!.postValue(Resource(WeekWrap(snapshot.id, remotePath, week)))
    }

    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<WeekWrap>>>
    ) {
        val weeks: MutableList<WeekWrap> = ArrayList()
        if (!snapshot!!.isEmpty) {
            val docs = snapshot.documents
            for (doc in docs) {
                val week = doc.toObject(Week::class.java)?.withId<Week>(doc.id)

                // The document's full reference path is stored, not the collection path that was
                // listened on.
                weeks.add(WeekWrap(doc.id, doc.reference.path, week!! as Week))
            }
        } else {
            ld.value = Resource(weeks)
        }
        ld.value = Resource(weeks)
    }

    /**
     * dayId must be formatted yyyyMMdd; null covers no active plan, no start date, an out-of-range
     * date or an unloaded week.
     */
    fun getDay(dayId: String): Day? {
        val activePlan = PlanRepository.activePlan ?: return null

        val plan = activePlan.plan

        val startDate = plan.startDate ?: return null

        val planPageDuration = plan.pageableDuration()
        val diff = DateHelper.getDaysDifference(dayId, startDate, "yyyyMMdd")
        // Only offsets in the range [0, pageableDuration) from the plan start are valid.
        if (diff >= planPageDuration || diff < 0 || plan.weeks.isNullOrEmpty()) return null

        // Offset 9 selects weeks[1] and, below, day index 2; a blank week id counts as absent.
        val weekId = plan.weeks?.getOrNull(diff / 7)?.ifBlank { null } ?: return null
        return getCachedData(
            activePlan.documentOfCollection(PlanWrap.SubCollections.WEEKS, weekId)
        )?.week?.days?.get(diff % 7)
    }
}
