/*
 * Holds a user's reminder settings and builds them from a loosely typed map. parse checks the
 * runtime type of each expected key and keeps only config and preference entries keyed by a known
 * ReminderType id. It passes nested values to the FDReminderConfig, FDReminderPreference and
 * ReminderExclusion parsers.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json

/**
 * Every property defaults to null, so the no-argument instance has nothing set. The first eight
 * are mutable and carry Firestore names that match their Moshi names.
 */
data class FDReminderUserConfig(
		@Json(name = "user_config")
		@get:PropertyName("user_config")
		@set:PropertyName("user_config")
		var userConfig: Map<String, FDReminderConfig>? = null,

		@Json(name = "user_prefs")
		@get:PropertyName("user_prefs")
		@set:PropertyName("user_prefs")
		var userPrefs: Map<String, FDReminderPreference>? = null,

		@Json(name = "enabled")
		@get:PropertyName("enabled")
		@set:PropertyName("enabled")
		var enabled: Boolean? = null,

		@Json(name = "plan_start_date")
		@get:PropertyName("plan_start_date")
		@set:PropertyName("plan_start_date")
		var planStartDate: String? = null,

		@Json(name = "duration")
		@get:PropertyName("duration")
		@set:PropertyName("duration")
		var duration: Int? = null,

		@Json(name = "subs_duration")
		@get:PropertyName("subs_duration")
		@set:PropertyName("subs_duration")
		var subsDuration: Int? = null,

		@Json(name = "plan_state")
		@get:PropertyName("plan_state")
		@set:PropertyName("plan_state")
		var planState: String? = null,

		@Json(name = "last_checkin_date")
		@get:PropertyName("last_checkin_date")
		@set:PropertyName("last_checkin_date")
		var lastCheckInDate: String? = null,

		@Json(name = "details_edit_mode")
		val isConfigEditable: Boolean? = null,

        @Json(name = "workout_schedule")
        val workoutSchedule: Map<String, Any>? = null,
@Json(name = "nutrition_schedule")
        val nutritionSchedule: Map<String, Any>? = null,
val exclusions: ReminderExclusion? = null,




		) {
	companion object {

		fun parse(any: Any?): FDReminderUserConfig {
			// Any non-map input, including null, yields the all-null instance instead of failing.
			if (any !is Map<*, *>)
				return FDReminderUserConfig()
			// Schedules are kept only when they are java.util.HashMap instances; any other Map
			// type becomes null here.
			val workoutSchedule = any.get("workout") as? HashMap<*, *>
			val nutritionSchedule = any.get(ReminderType.Nutrition.id) as? java.util.HashMap<*, *>
			var userConfigMap: Map<*, *>? = any["user_config"] as? java.util.HashMap<*, *>
			var userPrefsMap: Map<*, *>? = any["user_prefs"] as? Map<*, *>
			// The enabled flag is read from inside user_prefs, not from the top level, and any Map
			// type is accepted for this read.
			val enabled = userPrefsMap?.get("enabled")

			// only entries keyed by a known reminder type are kept
			val userConfig = userConfigMap?.entries
				?.filter{ i -> ReminderType.values().any { it.id == i.key } }
				?.associate {
					Pair(it.key as String, FDReminderConfig.parse(it.value))
				} ?: emptyMap()

			// Unlike the read above, the preference entries are taken only when user_prefs is a
			// java.util.HashMap.
			userPrefsMap = any["user_prefs"] as? java.util.HashMap<*, *>

			// Keys such as enabled or details_edit_mode are dropped here unless they equal a
			// reminder type id.
			val userPrefs = userPrefsMap?.entries
				?.filter{ it.key in ReminderType.values().map { i -> i.id } }
				?.associate {
					Pair(it.key as String, FDReminderPreference.parse(it.value))
				} ?: emptyMap()

			val editMode = (any["user_prefs"] as? Map<*, *>)?.get("details_edit_mode")

			// Missing strings and numbers get the fallbacks passed to stringify and intify.
			// Exclusions come from the excludes key.
			return FDReminderUserConfig(
				userConfig = userConfig,
				userPrefs = userPrefs,
				enabled = enabled.boolify(null),
				planStartDate = any["plan_start_date"].stringify(""),
				duration = any["duration"].intify(0),
				subsDuration = any["subs_duration"].intify(0),
				planState = any["plan_state"].stringify(""),
				lastCheckInDate = any["last_checkin_date"].stringify(""),
				isConfigEditable = editMode.boolify(null),
				workoutSchedule = workoutSchedule as? Map<String, Any>,
				nutritionSchedule = nutritionSchedule as? Map<String, Any>,
				exclusions = ReminderExclusion.parse(any["excludes"] as? Map<*, *>)
			)
		}
	}
}
