package com.seltafen.fitness.ui.livesession.viewmodel

import android.view.View
import android.widget.ImageView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.openSession
import com.seltafen.fitness.ui.livesession.LiveSessionRun.seedSessions
import com.seltafen.fitness.ui.livesession.VideoCallActivity
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A session three minutes ahead, opened from the dashboard's upcoming bookings, has its join
 * button live, and joining starts the call of that booking. Its call screen, still asking for the camera and
 * microphone (Twilio's native library, used once they are granted, is where the host ends), shows each control
 * finger-sized with its image, and hang-up closes it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun joinButtonIsLiveMinutesBeforeTheSession() {
        val home = HomeRun.start(tab = HomeTabType.Home) { seedSessions("soon" to Date(System.currentTimeMillis() + 180_000)) }
        val (_, session) = openSession(home)
        val join = waitFor { session.view?.findViewById<View>(R.id.btnJoinSession)?.takeIf { it.isShown && it.hasOnClickListeners() } }!!
        HomeRun.tap(join)
        val call = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == VideoCallActivity::class.java.name } }!!
        assertEquals("soon", call.getStringExtra("key_meeting_date"))
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, call).setup().get()
        val finger = (48 * screen.resources.displayMetrics.density).toInt()
        listOf(R.id.ivMute, R.id.ivVideo, R.id.ivHangUp, R.id.ivRearrange, R.id.ivAudioSource, R.id.ivWindowSwitch).forEach {
            val control = screen.findViewById<ImageView>(it)!!
            assertTrue(screen.resources.getResourceEntryName(it), control.drawable != null && control.layoutParams.width >= finger && control.layoutParams.height >= finger)
        }
        HomeRun.tap(screen.findViewById<View>(R.id.ivHangUp)!!)
        assertTrue(screen.isFinishing)
    }
}
