package com.seltafen.repository.model.videocall

import com.seltafen.fitness.support.helper.DateHelper
import com.google.firebase.Timestamp
import com.squareup.moshi.Json
import java.util.Calendar

data class DayAvailability(
    @Json(name = "time") var time: String,
    @Json(name = "end_time") var end_time: String,
    @Json(name = "slot_duration") val slot_duration: Int,
    @Json(name = "status") val status: String
){
    // A trailing "Z" is rewritten as a numeric offset so the "Z" pattern letter can parse it
    val availabilityDateCal: Calendar get() {
        // Reassigns time itself, so later reads see the offset form; a second call changes nothing
        // further.
        time = time.replace(Regex("Z$"), "-0000")
        // Pattern expects milliseconds, so a value without ".SSS" will not match this format.
        val timestamp = Timestamp(DateHelper.getDate(time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
        val dateCal = Calendar.getInstance()
        dateCal.time = timestamp.toDate()
        return dateCal
    }
    /**
     * Same conversion as availabilityDateCal, applied to end_time and rewriting it in place.
     */
    val availabilityEndDateCal: Calendar get() {
        end_time = end_time.replace(Regex("Z$"), "-0000")
        val timestamp = Timestamp(DateHelper.getDate(end_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
        val dateCal = Calendar.getInstance()
        dateCal.time = timestamp.toDate()
        return dateCal
    }
}
