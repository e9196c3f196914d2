/*
 * Enumerates booking states, covering cancellation, start, completion, missing, waitlisting,
 * scheduling and access cases.
 */
package com.seltafen.repository.data

enum class LocalBookingState {
    CANCELLABLE,
    NON_CANCELLABLE,
    STARTING,
    STARTED,
    COMPLETED,
    COMPLETED_WITH_BUFFER,
    CANCELLED,
    MISSED,
    WAITLISTED,
    CONFIRM_BOOKING,
    FETCH_SCHEDULE,
    NO_ACCESS, NONE
}
