/*
 * Lists the dashboard section kinds, each tied to the type string used in config data and in
 * DashboardSection.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

enum class SectionType(val type: String) {
    /**
     * Type strings are not always the lower-cased name: IndividualMeals is "meals" and MoreDynamic
     * is "more". Compare by type, never by name.
     */
    Actionables(type = "actionables"), Banners(type = "banners"), Calendar(type = "calendar"), Salutation(type = "salutation"),
    Appointments(type = "appointments"), Workouts(type = "workouts"), Nutrition(type = "nutrition"), IndividualMeals(type = "meals"), ForYou(type = "foryou"), Activity(type = "activity"), Progress(type = "progress"),
    ProgressCTA(type = "progress_cta"), MoreDynamic(type = "more"), MoreInApp(type = "more_inapp"),
    GCLandingMyBookings(type = "gcLandingMyBookings"), GCLandingUpcomingClass(type = "gcLandingUpcomingClass"), GCLandingBookVideo(type = "gcLandingBookVideo"),
    GCLandingDetailItems(type = "gcLandingDetailItems"), GCLandingNoDetailItem(type = "gcLandingNoDetailItem"), Unknown(type = "unknown");

    companion object {
        /**
         * Exact, case-sensitive match that returns null when nothing fits. DashboardConfig.type
         * maps that null to Unknown.
         */
        fun find(type: String) = values().find { it.type == type }
    }
}
