package com.seltafen.fitness.ui.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.Timestamp
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.shown
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 46: the Chat tab as HomeActivity opens it on the member's group, whose member's message shows
 * under the member's own name; the chat rooms listed and switched to the coach's, a room longer than the
 * screen, each received text's time right under its bubble and each text sent shown at once.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun message(author: String, body: String, time: Long) =
        hashMapOf("authorId" to author, "body" to body, "type" to "text", "timestamp" to Timestamp(Date(time)))

    @Test
    fun chatsWithTheCoachAndSwitchesToAGroup() {
        val home = HomeRun.start(tab = HomeTabType.Chat) {
            document("user_profiles/ann1").update(mapOf("enable_chat" to true, "total_messages" to 30))
            document("user_profiles/ann1/messages/m1").set(message("sampletrainer", "Welcome!", 1_000_000))
            (2..30).forEach { document("user_profiles/ann1/messages/m$it").set(message("sampletrainer", "Tip $it", it * 1_000_000L)) }
            document("user_profiles/zed1").set(hashMapOf("cid" to "sampletrainer", "uid" to "zed-uid", "profile" to hashMapOf("name" to "Zed Park")))
            document("user_profiles/ann1/misc/groupPartOf").set(hashMapOf("grpRunners" to hashMapOf("read" to true, "write" to true, "read_count" to 0)))
            document("groupChats/grpRunners").set(hashMapOf("name" to "Sunday Runners", "cid" to "sampletrainer", "total_messages" to 2))
            document("groupChats/grpRunners/messages/r1").set(message("sampletrainer", "Route posted", 31_000_000))
            document("groupChats/grpRunners/messages/r2").set(message("zed-uid", "Count me in", 32_000_000))
        }
        val chat = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        val view = chat.requireView()
        assertNotNull(waitFor { shown(view, "Count me in") })
        assertNotNull(waitFor { shown(view, "Zed Park") })

        HomeRun.tap(view.findViewById<View>(R.id.clGroups)!!)
        val rooms = waitFor { (home.supportFragmentManager.findFragmentByTag("javaClass") as? ChatGroupsFragment)?.view }!!
        assertNotNull(waitFor { shown(rooms, "Sunday Runners") })
        val heading = shown(rooms, home.getString(R.string.groupsSectionHeader))!!
        assertTrue("the rooms' heading stands 16 dp off the left edge", IntArray(2).also { heading.getLocationInWindow(it) }[0] >= 16 * heading.resources.displayMetrics.density)
        HomeRun.tap(waitFor { shown(rooms, home.getString(R.string.directMessage), clickable = true) }!!)
        val bubble = waitFor { shown(view, "Tip 30") }!!
        val time = (bubble.parent as View).findViewById<View>(R.id.tvMessageTime)!!
        assertTrue("a received text's time stands right under its bubble", time.top - bubble.bottom in 0..(8 * bubble.resources.displayMetrics.density).toInt())

        // The room is longer than the screen: each text sent shows at once, as the newest row.
        listOf("See you at 6", "Running late", "On my way").forEach { text ->
            view.findViewById<EditText>(R.id.etMessage)!!.setText(text)
            HomeRun.tap(view.findViewById<View>(R.id.ivSend)!!)
            assertNotNull(text, waitFor { shown(view, text) })
        }
        val date = view.findViewById<TextView>(R.id.tv_top_time)!!
        assertTrue("the floating date '${date.text}' is whole in its card", date.isShown && date.paint.measureText(date.text.toString()) <= date.width - date.totalPaddingLeft - date.totalPaddingRight)
    }
}
