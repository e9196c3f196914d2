/*
 * One alarm time with its reminder type, key and optional extras, turned into a broadcast
 * PendingIntent for AppAlarmReceiver or into a readable log line.
 */
package com.seltafen.fitness.ui.alarm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import java.util.Date

data class AlarmUnit(
    val timeInMillis: Long,
    val typeId: Int,
    val key: String,
    val payload: Bundle? = null
) {
    fun getIntent(
        context: Context,
        repeatingInterval: Long = -1L
    ): PendingIntent {
        val intent = Intent(context, AppAlarmReceiver::class.java)
        // Units that share a type id but have different keys give different PendingIntents, so one
        // can be cancelled from its type id and key alone.
        intent.type = key
        payload?.let {
            intent.putExtras(it)
        }
        // Repeat extras are added only for a positive interval, so the default -1 gives a one-shot
        // alarm.
        if (repeatingInterval > 0) {
            intent.putExtra(ALARM_SHOULD_REPEAT, true)
            intent.putExtra(ALARM_REPEAT_INTERVAL, repeatingInterval)
            intent.putExtra(ALARM_TRIGGER_TIME, timeInMillis)
        }

        intent.putExtra(ALARM_REPEAT_TYPE_ID, typeId)

        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so the new extras take
        // effect.
        return PendingIntent.getBroadcast(
            context, typeId, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun log(): String {
        // Meal alarms: prefix the meal category name taken from the key
        return if (typeId == ReminderType.Nutrition.typeId) {
            val tagWrap = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
            // Takes the second colon-separated part of the key, minus "nutrition-". Without a
            // colon this is null, and the label falls back to N/A.
            val category = key.split(":").getOrNull(1)?.replace("nutrition-", "")
            "${tagWrap?.valueOf(category) ?: category ?: "N/A"} -- ${utc()}"
        } else utc()
    }

    fun utc(): String {
        return DateHelper.format("yyyy-MM-dd HH:mm:ss", Date(timeInMillis))
    }


}
