/*
 * Extension checks on start rules, and locale-picked text, for ExploreMealSchedule.
 */
@file:JvmName("ExploreMealScheduleResponseKt")

package com.seltafen.repository.model.explorehome

import java.util.Locale

fun ExploreMealSchedule.hasFixedStartDate(): Boolean {
    return fixed_start.isNullOrEmpty().not()
}

fun ExploreMealSchedule.hasMinStartDate(): Boolean {
    return min_start.isNullOrEmpty().not()
}

fun ExploreMealSchedule.hasWeekdayStart(): Boolean {
    return weekday_start != null
}

/**
 * True only when fixed_start and weekday_align are both null. Here an empty fixed_start counts as
 * set, unlike in hasFixedStartDate.
 */
fun ExploreMealSchedule.canPreferStart(): Boolean {
    return fixed_start == null && weekday_align == null
}

fun ExploreMealSchedule.getWeekdayAlignValue(): Int? {
    return (weekday_align)
}

/**
 * Looks up the default locale's language code and falls back to title when the map or that entry
 * is absent.
 */
fun ExploreMealSchedule.titleLocalized(): String? {
    val langCode = Locale.getDefault().language
    return title_locales?.get(langCode) ?: title
}

fun ExploreMealSchedule.descLocalized(): String? {
    val langCode = Locale.getDefault().language
    return description_locales?.get(langCode) ?: description
}
