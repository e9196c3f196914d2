package com.seltafen.fitness.modules.profile.enums

/**
 * The rows of the Profile tab. Cells carry a section's ordinal and UserProfileFragment maps the
 * ordinal back to the action, so both sides read the same order from here.
 */
enum class ProfileSection {
    MY_PROFILE,
    MEASUREMENTS,
    SETTINGS,
    TRAINER_PROFILE,
    ASSIGN_TRAINER_PROFILE,
    CONNECTED_APPS,
    ORDER_HISTORY,
    EXPLORE_PLANS,
    MANAGE_SUBSCRIPTION,
    REMINDER,
    WORKOUT_DOWNLOADS,
    EXPLORE_RESOURCE,
    APPEARANCE,
    SUPPORT_CHANNEL,
    FEEDBACK,
    RATE_APP,
    SHARE,
    CHANGE_PASSWORD,
    LOGOUT
}
