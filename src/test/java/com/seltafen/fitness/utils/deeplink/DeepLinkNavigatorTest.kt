/*
 * Tests DeepLinkNavigator against a HomeActivity started through HomeRun, which also prepares and
 * clears the environment around each test. After each navigation the main looper is idled through
 * HomeRun.idle, so posted work runs before the started intents or fragments are read.
 */
package com.seltafen.fitness.utils.deeplink

import android.content.Intent
import android.net.Uri
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.views.ProgressDialogFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf

/**
 * A link on the trainer's web host that names no app route opens as a web page; a rotation while a link's
 * progress dialog is up closes the dialog in the rotated screen.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigatorTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aPageLinkWithOneSegmentOpensTheBrowser() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        // Drains every intent already started while home opened, so the next read gets only the
        // one the link causes.
        while (shadowOf(home).nextStartedActivity != null) Unit

        // This link's path has a single segment, about, and that segment names no app route.
        val link = "https://sample.coachapp.example/about"
        DeepLinkNavigator.navigateToDeepLinkDestination(link, home)
        HomeRun.idle()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals(Uri.parse(link), opened?.data)
    }

    @Test
    fun aProgressDialogRecreatedByARotationClosesWithoutItsCallbacks() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        DeepLinkNavigator.navigateToDeepLinkDestination("https://sample.coachapp.example/app/checkin", home)
        // Recreates the activity while the dialog opened by the check-in link is still showing.
        home.recreate()
        HomeRun.idle()

        // home still refers to the activity from before the recreate, while the controller in its
        // shadow holds the rotated instance.
        val rotated = ReflectionHelpers.getField<ActivityController<HomeActivity>>(shadowOf(home), "controller").get()
        assertEquals(null, rotated.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG))
    }
}
