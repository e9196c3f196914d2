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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** UserWrap.planState(): one case per branch, driven by the active plan, the user and the trainer's grace period; and explore's lock rule on it. */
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
        val user = wrap(User(endDate = day(10)))
        assertEquals(PlanState.Activated, user.planState())
        // Explore's lock rule: an active plan opens locked items.
        assertFalse(user.isExploreLocked())
    }

    @Test
    fun expiredOncePastTheEndDateWithoutGrace() {
        activePlan(startOffset = -40, duration = 28)
        graceDays(0)
        val user = wrap(User(endDate = day(-12)))
        assertEquals(PlanState.Expired, user.planState())
        // A locked explore item sends an expired member to the purchase screen.
        assertTrue(user.isExploreLocked() && user.showExplorePurchase())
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
        val user = wrap(User(currPurchase = Purchase()))
        assertEquals(PlanState.Inactive, user.planState())
        // Locked, with no purchase offered: explore shows the pending-activation dialog.
        assertTrue(user.isExploreLocked() && !user.showExplorePurchase())
    }

    @Test
    fun shouldPurchaseWithNeitherPlanNorPurchase() {
        assertEquals(PlanState.ShouldPurchase, wrap(User()).planState())
    }
}
