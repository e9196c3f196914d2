/*
 * Lists appointment states, where mixed-case and upper-case names like Cancelled and CANCELLED are
 * distinct constants.
 */
package com.seltafen.fitness.modules.home.dashboard

enum class AppointmentStatus {
    Booked,
    Waiting,
    Cancelled,
    Missed,
    Completed,
    Unknown,
    CANCELLABLE,
    NON_CANCELLABLE,
    STARTING,
    STARTED,
    COMPLETED,
    COMPLETED_WITH_BUFFER,
    CANCELLED,
    MISSED,
    WAITLISTED,
    GC_INSTANCE,
    FULLY_BOOKED,
    SLOT_TEXT,
    HYBRID_MODE,
    JOIN_WAITLIST,
    CONFIRM_BOOKING,
    FETCH_SCHEDULE,
    NO_ACCESS,
    NONE
}
