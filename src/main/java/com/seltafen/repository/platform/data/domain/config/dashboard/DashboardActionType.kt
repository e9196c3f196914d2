/*
 * Names nine kinds of dashboard action as plain constants that carry no data.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

enum class DashboardActionType {
    BrowseWo,
    Programs,
    MealPlans,
    BrowseWoFuture,
    ProgramFuture,
    AutoWorkout,
    AutoMeal,
    ConnectHealth,
    Notification;
}
