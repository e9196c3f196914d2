/*
 * Two Robolectric tests cover the check-in questionnaire. The first seeds an optional front pose
 * and a mandatory single-select question, then drives the Progress tab. The check-in card starts
 * the camera, a JPEG comes back as its result, and the add check-in screen lists the question. An
 * early Save gives the mandatory toast; QuestionnaireActivity takes "Strong"; its result returns
 * home; a second Save stores the answer in today's check-in. The second test writes a check-in
 * with answers and checks that OnBoardingQuestionnaireViewModel puts them on the matching question
 * once questions are loaded.
 */
package com.seltafen.fitness.questionaire

import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.ui.checkin.view.AddCheckInFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.repository.core.CheckInRepository
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The trainer's check-in question shows on the add check-in screen; a Save with the mandatory
 * question unanswered is refused, the question answered on the questionnaire screen is saved with the check-in.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Finds a TextView showing text anywhere under root and taps the nearest view, itself or an
     * ancestor, that has a click listener. waitFor repeats the search while the views are still
     * being built.
     */
    private fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            // first throws if no view up the parent chain has a click listener.
            v is TextView && v.text?.toString() == text -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        HomeRun.tap(waitFor { find(root) }!!)
    }

    @Test
    fun theAnsweredQuestionIsSavedWithTheCheckIn() {
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("tags/photos").set(mapOf("front" to mapOf("value" to "Front")))
            document("companies/sampletrainer").update(mapOf("checkin_questionnaire_enabled" to true,
                "checkin_config" to mapOf("checkin_frequency" to 7L, "poses" to mapOf("front" to mapOf("value" to "Front", "optional" to true)))))
            document("companies/sampletrainer/questionnaire/checkin").set(mapOf("questions" to listOf(
                mapOf("id" to "mood", "type" to "single_select", "text" to "How did this week feel?",
                    "options" to listOf("Strong", "Tired"), "visible" to true, "optional" to false))))
        }
        // The progression fragment is awaited until its check-in card is visible, since it is
        // hidden until the config loads.
        val progression = waitFor { home.shown(HomeProgressionFragment::class.java)?.takeIf { it._binding?.cvCheckIn?.visibility == View.VISIBLE } }!!
        val camera = waitFor {
            // The tap sits inside the wait, so it is repeated until a started-for-result intent
            // for FDCameraActivity turns up; the sequence drains queued starts and skips any other
            // activity.
            HomeRun.tap(progression._binding!!.cvCheckIn)
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == FDCameraActivity::class.java.name }
        }!!
        // A 40 by 60 JPEG is written to the cache dir; its path is returned under the front pose
        // in the FDPoseMeta that the result's data bundle carries as cameraResponse.
        val front = File(app.cacheDir, "front.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data",
            Bundle().apply { putParcelable("cameraResponse", FDPoseMeta("cam1", hashMapOf("front" to front.path))) }))
        // The add check-in screen is awaited until its questionnaire list has at least one row.
        val add = waitFor { home.shown(AddCheckInFragment::class.java)?.takeIf { (it._binding?.rvQuestionnaire?.childCount ?: 0) > 0 } }!!

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // Save takes a tap three seconds after the last one
        HomeRun.tap(add._binding!!.btnSave)
        // The mandatory question is still unanswered, so Save gives this toast instead of saving.
        assertEquals(app.getString(R.string.question_mandatory), ShadowToast.getTextOfLatestToast())

        val questions = add._binding!!.rvQuestionnaire
        // The question row is the list's first child with a click listener.
        val question = (0 until questions.childCount).map { questions.getChildAt(it) }.first { it.hasOnClickListeners() }
        question.requestRectangleOnScreen(Rect(0, 0, question.width, question.height), true) // scrolled up to it, as a finger would
        HomeRun.tap(question)
        // The tap started QuestionnaireActivity for a result; it is built from that same intent so
        // the result can be routed back.
        val asked = shadowOf(home).nextStartedActivityForResult
        val questionnaire = Robolectric.buildActivity(QuestionnaireActivity::class.java, asked.intent).setup().get()
        // The questionnaire's single-select question is shown in a TileQuestFragment in
        // mainContent.
        val tiles = waitFor { (questionnaire.supportFragmentManager.findFragmentById(R.id.mainContent) as? TileQuestFragment)?.view }!!
        tap(tiles, "Strong")
        HomeRun.tap(questionnaire.findViewById(R.id.btnNext)!!)
        // btnNext sets the questionnaire's result, which is handed to home with the intent it was
        // started by.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(questionnaire).resultIntent)
        idle()

        // Idled past the three-second wait again, since the first Save counts as the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        HomeRun.tap(add._binding!!.btnSave)
        // The check-in document's id is today's date as year, month and day digits with no
        // separators.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        var answers: Any? = null
        // Each round of the wait starts a new read, and its success listener sets answers, so a
        // later round returns them once a read has finished.
        val saved = waitFor {
            FirebaseFirestore.getInstance().document("user_profiles/ann1/checkins/$today").get().addOnSuccessListener { answers = it.get("answers") }
            answers
        }
        // Answers are stored by question id, each as a list of the picked options.
        assertEquals(mapOf("mood" to listOf("Strong")), saved)
    }
}

/** The onboarding questionnaire's view model loads a check-in's saved answers onto their questions. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingQuestionnaireAnswersTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theCheckInsSavedAnswersAreLoadedOntoTheirQuestions() {
        HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer/questionnaire/checkin").set(mapOf("questions" to listOf(
                mapOf("id" to "mood", "type" to "single_select", "text" to "How did this week feel?",
                    "options" to listOf("Strong", "Tired"), "visible" to true, "optional" to false))))
        }
        // A saved check-in whose answers pick "Strong" for the mood question.
        FirebaseFirestore.getInstance().document("user_profiles/ann1/checkins/open")
            .set(mapOf("date" to "", "answers" to mapOf("mood" to listOf("Strong"))))
        // The check-in list is observed so the repository loads it, and getCheckIn is awaited
        // until it returns a check-in.
        CheckInRepository.currentCheckInList().observeForever { }
        waitFor { CheckInRepository.getCheckIn("") }!!
        // The view model comes from Koin, as the app gets it.
        val viewModel = GlobalContext.get().get<OnBoardingQuestionnaireViewModel>()
        viewModel.fetchQuestions()
        // Questions are loaded first, because fetchAnswers places answers on questions that
        // already exist.
        waitFor { viewModel.questionsLD.value }!!
        viewModel.fetchAnswers()
        idle()
        // The saved answer is found on the question with id "mood".
        assertEquals(listOf("Strong"), viewModel.getQuestion("mood")?.answer?.answers)
    }
}
