package com.seltafen.fitness.modules.checkin.utils

/**
 * Where the member stands with the check-in schedule: one is due now, the current one is overdue,
 * or the next one is due later. CheckInCard parcels it by name.
 */
enum class CheckInState {
    CHECK_IN_NOW,
    CURRENT_OVERDUE,
    NEXT_ENTRY_DUE
}
