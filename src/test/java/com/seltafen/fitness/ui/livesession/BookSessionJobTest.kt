/*
 * Two Robolectric tests walk through booking a 1:1 session from the dashboard with the
 * LiveSessionRun helpers. Each test seeds a session dated three days back, opens the Book call
 * entry and taps Book on the welcome page to reach the slot list. The first test picks the first
 * slot, confirms it and accepts the dialog, then opens upcoming bookings and uses the toolbar to
 * reach the history. It checks that the history list fills and that its title contrasts with the
 * header bar. The second test sets subs_duration to 28 and checks that the booking screen and its
 * activity stay up after several idle passes.
 */
package com.seltafen.fitness.ui.livesession

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.open
import com.seltafen.fitness.ui.livesession.LiveSessionRun.seedSessions
import com.seltafen.fitness.ui.livesession.LiveSessionRun.shownFragment
import com.seltafen.fitness.ui.livesession.fragment.BookSessionFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionHistoryFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionUpcomingFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionWelcomeFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.util.Date
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * 1:1 sessions from the dashboard of a member without an upcoming booking: Book call opens
 * the welcome page, its Book the trainer's free slots, and a slot is booked; the dashboard's
 * bookings then open that session, and its toolbar opens the session history with the past one.
 */
@RunWith(RobolectricTestRunner::class)
class BookSessionJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun welcomesBooksListsTheSessionAndOpensHistory() {
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // 3 * 86_400_000 ms is three days, so the seeded session named past lies three days
            // before now.
            seedSessions("past" to Date(System.currentTimeMillis() - 3 * 86_400_000L))
        }
        val booking = open(home, app.getString(R.string.bookCall))
        HomeRun.tap(booking.shownFragment<LiveSessionWelcomeFragment>().requireView().findViewById<View>(R.id.btnBook)!!)
        val slots = booking.shownFragment<BookSessionFragment>()
        // Once the time list has laid out a child, its first row is tapped, which picks the first
        // listed slot.
        HomeRun.tap(waitFor { slots.view?.findViewById<RecyclerView>(R.id.rvTimeList)?.getChildAt(0) }!!)
        HomeRun.tap(slots.requireView().findViewById<View>(R.id.btConfirm)!!)
        // Only a dialog that ShadowDialog reports as latest and that is still showing is accepted
        // through its btnYes.
        HomeRun.tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnYes) }!!)

        val session = open(home, app.getString(R.string.gcUpcomingBookings))
        val upcoming = session.shownFragment<LiveSessionUpcomingFragment>()
        // This toolbar tap is what moves the session screen from upcoming bookings to the history.
        HomeRun.tap(upcoming.requireView().findViewById<View>(R.id.toolbar)!!)
        val history = session.shownFragment<LiveSessionHistoryFragment>()
        assertNotNull(waitFor { history.view?.findViewById<RecyclerView>(R.id.rvBooking)?.takeIf { it.childCount > 0 } })
        val bar = history.requireView().findViewById<View>(R.id.headerView)!!.background
        // The header background may be a MaterialShapeDrawable or a ColorDrawable; the first gives
        // its fill's default colour, the second its plain colour, and any other drawable fails the
        // cast.
        val barColour = (bar as? MaterialShapeDrawable)?.fillColor?.defaultColor ?: (bar as ColorDrawable).color
        val title = history.requireView().findViewById<TextView>(R.id.tv_title)!!.currentTextColor
        // 4.5 is the WCAG AA minimum contrast ratio for normal text; for example, white on black
        // scores 21.
        assertTrue("the title reads on its bar", ColorUtils.calculateContrast(title, barColour) >= 4.5)
    }
}

/**
 * Booking for a member on a four-week subscription plan (subs_duration 28) that began in January: every week the
 * plan counts has ended, and Book opens the booking screen, which stays open.
 */
@RunWith(RobolectricTestRunner::class)
class BookSessionEndedWeeksJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun opensTheBookingScreenWhenThePlanWeeksHaveEnded() {
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home) {
            seedSessions("past" to Date(System.currentTimeMillis() - 3 * 86_400_000L))
            // On top of the sample plan, only subs_duration changes, to 28.
            document("plans/annplan").update(mapOf("subs_duration" to 28))
        }
        val booking = open(home, app.getString(R.string.bookCall))
        HomeRun.tap(booking.shownFragment<LiveSessionWelcomeFragment>().requireView().findViewById<View>(R.id.btnBook)!!)
        val slots = booking.shownFragment<BookSessionFragment>()
        // Each idle pass runs the main looper over 250 ms of its clock, so eight passes cover two
        // seconds in which the screen could close itself.
        repeat(8) { HomeRun.idle() }
        // The fragment must be resumed and the activity must not be finishing, so the test fails
        // if the screen closes in either way.
        assertTrue("the booking screen is still open", slots.isResumed && !booking.isFinishing)
    }
}
