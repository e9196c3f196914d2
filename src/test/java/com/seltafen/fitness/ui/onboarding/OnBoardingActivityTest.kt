/*
 * Signs ben in, replaces the sample trainer's questionnaire with one free-text question and lets
 * the splash pick the next screen, which must be the onboarding. That onboarding is built from the
 * started intent, the visible free-text page gets its answer and Next is tapped. The test then
 * re-reads ben's profile document until the answer is there and checks its stored shape.
 * HomeRun.before and HomeRun.after wrap each test.
 */
package com.seltafen.fitness.ui.onboarding

import android.view.View
import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.onboarding.fragments.FreeTextFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * From the launcher on the manifest's BaseApp and the sample data: ben (onboarding not done)
 * gets his trainer's questionnaire, and a free-text question without a sub type (Question.sub_type's
 * default) is answered in the text box and saved on his profile on Next.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aFreeTextAnswerWithoutSubTypeIsSaved() {
        // Ben is signed in before the splash is built, because the splash decides where to go from
        // the state it finds at start.
        StartApp().signIn("ben@example.com")
        val db = FirebaseFirestore.getInstance()
        // A plain set with no merge replaces the questionnaire's fields, so this single question
        // is all ben gets; it has no "sub_type" key, which is the case under test.
        db.document("companies/sampletrainer/questionnaire/sample").set(hashMapOf("questions" to listOf(
            hashMapOf("id" to "q_notes", "type" to "free_text", "text" to "Injuries or notes?", "visible" to true)
        )))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = HomeRun.waitFor { HomeRun.nextStarted() }!!
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
        // Building from the started intent gives the onboarding the same extras the splash put on
        // it.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()

        // The fragment manager can hold more than one page, and isResumed picks the one on screen.
        val question = HomeRun.waitFor {
            onboarding.supportFragmentManager.fragments.filterIsInstance<FreeTextFragment>().firstOrNull { it.isResumed }
        }!!
        question.requireView().findViewById<EditText>(R.id.etFree)!!.setText("Left knee")
        HomeRun.tap(onboarding.findViewById(R.id.btnNext)!!)

        var saved: Any? = null
        HomeRun.waitFor {
            // Each pass starts a new read whose listener fills saved later, so the block returns
            // null until a read that already holds q_notes has landed; the cast expects
            // onboarding_response to be a map.
            db.document("user_profiles/ben1").get().addOnSuccessListener { saved = it.get("onboarding_response") }
            saved?.takeIf { (it as Map<*, *>)["q_notes"] != null }
        }
        // The answer is keyed by the question's id and stored as a one-item list, even for free
        // text.
        assertEquals(mapOf("q_notes" to listOf("Left knee")), saved)
    }
}
