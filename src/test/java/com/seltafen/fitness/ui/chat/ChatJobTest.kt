/*
 * Drives the Chat tab through HomeActivity under Robolectric. Each test seeds Firestore through
 * HomeRun, then taps real views and waits on them with waitFor and shown. The checks cover what a
 * member sees: room names, unread badges and their contrast, where message times and counts are
 * drawn, and sent texts and voice messages appearing as the newest row. RecorderToFile is
 * installed as the MediaRecorder shadow for the first test, so stopping a recording leaves a file
 * whose duration reads 12 s. The second test starts the app step by step rather than through
 * HomeRun.start, so it can hold HomeActivity's controller and stop and restart the activity.
 */
package com.seltafen.fitness.ui.chat

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedAudioViewHolder
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.shown
import com.seltafen.fitness.ui.onboarding.SplashActivity
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource

/**
 * The Chat tab as HomeActivity opens it on the member's group, whose member's message shows
 * under the member's own name; the chat rooms listed (a room's unread count on its badge) and switched to
 * the coach's (the other rooms' unread count on the rooms button's badge), a room longer than the screen,
 * each received text's time right under its bubble and each text sent shown at once; a voice message
 * recorded shows its length and, sent, comes into view.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Builds a text message as the seeded Firestore document holds it, with the time in epoch
     * milliseconds wrapped in a Firebase Timestamp.
     */
    private fun message(author: String, body: String, time: Long) =
        hashMapOf("authorId" to author, "body" to body, "type" to "text", "timestamp" to Timestamp(Date(time)))

    /**
     * At xhdpi one dp is two pixels, so the 16 dp and 8 dp checks below mean 32 and 16 pixels.
     * NATIVE graphics is needed for window.draw to put real pixels into the bitmap read later.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [RecorderToFile::class]) // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chatsWithTheCoachAndSwitchesToAGroup() {
        // The block seeds Firestore before the app starts: the coach room with 30 messages, a
        // second profile whose uid authors one group message, and membership in two groups.
        val home = HomeRun.start(tab = HomeTabType.Chat) {
            document("user_profiles/ann1").update(mapOf("enable_chat" to true, "total_messages" to 30))
            document("user_profiles/ann1/messages/m1").set(message("sampletrainer", "Welcome!", 1_000_000))
            (2..30).forEach { document("user_profiles/ann1/messages/m$it").set(message("sampletrainer", "Tip $it", it * 1_000_000L)) }
            document("user_profiles/zed1").set(hashMapOf("cid" to "sampletrainer", "uid" to "zed-uid", "profile" to hashMapOf("name" to "Zed Park")))
            // The runners group is readable and writable, the meal group only readable, and both
            // start with a read_count of 0.
            document("user_profiles/ann1/misc/groupPartOf").set(hashMapOf("grpRunners" to hashMapOf("read" to true, "write" to true, "read_count" to 0), "grpMeal" to hashMapOf("read" to true, "read_count" to 0)))
            document("groupChats/grpMeal").set(hashMapOf("name" to "Meal Prep Club", "cid" to "sampletrainer", "total_messages" to 6))
            document("groupChats/grpRunners").set(hashMapOf("name" to "Sunday Runners", "cid" to "sampletrainer", "total_messages" to 2))
            document("groupChats/grpRunners/messages/r1").set(message("sampletrainer", "Route posted", 31_000_000))
            document("groupChats/grpRunners/messages/r2").set(message("zed-uid", "Count me in", 32_000_000))
        }
        // The safe cast yields null until a ChatPagedFragment fills fl_content, and that null is
        // what waitFor is given to wait on.
        val chat = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        val view = chat.requireView()
        // The chat opens on the group, so the group member's text and that author's profile name
        // show before any room is switched.
        assertNotNull(waitFor { shown(view, "Count me in") })
        assertNotNull(waitFor { shown(view, "Zed Park") })

        HomeRun.tap(view.findViewById<View>(R.id.clGroups)!!)
        val rooms = waitFor { (home.supportFragmentManager.findFragmentByTag("javaClass") as? ChatGroupsFragment)?.view }!!
        assertNotNull(waitFor { shown(rooms, "Sunday Runners") })
        val heading = shown(rooms, home.getString(R.string.groupsSectionHeader))!!
        assertTrue("the rooms' heading stands 16 dp off the left edge", IntArray(2).also { heading.getLocationInWindow(it) }[0] >= 16 * heading.resources.displayMetrics.density)
        val badge = shown(rooms, "30") as TextView
        val badgeColour = (badge.background as? GradientDrawable)?.color?.defaultColor
        // 4.5:1 is the WCAG contrast minimum for normal text, and a badge without a
        // GradientDrawable fill fails this check.
        assertTrue("the coach room's unread count reads on a badge of its own", badgeColour != null && ColorUtils.calculateContrast(badge.currentTextColor, badgeColour) >= 4.5)
        HomeRun.tap(waitFor { shown(rooms, home.getString(R.string.directMessage), clickable = true) }!!)
        // After the switch, the coach room's newest text must be in view.
        val bubble = waitFor { shown(view, "Tip 30") }!!
        val time = (bubble.parent as View).findViewById<View>(R.id.tvMessageTime)!!
        // The gap from the bubble's bottom to the time's top must be 0 to 8 dp, which is 0 to 16
        // px here.
        assertTrue("a received text's time stands right under its bubble", time.top - bubble.bottom in 0..(8 * bubble.resources.displayMetrics.density).toInt())
        val window = home.window.decorView
        val count = view.findViewById<TextView>(R.id.badgeTv)!! // the rooms button's count of the other group's unread texts
        val pill = (count.background as? GradientDrawable)?.color?.defaultColor
        // The whole window is drawn into a bitmap, so the next check reads what actually ends up
        // on screen, including anything drawn over the count.
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        // The sampled pixel sits halfway into the count's left padding, inside its pill but clear
        // of the digits. It equals the pill colour only if the pill is drawn and nothing covers
        // it.
        val at = IntArray(2).also { count.getLocationInWindow(it) }
        assertTrue("the rooms button's count '${count.text}' reads on its own pill, drawn over the button", pill != null && screen.getPixel(at[0] + count.paddingLeft / 2, at[1] + count.height / 2) == pill && ColorUtils.calculateContrast(count.currentTextColor, pill) >= 4.5)

        // A voice message, recorded and stopped: its length shows clear of the send button; sent, it comes into view as the newest row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        HomeRun.tap(view.findViewById<View>(R.id.ivAttachment)!!)
        // The microphone item puts AudioChatPlayerFragment into fg_audio_chat_container, among the
        // chat's child fragments.
        HomeRun.tap(view.findViewById<View>(R.id.layoutMicroPhone)!!)
        val recorder = waitFor { (chat.childFragmentManager.findFragmentById(R.id.fg_audio_chat_container) as? AudioChatPlayerFragment)?.view }!!
        // The first tap on iv_record starts recording, and the second tap, after the idles, stops
        // it, which runs RecorderToFile.stop.
        HomeRun.tap(recorder.findViewById<View>(R.id.iv_record)!!)
        repeat(48) { HomeRun.idle() } // 12 s of recording
        HomeRun.tap(recorder.findViewById<View>(R.id.iv_record)!!)
        val length = recorder.findViewById<TextView>(R.id.tv_audio_max_duration)!!
        val send = recorder.findViewById<View>(R.id.iv_send)!!
        // Gives a view's bounds in window coordinates, so views with different parents can be
        // compared.
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        assertTrue("the recording's length '${length.text}' shows clear of the send button", length.isShown && !Rect.intersects(box(length), box(send)))
        repeat(5) { window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))); HomeRun.idle() } // frames drawn
        HomeRun.tap(send)
        val list = view.findViewById<RecyclerView>(R.id.rvChat)!!
        assertNotNull("the voice message sent comes into view as the newest row", waitFor {
            // Position 0 is the newest row. It must hold the own audio holder and be the first row
            // fully visible, which means the list has scrolled to it.
            list.findViewHolderForAdapterPosition(0)?.takeIf { it is SenderPagedAudioViewHolder && (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0 }
        })

        // The room is longer than the screen: each text sent shows at once, as the newest row.
        listOf("See you at 6", "Running late", "On my way").forEach { text ->
            view.findViewById<EditText>(R.id.etMessage)!!.setText(text)
            // Each text is typed into etMessage and sent, and the next one is typed only once this
            // one shows.
            HomeRun.tap(view.findViewById<View>(R.id.ivSend)!!)
            assertNotNull(text, waitFor { shown(view, text) })
        }
        val date = view.findViewById<TextView>(R.id.tv_top_time)!!
        // The date fits when its measured text width is no more than the width left after both
        // paddings.
        assertTrue("the floating date '${date.text}' is whole in its card", date.isShown && date.paint.measureText(date.text.toString()) <= date.width - date.totalPaddingLeft - date.totalPaddingRight)
    }
}

/** The phone's recorder: once stopped, its recording (12 s) is in its output file. */
@Implements(MediaRecorder::class)
class RecorderToFile : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        // A non-empty file at the output path means the app finds a recording after stop.
        File(outputPath).writeBytes(ByteArray(2000))
        // ShadowMediaPlayer reports the registered 12_000 ms whenever the app plays or measures
        // that path; 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(outputPath)), ShadowMediaPlayer.MediaInfo(12_000, 0))
    }
}

