package com.seltafen.fitness.ui.workout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The workout detail of a manual workout: today's workout card opens its detail, whose header (name, time,
 * intensity) shows no "null" before the workout is started.
 */
@RunWith(RobolectricTestRunner::class)
class ManualWorkoutHeaderTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /** The shown text views under this view, with those inside the window only (a pager's other pages lie outside). */
    private fun View.texts(): List<TextView> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(this).filter { IntArray(2).also { at -> getLocationInWindow(at) }[0] in 0 until rootView.width }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theHeaderOfANotStartedManualWorkoutShowsNoNull() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("companies/sampletrainer/workouts/wo1").update("type", "manual")
        }
        val card = waitFor { home.window.decorView.texts().firstOrNull { it.text.toString() == "Full Body Basics" } }!!
        HomeRun.tap(generateSequence<View>(card) { it.parent as? View }.first { it.isClickable })
        val detail = Robolectric.buildActivity(WorkoutDetailActivity::class.java, waitFor { HomeRun.nextStarted() }!!).setup().get()
        val header = waitFor { detail.findViewById<View>(R.id.tvExerciseType)?.takeIf { it.isShown }?.parent as? View }!!
        val texts = header.texts().map { it.text.toString() }
        assertEquals(texts.toString(), "Full Body Basics", detail.findViewById<TextView>(R.id.tvExerciseType)!!.text.toString())
        assertFalse(texts.toString(), texts.any { it.contains("null") })
    }
}
