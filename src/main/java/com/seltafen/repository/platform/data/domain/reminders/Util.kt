/*
 * Converts FDReminderConfig to and from JSON with a Moshi adapter built on every call; reading
 * goes through the JSONObject's string form.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.squareup.moshi.Moshi
import org.json.JSONObject
import java.io.IOException

fun FDReminderConfig.toJson(): String {
    val adapter = Moshi.Builder().build().adapter(FDReminderConfig::class.java)
    return adapter.toJson(this)
}

@Throws(IOException::class)
fun JSONObject.reminderConfigFromJson(): FDReminderConfig {
    val adapter = Moshi.Builder().build().adapter(FDReminderConfig::class.java)
    return adapter.fromJson(this.toString())!!
}
