/*
 * Plays a workout with body-part feedback switched on through to its summary, then enters a
 * soreness score there. The shared playToSummary helper from WorkoutRunJobTest does the playing.
 * Its seed lambda adds a soreness scale to the trainer's workout configuration and a label for the
 * legs tag. On the summary the test opens the score info sheet, dismisses it, raises the counter
 * twice and taps Done. The day document, read through the shared day reference, must then hold the
 * count under legs.
 */
package com.seltafen.fitness.ui.workout

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.workout.WorkoutRunJobTest.Companion.day
import com.seltafen.fitness.ui.workout.WorkoutRunJobTest.Companion.playToSummary
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryNFragment
import com.seltafen.repository.data.WorkoutDayWise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A workout with body-part feedback played to its summary; the member taps the soreness counter up and Done stores it. */
@RunWith(RobolectricTestRunner::class)
class SorenessJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun entersSorenessOnTheSummary() {
        // The extra map adds sp_feedback and target_area to wo1. The seed runs with
        // FirebaseFirestore as receiver, so its writes land before the home screen starts. Min 0
        // and max 4 bound the scale that the counter check below works inside. Only the third
        // element of the Triple, the summary fragment, is kept.
        val (_, _, summary) = playToSummary(WorkoutSummaryNFragment::class.java, mapOf("sp_feedback" to true, "target_area" to listOf("legs")), seed = {
            document("companies/sampletrainer").update("workout_config", mapOf("bp_feedback" to mapOf("title" to "How sore are you?",
                "keys" to listOf("soreness"), "info" to mapOf("soreness" to mapOf("title" to "Soreness", "data" to listOf(mapOf("title" to "Fresh", "description" to "No soreness")))), "values" to mapOf("soreness" to mapOf("title" to "Soreness", "min" to 0, "max" to 4)))))
            document("tags/body_parts").set(mapOf("legs" to mapOf("value" to "Legs")))
        })
        // The Done row is also looked up in this list later, so every lookup goes through it.
        val list = summary.requireView().findViewById<RecyclerView>(R.id.rvSummary)!!
        // the info sheet's list spans it: each score's title and description get their width
        HomeRun.tap(waitFor { list.findViewById<View>(R.id.tvHeaderTap)?.takeIf { it.isShown } }!!)
        // The sheet is a child fragment of the summary, so waitFor keeps retrying until its
        // description view exists.
        val sheet = waitFor { summary.childFragmentManager.fragments.filterIsInstance<BodyPartScoreBottomSheetFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.tvDescription) }!!
        // The message carries the text and pixel width, so a failure shows how narrow the
        // description was.
        assertTrue("${sheet.text} ${sheet.width} px wide", sheet.isShown && sheet.width > sheet.rootView.width / 2)
        // touch_outside is the Material bottom sheet's area around the sheet; tapping it dismisses
        // the sheet so the list beneath takes the next taps.
        HomeRun.tap(sheet.rootView.findViewById<View>(com.google.android.material.R.id.touch_outside)!!)
        // The plus button is waited for only after the sheet is gone, and only once it is shown.
        val plus = waitFor { list.findViewById<View>(R.id.ivCountPlus)?.takeIf { it.isShown } }!!
        HomeRun.tap(plus)
        HomeRun.tap(plus)
        // The counter is read from the plus button's own parent, so it is the same row's value:
        // two taps from its start read 2.
        assertEquals("2", (plus.parent as View).findViewById<TextView>(R.id.tvCounter)!!.text.toString())
        // RecyclerView only lays out rows near the visible area, so Done has no view to find until
        // the list is at its last position.
        list.scrollToPosition(list.adapter!!.itemCount - 1) // a swipe to the list's end
        HomeRun.tap(waitFor { list.findViewById<View>(R.id.tv_done)?.takeIf { it.isShown } }!!)
        // The document is read back until is_complete is true, which is when Done's write has
        // landed.
        val stored = waitFor { day.get().result.toObject(WorkoutDayWise::class.java)?.takeIf { it.is_complete } }!!
        // The stored feedback keys the body part (legs) to the score key (soreness) with the
        // counter's value, 2.
        assertEquals(mapOf("legs" to mapOf("soreness" to 2)), stored.bp_feedback)
    }
}
