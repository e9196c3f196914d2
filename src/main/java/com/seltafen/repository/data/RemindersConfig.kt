/*
 * Holds reminder settings read from Firestore: a default selected time kept as a string, a picker
 * time interval, a maximum water reminder count, and the minimum, step and maximum of a water
 * interval.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * Every field is nullable with a null default, so a key missing from the document leaves that
 * field null.
 */
data class RemindersConfig (
    @get:PropertyName("default_selected_time")
    @set:PropertyName("default_selected_time")
    var defaultSelectedTime: String? = null,

    @get:PropertyName("picker_time_interval")
    @set:PropertyName("picker_time_interval")
    var pickerTimeInterval: Int? = null,

    @get:PropertyName("max_water_reminder_count")
    @set:PropertyName("max_water_reminder_count")
    var maxWaterReminderCount: Int? = null,

    @get:PropertyName("water_interval_min_value")
    @set:PropertyName("water_interval_min_value")
    var waterIntervalMinValue: Int? = null,

    @get:PropertyName( "water_interval_step")
    @set:PropertyName( "water_interval_step")
    var waterIntervalStep: Int? = null,

    @get:PropertyName("water_interval_max_value")
    @set:PropertyName("water_interval_max_value")
    var waterIntervalMaxValue: Int? = null
)
