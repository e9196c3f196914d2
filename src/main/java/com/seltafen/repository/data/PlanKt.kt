/*
 * Derives day counts, end dates and subscription status from a Plan and the user's subscription.
 * End dates start from the yyyyMMdd start date and add the preferred duration. pageableDuration
 * picks its day count by a fixed priority.
 */
@file:JvmName("PlanKt")

package com.seltafen.repository.data

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.extension.convertISODate

import java.util.Calendar
import java.util.Date

const val maxOpenDuration = 1000000

/**
 * Returns the first positive source in this order: grace days when planState matches Expired
 * ignoring case, then subs_duration, then planDuration, then seven days per weeks entry, else 0.
 * For example, a plan with no durations and three weeks entries gives 21.
 */
fun Plan.pageableDuration(): Int {
    return when {
        planState.equals(
            PlanState.Expired.value,
            true
        ) && graceDuration > 0 -> graceDuration
        // Elvis binds tighter than >, so null, zero and negative values all fall through to the
        // next branch.
        subs_duration?.let { if (it > 0) it else 0 } ?: 0 > 0 -> subs_duration!!
        planDuration?.let { if (it > 0) it else 0 } ?: 0 > 0 -> planDuration!!
        weeks?.isNotEmpty() == true -> 7 * weeks!!.size
        else -> 0
    }
}

fun Plan.preferredPlanDuration(): Int? {
    // Unlike pageableDuration, a non-null subs_duration wins here even when it is zero.
    return if (subs_duration == null) planDuration else subs_duration
}

fun Plan.planEndDateCal(): Calendar {
    return Calendar.getInstance().apply {
        time = DateHelper.parse("yyyyMMdd", startDate)
        // The start day counts as day one, so a 30-day plan ends 29 days after the start, and a
        // null duration gives the start day itself.
        add(Calendar.DAY_OF_YEAR, (preferredPlanDuration() ?: 1).minus(1))
    }
}

fun Plan.planEndDate(): String? {
    return Calendar.getInstance().apply {
        time = DateHelper.parse("yyyyMMdd", startDate)
        add(Calendar.DAY_OF_YEAR, (preferredPlanDuration() ?: 1).minus(1))
    }.run {
        DateHelper.format("yyyyMMdd", Date(timeInMillis))
    }
}

@Deprecated("Use planEndDate()")
fun Plan.planLoggableEndDate(): String? = planEndDate()

// Overdue once the day following the renewal date has begun
fun Plan.isSubscriptionOverdue(user: User?): Boolean {
    val today = Calendar.getInstance()
    val renewsOn = Calendar.getInstance().apply {
        val date =
            user?.subscription?.renewsOn?.convertISODate()?.let { time = it }
        // Runs only when a renewal date was parsed, moving it to midnight of the following day.
        // Otherwise the calendar keeps the current time, read after today, so the method returns
        // false.
        date?.let {
            DateHelper.setToMidnight(this)
            add(Calendar.DAY_OF_YEAR, 1)
        }
    }
    return renewsOn.before(today)
}
