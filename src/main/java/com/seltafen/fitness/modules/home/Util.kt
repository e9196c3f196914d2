/*
 * Derives display states for the home screen from repository data. For a day, it reads aggregate
 * workout progress and trainer feature flags to decide whether the day's workouts are pending,
 * partial or complete. For a booking, it builds time boundaries around the start time and compares
 * them with the current time. For a group class instance, it compares free slots and buffer for
 * the instance's mode.
 */
package com.seltafen.fitness.modules.home

import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.components.DEFAULT_JOIN_THRESHOLD
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.Booking
import com.seltafen.repository.data.BookingStatus
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.GCInstance
import com.seltafen.repository.data.GCMode
import com.seltafen.repository.data.Workout
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo

import java.util.Calendar

import unnamed.WorkoutDayState

fun Day.getDayState(userId: String, dayId: String?): WorkoutDayState {
    val workouts = this.workouts?.filter { it.type != WorkoutType.REST.value }
    // Without aggregate progress the day is pending, and this check runs before the null dayId
    // check, so a null dayId still returns WORKOUT_PENDING here.
    val wrap = (Repo.get<IFDAggregateWorkoutRepo>().getAggregateWorkoutWrap(userId)) ?: return WorkoutDayState.WORKOUT_PENDING

    if (dayId == null) return WorkoutDayState.NO_WORKOUT
    // Progress keys have the form "dayId:workoutId", so this lists the keys that belong to
    // workouts still on the day.
    val activeWorkouts = workouts?.map { "${dayId}:${it.id}" } ?: emptyList()

    // A completed progress entry for this day that no longer matches a current workout counts as done
    val completedAsNotActiveWorkout = wrap.state.map?.keys?.filter { e ->
        e.startsWith(dayId)
    }?.any {
        val workout = wrap.state.map?.get(it)
        val isComplete = workout?.isComplete == true
        isComplete && !activeWorkouts.contains(it)
    } ?: false

    if (completedAsNotActiveWorkout)
        return WorkoutDayState.WORKOUT_COMPLETE

    if (workouts.isNullOrEmpty()) return WorkoutDayState.NO_WORKOUT

    // Looks up progress under dailyId first and falls back to dayId; a workout counts as done only
    // at 100 or more.
    fun isComplete(workout: Workout): Boolean {
        val progressMap = wrap.getWorkoutProgress(dailyId, workout.id)
            ?: wrap.getWorkoutProgress(dayId, workout.id)
        return workout.getProgress(progressMap) >= 100
    }

    // Only workouts without isAlternateTo count toward the total; alternates can complete a root
    // but never add to the count.
    val rootWorkoutCount = workouts.filter { it.isAlternateTo == null }.size

    // A root workout counts as completed if it or any of its alternates is complete
    val completedCount = workouts.filter { it.isAlternateTo == null }.map { root ->
        val isRootComplete = isComplete(root)
        if (isRootComplete) 1 else {
                val alternates = workouts.filter { it.isAlternateTo == root.id }
                if (alternates.any { isComplete(it) }) {
                    1
                } else {
                    0
                }
            }
        }.reduceOrNull { acc, i -> acc + i } ?: 0

    // With the oneWoComplete feature, any single completed root finishes the day; for example, 1
    // of 3 gives WORKOUT_COMPLETE instead of WORKOUT_PARTIAL.
    val atleastOneCompletedEnabled = TrainerRepository.getTrainer()?.trainer?.features?.oneWoComplete == true
    if (completedCount == 0) {
        return WorkoutDayState.WORKOUT_PENDING
    } else if (atleastOneCompletedEnabled && completedCount > 0) {
        return WorkoutDayState.WORKOUT_COMPLETE
    } else if (rootWorkoutCount == completedCount) {
        return WorkoutDayState.WORKOUT_COMPLETE
    } else if (completedCount < rootWorkoutCount) {
        return WorkoutDayState.WORKOUT_PARTIAL
    } else {
        return WorkoutDayState.WORKOUT_PENDING
    }
}

