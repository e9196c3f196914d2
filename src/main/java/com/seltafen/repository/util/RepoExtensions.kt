/*
 * Extension helpers that read repository state. One computes the end of a grocery window as a
 * yyyyMMdd string from the active plan and trainer config. Two clamp an Int to trainer-configured
 * body-part bounds, widened so the original value always fits.
 */
package com.seltafen.repository.util

import androidx.core.math.MathUtils
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.BodyPartFeedbackThreshold
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.planEndDate
import java.util.Calendar

fun Plan.getGroceryPlanEndDate(): String {
    val basePlanDate = PlanRepository.getActivePlan()?.plan?.startDate
    val maxPlanDate = PlanRepository.getActivePlan()?.plan?.planEndDate()
    // Dates are compared as yyyyMMdd integers, which sort in calendar order.
    val todaysDate = DateHelper.getCurrentDate("yyyyMMdd").toInt()
    // Start from the later of plan start and today, capped by the plan end date
    val basePlanDateValue = basePlanDate?.toIntOrNull() ?: todaysDate
    val latestDate = Math.max(basePlanDateValue, todaysDate)
    // With no end date the cap is today, so the start becomes today.
    val maxPlanDateValue = maxPlanDate?.toIntOrNull() ?: todaysDate
    val groceryStartDate = Math.min(latestDate, maxPlanDateValue)

    val noOfWeek = TrainerRepository.getTrainer()?.trainer?.appConfig?.grocery_thres ?: 4
    val mCalendar = Calendar.getInstance()
    mCalendar.time = DateHelper.getDate(groceryStartDate.toString(), "yyyyMMdd")
    // Subtracting one makes the window inclusive, so the default of 4 weeks ends 27 days after the
    // start.
    mCalendar.add(Calendar.DAY_OF_YEAR, (noOfWeek * 7) - 1)

    return DateHelper.format("yyyyMMdd", mCalendar.time)
}

fun Int.toBodyPartTargetValueByThreshold(originalValue: Int, threshold: BodyPartFeedbackThreshold? = null): Int {
    val resolvedThreshold = threshold ?: TrainerRepository.getTrainer()?.getBPFeedbackConfig()?.threshold
    // Bounds are widened to include originalValue. With min 2, max 5 and original 7 the range is
    // 2..7, so 9 becomes 7 and 1 becomes 2. With no threshold the range is 1..Int.MAX_VALUE.
    return MathUtils.clamp(
        this,
        (resolvedThreshold?.getMinBP() ?: 1).coerceAtMost(originalValue),
        (resolvedThreshold?.getMaxBP() ?: Int.MAX_VALUE).coerceAtLeast(originalValue)
    )
}

fun Int.toBodyPartSetTargetValueByThreshold(originalValue: Int, threshold: BodyPartFeedbackThreshold? = null): Int {
    val resolvedThreshold = threshold ?: TrainerRepository.getTrainer()?.getBPFeedbackConfig()?.threshold
    // Same widening rule, applied to the set bounds.
    return MathUtils.clamp(
        this,
        (resolvedThreshold?.getMinSet() ?: 1).coerceAtMost(originalValue),
        (resolvedThreshold?.getMaxSet() ?: Int.MAX_VALUE).coerceAtLeast(originalValue)
    )
}
