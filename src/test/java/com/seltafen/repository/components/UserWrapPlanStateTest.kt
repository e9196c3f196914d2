package com.seltafen.repository.components

import android.app.Application
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.AppConfig
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Purchase
import com.seltafen.repository.data.Trainer
import com.seltafen.repository.data.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** UserWrap.planState(): one case per branch, driven by the active plan, the user and the trainer's grace period. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserWrapPlanStateTest {

    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    private fun activePlan(startOffset: Int, duration: Int, state: PlanState = PlanState.Activated) {
        val plan = Plan(startDate = day(startOffset), planDuration = duration, planState = state.value)
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", plan)
    }

    private fun graceDays(days: Int) =
        TrainerRepository.setTrainer(TrainerWrap("c1", "companies/c1", Trainer(appConfig = AppConfig(planGracePeriod = days))))

    private fun wrap(user: User) = UserWrap("user_profiles/u1", "u1", user)

    @After
    fun tearDown() {
        PlanRepository.activePlanWrap = null
        TrainerRepository.setTrainer(null)
    }

    @Test
    fun activatedWhileTheEndDateIsAhead() {
        activePlan(startOffset = -3, duration = 28)
        assertEquals(PlanState.Activated, wrap(User(endDate = day(10))).planState())
    }

    @Test
    fun expiredOncePastTheEndDateWithoutGrace() {
        activePlan(startOffset = -40, duration = 28)
        graceDays(0)
        assertEquals(PlanState.Expired, wrap(User(endDate = day(-12))).planState())
    }

    @Test
    fun inGraceWhilePlanPlusGraceDaysReachesPastToday() {
        // starts 30 days ago, 28 days long, 5 grace days: grace runs to 3 days from now
        activePlan(startOffset = -30, duration = 28)
        graceDays(5)
        assertEquals(PlanState.InGrace, wrap(User(endDate = day(-2))).planState())
    }

    @Test
    fun inactiveWithAMembershipPurchaseButNoActivePlan() {
        assertEquals(PlanState.Inactive, wrap(User(currPurchase = Purchase())).planState())
    }

    @Test
    fun shouldPurchaseWithNeitherPlanNorPurchase() {
        assertEquals(PlanState.ShouldPurchase, wrap(User()).planState())
    }
}