/**
 * Chat, in a JVM of its own (a second launcher test in a class saw the first one's state): the voice recorder,
 * opened and left for another app before recording, records at the first tap once the app is back.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRecorderBackFromAnotherAppTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun recordsAtTheFirstTapOnReturn() {
        // HomeRun.start's steps, with HomeActivity's controller kept: the app is left and come back to
        val run = StartApp()
        run.installProviders()
        run.onTodaysClock()
        run.installPlayStore()
        run.installCamera()
        run.signIn("ann@example.com")
        // Chat is enabled on the profile after sign-in and before the splash starts the home
        // screen.
        FirebaseFirestore.getInstance().document("user_profiles/ann1").update(mapOf("enable_chat" to true))
        val splash = ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val pm = RuntimeEnvironment.getApplication().packageManager
        // The splash component's enabled setting is read before the splash runs and written back
        // after it, so any change the splash makes does not carry into the rest of the run.
        val state = pm.getComponentEnabledSetting(splash)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        pm.setComponentEnabledSetting(splash, state, PackageManager.DONT_KILL_APP)
        // HomeActivity is built from the very intent the splash started, so it gets the splash's
        // extras.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == HomeActivity::class.java.name } }!!).setup()
        val home = controller.get()
        HomeRun.idle()
        home.navigateToTab(HomeTabType.Chat)
        HomeRun.idle()
        val chat = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        val view = chat.requireView()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        HomeRun.tap(waitFor { view.findViewById<View>(R.id.ivAttachment)?.takeIf { it.isShown } }!!)
        HomeRun.tap(view.findViewById<View>(R.id.layoutMicroPhone)!!)
        val recorder = waitFor { (chat.childFragmentManager.findFragmentById(R.id.fg_audio_chat_container) as? AudioChatPlayerFragment)?.view }!!

        // Pausing and stopping leaves the activity as it is when another app comes to the front.
        // Restarting and resuming brings it back with the same recorder view still in place.
        controller.pause().stop()
        // Two seconds pass on SystemClock while the activity is stopped.
        SystemClock.sleep(2000)
        controller.restart().resume()
        HomeRun.idle()
        HomeRun.tap(recorder.findViewById<View>(R.id.iv_record)!!)
        // The tag reads RECORD only if this single tap, the first after returning, started
        // recording.
        assertEquals("the first tap on return records", "RECORD", recorder.findViewById<View>(R.id.iv_record)!!.tag.toString())
    }
}
