package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Job 8: the dashboard's tabs, and the plan day's cards from the plan's week document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeDashboardTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)

    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    private fun planDay(title: String) = hashMapOf(
        "id" to title, "wa" to listOf(title), "copy" to hashMapOf(title to hashMapOf("title" to title, "type" to "workout", "duration" to 30))
    )

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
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
        // The splash screen starts the tags listener on the main thread before the dashboard.
        TagsRepository.list()
        // A plan that began two days ago: today is its third day (d3 of its first week).
        PlanRepository.activePlanWrap = PlanWrap(
            "p1", "plans/p1",
            Plan(startDate = day(-2), planDuration = 28, planState = PlanState.Activated.value, weeks = listOf("w1", "w2", "w3", "w4"))
        )
        firestore.document("plans/p1/weeks/w1").set(
            hashMapOf("data" to hashMapOf("d1" to planDay("Squats"), "d2" to planDay("Legs"), "d3" to planDay("Arms")))
        )
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun signIn(profile: Map<String, Any>) {
        firestore.document("user_profiles/u1").set(profile)
        UserRepository.getCurrent().observeForever { }
        waitFor { UserRepository.getCurrentUser() }
    }

    private fun <T> waitFor(value: () -> T?): T? {
        val until = System.currentTimeMillis() + 30_000
        while (value() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value()
    }

    /** The workout cards the dashboard page of one day shows. */
    private fun workoutsOn(dayId: String): List<String> {
        val vm = HomeFragmentViewModel(app, AppPreference(prefs))
        vm.init(dayId)
        var cells: List<Cell>? = null
        vm.getHomeCardsLiveData().observeForever { cells = it }
        vm.observeWeek()?.observeForever { }
        return waitFor { cells }!!.filterIsInstance<WorkoutCardCell>().map { it.name }
    }

    @Test
    fun activeMemberSeesTheDefaultTabsAndEachDaysPlanCards() {
        signIn(hashMapOf("cid" to "c1", "aplan" to "p1", "endDate" to day(30), "current_plan_status" to PlanState.Activated.value))
        val db = Room.inMemoryDatabaseBuilder(app, FitnessDB::class.java).allowMainThreadQueries().build()
        val home = HomeActivityViewModel(
            app, AppPreference(prefs), db.unreadNotificationDao(),
            ScheduleRepositoryImpl(Retrofit.Builder().baseUrl("https://backend.example/").build().create(ScheduleApi::class.java))
        )
        assertEquals(
            listOf(HomeTabType.Home, HomeTabType.Explore, HomeTabType.Chat, HomeTabType.Progress, HomeTabType.Profile),
            waitFor { home.homeTabsLiveData.value }!!.map { it.type }
        )
        // An active plan: the Home tab shows the dashboard, not the intro (upsell) page.
        assertEquals(PlanState.Activated, home.getCurrPlanState())
        assertFalse(UserRepository.getCurrentUser()!!.shouldUpsell())

        assertEquals(listOf("Arms"), workoutsOn(day(0)))
        assertEquals(listOf("Legs"), workoutsOn(day(-1)))
        db.close()
    }

    @Test
    fun memberWithoutAPlanGetsTheIntroPage() {
        PlanRepository.activePlanWrap = null
        signIn(hashMapOf("cid" to "c1"))
        assertTrue(UserRepository.getCurrentUser()!!.shouldUpsell())
    }
}
