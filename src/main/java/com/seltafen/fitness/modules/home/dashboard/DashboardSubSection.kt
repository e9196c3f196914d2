/*
 * Groups the sub-section keys of each dashboard section as nested enums, with Actionables listing
 * plan and trial states.
 */
package com.seltafen.fitness.modules.home.dashboard

object DashboardSubSection {

    /**
     * Declaration order matters because ordinals serve as intra-section positions;
     * NoWorkoutCardCell uses Workouts.Workouts.ordinal, which is 2.
     */
    enum class Workouts {
        SectionTitle,
        ActionCard,
        Workouts,
        Cardio,
        Manual
    }

    enum class Nutrition {
        SectionTitle,
        ActionCard,
        Nutrition,
        Water
    }

    enum class More {
        SectionTitle,
        MoreAppointment,
        MoreOptions,
        MoreBanner,
        MoreExplore
    }

    enum class Activity {
        SectionTitle,
        Water,
        ActivityConnect,
        Steps,
        MoveMins,
        Energy,
        Distance,
        Flights
    }

    enum class Actionables {
        TrialExpiry,
        PlanExpired,
        PlanExpiring,
        PlanSubExpiring,
        PlanSubOverdue
    }
}
