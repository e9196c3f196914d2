/*
 * Wraps a schedule response holding one ExploreSchedule and adds extension helpers that test its
 * date and start fields and pick localized texts by the device's default language.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json
import com.seltafen.fitness.support.helper.DateHelper
import java.util.Locale

data class ExploreScheduleResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "program") val program: ExploreSchedule
)

fun ExploreSchedule.isRestricted() = DateHelper.isDateAfter(restricted)

fun ExploreSchedule.isHidden() = DateHelper.isDateAfter(hidden)

fun ExploreSchedule.hasFixedStartDate() = !fixed_start.isNullOrEmpty()

fun ExploreSchedule.hasMinStartDate() = !min_start.isNullOrEmpty()

fun ExploreSchedule.hasWeekdayStart() = weekday_start != null

/**
 * An empty fixed_start counts as set here, unlike in hasFixedStartDate, so a preferred start is
 * allowed only when both fields are null.
 */
fun ExploreSchedule.canPreferStart() = fixed_start == null && weekday_align == null

fun ExploreSchedule.titleLocalized(): String? {
    val language = Locale.getDefault().language
    return title_locales?.get(language) ?: title
}

fun ExploreSchedule.weekTitleLocalized(key: String): String? {
    val language = Locale.getDefault().language
    // With language "de", reads week_titles[key]["value_de"], else week_titles[key]["value"];
    // returns null if key is absent.
    return week_titles?.get(key)?.get("value_$language") ?: week_titles?.get(key)?.get("value")
}

fun ExploreSchedule.descLocalized(): String? {
    val language = Locale.getDefault().language
    return description_locales?.get(language) ?: description
}
