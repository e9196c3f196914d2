/*
 * Holds the enum of workout types, pairing each constant with the lowercase string value it stands
 * for.
 */
package com.seltafen.fitness.modules.home

object HomeDataUtils {

    enum class WorkoutTypes(val value : String) {
        WORKOUT("workout"),
        FLEXIBILITY("flexibility"),
        BREATH("breath"),
        YOGA("yoga"),
        MOBILITY("mobility"),
        CARDIO("cardio"),
        REST("rest"),
        MANUAL("manual"),
        NOT_ASSIGNED("not_assigned"),
        NO_WORKOUT("no_workout")
    }

}
