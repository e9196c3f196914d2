package unnamed

/**
 * The state a plan day's workouts are drawn with in the calendar; stored by name in parcels.
 */
enum class WorkoutDayState {
    WORKOUT_COMPLETE,
    WORKOUT_PARTIAL,
    WORKOUT_PENDING,
    NO_WORKOUT,
    REST
}
