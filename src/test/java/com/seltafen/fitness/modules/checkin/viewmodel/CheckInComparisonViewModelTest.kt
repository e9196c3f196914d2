package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.modules.checkin.delegate.MeasurementCardCell
import com.seltafen.fitness.modules.checkin.utils.ComparisonDataModel
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Job 43: two check-ins compared side by side, each measurement with its before and after value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInComparisonViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin {
            modules(module {
                single { app }
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { firestore }
            })
        }
        AppPreference(prefs).apply { userId = "u1"; trainerId = "c1" }
        TagsRepository.list()
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1",
            Plan(startDate = "20261101", planDuration = 90, planState = PlanState.Activated.value))
        firestore.document("companies/c1").set(hashMapOf("color_theme" to hashMapOf<String, Any>()))
        firestore.document("user_profiles/u1").set(hashMapOf("aplan" to "p1",
            "measurements" to hashMapOf("weight" to hashMapOf("tracking" to true, "priority" to 1L))))
        firestore.document("user_profiles/u1/checkins/a").set(hashMapOf("date" to "20261201", "tag" to "20261201",
            "plan_id" to "p1", "measurements" to hashMapOf("weight" to 80.0)))
        firestore.document("user_profiles/u1/checkins/b").set(hashMapOf("date" to "20261210", "tag" to "20261210",
            "plan_id" to "p1", "measurements" to hashMapOf("weight" to 78.0)))
        idle()
        TrainerRepository.getCurrent()?.observeForever { }
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        TrainerRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun comparesTheWeightOfTwoCheckIns() {
        val vm = CheckInComparisonViewModel(app)
        var model: ComparisonDataModel? = null
        vm.comparisonLiveData.observeForever { model = it }
        vm.fetchCheckInData(firestore.document("user_profiles/u1/checkins/a"), firestore.document("user_profiles/u1/checkins/b"))
        val until = System.currentTimeMillis() + 30_000
        while (model == null && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(20)
        }
        assertNotNull(model)
        assertEquals("01 Dec 2026", model!!.photosMap["before"]?.date)
        assertEquals("10 Dec 2026", model!!.photosMap["after"]?.date)
        val weight = model!!.measurementList.filterIsInstance<MeasurementCardCell>().single().measurementValueModel
        assertEquals("weight", weight.firestoreKey)
        assertEquals(80.0, weight.value1!!, 0.0)
        assertEquals(78.0, weight.value2!!, 0.0)
    }
}
