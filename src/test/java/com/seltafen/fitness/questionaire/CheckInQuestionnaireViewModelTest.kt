package com.seltafen.fitness.questionaire

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.Trainer
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 45: the trainer's check-in questionnaire is loaded, answered question by question and the answers kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInQuestionnaireViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin(userId = null)
        TrainerRepository.setTrainer(TrainerWrap("c1", "companies/c1", Trainer()))
        firestore.document("companies/c1/questionnaire/checkin").set(
            hashMapOf(
                "questions" to listOf(
                    hashMapOf("id" to "q1", "type" to "single_select", "text" to "How was your week?", "options" to listOf("Good", "Hard")),
                    hashMapOf("id" to "q2", "type" to "single_select", "text" to "Sleep?", "options" to listOf("Well", "Badly"))
                )
            )
        )
    }

    @After
    fun tearDown() {
        TrainerRepository.setTrainer(null)
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun answersMoveToTheNextQuestion() {
        val vm = CheckInQuestionnaireViewModel(app)
        vm.fetchQuestions()
        idle()
        assertEquals(listOf("q1", "q2"), vm.questionsLD.value?.map { it.id })
        vm.fetchAnswers()
        idle()
        assertEquals("q1", vm.activeQuestionLiveData.value?.question?.id)

        val first = vm.getQuestion("q1")!!.copy(answer = AnswerCell("q1", listOf("Hard")))
        vm.save(first)
        idle()
        assertEquals("q2", vm.activeQuestionLiveData.value?.question?.id)
        assertEquals(listOf(AnswerCell("q1", listOf("Hard"))), vm.answersLD.value)
        assertEquals(listOf("Good" to false, "Hard" to true), vm.getOptions("q1").map { it.option to it.isSelected })
    }
}
