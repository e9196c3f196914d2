/*
 * Follows a new member from the splash to the get-started screen and taps its button, which must
 * start the walkthrough. Each of the walkthrough's pages is then checked against its index and
 * title before Next is tapped. After the last Next, the login must start and the walkthrough must
 * be finishing.
 */
package com.seltafen.fitness.ui.onboarding

import android.os.Looper
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.onboarding.fragments.WalkThroughFragment
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the launcher on the manifest's BaseApp and the sample data: a new member's get-started
 * button opens the walkthrough, which shows its three pages one after the other on Next, and the
 * Next of the last page leads to the login.
 */
@RunWith(RobolectricTestRunner::class)
class WalkThroughActivityTest {

    @Before
    fun setUp() {
        HomeRun.before()
    }

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun thePagesShowAndLeadToTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val getStarted = HomeRun.waitFor { HomeRun.nextStarted() }!!
        assertEquals(GetStartedActivity::class.java.name, getStarted.component?.className)
        // The get-started activity is built from the splash's intent and used only for this single
        // tap.
        HomeRun.tap(Robolectric.buildActivity(GetStartedActivity::class.java, getStarted).setup().get()
            .findViewById(R.id.btnGetStarted)!!)
        val intent = HomeRun.waitFor { HomeRun.nextStarted() }!!
        assertEquals(WalkThroughActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java, intent).setup().get()
        val titles = listOf(R.string.walk_through_title_1, R.string.walk_through_title_2, R.string.walk_through_title_3)
        // page runs 0, 1, 2 and is paired with the matching title resource.
        titles.forEachIndexed { page, title ->
            shadowOf(Looper.getMainLooper()).idle()
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<WalkThroughFragment>()
                .first { it.isResumed }
            // The page's currentFragmentIndex argument must equal its position in the walk.
            assertEquals(page, shown.requireArguments().getInt("currentFragmentIndex"))
            assertEquals(app.getString(title), shown.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
            // On the third page this Next leaves the walkthrough rather than moving to another
            // page.
            HomeRun.tap(activity.findViewById(R.id.btnNext)!!)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the queue, so this reads what the last Next
        // started.
        assertEquals(UserLoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
