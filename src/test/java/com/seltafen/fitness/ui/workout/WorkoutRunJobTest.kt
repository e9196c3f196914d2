package com.seltafen.fitness.ui.workout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.workout.socialshare.SocialShareActivity
import com.seltafen.fitness.ui.workout.socialshare.SocialShareInfo
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.fitness.views.FDButton
import com.seltafen.repository.data.WorkoutDayWise
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Today's workout opened from its dashboard card (the header's tick at its
 * right end opens Mark complete, its back button closes the screen), paused (a tap on Next behind the
 * pause overlay reaches nothing) and played through its two sets with reps and weights logged under
 * today's day id, to the summary; its time holds while the member waits, on the story card, after the
 * share screen and Back from Mark complete, and Done stores it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as a device draws: the player's clock ticks as on a screen
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class WorkoutRunJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun playsTodaysWorkoutFromTheDashboardToItsSummary() {
        val (run, live, summary) = playToSummary(WorkoutSummaryFragment::class.java, onDetail = { detail ->
            val right = waitFor { detail.findViewById<View>(R.id.ivHeaderRight)?.takeIf { it.isShown } }!!
            val at = IntArray(2).also { right.getLocationInWindow(it) }
            assertTrue("the header's right button at ${at.toList()}", at[0] + right.width > right.rootView.width * 0.8)
            HomeRun.tap(right)
            waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view }!!
            detail.onBackPressed()
        }, onPlayer = { live ->
            // paused, the overlay takes the touches over the player: a tap on Next behind it opens no logger
            waitFor { live.childFragmentManager.fragments.none { it is TimerOverlayFragment }.takeIf { it } }
            HomeRun.tap(live.requireView().findViewById<View>(R.id.pause)!!)
            val paused = waitFor { live.childFragmentManager.fragments.filterIsInstance<WorkoutPausedFragment>().firstOrNull()?.view?.takeIf { it.isShown } }!!
            HomeRun.tap(live.requireView().findViewById<View>(R.id.nextExerciseBtn)!!)
            assertNull(live.childFragmentManager.fragments.firstOrNull { it is WeightRepLogFragment })
            HomeRun.tap(paused.findViewById<View>(R.id.btnResume)!!)
        })
        // the rest page showed its time with the next-up card, and the logger's label read light on its dark page
        assertTrue("rest time ${rest?.text} ${rest?.height} px high", rest?.text?.matches(Regex("\\d+:\\d\\d")) == true && rest!!.height > 0)
        assertTrue(Color.luminance(label!!.currentTextColor) > 0.5f)
        val detail = run.get()
        val log = FirebaseFirestore.getInstance().collection("user_profiles/ann1/daywise").get().result.documents.map { it.id }
        assertEquals(listOf("$today:wo1:workout:annplan"), log)
        val view = summary.requireView()
        val time = view.findViewById<TextView>(R.id.tvDurationValue)!!.text.toString()
        assertNotEquals("0:00", time)

        // The clock stops at the summary: a minute on, the story card and, after the share screen, the summary keep its time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        HomeRun.tap(view.findViewById<View>(R.id.btn_share_a_story)!!)
        val share = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == SocialShareActivity::class.java.name } }!!
        assertEquals(time, share.getParcelableExtra<SocialShareInfo>("share_info")!!.exerciseDuration.formatMinutesOfExercise().toString())
        run.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        run.restart().resume()
        HomeRun.idle()
        assertEquals(time, view.findViewById<TextView>(R.id.tvDurationValue)!!.text.toString())

        HomeRun.tap(view.findViewById<View>(R.id.ivEdit)!!)
        waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view }!!
        detail.onBackPressed()
        HomeRun.idle()
        val back = waitFor { live.childFragmentManager.fragments.firstOrNull { it is WorkoutSummaryFragment }?.view?.takeIf { it.isShown } }
        assertEquals(time, back!!.findViewById<TextView>(R.id.tvDurationValue)!!.text.toString())
        // Done stores the summary's time
        HomeRun.tap(back.findViewById<View>(R.id.tvDone)!!)
        val stored = waitFor { day.get().result.toObject(WorkoutDayWise::class.java)?.takeIf { it.is_complete } }!!
        assertEquals(time, stored.duration.formatMinutesOfExercise().toString())

        val again = Robolectric.buildActivity(WorkoutDetailActivity::class.java, detail.intent).setup().get()
        HomeRun.tap(waitFor { again.findViewById<View>(R.id.ivHeaderBack)?.takeIf { it.isShown } }!!)
        assertTrue(again.isFinishing)
    }

    companion object {
        private fun View.withText(text: String): View? = when {
            !isShown -> null
            this is TextView && this.text?.toString() == text -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
            else -> null
        }

        private fun View.tap() = HomeRun.tap(generateSequence(this) { it.parent as? View }.first { it.isClickable })

        var rest: TextView? = null
        var label: TextView? = null
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val day get() = FirebaseFirestore.getInstance().document("user_profiles/ann1/daywise/$today:wo1:workout:annplan")

        /** Today's workout (wo1 with [extra] fields) from its dashboard card, Start, then Next through its sets until [summary] shows. */
        fun <T : Fragment> playToSummary(summary: Class<T>, extra: Map<String, Any> = emptyMap(), seed: FirebaseFirestore.() -> Unit = {},
                                       onDetail: (WorkoutDetailActivity) -> Unit = {}, onPlayer: (LiveWorkoutFragment) -> Unit = {}): Triple<ActivityController<WorkoutDetailActivity>, LiveWorkoutFragment, T> {
            val home = HomeRun.start(tab = HomeTabType.Home) {
                document("companies/sampletrainer/workouts/wo1").set(hashMapOf(
                    "title" to "Full Body Basics", "type" to "workout", "duration" to 1800,
                    "groups" to listOf(hashMapOf("type" to "default", "sets" to 2, "rest" to listOf(30, 30), "exercises" to listOf(hashMapOf(
                        "ref" to document("companies/sampletrainer/exercises/ex1"), "ref_type" to "reps_w_weight",
                        "type" to "perset", "values" to listOf(10, 8), "weight_type" to "perset", "weights" to listOf(16, 20)))))) + extra)
                seed()
            }
            val pager = waitFor { home.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }!!
            val page = waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.withText("Full Body Basics") }!!
            page.tap()
            val intent = waitFor { HomeRun.nextStarted() }!!
            assertEquals(today, intent.getStringExtra("selectedDate"))

            val run = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup()
            val detail = run.get()
            onDetail(detail)
            waitFor { detail.window.decorView.withText("Start") }!!.tap()
            // the wearable prompt: start without one
            HomeRun.tap(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cta2) }!!)
            val live = waitFor { detail.supportFragmentManager.fragments.filterIsInstance<LiveWorkoutFragment>().firstOrNull()?.takeIf { it.view != null } }!!
            onPlayer(live)
            // Next through the sets until the summary shows (a busy machine may still be saving the last set)
            val shown = waitFor {
                repeat(4) { HomeRun.idle() }
                rest = rest ?: live.childFragmentManager.fragments.firstOrNull { it is RestFragment && it.isResumed }?.view?.findViewById(R.id.tvRestTimer)
                label = label ?: live.view?.findViewById<TextView>(R.id.tvTracker1stNotation)?.takeIf { it.isShown }
                live.childFragmentManager.fragments.filterIsInstance(summary).firstOrNull()?.takeIf { it.view != null }
                    ?: null.also { Thread.sleep(200); live.view?.findViewById<View>(R.id.nextExerciseBtn)?.let(HomeRun::tap) }
            }!!
            return Triple(run, live, shown)
        }
    }
}

