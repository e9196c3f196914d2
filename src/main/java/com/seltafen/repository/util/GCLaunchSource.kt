/*
 * Identifies where a GC screen was opened from, with each source carrying a string value.
 */
package com.seltafen.repository.util

enum class GCLaunchSource(val value: String) {
    GC_DETAILS("gcDetails"),
    GC_UPCOMING_SESSIONS("gcUpcomingSessions")
}
