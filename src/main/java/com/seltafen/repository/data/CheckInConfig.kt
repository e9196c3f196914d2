/*
 * Holds check-in settings read from and written to a Firestore document. Each property carries
 * @PropertyName on both its getter and its setter, so the snake_case field names map in both
 * directions. Photos and Measurements values are nested into the same document.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor that Firestore's
 * object mapping needs. The three counts start at 0, and all other fields start as null.
 */
data class CheckInConfig(

	@get:PropertyName("checkin_due_count")
	@set:PropertyName("checkin_due_count")
	var checkInDueCount: Int? = 0,

	@get:PropertyName("checkin_frequency")
	@set:PropertyName("checkin_frequency")
	var checkInFrequency: Int? = 0,

	@get:PropertyName("checkin_overdue_count")
	@set:PropertyName("checkin_overdue_count")
	var checkInOverDueCount: Int? = 0,

	@get:PropertyName("photos")
	@set:PropertyName("photos")
	var photos: Photos? = null,

	@get:PropertyName("poses")
	@set:PropertyName("poses")
	var poses: HashMap<String, Any>? = null,

	@get:PropertyName("measurements")
	@set:PropertyName("measurements")
	var measurements: HashMap<String, Measurements>? = null,

	@get:PropertyName("enable_specific_day_checkins")
	@set:PropertyName("enable_specific_day_checkins")
	var enableSpecificDayCheckIn: Boolean? = null,

	@get:PropertyName("notify_trainer")
	@set:PropertyName("notify_trainer")
	var notifyTrainer: Boolean? = null,

	@get:PropertyName("specific_day_checkins")
	@set:PropertyName("specific_day_checkins")
	var specificDayCheckins: List<String>? = null,


) : Model()
