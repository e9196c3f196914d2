/*
 * Reads a nested configuration map, keyed by tag and then by field name, and answers typed lookups
 * for single fields of one tag. Each per-key getter returns a fixed fallback when the key is null
 * or absent, and casts the stored field directly, so a field of the wrong type throws. getPoseInfo
 * turns one entry into Measurements, and getReminderTag assembles reminder settings from the
 * fitness, measurements, checkins, nutrition and water entries.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Measurements
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.longify
import com.seltafen.repository.platform.data.common.stringify

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

class TagWrap internal constructor(
    private val _id: String,
    private val _path: String,
    val hashMap: Map<String, Map<String, Any?>>
) : Wrap {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    fun contains(key: String): Boolean {
        return hashMap.containsKey(key)
    }

    /**
     * Prefers a field named after the device language, e.g. "value_de" on a German locale, and
     * falls back to the plain "value" field only when the localized one is missing; a non-String
     * fallback yields null, while a non-String localized value throws.
     */
    fun valueOf(key: String?): String? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        val nameObj = confItemMap["value_${Locale.getDefault().language}"]
        if (nameObj == null) {
            val nameStr = confItemMap["value"]
            return if (nameStr is String) {
                nameStr

            } else {
                null
            }
        } else {
            return nameObj as String

        }
    }


    /**
     * A missing key, entry or field all count as enabled, so only an explicit false turns a tag
     * off.
     */
    fun isAppEnabled(key: String?): Boolean {
        if (key == null) {
            return true
        }
        val confItemMap = hashMap[key] ?: return true
        return (confItemMap["app_enabled"] ?: return true) as Boolean
    }


    fun isDefault(key: String?): Boolean {
        if (key == null) {
            return false
        }
        val confItemMap = hashMap[key] ?: return false
        return (confItemMap["isDefault"] ?: return false) as Boolean
    }


    /**
     * Unlike the other getters, absence yields an empty string rather than null, while a
     * non-String time yields null through the safe cast.
     */
    fun timeOf(key: String?): String? {
        if (key == null) {
            return ""
        }
        val confItemMap = hashMap[key] ?: return ""
        return (confItemMap["time"] ?: return "") as? String
    }


    fun urlOf(key: String?): String? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        return (confItemMap["url"] ?: return null) as String
    }

    fun indexOf(key: String?): Long? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        return (confItemMap["index"] ?: return null) as Long
    }

    fun thumbnailOf(key: String?): String? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        return (confItemMap["thumbnail"] ?: return null) as String
    }

    fun isTrackDist(key: String?): Boolean {
        if (key == null) {
            return false
        }
        val confItemMap = hashMap[key] ?: return false
        return (confItemMap["track-dist"] ?: return false) as Boolean
    }

    /**
     * Stored as a Long and narrowed to Int; absent values sort as 0.
     */
    fun orderOf(key: String?): Int {
        if (key == null) {
            return 0
        }
        val confItemMap = hashMap[key] ?: return 0
        return ((confItemMap["order"] ?: return 0) as Long).toInt()
    }



    /**
     * A missing key gives null, but a present entry without sub_op gives "N/A", so callers can
     * tell the two cases apart.
     */
    fun subOpOf(key: String?): String? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        return (confItemMap["sub_op"] ?: return "N/A") as String
    }


    /**
     * The same null versus "N/A" split as subOpOf, for the unit_type field.
     */
    fun unitTypeOf(key: String?): String? {
        if (key == null) {
            return null
        }
        val confItemMap = hashMap[key] ?: return null
        return (confItemMap["unit_type"] ?: return "N/A") as String
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * An unknown key still yields Measurements, with 999 as the fallback priority, the key itself
     * as the fallback value and false as the fallback for can_flip.
     */
    fun getPoseInfo(value: String): Measurements {
        return hashMap[value].run {
            Measurements(
                priority = this?.get("default_priority").longify(999),
                value = this?.get("value").stringify(value),
                canFlip = this?.get("can_flip").boolify(false)
            )
        }
        }

    override fun toDataObject(): Any {
        return hashMap
    }

    /**
     * Each section is optional; a missing or mistyped section leaves its defaults in place, such
     * as an empty default_time or an empty recurrence list.
     */
    fun getReminderTag(): ReminderTag {

        val fitKey = "fitness"
        val msKey = "measurements"
        val checkKey = "checkins"
        val nutrKey = "nutrition"
        val waterKey = "water"

        val fitnessTag = hashMap[fitKey] as? Map<String, Any?>
        val msTag = hashMap[msKey] as? Map<String, Any?>
        val checkTag = hashMap[checkKey] as? Map<String, Any?>
        val nutritTag = hashMap[nutrKey] as? Map<String, Any?>
        val waterTag = hashMap[waterKey] as? Map<String, Any?>


        val fitDefaultTime = fitnessTag?.get("default_time") as? String ?: ""

        val fitnessReminderTag = ReminderFitnessTag(
                fitDefaultTime
        )
        // A recurrence field that is absent or not a List becomes empty, so no modes are built.
        val checkRecurrenceList = (checkTag?.get("recurrence") as? List<*>) ?: listOf<Any?>()

        val checkRecurrenceModes = checkRecurrenceList.mapNotNull { entry ->
            // entries that are not maps are treated as empty and skipped
            val item = entry as? Map<String, Any?> ?: emptyMap()
            val id = item["id"].stringify()
            val type = item["type"].stringify()
            val unit = item["unit"].doublify()

            // An entry whose id, type or unit converts to null is dropped by mapNotNull; label
            // falls back to an empty string and label_locales to null.
            if (id != null && type != null && unit != null) {
                RecurrenceMode(
                    id,
                     item["label"].stringify()?:"",
                    item["label_locales"] as? Map<String, String>?,
                    type,
                    unit
                )
            } else {
                null
            }
        }

        val checkSelouDefaultTime = checkTag?.get("default_time") as? String ?: ""

        val checkInReminderTag = ReminderCheckInTag(checkSelouDefaultTime,
                checkRecurrenceModes
        )
        // Measurement recurrences follow the same rules as the check-in ones above.
        val msRecurrenceList = (msTag?.get("recurrence") as? List<*>) ?: listOf<Any?>()

        val msRecurrenceModes = msRecurrenceList.mapNotNull { entry ->
            val item = entry as? Map<String, Any?> ?: emptyMap()
            val id = item["id"].stringify()
            val type = item["type"].stringify()
            val unit = item["unit"].doublify()

            if (id != null && type != null && unit != null) {
                RecurrenceMode(
                    id,
                    item["label"].stringify()?:"",
                    item["label_locales"] as? Map<String, String>?,
                    type,
                    unit
                )
            } else {
                null
            }
        }


        val msDefaultTime = msTag?.get("default_time") as? String ?: ""

        val measurementReminderTag = ReminderMeasurementTag(msDefaultTime,
            msRecurrenceModes
        )
        val nutritDefaultTime = nutritTag?.get("default_time") as? String ?: ""

        val nutritionReminderTag = ReminderNutritionTag(
                nutritDefaultTime
        )

        // Water settings default to a frequency of 60, a 10:00 to 18:00 window and 10 maximum
        // reminders; the second fallback covers a null from the converter.
        val defaultFreq = waterTag?.get("default_freq").intify(60) ?: 60
        // Frequencies are converted to Double; an absent or non-List field gives an empty list.
        val freqs = (waterTag?.get("freqs") as? List<Number>)?.map { it.toDouble() } ?: listOf()
        val defaultFrom = (waterTag?.get("default_from").stringify("10:00") ?: "10:00")
        val defaultTo = (waterTag?.get("default_to").stringify("18:00") ?: "18:00")
        val maxReminders = (waterTag?.get("max_reminders").intify(10) ?: 10)

        val waterRemindersTag = ReminderWaterTag(defaultFreq, freqs, defaultFrom, defaultTo, maxReminders)

        return ReminderTag(
                fitnessReminderTag,
                measurementReminderTag,
                checkInReminderTag,
                nutritionReminderTag,
                waterRemindersTag
        )
    }


}