/** The workout run in the trainer's light workout look (the list's header, the exercise under it, the top bar, its play icon on hold), in a JVM of its own (a second launcher test in a class saw the first one's state). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class LightPlayerListTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theListTheExerciseAndTheTopBarIconsRead() {
        // the player's list is there from its start: no Next is tapped
        val (_, live, list) = WorkoutRunJobTest.playToSummary(ExPickerFragment::class.java, seed = {
            document("companies/sampletrainer").update("color_theme.wo_appearance", "light")
        })
        waitFor { live.childFragmentManager.fragments.none { it is TimerOverlayFragment }.takeIf { it } }
        HomeRun.tap(live.requireView().findViewById<View>(R.id.ivListMenu)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the header's labels (Set, reps, kg) read on what is drawn behind them (they were 70 % white on white)
        val header = list._binding!!.exHeader
        val window = Bitmap.createBitmap(header.rootView.width, header.rootView.height, Bitmap.Config.ARGB_8888).also { header.rootView.draw(Canvas(it)) }
        val at = IntArray(2).also { header.getLocationInWindow(it) }
        val behind = window.getPixel(at[0] + header.width - 2, at[1] + header.height / 2)
        with(list._binding!!) { listOf(tvSetName, primaryNotation, secondaryNotation) }.forEach {
            assertTrue("'${it.text}' #${Integer.toHexString(it.currentTextColor)} on #${Integer.toHexString(behind)}", it.isShown && ColorUtils.calculateContrast(it.currentTextColor, behind) > 4.5)
        }
        // the exercise's set, name and values read on what is drawn behind them with the list open and after it closes
        // (the empty video player, beside the container that an exercise without video hides, drew them on black)
        val exercise = live.childFragmentManager.fragments.filterIsInstance<ASExerciseFragment>().first { it.isResumed }._binding!!.exerciseDetails
        fun drawn() = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { header.rootView.draw(Canvas(it)) }
        fun exerciseReads(state: String) {
            val drawn = drawn()
            listOf(exercise.tvSetText, exercise.tvExerciseName, exercise.tvRepsWeight).forEach {
                val under = drawn.mostDrawnIn(it)
                assertTrue("$state: '${it.text}' #${Integer.toHexString(it.currentTextColor)} on #${Integer.toHexString(under)}", it.isShown && ColorUtils.calculateContrast(it.currentTextColor, under) > 4.5)
            }
        }
        exerciseReads("list open")
        HomeRun.tap(live.requireView().findViewById<View>(R.id.ivListMenu)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        exerciseReads("list closed")

        // the top bar's pause, edit and list are told apart by their shapes, each on its button's face (each was a disc as large as the face)
        fun FDButton.mark(drawn: Bitmap, at: IntArray): List<Boolean> {
            val face = cardBackgroundColor.defaultColor
            val c = intArrayOf(at[0] + width / 2, at[1] + height / 2)
            val r = minOf(width, height) * 3 / 10
            return (-r..r).flatMap { dy -> (-r..r).map { dx -> ColorUtils.calculateContrast(drawn.getPixel(c[0] + dx, c[1] + dy), face) > 2 } }
        }
        val drawn = drawn()
        val marks = listOf(R.id.pause, R.id.ivEdit, R.id.ivListMenu).map { id ->
            live.requireView().findViewById<FDButton>(id)!!.let { it.mark(drawn, IntArray(2).also(it::getLocationInWindow)) }
        }
        assertTrue("the icons' shapes: ${marks.map { m -> m.count { it } }} of ${marks[0].size} pixels", marks.all { false in it && true in it } && marks.distinct().size == 3)
        // held by a finger on pause, the button shows play: a shape of its own on its face (it was a disc as large as the face)
        HomeRun.tap(live.requireView().findViewById<View>(R.id.pause)!!)
        waitFor { live.childFragmentManager.fragments.filterIsInstance<WorkoutPausedFragment>().firstOrNull()?.view?.takeIf { it.isShown } }!!
        val pause = live.requireView().findViewById<FDButton>(R.id.pause)!!
        val play = pause.mark(Bitmap.createBitmap(pause.width, pause.height, Bitmap.Config.ARGB_8888).also { pause.draw(Canvas(it)) }, intArrayOf(0, 0))
        assertTrue("play: ${play.count { it }} of ${play.size} pixels", false in play && true in play && play != marks[0])
    }

    /** The colour drawn most in [v]'s box: what its text is drawn on. */
    private fun Bitmap.mostDrawnIn(v: View): Int {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return (at[1] until minOf(at[1] + v.height, height)).flatMap { y -> (at[0] until minOf(at[0] + v.width, width)).map { x -> getPixel(x, y) } }
            .groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
    }
}
