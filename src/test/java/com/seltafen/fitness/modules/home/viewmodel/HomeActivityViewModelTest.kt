package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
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
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Job 8: the home screen's bottom tabs and the plan day the dashboard calendar opens on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, FitnessDB::class.java).allowMainThreadQueries().build()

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
                single { FirebaseFirestore.getInstance() }
            })
        }
        AppPreference(prefs).trainerId = "c1"
    }

    @After
    fun tearDown() {
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
        db.close()
    }

    private fun viewModel() = HomeActivityViewModel(
        app, AppPreference(app.getSharedPreferences("test", Context.MODE_PRIVATE)), db.unreadNotificationDao(),
        ScheduleRepositoryImpl(Retrofit.Builder().baseUrl("https://backend.example/").build().create(ScheduleApi::class.java))
    )

    @Test
    fun withoutTabConfigTheDefaultTabsShowAndTheCalendarOpensOnTodaysPlanDay() {
        val start = SimpleDateFormat("yyyyMMdd", Locale.US)
            .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -9) }.time)
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", Plan(startDate = start, planDuration = 28))
        val vm = viewModel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(HomeTabType.Home, HomeTabType.Explore, HomeTabType.Chat, HomeTabType.Progress, HomeTabType.Profile),
            vm.homeTabsLiveData.value?.map { it.type }
        )
        assertEquals(9, vm.getCurrentDayIndex())
        vm.setCurrentDayIndex(3)
        assertEquals(3, vm.getCurrentDayIndex())
    }
}
