/*
 * Lists the check-in purposes, each paired with a lowercase string key.
 */
package com.seltafen.repository.platform.data.domain.checkin

enum class CheckInPurpose(val key: String) {
    AnyDay("any_day"),
    Onboarding("onboarding"),
    Scheduled("scheduled")
}
