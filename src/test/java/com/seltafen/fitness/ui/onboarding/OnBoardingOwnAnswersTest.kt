/*
 * Ben is signed in and given a single multi-select question that accepts typed answers, with one
 * earlier own answer, Yoga, seeded in the app's preferences. The splash starts the onboarding, and
 * the resumed tile page then gets two answers typed through its add tile. Each answer is submitted
 * with the keyboard's done action. The test ends by reading the preference back and expects each
 * answer exactly once, in order.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.onboarding.fragments.TileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Onboarding with a multi-select question that takes the member's own answers (its own questionnaire, so
 * its own class): ben kept one (Yoga) from before, and two typed in one visit are kept once each
 * beside it (Yoga was added again on each).
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingOwnAnswersTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun ownAnswersAddedInOneVisitAreKeptOnce() {
        StartApp().signIn("ben@example.com")
        FirebaseFirestore.getInstance().document("companies/sampletrainer/questionnaire/sample").set(hashMapOf("questions" to listOf(
            hashMapOf("id" to "q_sport", "type" to "multi_select", "text" to "Sports you do?", "options" to listOf("Running"),
                "enable_user_text" to true, "visible" to true)
        )))
        val app = RuntimeEnvironment.getApplication()
        // The app keeps a member's own answers in the package-named preferences, keyed by the
        // question's text and stored as a JSON array string.
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        prefs.edit().putString("Sports you do?", "[\"Yoga\"]").commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = HomeRun.waitFor { HomeRun.nextStarted() }!!
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        val question = HomeRun.waitFor {
            // Both checks are needed: a resumed page whose view is not yet created has no list to
            // search.
            onboarding.supportFragmentManager.fragments.filterIsInstance<TileFragment>().firstOrNull { it.isResumed && it.view != null }
        }!!
        val tiles = question.requireView().findViewById<RecyclerView>(R.id.rvTile)!!
        listOf("Tennis", "Golf").forEach { answer ->
            val add = HomeRun.waitFor { tiles.getChildAt(tiles.childCount - 1)?.takeIf { it.findViewById<View>(R.id.etAdd) != null } }!!
            // Tapping the tile's card first is how a member opens the field for typing.
            HomeRun.tap(add.findViewById(R.id.cvTile)!!)
            // IME_ACTION_DONE is the keyboard's done key, which submits the typed answer.
            add.findViewById<EditText>(R.id.etAdd)!!.apply { setText(answer); onEditorAction(EditorInfo.IME_ACTION_DONE) }
            // Idling runs the work the submit posted before the next answer reads the list.
            HomeRun.idle()
        }
        // Yoga appears once and first, followed by the typed answers in the order they were
        // entered.
        assertEquals("[\"Yoga\",\"Tennis\",\"Golf\"]", prefs.getString("Sports you do?", null))
    }
}
