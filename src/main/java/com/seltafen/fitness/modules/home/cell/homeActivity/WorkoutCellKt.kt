/*
 * Converts explore-feed records into the Workout and WorkoutModel types used by the home cells,
 * and looks up program details for a calendar date. The converters copy fields one by one and put
 * the target areas into a new mutable list. getProgramMeta goes from the active plan to the master
 * entry for the date, then matches a cached explore schedule by id to get its title.
 */
@file:JvmName("WorkoutCellKt")

package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.ExploreRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.Workout
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkout
import com.seltafen.repository.model.explorehome.titleLocalized

/**
 * The Workout constructor here receives no name, so the apply block sets it afterwards to the
 * schedule title, which makes it equal to the model title.
 */
fun ExploreScheduleWorkout.toWorkoutModel(): WorkoutModel {
    return WorkoutModel(
        title,
        Workout(
            id = id,
            type = dtype,
            thumbnail = thumbnail,
            targetArea = target_area?.toMutableList(),
            duration = duration,
            intensity = intensity,
            isSingleVideo = is_single_video,
            altName = alt_name,
            altId = alt_id,
            distance = distance,
            subType = sub_type,
            intro = intro,
            alt_name_locales = alt_name_locales
        ).apply { name = this@toWorkoutModel.title }
    )
}

fun ExploreDataItemItems.toWorkout(): Workout {
    return Workout(
        id = id,
        name = titleLocalized,
        type = dtype,
        thumbnail = thumbnail,
        targetArea = target_area?.toMutableList(),
        duration = duration,
        intensity = intensity,
        isSingleVideo = isSingleVideo,
        altName = alt_name,
        altId = alt_id,
        distance = distance,
        intro = intro,
        alt_name_locales = alt_name_locales
    )
}

/**
 * Builds the same Workout as toWorkout and pairs it with the localized title, so the model title
 * and the workout name match.
 */
fun ExploreDataItemItems.toWorkoutModel(): WorkoutModel {
   return  WorkoutModel(
        titleLocalized,
        Workout(
            id = id,
            name = titleLocalized,
            type = dtype,
            thumbnail = thumbnail,
            targetArea = target_area?.toMutableList(),
            duration = duration,
            intensity = intensity,
            isSingleVideo = isSingleVideo,
            altName = alt_name,
            altId = alt_id,
            distance = distance,
            intro = intro,
            alt_name_locales = alt_name_locales
        )
    )
}

/**
 * Returns null when there is no active plan or the plan has no master entry for the date; the date
 * string is parsed with the pattern yyyyMMdd.
 */
fun getProgramMeta(date: String): ProgramMeta? {
    val chosenMaster = PlanRepository.getActivePlan()?.getMasterInfoForDate(
        DateHelper.parse(
            "yyyyMMdd",
            date
        )
    )
    return if (chosenMaster == null) {
        null
    } else {
        // For a dayIndex of 9, the integer division gives 1 for the first value and the remainder
        // gives 2 for the second.
        val dayIndexForDate = chosenMaster.dayIndex / 7
        val weekIndexForDate = chosenMaster.dayIndex % 7
        // The title stays null when no cached schedule has the master's id.
        val exploreSchedule =
            ExploreRepository.cachedExploreSchedules.find { schedule -> (schedule.id == chosenMaster.id) }
        ProgramMeta(
            chosenMaster.id, exploreSchedule?.titleLocalized(), dayIndexForDate, weekIndexForDate,
            chosenMaster.restricted,
            chosenMaster.hidden
        )
    }
}
