/*
 * Models the kinds of reminder as a sealed hierarchy: five fixed objects plus a CustomReminder
 * class built from stored JSON. Each type can produce schedule keys and a default
 * FDReminderConfig. The default config's times and counts come from the REMINDERS tag when it is
 * present and from hard-coded fallbacks otherwise. The companion's lookups search only the five
 * fixed types, so a custom id or typeId never resolves through fromId or fromTypeId.
 * fromJSONObject and toJSONObject convert a type to and from JSON, and an unknown id becomes a
 * CustomReminder.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.util.Locale
import java.util.UUID

sealed class ReminderType(val id: String, val typeId: Int, val isExact: Boolean, val isCustom: Boolean = false) {

    object Workout : ReminderType("fitness", 2000, true)
    object Nutrition : ReminderType("nutrition", 2001, true)

    object CheckIn : ReminderType("checkins", 2002, true)
    object Measurement : ReminderType("measurements", 2003, true)
    object Water : ReminderType("water", 2004, true)
    class CustomReminder(id: String, typeId: Int, isExact: Boolean, val name: String) : ReminderType(id, typeId, isExact, true)

    /**
     * The key joins typeId, id (plus -subId when subId is not blank), a fresh random UUID, dayId
     * and priority with colons, so no two calls give the same key. For example, Water with dayId
     * "d1" and priority 3 gives "2004:water:<uuid>:d1:3".
     */
    fun generateKey(dayId: String, priority: Int, subId: String = "") = if (subId.isBlank()) {
        "${typeId}:$id:${UUID.randomUUID()}:$dayId:$priority"
    } else {
        "${typeId}:$id-$subId:${UUID.randomUUID()}:$dayId:$priority"
    }

    fun defaultConfig(): FDReminderConfig {
        val startTime = "11:00"
        val starMonday = "mon"
        // The weekdays array is indexed from 1 and its first element is empty, so drop(1) leaves
        // the seven English day names, Sunday first; lowercased, they become the Workout day keys,
        // each mapped to the same time.
        val weekDays = DateFormatSymbols.getInstance(Locale.ENGLISH).weekdays.drop(1)
        val tag = TagsRepository.getTagWrap(TAGS.REMINDERS.value)
        val fitnessTag = tag?.getReminderTag()?.fitnessTag
        val nutritionTag = tag?.getReminderTag()?.nutritionTag
        val waterTag = tag?.getReminderTag()?.waterTag
        val measurementTag = tag?.getReminderTag()?.measurementTag
        val checkInTag = tag?.getReminderTag()?.checkInTag
        return when (this) {
            Workout -> {
                val time = fitnessTag?.defaultTime ?: startTime
                FDReminderConfig(
                    mode = ModeKey.DAYS.value,
                    time = time,
                    days = weekDays.associate { it.lowercase() to time }
                )
            }

            Nutrition -> {
                FDReminderConfig(
                    mode = ModeKey.AUTOMATIC.value,
                    time = nutritionTag?.defaultTime ?: startTime,
                    categories = HashMap()
                )
            }

            Water -> {
                FDReminderConfig(
                    mode = ModeKey.FREQUENCY.value,
                    from = waterTag?.defaultFrom ?: startTime,
                    to = waterTag?.defaultTo ?: "18:00",
                    interval = waterTag?.defaultFrequency ?: 60,
                    count = waterTag?.maxReminders ?: 10
                )
            }

            Measurement -> {
                FDReminderConfig(
                    mode = ModeKey.WEEK.value,
                    time = measurementTag?.defaultTime ?: startTime,
                    day_of_week = starMonday
                )
            }

            CheckIn -> {
                FDReminderConfig(
                    mode = ModeKey.WEEK.value,
                    time = checkInTag?.defaultTime ?: startTime,
                    day_of_week = starMonday
                )
            }

            else -> {
                // CustomReminder reaches this branch: it gets a single daily reminder at the
                // workout tag's default time.
                FDReminderConfig(
                    mode = ModeKey.DAY.value,
                    time = fitnessTag?.defaultTime ?: startTime,
                )
            }
        }
    }

    companion object {
        fun values(): List<ReminderType> {
            // Holds only the fixed types, in this order, and builds a new list on each call.
            return mutableListOf(Workout, Nutrition, Water, CheckIn, Measurement)
        }

        private fun fromId(id: String): ReminderType? {
            return values().firstOrNull { it.id == id }
        }

        fun fromTypeId(typeId: Int): ReminderType? {
            return values().firstOrNull { it.typeId == typeId }
        }

        fun fromJSONObject(metaJson: JSONObject): ReminderType {
            // An id that matches a fixed type returns that object and ignores the other fields.
            // Any other id needs typeId, isExact and name to be present, or org.json throws
            // JSONException.
            return fromId(metaJson.getString("id")) ?: CustomReminder(metaJson.getString("id"), metaJson.getInt("typeId"), metaJson.getBoolean("isExact"), metaJson.getString("name"))
        }

        fun toJSONObject(type: ReminderType): JSONObject {
            val json = JSONObject()
            json.put("id", type.id)
            json.put("typeId", type.typeId)
            json.put("isExact", type.isExact)
            // Fixed types are written with an empty name, which is never read back because their
            // id resolves first.
            json.put("name", if (type is CustomReminder) type.name else "")
            return json
        }
    }
}
