/*
 * Represents one dashboard section, identified by its type string, with an optional key and title.
 * The string constructor makes bare sections for the default lists in the companion. The map
 * constructor reads "type", "key" and a localized title from config data.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

import com.seltafen.repository.platform.data.common.stringify
import java.util.Locale

class DashboardSection {
    val type: String
    val key: String?
    val title: String?

    constructor(type: String) {
        this.type = type
        key = null
        title = null
    }

    /**
     * A non-map json yields type "unknown" with null key and title.
     */
    constructor(json: Any?) {
        val map = json as? Map<*, *>
        // The "unknown" fallback equals SectionType.Unknown's string, so DashboardConfig.type
        // resolves it to Unknown.
        type = map?.get("type").stringify() ?: "unknown"
        key = map?.get("key").stringify()
        // A non-blank title for the device language overrides the plain title
        title = ((map?.get("title_locales") as? Map<*, *>)?.get(Locale.getDefault().language) as String?)?.takeIf { it.isNotBlank() } ?: map?.get("title").stringify()
    }

    companion object {
        /**
         * Each getter builds a new list on every access, so callers never share one list. This
         * order is the order the sections appear in.
         */
        val defaultTodaySections get() = listOf(SectionType.Actionables, SectionType.Banners, SectionType.Calendar, SectionType.Appointments, SectionType.Workouts, SectionType.Nutrition, SectionType.Activity, SectionType.MoreInApp).map { DashboardSection(it.type) }
        val defaultScheduleSections get() = listOf(SectionType.Appointments, SectionType.Workouts, SectionType.Nutrition, SectionType.Activity).map { DashboardSection(it.type) }
        /**
         * Three GCLanding sections, built the same way as the other default lists.
         */
        val defaultLiveSections get() = listOf(SectionType.GCLandingMyBookings, SectionType.GCLandingBookVideo, SectionType.GCLandingDetailItems).map { DashboardSection(it.type) }
    }
}
