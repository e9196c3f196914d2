package com.seltafen.fitness.ui.livesession

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionUpcomingFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** What the live session job tests share: the 1:1 sessions switched on for ann, and finding shown views. */
object LiveSessionRun {

    /** The trainer offers video calls and ann's plan includes them; [bookings] are (id, start) of her bookings. */
    fun FirebaseFirestore.seedSessions(vararg bookings: Pair<String, Date>) {
        document("companies/sampletrainer").set(mapOf("features" to mapOf("video_calling" to true),
            "feature_video_calls" to mapOf("enabled" to true)), SetOptions.merge())
        document("user_profiles/ann1").update(mapOf("vid_call" to mapOf("includes_calls" to true, "num_sessions" to 4, "duration" to 30)))
        bookings.forEach { (id, start) ->
            document("companies/sampletrainer/bookings/$id").set(hashMapOf("uid" to "ann1", "trainer_id" to "sampletrainer",
                "time" to Timestamp(start), "time_start" to start.time, "time_end" to start.time + 1_800_000, "duration" to 30,
                "status" to if (start.time > System.currentTimeMillis()) "booked" else "Completed", "mode" to "online"))
        }
    }

    /** The shown view with that text on the window (not a pager's neighbouring page), or its nearest clickable parent when [clickable]. */
    fun shown(root: View, text: String, clickable: Boolean = false): View? = when {
        !root.isShown -> null
        root is TextView && root.text?.toString() == text && root.getGlobalVisibleRect(Rect()) ->
            if (clickable) generateSequence(root as View) { it.parent as? View }.firstOrNull { it.isClickable } else root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), text, clickable) }
        else -> null
    }

    /** The shown view with that text, scrolling the lists down (as a finger would) until it is laid out. */
    fun scrolledTo(root: View, text: String, clickable: Boolean = false): View? = waitFor {
        shown(root, text, clickable) ?: run {
            fun scroll(v: View) {
                if (v is RecyclerView) v.scrollBy(0, 300)
                if (v is ViewGroup) (0 until v.childCount).forEach { scroll(v.getChildAt(it)) }
            }
            scroll(root)
            null
        }
    }

    /** Taps the dashboard's action with that text: the LiveSessionActivity it starts. */
    fun open(home: Activity, text: String): LiveSessionActivity {
        // the dashboard may bind its cards again while it loads: the action that is still in place after a pass of the looper
        HomeRun.tap(waitFor { scrolledTo(home.window.decorView, text, clickable = true)?.takeIf { HomeRun.idle(); it.isAttachedToWindow } }!!)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == LiveSessionActivity::class.java.name } }!!
        return Robolectric.buildActivity(LiveSessionActivity::class.java, intent).setup().get()
    }

    inline fun <reified F> LiveSessionActivity.shownFragment(): F =
        waitFor { supportFragmentManager.findFragmentById(R.id.container) as? F }!!

    /** The dashboard's card of the upcoming session tapped: the session's screen. */
    fun openSession(home: Activity): Pair<LiveSessionActivity, LiveSessionUpcomingFragment> {
        val session = open(home, RuntimeEnvironment.getApplication().getString(R.string.videoCallTitle))
        return session to session.shownFragment<LiveSessionUpcomingFragment>()
    }
}
