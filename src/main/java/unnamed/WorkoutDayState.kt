package unnamed

/**
 * Workout progress of one calendar day; FDCalendarDay parcels it by name.
 */
enum class WorkoutDayState {
    WORKOUT_PENDING, WORKOUT_PARTIAL, WORKOUT_COMPLETE, NO_WORKOUT, REST
}
