/*
 * Holds the reminders state, read from and written back to JSON with Moshi. A reminder of a given
 * type is built by taking user entries over company entries for both config and preferences. The
 * type's schedule, text overrides, plan fields and exclusions are then attached. For nutrition,
 * meal categories come from the tag source's defaults when none are set, and are filtered to
 * app-enabled ones. updateState and updatePrefs write a reminder's values back into the user maps
 * under its type id, so later getReminder calls see them.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.repository.components.TagWrap
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

data class RemindersStateConfig(
    @Json(name = "enabled") var enabled: Boolean,
    @Json(name = "featureEnabled") var featureEnabled: Boolean,
    @Json(name = "isConfigEditable") var isConfigEditable: Boolean,
    @Json(name = "fitness_mode") var fitnessMode: String,
    @Json(name = "plan_start_date") var planStartDate: String,
    @Json(name = "duration") var planDuration: Int,
    @Json(name = "subs_duration") var planSubsDuration: Int,
    @Json(name = "plan_state") var planState: String,
    @Json(name = "last_checkin_date") var lastCheckInDate: String,
    @Json(name = "user_config") var userConfig: Map<String, FDReminderConfig>,
    @Json(name = "company_settings") var companyConfig: Map<String, FDReminderConfig>,
    @Json(name = "user_prefs") var userPrefs: Map<String, FDReminderPreference>,
    @Json(name = "company_prefs") var companyPrefs: Map<String, FDReminderPreference>,
    @Json(name = "workout_schedule") val workoutSchedule: Map<String, Any>? = null,
    @Json(name = "nutrition_schedule") val nutritionSchedule: Map<String, Any>? = null,
    @Json(name = "strings_config") val stringsConfig: Map<String, FDReminderStrings>? = null,
    @Json(name = "excludes") val exclusion: ReminderExclusion? = null
) {

    companion object {

        @Throws(IOException::class)
        fun fromJson(json: JSONObject): RemindersStateConfig {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(RemindersStateConfig::class.java)
            return adapter.fromJson(json.toString())!!
        }
    }

    fun getReminderConfig(type: ReminderType): FDReminderConfig? {
        // The user entry wins over the company entry for the same type id; the result is null only
        // when neither map has one.
        return userConfig[type.id] ?: companyConfig[type.id]
    }

    fun getReminderCompanyConfig(type: ReminderType): FDReminderConfig? {
        // Ignores any user override, unlike getReminderConfig.
        return companyConfig[type.id]
    }

    fun getReminderPreference(type: ReminderType): FDReminderPreference? {
        // Uses the same user-over-company layering as getReminderConfig.
        return userPrefs[type.id] ?: companyPrefs[type.id]
    }

    fun getReminder(
        type: ReminderType,
        reminderConfig: FDReminderConfig?,
        mealCats: TagWrap? = null
    ): Reminder? {
        // A null config means no reminder is built for this type.
        reminderConfig ?: return null
        var mutReminderPreference = getReminderPreference(type)
        // Categories are reassigned on this copy, so the config held in the maps keeps its own
        // categories field.
        val mutReminderConfig = reminderConfig.copy()

        if (type == ReminderType.Nutrition) {
            // Without configured categories, use the default meal categories and their times
            if (mutReminderConfig.categories.isNullOrEmpty()) {
                val categories = mutableMapOf<String, String>()
                mealCats?.hashMap?.entries?.forEach {
                    if (mealCats.isDefault(it.key)) {
                        // A default category whose time is null or empty gets 10:00. With no tag
                        // source, the categories map ends up empty.
                        categories.put(it.key, mealCats.timeOf(it.key).ifNull { "" }.ifEmpty { "10:00" })
                    }
                }
                mutReminderConfig.categories = categories
            }
            // Drops categories the tag source reports as not app-enabled, and keeps all of them
            // when there is no tag source. Null categories stay null.
            mutReminderConfig.categories = mutReminderConfig.categories?.mapNotNull {
                if (mealCats != null && !mealCats.isAppEnabled(it.key)) {
                    null
                } else {
                    Pair(it.key, it.value)
                }
            }?.toMap()
        }

        // A missing preference falls back to a default instance. An existing one is copied, so the
        // Reminder gets its own object rather than the one stored in the maps.
        if (mutReminderPreference == null) {
            mutReminderPreference = FDReminderPreference()
        } else {
            mutReminderPreference = mutReminderPreference.copy()
        }

        // Passed alongside the merged config, even when a user config overrode it.
        val companyConfig = getReminderCompanyConfig(type)

        // Only workout and nutrition reminders get a schedule; every other type gets null.
        val schedule = when (type) {
            ReminderType.Workout -> workoutSchedule
            ReminderType.Nutrition -> nutritionSchedule
            else -> null
        }
        // Null when stringsConfig is absent or has no entry for this type id.
        val textOverrides = stringsConfig?.get(type.id)

        return Reminder(
            type,
            mutReminderPreference,
            mutReminderConfig,
            companyConfig,
            schedule,
            textOverrides,
            fitnessMode,
            planStartDate,
            planDuration,
            planSubsDuration,
            planState,
            lastCheckInDate,
            exclusion,
        )
    }

    fun getReminder(
        type: ReminderType,
        mealCats: TagWrap? = null
    ): Reminder? {
        // Resolves the config with user entries taking precedence over company ones.
        return getReminder(type, getReminderConfig(type), mealCats)
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        // Serializes to a string, then parses that into a JSONObject; the parse throws
        // JSONException on malformed output.
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(RemindersStateConfig::class.java)
        val jsonString = adapter.toJson(this)
        return JSONObject(jsonString)
    }

    fun updateState(reminder: Reminder) {
        // Builds an updated copy because the property is a read-only Map. The entry for this type
        // is added or overwritten.
        userConfig = userConfig.toMutableMap().also {
            it[reminder.type.id] = reminder.userConfig
        }
    }

    fun updatePrefs(reminder: Reminder) {
        // Adds or replaces this type's entry in a fresh copy of the user preferences.
        userPrefs = userPrefs.toMutableMap().also {
            it[reminder.type.id] = reminder.preference
        }
    }

}
