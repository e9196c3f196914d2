/*
 * Three Robolectric tests open today's check-in for editing the way a member reaches it. Each one
 * seeds a check-in for today under ann1, links it into the plan's check-in aggregate, opens the
 * Progress tab's history through CheckInRun, waits for today's row and taps its edit control with
 * HomeRun.tap. The first test saves a changed weight and checks both the stored document and the
 * history row. The second removes the profile's measurement settings before opening the form. The
 * third checks which saved answers show as selected. HomeRun.before and HomeRun.after run around
 * every test, so each starts with Firestore, Auth and LocalBackend reset.
 */
package com.seltafen.fitness.ui.checkin.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.firebase.firestore.FieldValue
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun.texts
import com.seltafen.fitness.ui.checkin.view.CheckInRun.checkIn
import com.seltafen.fitness.ui.checkin.view.CheckInRun.today
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Today's check-in edited from the Progress tab's history: its Save closes the form back to the
 * history on the tab, stores the new weight and the history shows it.
 */
@RunWith(RobolectricTestRunner::class)
class EditCheckInFragmentTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun anEditedCheckInIsSavedAndShownInTheHistory() {
        // The seed runs before the launcher starts, so the history's first load already holds
        // today's check-in. The aggregate's entry for today is set to the check-in's
        // DocumentReference.
        val home = CheckInRun.progressTab {
            document("user_profiles/ann1/checkins/$today").set(mapOf("date" to today, "tag" to today, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to 72.4)))
            document("plans/annplan/aggregate/checkins").update("data.$today", document("user_profiles/ann1/checkins/$today"))
        }
        val history = CheckInRun.history(home)
        // The edit view is returned only once the history has laid out today's row; the !! turns a
        // 30 s timeout into a failure here.
        val edit = waitFor { CheckInRun.todaysRow(history)?.findViewById<View>(R.id.viewEditCheckin) }!!
        // The main looper's clock moves on two seconds before the tap, so anything the history has
        // posted with a delay up to then has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(edit)
        val form = waitFor { home.shown(EditCheckInFragment::class.java) }!!._binding!!
        // Only the first measurement row's text field is changed, from the seeded 72.4 to 71.8.
        form.measurementLayout.getChildAt(0).findViewById<EditText>(R.id.etValueText)!!.setText("71.8")
        HomeRun.tap(form.btnSave)
        // After Save, the activity must still be running, the form must be gone, the Progress
        // pager must still fill fl_content, and the history shown must be the same instance as
        // before.
        assertFalse(home.isFinishing)
        assertNull(home.shown(EditCheckInFragment::class.java))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
        assertTrue(home.shown(CheckInDetailFragment::class.java) === history)
        // The stored weight is polled until it differs from the seeded 72.4, so a save still in
        // progress is waited for rather than read as the old value.
        assertEquals(71.8, waitFor { (checkIn()?.get("measurements") as Map<*, *>)["weight"].takeIf { it != 72.4 } })
        // If the row never shows 71.8 within the wait, the texts of the whole history view are
        // used instead, so the assertion message shows what was on screen.
        val shown = waitFor { CheckInRun.todaysRow(history)?.let { texts(it) }?.takeIf { "71.8" in it } } ?: texts(history.requireView())
        assertTrue(shown.toString(), "71.8" in shown)
    }
}

/**
 * A member whose profile holds no measurement settings (the trainer's check-in config asks for them)
 * opens today's check-in for editing: the form lists its weight.
 */
@RunWith(RobolectricTestRunner::class)
class EditCheckInWithoutMeasurementSettingsTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aCheckInOpensForEditingWithoutMeasurementSettings() {
        val home = CheckInRun.progressTab {
            // FieldValue.delete removes the profile's measurements field before launch, so the
            // form gets no measurement settings from the profile.
            document("user_profiles/ann1").update("measurements", FieldValue.delete())
            document("user_profiles/ann1/checkins/$today").set(mapOf("date" to today, "tag" to today, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to 72.4)))
            document("plans/annplan/aggregate/checkins").update("data.$today", document("user_profiles/ann1/checkins/$today"))
        }
        val history = CheckInRun.history(home)
        val edit = waitFor { CheckInRun.todaysRow(history)?.findViewById<View>(R.id.viewEditCheckin) }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(edit)
        val form = waitFor { home.shown(EditCheckInFragment::class.java) }!!._binding!!
        // The texts gathered from the form's measurement rows must include the seeded 72.4.
        val shown = texts(form.measurementLayout)
        assertTrue(shown.toString(), "72.4" in shown)
    }
}

/**
 * Today's check-in, holding an answer to the trainer's check-in question and one of the member's own,
 * opened for editing: both answers show selected on the question.
 */
@RunWith(RobolectricTestRunner::class)
class EditCheckInAnswersTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun savedAnswersShowSelectedOnTheirQuestion() {
        val home = CheckInRun.progressTab {
            // The questionnaire is switched on for the company and given one visible, required
            // multi-select question with the options Strong and Tired.
            document("companies/sampletrainer").update("checkin_questionnaire_enabled", true)
            document("companies/sampletrainer/questionnaire/checkin").set(mapOf("questions" to listOf(
                mapOf("id" to "mood", "type" to "multi_select", "text" to "How did this week feel?",
                    "options" to listOf("Strong", "Tired"), "visible" to true, "optional" to false))))
            // The saved answers hold Strong, which is one of the question's options, and Rested,
            // which is not.
            document("user_profiles/ann1/checkins/$today").set(mapOf("date" to today, "tag" to today, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to 72.4), "answers" to mapOf("mood" to listOf("Strong", "Rested"))))
            document("plans/annplan/aggregate/checkins").update("data.$today", document("user_profiles/ann1/checkins/$today"))
        }
        val history = CheckInRun.history(home)
        val edit = waitFor { CheckInRun.todaysRow(history)?.findViewById<View>(R.id.viewEditCheckin) }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(edit)
        // The wait holds until the view model has a first question cell, not just until the
        // fragment is shown.
        val form = waitFor { home.shown(EditCheckInFragment::class.java)?.takeIf { it.viewModel.getQuestionCell(0) != null } }!!
        // The expected order is the question's two options first, with only Strong selected, then
        // the member's own Rested added at the end and selected.
        assertEquals(listOf("Strong" to true, "Tired" to false, "Rested" to true),
            form.viewModel.getQuestionCell(0)!!.options!!.map { it.option to it.isSelected })
    }
}
