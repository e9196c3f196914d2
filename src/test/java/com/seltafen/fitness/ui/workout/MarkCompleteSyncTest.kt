/*
 * Exercises the mark-complete screen end to end through HomeRun. Each test starts home, taps the
 * "Full Body Basics" card and builds WorkoutDetailActivity from the intent it started. The
 * header's right icon then opens WorkoutMarkCompleteNFragment. The sync test puts Google Fit
 * calorie and heart-rate data on the device and Fitbit tokens on the member's profile, taps Sync,
 * and expects the not-available toast with no 321 calories filled in. The note test rebinds a
 * recycled editor holder to a different cell and checks that the original cell's value stays the
 * same.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapterDelegates.SimpleEditorDelegate
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteAdapter
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The metrics sync on Mark complete: the trainer has Google Fit off (sample.json's trainer has no google_fit
 * feature) while the device still holds a Google Fit grant, and the member's Fitbit is connected; Sync asks Fitbit.
 */
@RunWith(RobolectricTestRunner::class)
class MarkCompleteSyncTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Depth-first search that skips hidden subtrees and returns the first shown TextView whose
     * text matches exactly.
     */
    private fun View.withText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Taps the first clickable view from this one up through its parents; first throws if none is
     * clickable.
     */
    private fun View.tap() = HomeRun.tap(generateSequence(this) { it.parent as? View }.first { it.isClickable })

    @Test
    fun syncAsksTheConnectedFitbitNotTheDisabledGoogleFit() {
        val app = RuntimeEnvironment.getApplication()
        // a Google Fit grant left on the device, with 321 calories in it now
        app.getSharedPreferences("gms.signin.standin", Context.MODE_PRIVATE).edit().putString("email", "ann@example.com")
            .putStringSet("scopes", setOf("https://www.googleapis.com/auth/fitness.activity.read", "https://www.googleapis.com/auth/fitness.heart_rate.read")).commit()
        // Both data points carry the same current timestamp, so they fall in any window around
        // now.
        val now = System.currentTimeMillis()
        // getLastSignedInAccount reads the grant written just above; the !! fails the test if no
        // account is found.
        Fitness.getHistoryClient(app, GoogleSignIn.getLastSignedInAccount(app)!!).apply {
            insertData(DataSet(DataType.TYPE_CALORIES_EXPENDED, listOf(DataPoint(DataType.TYPE_CALORIES_EXPENDED, mapOf(Field.FIELD_CALORIES to 321f), now))))
            insertData(DataSet(DataType.TYPE_HEART_RATE_BPM, listOf(DataPoint(DataType.TYPE_HEART_RATE_BPM, mapOf(Field.FIELD_BPM to 130f), now))))
        }
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // The Fitbit tokens are written to the profile inside the start block, before home
            // loads.
            document("user_profiles/ann1").update("fitbit_info", mapOf("access_token" to "fb-access", "refresh_token" to "fb-refresh", "user_id" to "FB1"))
        }
        // Waits until the pager's adapter has at least one page.
        val pager = waitFor { home.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }!!
        // Child 0 of a ViewPager2 is its internal RecyclerView; the current page's holder is
        // searched for the card title.
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.withText("Full Body Basics") }!!.tap()
        // nextStarted yields the intent of the next started activity; setup takes the built
        // activity through to resumed.
        val detail = Robolectric.buildActivity(WorkoutDetailActivity::class.java, waitFor { HomeRun.nextStarted() }!!).setup().get()
        // The header's right icon opens the mark-complete fragment, which is awaited next.
        HomeRun.tap(waitFor { detail.findViewById<View>(R.id.ivHeaderRight)?.takeIf { it.isShown } }!!)
        val markComplete = waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view }!!

        // Clears earlier toasts so that only the toast raised by Sync is read.
        ShadowToast.reset()
        waitFor { markComplete.withText(detail.getString(com.seltafen.fitness.ui.R.string.sync)) }!!.tap()
        val toast = waitFor { ShadowToast.getTextOfLatestToast() }

        // Fitbit has no activity for the workout: nothing is filled in, and Google Fit's calories are not taken
        assertEquals(detail.getString(R.string.woSyncNotAvailable), toast)
        // No shown view may carry the Google Fit calorie value.
        assertNull(markComplete.withText("321"))
    }

    @Test
    fun theNoteFieldRecycledForAnotherNoteLeavesTheNoteItShowed() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        val pager = waitFor { home.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }!!
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.withText("Full Body Basics") }!!.tap()
        val detail = Robolectric.buildActivity(WorkoutDetailActivity::class.java, waitFor { HomeRun.nextStarted() }!!).setup().get()
        HomeRun.tap(waitFor { detail.findViewById<View>(R.id.ivHeaderRight)?.takeIf { it.isShown } }!!)
        val list = waitFor { detail.supportFragmentManager.fragments.filterIsInstance<WorkoutMarkCompleteNFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvMarkComplete) }!!
        // Waits until the adapter's items include a note editor cell.
        val cells = waitFor { (list.adapter as? WorkoutMarkCompleteAdapter)?.items?.takeIf { l -> l.any { it is SimpleEditorCell } } }!!
        val at = cells.indexOfFirst { it is SimpleEditorCell }
        // Scrolling first makes the list lay out and bind a holder at that position.
        list.scrollToPosition(at)
        val holder = waitFor { list.findViewHolderForAdapterPosition(at) as? SimpleEditorDelegate.CellViewHolder }!!
        val note = cells[at] as SimpleEditorCell
        val before = note.value

        // Binds the holder to a new cell with another key and value, as recycling would.
        holder.bind(SimpleEditorCell(key = "session_feedback_text", value = "Felt strong"), null)

        assertEquals(before, note.value)
    }
}
