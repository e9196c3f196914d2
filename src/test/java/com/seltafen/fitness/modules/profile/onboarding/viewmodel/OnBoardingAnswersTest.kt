/*
 * Checks that OnBoardingViewModel writes questionnaire answers, profile values and the completion
 * flag onto user_profiles/u1. It also checks that separate UseCase instances run their tasks on a
 * small shared set of threads. setUp seeds the profile and a two-question questionnaire for
 * company c1 and clears DataSingletonHolder. It then builds the view model with fresh use cases,
 * fetches the questionnaire and asserts that both questions arrived before any test runs.
 * profile() runs the main looper before reading so that pending writes settle, and again so that
 * the read's success listener runs.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingBmrUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnboardingComplete
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdatePlanDateUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateProfileUseCase
import com.seltafen.fitness.ui.core.UseCase
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The goal and the other questionnaire answers are saved on the member's profile; use cases made one per
 * view model run their work on the same few threads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingAnswersTest {

    /**
     * A getter rather than a field, so every use calls getInstance() again, which returns the
     * current instance after resetForTests().
     */
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var viewModel: OnBoardingViewModel

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        // trainerId c1 and userId u1 match the seeded profile's cid and document path.
        val preference = AppPreference(prefs).apply { trainerId = "c1"; userId = "u1" }
        startKoin {
            modules(module {
                single<SharedPreferences> { prefs }
                single { preference }
                single { FirebaseFirestore.getInstance() }
            })
        }
        db.document("user_profiles/u1").set(hashMapOf("cid" to "c1", "uid" to "uid1"))
        db.document("companies/c1/questionnaire/sample").set(
            hashMapOf(
                "questions" to listOf(
                    hashMapOf("id" to "goal", "type" to "single_select", "text" to "Your goal", "visible" to true,
                        "options" to listOf("Lose weight", "Build muscle")),
                    hashMapOf("id" to "days", "type" to "multi_select", "text" to "Training days", "visible" to true,
                        "options" to listOf("Mon", "Thu"))
                )
            )
        )
        shadowOf(Looper.getMainLooper()).idle()
        // DataSingletonHolder holds shared data, so it is cleared before the view model is built
        // so that an earlier test's data cannot reach it.
        DataSingletonHolder.getInstance().clearData()
        viewModel = OnBoardingViewModel(
            app, UpdateOnBoardingUseCase(), UpdateOnBoardingBmrUseCase(), UploadCheckInUseCase(),
            UpdateProfileUseCase(), UpdatePlanDateUseCase(), prefs, preference, UpdateOnboardingComplete()
        )
        viewModel.fetchBoardingList()
        // Waits about 400 ms (20 × 20 ms) for the fetch to post, then requires both visible
        // questions in the list.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(2, viewModel.getOnBoardingList().value!!.data()!!.onBoardingResourceDataList.size)
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun profile(): Map<String, Any?> {
        shadowOf(Looper.getMainLooper()).idle()
        var data: Map<String, Any?>? = null
        // data stays null if the read fails or the document is absent, and the !! then fails the
        // test.
        db.document("user_profiles/u1").get().addOnSuccessListener { data = it.data }
        shadowOf(Looper.getMainLooper()).idle()
        return data!!
    }

    @Test
    fun thePickedGoalIsSavedOnTheProfile() {
        viewModel.saveOnboardingValuesToFirestore("goal", arrayListOf("Lose weight"))
        // An answer is stored in the onboarding_response map under its question id, as a list.
        assertEquals(mapOf("goal" to listOf("Lose weight")), profile()["onboarding_response"])
    }

    @Test
    fun answersOfEachStepAreKeptAndFinishingMarksTheQuestionnaireComplete() {
        viewModel.saveOnboardingValuesToFirestore("goal", arrayListOf("Build muscle"))
        viewModel.saveOnboardingValuesToFirestore("days", arrayListOf("Mon", "Thu"))
        viewModel.saveProfileValuesInFirestore("weight", 70.0)
        viewModel.updateOnBoardingComplete()
        val saved = profile()
        // The second question's answer is added beside the first rather than replacing the map.
        assertEquals(mapOf("goal" to listOf("Build muscle"), "days" to listOf("Mon", "Thu")), saved["onboarding_response"])
        assertEquals(70.0, (saved["profile"] as Map<*, *>)["weight"])
        assertEquals(true, saved["onboarding_complete"])
    }

    @Test
    fun useCasesMadeOnePerViewModelShareTheirThreads() {
        // Tasks add to the set from worker threads, so it is synchronized.
        val threads = Collections.synchronizedSet(HashSet<Thread>())
        // Each new use case is awaited through its own latch before the next one is made, so the
        // tasks run one at a time; the set counts the distinct threads they used.
        repeat(10) {
            val done = CountDownLatch(1)
            object : UseCase<Unit, Unit>() {
                override fun task(parameters: Unit) { threads += Thread.currentThread(); done.countDown() }
            }.execute(Unit)
            done.await(30, TimeUnit.SECONDS)
        }
        // Ten new instances landing on at most 4 distinct threads shows they did not each get a
        // thread of their own.
        assertTrue("10 use cases ran on ${threads.size} threads", threads.size <= 4)
    }
}