fun Booking.getAppointmentStatus(isBookingList: Boolean = false): AppointmentStatus {
    val time = this.time ?: return AppointmentStatus.NONE
    val timeInDate = time.toDate() ?: return AppointmentStatus.NONE
    // Minutes before the start after which a booking stops being cancellable; 15 when the trainer
    // config gives none.
    val cancellableMinutes =
        TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by ?: 15
    // Every boundary starts from the same converted start time. With a 10:00 start, cancel_by 15
    // and duration 30, the cancel boundary is 9:45 and the completed boundary is 10:30.
    val scheduleStartRange = Calendar.getInstance()
    scheduleStartRange.time =
        DateHelper.convertToUTCDate(timeInDate, "yyyyMMddHHmm")

    val cancellableRange = Calendar.getInstance()
    cancellableRange.time =
        DateHelper.convertToUTCDate(timeInDate, "yyyyMMddHHmm")
    cancellableRange.addField(Calendar.MINUTE, -cancellableMinutes)

    val startingRange = Calendar.getInstance()
    startingRange.time =
        DateHelper.convertToUTCDate(timeInDate, "yyyyMMddHHmm")
    val startMinutes =
        ConfigRepository.appConfig?.videoInfo?.join_threshold ?: DEFAULT_JOIN_THRESHOLD
    startingRange.addField(Calendar.MINUTE, -startMinutes)

    val completedRange = Calendar.getInstance()
    completedRange.time =
        DateHelper.convertToUTCDate(timeInDate, "yyyyMMddHHmm")
    // A null duration leaves both completed boundaries at the start time, so a started booking
    // reads as COMPLETED_WITH_BUFFER.
    completedRange.addField(Calendar.MINUTE, duration ?: 0)

    val completedRangeAny = Calendar.getInstance()
    completedRangeAny.time =
        DateHelper.convertToUTCDate(timeInDate, "yyyyMMddHHmm")
    completedRangeAny.addField(
        Calendar.MINUTE,
        duration?.let { it + (ConfigRepository.appConfig?.videoInfo?.end_buffer ?: DEFAULT_BUFFER) }
            ?: 0
    )

    val currentTime = Calendar.getInstance()

    // Waitlisted bookings return before any time check. The remaining checks go from the latest
    // boundary to the earliest, so the furthest stage already passed wins.
    return if (status == BookingStatus.WAITING.value) {
        AppointmentStatus.WAITLISTED
    } else if (currentTime.after(completedRangeAny)) {
        AppointmentStatus.COMPLETED_WITH_BUFFER
    } else if (currentTime.after(completedRange)) {
        AppointmentStatus.COMPLETED
    } else if (currentTime.after(scheduleStartRange)) {
        // Outside the booking list, every stage before completion shows as CANCELLABLE.
        if (isBookingList) AppointmentStatus.STARTED else AppointmentStatus.CANCELLABLE
    } else if (currentTime.after(startingRange)) {
        if (isBookingList) AppointmentStatus.STARTING else AppointmentStatus.CANCELLABLE
    } else if (currentTime.after(cancellableRange)) {
        if (isBookingList) AppointmentStatus.NON_CANCELLABLE else AppointmentStatus.CANCELLABLE
    } else {
        AppointmentStatus.CANCELLABLE
    }
}

fun GCInstance.getAppointmentStatus(): AppointmentStatus {
    // Missing counts are read as 0, so a mode with no slot data shows FULLY_BOOKED.
    val slotsOffline = slots_offline ?: 0
    val bufferOffline = buffer_offline ?: 0

    val slotsOnline = slots_online ?: 0
    val bufferOnline = buffer_online ?: 0

    return when (mode) {
        GCMode.ONLINE.value -> if (slotsOnline <= 0) {
            // Buffer places act as waitlist room. For example, 0 slots with a buffer of 3 gives
            // JOIN_WAITLIST, and a buffer of 0 gives FULLY_BOOKED.
            if (slotsOnline + bufferOnline <= 0) {
                AppointmentStatus.FULLY_BOOKED
            } else {
                AppointmentStatus.JOIN_WAITLIST
            }
        } else {
            AppointmentStatus.SLOT_TEXT
        }
        GCMode.OFFLINE.value -> if (slotsOffline <= 0) {
            if (slotsOffline + bufferOffline <= 0) {
                AppointmentStatus.FULLY_BOOKED
            } else {
                AppointmentStatus.JOIN_WAITLIST
            }
        } else {
            AppointmentStatus.SLOT_TEXT
        }
        // Hybrid instances skip the slot checks entirely. Any unrecognised mode gives NONE.
        GCMode.HYBRID.value -> AppointmentStatus.HYBRID_MODE
        else -> AppointmentStatus.NONE
    }
}
