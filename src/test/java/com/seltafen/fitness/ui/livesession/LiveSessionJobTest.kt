package com.seltafen.fitness.ui.livesession

import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 48: 1:1 sessions from the dashboard: Book call opens the welcome page and its Book the slot
 * booking; the dashboard's upcoming bookings action lists the upcoming session, which opens, and its
 * screen opens the session history with the past one.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSessionJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun welcomesBooksListsTheUpcomingSessionAndOpensHistory() {
        val app = RuntimeEnvironment.getApplication()
        val day = 86_400_000L
        val home = HomeRun.start(tab = HomeTabType.Home) {
            seedSessions("next" to Date(System.currentTimeMillis() + 2 * day), "past" to Date(System.currentTimeMillis() - 3 * day))
        }
        val welcome = open(home, app.getString(R.string.bookCall))
        welcome.shownFragment<LiveSessionWelcomeFragment>().requireView().findViewById<android.view.View>(R.id.btnBook)!!.performClick()
        welcome.shownFragment<BookSessionFragment>()

        val sessions = open(home, app.getString(R.string.gcUpcomingBookings))
        val list = waitFor { sessions.findViewById<RecyclerView>(R.id.rvLiveSession)?.takeIf { it.childCount > 0 } }!!
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.isClickable }?.performClick()
        val session = sessions.shownFragment<LiveSessionUpcomingFragment>()
        session.requireView().findViewById<android.view.View>(R.id.toolbar)!!.performClick()
        val history = sessions.shownFragment<LiveSessionHistoryFragment>()
        assertNotNull(waitFor { history.view?.findViewById<RecyclerView>(R.id.rvBooking)?.takeIf { it.childCount > 0 } })
    }
}
