/*
 * Holds a reminder's schedule settings under the same snake_case keys for Firestore and Moshi,
 * with every field nullable so absent keys stay null. parse builds an instance from a raw Map
 * through a Gson JSON tree and marks it with save; any other input gives an all-null default with
 * save left false. isAutomatic and dayOfWeek interpret stored fields for callers.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.google.firebase.firestore.PropertyName
import com.google.gson.Gson
import com.squareup.moshi.Json
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

data class FDReminderConfig(
    @get:PropertyName("mode")
    @set:PropertyName("mode")
    @Json(name = "mode")
    var mode: String? = null,
    @get:PropertyName("time")
    @set:PropertyName("time")
    @Json(name = "time")
    var time: String? = null,
    @get:PropertyName("day_of_week")
    @set:PropertyName("day_of_week")
    @Json(name = "day_of_week")
    var day_of_week: String? = null,
    @get:PropertyName("from")
    @set:PropertyName("from")
    @Json(name = "from")
    var from: String? = null,
    @get:PropertyName("day_of_month")
    @set:PropertyName("day_of_month")
    @Json(name = "day_of_month")
    var day_of_month: Int? = null,
    @get:PropertyName("to")
    @set:PropertyName("to")
    @Json(name = "to")
    var to: String? = null,
    @get:PropertyName("count")
    @set:PropertyName("count")
    @Json(name = "count")
    var count: Int? = null,
    @get:PropertyName("interval")
    @set:PropertyName("interval")
    @Json(name = "interval")
    var interval: Int? = null,
    @get:PropertyName("days")
    @set:PropertyName("days")
    @Json(name = "days")
    var days: Map<String, String?>? = null,
    @get:PropertyName("automatic")
    @set:PropertyName("automatic")
    @Json(name = "automatic")
    var automatic: Boolean? = null,
    @get:PropertyName("any_day")
    @set:PropertyName("any_day")
    @Json(name = "any_day")
    var any_day: Boolean? = null,
    @get:PropertyName("no_questions")
    @set:PropertyName("no_questions")
    @Json(name = "no_questions")
    var no_questions: Boolean? = null,
    @get:PropertyName("categories")
    @set:PropertyName("categories")
    @Json(name = "categories")
    var categories: Map<String, String>? = null,
    @Transient
    var save: Boolean = false
) {
    // Only an explicit false returns false, so both null and true count as automatic.
    fun isAutomatic(): Boolean {
        return automatic != false
    }

    // Falls back to Sunday when the day name isn't found
    fun dayOfWeek(): Int {
        // weekdays is indexed by the Calendar constants (SUNDAY = 1 to SATURDAY = 7), so a
        // matching index is itself the Calendar value; names follow the default locale.
        val dfs = DateFormatSymbols.getInstance()
        val weekdays = dfs.weekdays
        var index: Int = -1
        for (i in weekdays.indices) {
            if (weekdays[i].lowercase(Locale.ROOT) == (day_of_week?.lowercase(Locale.ROOT))) {
                index = i
                break
            }
        }
        // index stays -1 when nothing matches and is 0 when day_of_week is empty (the blank slot
        // at 0), both giving Sunday; "Monday" in an English locale gives 2.
        return if (index < 1)
            Calendar.SUNDAY
        else index
    }

    companion object {
        fun parse(any: Any?) : FDReminderConfig {
            return when (any is Map<*, *>) {
                true -> {
                    val gson = Gson()
                    // Gson reads the tree back by Kotlin field name and ignores the Firestore and
                    // Moshi annotations, so map keys must equal the property names.
                    val je = gson.toJsonTree(any)
                    val config = gson.fromJson(je, FDReminderConfig::class.java)
                    // save is transient, so Gson never fills it from the map and it is set here.
                    config.save = true
                    config
                }
                else -> FDReminderConfig()
            }
        }
    }

}
