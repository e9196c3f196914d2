/*
 * Holds a plan record stored in Firestore. Each property is tied to its stored key through
 * PropertyName on both its getter and setter, so stored names such as checkin_due_count can differ
 * from the Kotlin names. The class itself adds only a parsed start date.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.seltafen.fitness.support.helper.DateHelper
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore needs to build instances when deserializing.
 */
data class Plan(
    @get:PropertyName("tstart")
    @set:PropertyName("tstart")
    var tstart: String? = null,

    @get:PropertyName("startDate")
    @set:PropertyName("startDate")
    var startDate: String? = null,

    @get:PropertyName("water")
    @set:PropertyName("water")
    var water: Double? = 0.0,

    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null,

    @get:PropertyName("checkin_due_count")
    @set:PropertyName("checkin_due_count")
    var checkInDueCount: Int? = 0,

    @get:PropertyName("checkin_frequency")
    @set:PropertyName("checkin_frequency")
    var checkInFrequency: Int? = 0,

    @get:PropertyName("checkin_overdue_count")
    @set:PropertyName("checkin_overdue_count")
    var checkInOverDueCount: Int? = 0,

    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var planDuration: Int? = 0,

    @get:PropertyName("subs_duration")
    @set:PropertyName("subs_duration")
    var subs_duration: Int? = null,


    @get:PropertyName("subs_duration_type")
    @set:PropertyName("subs_duration_type")
    var subs_duration_type: String? = null,

    @get:PropertyName("durationType")
    @set:PropertyName("durationType")
    var durationType: String? = null,

    @get:PropertyName("plan_state")
    @set:PropertyName("plan_state")
    var planState: String? = null,

    @get:PropertyName("weeks")
    @set:PropertyName("weeks")
    var weeks: List<String>? = null,

    @get:PropertyName("wom")
    @set:PropertyName("wom")
    var wom: HashMap<String, List<Range>>? = null,

    @get:PropertyName("mlm")
    @set:PropertyName("mlm")
    var mlm: HashMap<String, List<Range>>? = null,

    @get:PropertyName("grace_duration")
    @set:PropertyName("grace_duration")
    var graceDuration: Int = 0,
) : Model() {

    // Computed once on first read and then cached, so later changes to startDate are not reflected
    // here. It is null when startDate is null or empty.
    val planStartDate by lazy {
        // Copied to a local because a var property cannot be smart-cast after the null check.
        val _startDate = startDate
        if (_startDate.isNullOrEmpty()) {
            null
        } else {
            DateHelper.parse("yyyyMMdd", _startDate)
        }
    }
}
