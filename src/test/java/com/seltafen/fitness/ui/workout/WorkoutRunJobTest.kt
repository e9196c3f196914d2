package com.seltafen.fitness.ui.workout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 12, 13, 15 and 16: today's workout opened from its dashboard card (the header's tick at its
 * right end opens Mark complete, its back button closes the screen), paused (a tap on Next behind the
 * pause overlay reaches nothing) and played through its two sets with reps and weights logged under
 * today's day id, to the summary; Back from Mark complete returns to that summary with its time kept.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutRunJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun View.withText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun View.tap() = HomeRun.tap(generateSequence(this) { it.parent as? View }.first { it.isClickable })

    @Test
    fun playsTodaysWorkoutFromTheDashboardToItsSummary() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("companies/sampletrainer/workouts/wo1").set(hashMapOf(
                "title" to "Full Body Basics", "type" to "workout", "duration" to 1800,
                "groups" to listOf(hashMapOf("type" to "default", "sets" to 2, "exercises" to listOf(hashMapOf(
                    "ref" to document("companies/sampletrainer/exercises/ex1"), "ref_type" to "reps_w_weight",
                    "type" to "perset", "values" to listOf(10, 8), "weight_type" to "perset", "weights" to listOf(16, 20)))))))
        }
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val pager = waitFor { home.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }!!
        val page = waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.withText("Full Body Basics") }!!
        page.tap()
        val intent = waitFor { HomeRun.nextStarted() }!!
        assertEquals(today, intent.getStringExtra("selectedDate"))

        val detail = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup().get()
        val right = waitFor { detail.findViewById<View>(R.id.ivHeaderRight)?.takeIf { it.isShown } }!!
        val at = IntArray(2).also { right.getLocationInWindow(it) }
        assertTrue("the header's right button at ${at.toList()}", at[0] + right.width > right.rootView.width * 0.8)
        HomeRun.tap(right)
        waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view }!!
        detail.onBackPressed()
        waitFor { detail.window.decorView.withText("Start") }!!.tap()
        // the wearable prompt: start without one
        HomeRun.tap(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cta2) }!!)
        val live = waitFor { detail.supportFragmentManager.fragments.filterIsInstance<LiveWorkoutFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        // paused, the overlay takes the touches over the player: a tap on Next behind it opens no logger
        waitFor { live.childFragmentManager.fragments.none { it is TimerOverlayFragment }.takeIf { it } }
        HomeRun.tap(live.requireView().findViewById<View>(R.id.pause)!!)
        val paused = waitFor { live.childFragmentManager.fragments.filterIsInstance<WorkoutPausedFragment>().firstOrNull()?.view?.takeIf { it.isShown } }!!
        HomeRun.tap(live.requireView().findViewById<View>(R.id.nextExerciseBtn)!!)
        assertNull(live.childFragmentManager.fragments.firstOrNull { it is WeightRepLogFragment })
        HomeRun.tap(paused.findViewById<View>(R.id.btnResume)!!)
        // Next through the sets until the summary shows (a busy machine may still be saving the last set)
        val summary = waitFor {
            repeat(4) { HomeRun.idle() }
            live.childFragmentManager.fragments.firstOrNull { it is WorkoutSummaryFragment }?.takeIf { it.view != null }
                ?: null.also { Thread.sleep(200); live.view?.findViewById<View>(R.id.nextExerciseBtn)?.let(HomeRun::tap) }
        }!!
        val log = FirebaseFirestore.getInstance().collection("user_profiles/ann1/daywise").get().result.documents.map { it.id }
        assertEquals(listOf("$today:wo1:workout:annplan"), log)
        val time = summary.requireView().findViewById<TextView>(R.id.tvDurationValue)!!.text.toString()

        HomeRun.tap(summary.requireView().findViewById<View>(R.id.ivEdit)!!)
        waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view }!!
        detail.onBackPressed()
        HomeRun.idle()
        val back = waitFor { live.childFragmentManager.fragments.firstOrNull { it is WorkoutSummaryFragment }?.view?.takeIf { it.isShown } }
        assertEquals(time, back!!.findViewById<TextView>(R.id.tvDurationValue)!!.text.toString())
        assertNotEquals("0:00", time)

        val again = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup().get()
        HomeRun.tap(waitFor { again.findViewById<View>(R.id.ivHeaderBack)?.takeIf { it.isShown } }!!)
        assertTrue(again.isFinishing)
    }
}
