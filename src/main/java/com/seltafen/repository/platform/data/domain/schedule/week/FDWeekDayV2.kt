/*
 * Builds one day of a weekly schedule from a raw Firestore-style map. parse turns the map into
 * constructor arguments, and init then resolves the stored ids into workout, meal and supplement
 * objects looked up in the copy map. A "b" field is used in place of its "a" field whenever it is
 * non-null. Workouts are resolved first, because the meal and supplement choice depends on whether
 * the day holds a rest workout.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayV2(@get:PropertyName("id") @set:PropertyName("id") var id: String? = null,
                       @get:PropertyName("wa") @set:PropertyName("wa") var wa: List<String>? = null,
                       @get:PropertyName("wb") @set:PropertyName("wb") var wb: List<String>? = null,
                       @get:PropertyName("ma") @set:PropertyName("ma") var ma: FDWeekDayMealConfig? = null,
                       @get:PropertyName("mb") @set:PropertyName("mb") var mb: FDWeekDayMealConfig? = null,
                       @get:PropertyName("sa") @set:PropertyName("sa") var sa: FDWeekDayMealConfig? = null,
                       @get:PropertyName("sb") @set:PropertyName("sb") var sb: FDWeekDayMealConfig? = null,
                       @get:PropertyName("copy") @set:PropertyName("copy") var copy: Map<String, Any>? = null,
                       @get:PropertyName("w_opt") @set:PropertyName("w_opt") var w_opt: Boolean? = null) {

    /**
     * Exposed as read-only lists, but init fills them by casting to MutableList.
     */
    val workouts: List<FDWorkout> = mutableListOf()
    val meals: List<FDWeekDayMeals> = mutableListOf()
    val supplements: List<FDWeekDayMeals> = mutableListOf()

    init {
        // wb wins whenever it is non-null, even if it is empty, so wa is then ignored.
        val workoutData = (wb ?: wa)
        workoutData?.forEach {
            // ids separated by "/" are alternates of the first one
            it.split("/").forEachIndexed { index, id ->
                if (id == "rest") {
                    (workouts as MutableList).add(FDWorkout(type = WorkoutType.REST.value))
                } else {
                    // Rest entries never consult copy; any other id whose lookup fails to parse is
                    // silently skipped.
                    val try1 = copy?.get(id)
                    val newWorkout = FDWorkout.parse(try1)
                    if (newWorkout != null) {
                        newWorkout.id = id
                        // For an entry "a/b", workout b gets isAlternateTo = "a", while a itself
                        // stays unmarked.
                        if(index > 0) {
                            newWorkout.isAlternateTo = it.split("/")[0]
                        }
                        newWorkout.updateThumbnail()
                        (this.workouts as MutableList).add(newWorkout)
                        // Set after adding, but on the same object, so the listed workout carries
                        // the flag too.
                        newWorkout.isOptional = w_opt == true
                    }
                }
            }
        }
        val mealData = (mb ?: ma)
        mealData?.let {
            // With onoff true, a day holding any rest workout takes off, otherwise on; without
            // onoff, single is used.
            val id = if (it.onoff == true) {
                if (workouts.any { it.type == WorkoutType.REST.value }) it.off else it.on
            } else {
                it.single
            }
            // If the chosen id has no parseable entry in copy, no meal is added and meals stays
            // empty.
            FDWeekDayMeals.parse(copy?.get(id))?.let {
                (this.meals as MutableList).add(it)
                // Only meals get a thumbnail update; supplements below are added without one.
                it.updateThumbnail()
            }
        }
        val suppData = (sb ?: sa)
        suppData?.let {
            val id = if (it.onoff == true) {
                if (workouts.any { it.type == WorkoutType.REST.value }) it.off else it.on
            } else {
                it.single
            }
            FDWeekDayMeals.parse(copy?.get(id))?.let {
                (this.supplements as MutableList).add(it)
            }
        }
    }

    companion object {
        fun parse(any: Any?): FDWeekDayV2? {
            // Any non-map input yields null instead of a partial day.
            val map = any as? Map<String, Any> ?: return null

            // List entries that stringify to null are dropped, and a non-list value leaves wa or
            // wb null.
            return FDWeekDayV2(id = map["id"].stringify(null),
                    wa = map["wa"]?.let { it as? List<*> }?.mapNotNull { it.stringify(null) },
                    wb = map["wb"]?.let { it as? List<*> }?.mapNotNull { it.stringify(null) },
                    ma = FDWeekDayMealConfig.parse(map["ma"]) ,
                    mb = FDWeekDayMealConfig.parse(map["mb"]) ,
                    sa = FDWeekDayMealConfig.parse(map["sa"]) ,
                    sb = FDWeekDayMealConfig.parse(map["sb"]) ,
                    copy = map["copy"] as? Map<String, Any> ,
                    w_opt = map["w_opt"].boolify(null) )
        }

    }
}
