/*
 * Runs CheckInDetailsViewModel against a Firestore profile and a static active plan, and checks
 * how the profile's end date decides whether a check-in can be added or edited. setUp seeds the
 * plan wrap and one past check-in. The cells helper writes the profile with the chosen endDate,
 * makes UserRepository load it, then builds the view model and waits for its list. tearDown clears
 * the static repositories, Koin and Firestore so the next test starts empty. A third test calls
 * CheckInUtils directly for the date arithmetic of a two-month recurrence.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInHeaderCell
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.RecurrenceMode
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.platform.data.domain.reminders.FDReminderConfig
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The check-in history; a plan past its end refuses a new check-in and editing the last one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInDetailsViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Returns today moved by offset days as yyyyMMdd. Adding to DAY_OF_YEAR carries over month and
     * year ends, and Locale.US keeps the digits ASCII whatever the default locale is.
     */
    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    @Before
    fun setUp() {
        startTestKoin()
        // The app starts the tags listener on the main thread before any check-in is read.
        TagsRepository.list()
        // The wrap's id p1 matches the check-in's plan_id below and the profile's aplan, and the
        // active test checks that link through fdCheckInWrap.
        PlanRepository.activePlanWrap = PlanWrap(
            "p1", "plans/p1",
            Plan(startDate = day(-60), planDuration = 28, planState = PlanState.Activated.value, checkInFrequency = 7)
        )
        firestore.document("user_profiles/u1/checkins/ck1").set(
            hashMapOf("date" to day(-40), "tag" to day(-40), "plan_id" to "p1", "measurements" to hashMapOf("weight" to 70.5))
        )
    }

    @After
    fun tearDown() {
        // Each step undoes shared state, because the observers and the static plan wrap would
        // otherwise carry over into the next test.
        UserRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun cells(endDate: String): List<Cell> {
        firestore.document("user_profiles/u1").set(hashMapOf("aplan" to "p1", "endDate" to endDate))
        // Idling the main looper lets the profile write complete before the user is observed.
        shadowOf(Looper.getMainLooper()).idle()
        // LiveData only delivers while it has an observer, so this keeps the current user loading
        // and gives getCurrentUser a plan state to report.
        UserRepository.getCurrent().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        val vm = CheckInDetailsViewModel(app)
        var list: List<Cell>? = null
        // The observer is attached before getCheckInLimitData is called, so the first posted list
        // is not missed.
        vm.getCheckInLiveData().observeForever { list = it }
        vm.getCheckInLimitData()
        // Polls for up to 30 seconds, idling the looper between short sleeps. If no list arrives,
        // the !! below fails the test.
        val until = System.currentTimeMillis() + 30_000
        while (list == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return list!!
    }

    @Test
    fun activePlanLetsTheLastCheckInBeEdited() {
        // An end date 30 days ahead keeps the plan Activated, and then the single check-in can be
        // edited.
        val list = cells(day(30))
        assertEquals(PlanState.Activated, UserRepository.getCurrentUser()?.planState())
        val detail = list.filterIsInstance<CheckInDetailCell>().single().checkInDetail
        assertTrue(detail.canEdit)
        assertEquals("p1", detail.fdCheckInWrap?.state?.planId)
    }

    @Test
    fun expiredPlanRefusesANewCheckInAndEditing() {
        // An end date of yesterday makes the plan Expired. The assertions then require that no
        // header cell is offered for a new check-in and that editing is locked.
        val list = cells(day(-1))
        assertEquals(PlanState.Expired, UserRepository.getCurrentUser()?.planState())
        assertTrue(list.none { it is CheckInHeaderCell })
        assertFalse(list.filterIsInstance<CheckInDetailCell>().single().checkInDetail.canEdit)
    }

    @Test
    fun aSixtyDayCheckInFallsDueTwoMonthsAfterThePlanStart() {
        // A check-in frequency of 60 days with no configured mode gives month mode with unit 2.
        val (_, next, _) = CheckInUtils.getPreviousNextCheckinDate(
            FDReminderConfig(mode = "-"), RecurrenceMode("", "", null, "month", 2.0), day(-10), day(200)
        )
        // The expected date is one day before the start passed in, moved two calendar months on.
        // Calendar's MONTH add clamps to the last day of the month when that day does not exist
        // there.
        val expected = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -11); add(Calendar.MONTH, 2) }.time
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        assertEquals(format.format(expected), format.format(next!!))
    }
}
