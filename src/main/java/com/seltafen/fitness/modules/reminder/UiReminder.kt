/*
 * Extension functions that turn a reminder time cell into its display text and the unit or marker
 * shown beside it. Time-of-day cells are reformatted from HH:mm, interval cells fall back to
 * default numbers and pick a unit label by mode, and day-of-week cells are capitalised. Any other
 * cell type yields null.
 */
package com.seltafen.fitness.modules.reminder

import android.content.Context
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.repository.platform.data.domain.reminders.ModeKey

fun ReminderTimeCell.value(): String? {
    var value: String? = null
    when (this) {
        is TimeOfDayCell -> {
            // A blank time returns null from the whole function, so an empty string never reaches
            // the date formatter.
            value = this.value.ifBlank { null } ?: return null
            value = DateHelper.formatDate("HH:mm", "hh:mm", value)
        }
        is DayIntervalCell -> {
            if (this.mode == ModeKey.COUNT) {
                // COUNT mode defaults to 5; any other mode defaults to 30, matching the times or
                // mins label from notation.
                value = this.value.ifBlank { "5" }
            } else value = this.value.ifBlank { "30" }
        }
        is DayOfWeekCell -> {
            value = this.dayOfWeekKey.capitalize()
        }

    }
    return value
}
fun ReminderTimeCell.notation(context: Context): String? {
    var value: String? = null
    when (this) {
        is TimeOfDayCell -> {
            value = this.value.ifBlank { null } ?: return null
            // The aaa pattern gives only the AM/PM marker, which pairs with value's hh:mm text.
            value = DateHelper.formatDate("HH:mm", "aaa", value)
        }
        is DayIntervalCell -> {
            if (this.mode == ModeKey.COUNT) {
                value = context.getString(R.string.times)
            } else value = context.getString(R.string.mins)
        }
    }
    return value
}
