package com.seltafen.fitness.utils.deeplink

import android.content.Intent
import android.net.Uri
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link on the trainer's web host that names no app route opens as a web page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigatorTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aPageLinkWithOneSegmentOpensTheBrowser() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        while (shadowOf(home).nextStartedActivity != null) Unit

        val link = "https://sample.coachapp.example/about"
        DeepLinkNavigator.navigateToDeepLinkDestination(link, home)
        HomeRun.idle()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals(Uri.parse(link), opened?.data)
    }
}
