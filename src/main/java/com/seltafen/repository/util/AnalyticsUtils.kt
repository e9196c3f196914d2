/*
 * Sends Firebase Analytics events, optionally enriched with a fixed set of user and active-plan
 * tags, and offers plan-progress helpers. Most tag values are lazy: they are resolved from the
 * repositories and preferences on first access and kept for the rest of the process, while the
 * plan start date is read fresh on each call. Logging failures are printed and swallowed, so
 * analytics never interrupts the caller.
 */
package com.seltafen.repository.util

import android.os.Bundle
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.core.KoinComponent
import org.koin.core.inject

object AnalyticsUtils : KoinComponent {

    internal val preference: AppPreference by inject()

    /**
     * Default tags are added first and custom tags second, so a custom tag with the same key
     * replaces the default value in the bundle.
     */
    fun logEvent(eventName: String, tagsMap: HashMap<String, out String?> = HashMap()) {
        try {
            val analytics = Firebase.analytics
            val bundle = Bundle()
            val defaultTags = getDefaultTags()
            // add default tags
            defaultTags.forEach { (key, value) -> bundle.putString(key, value) }
            // add custom tag
            tagsMap.forEach { (key, value) -> bundle.putString(key, value) }
            analytics.logEvent(eventName, bundle)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun logEventWithoutDefaultTags(eventName: String, paramsMap: HashMap<String, String>?) {
        try {
            val analytics = Firebase.analytics
            val bundle = Bundle()
            paramsMap?.forEach { (key, value) -> bundle.putString(key, value) }
            analytics.logEvent(eventName, bundle)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Each lazy value is computed once; if its source is null at that moment, the blank fallback
     * is cached and never retried.
     */
    private val userEmail by lazy { UserRepository.currentUser?.user?.profile?.email ?: "" }
    private val userId by lazy { preference.userId ?: "" }
    val planName by lazy { getPlanDetails()?.name ?: "" }
    private val planState by lazy { getPlanDetails()?.planState ?: "" }
    private val planId by lazy { PlanRepository.getActivePlan()?.id ?: "" }
    private val companyID by lazy { preference.trainerId ?: "" }
    val currentWeek by lazy {
        getWeek(
            DateHelper.getCurrentDate("yyyyMMdd"),
            getPlanDetails()?.startDate ?: ""
        )
    }

    private fun getPlanDetails(): Plan? {
        return PlanRepository.getActivePlan()?.plan
    }

    /**
     * Integer division groups days into weeks counted from one: 0 to 6 days gives "Week 1" and 10
     * days gives "Week 2". Any exception from the date difference yields an empty string.
     */
    private fun getWeek(targetDate: String, planStartDate: String): String {
        return try {
            val days = DateHelper.getDaysDifference(targetDate, planStartDate, "yyyyMMdd")
            "Week " + (days / 7 + 1)
        } catch (ignored: Exception) {
            ""
        }
    }

    fun getDefaultTags(): Map<String, String> {
        val startDate = getPlanDetails()?.startDate ?: ""
        return mapOf(
            "user_email" to userEmail,
            "user_id" to userId,
            "plan_state" to planState,
            "plan_id" to planId,
            "plan_start_date" to startDate,
            "company_id" to companyID
        )
    }

    fun getPlanDayDiff(): Int {
        val startDate = getPlanDetails()?.startDate
        val currentDay = DateHelper.getCurrentDate("yyyyMMdd")
        // -1 when the active plan has no start date
        if (startDate.isNullOrBlank()) return -1
        return DateHelper.getDaysDifference(currentDay, startDate, "yyyyMMdd")
    }

    /**
     * Reads the locally cached day-wise workout and returns an empty string when nothing is
     * cached.
     */
    fun getWorkoutId(): String {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.workoutId ?: ""
    }
}
