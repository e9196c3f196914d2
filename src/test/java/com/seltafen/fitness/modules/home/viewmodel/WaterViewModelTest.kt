/*
 * Drives WaterViewModel against seeded Firestore documents. setUp writes a profile whose active
 * plan is p1 and whose default glass holds 300, the plan with its week w1 and a water value of
 * 2000, then keeps the user and plan LiveData observed so the repositories load them. The test
 * adds a typed entry, makes a quick add and removes the typed entry, checking the posted totals
 * after each step. It then checks the day's stored log list and the plan's water aggregate.
 * Writes, reads and LiveData posts only take effect once the main looper runs, so every step is
 * followed by idle().
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.home.cell.homeActivity.AddWaterCell
import com.seltafen.fitness.modules.home.userCases.AddWaterUseCase
import com.seltafen.fitness.modules.home.userCases.InitialWaterUpdateUseCase
import com.seltafen.fitness.modules.home.userCases.RemoveWaterUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateDefaultVolumeUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateWaterTotalUseCase
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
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

/** Glasses of water added and removed for a day through WaterViewModel, on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        firestore.document("user_profiles/u1").set(
            hashMapOf(
                "aplan" to "p1",
                "defaults" to hashMapOf("glass" to hashMapOf("volume" to 300.0))
            )
        )
        firestore.document("plans/p1").set(hashMapOf("weeks" to listOf("w1")))
        firestore.document("plans/p1/weeks/w1").set(hashMapOf("water" to hashMapOf("value" to 2000, "required" to true)))
        idle()
        // The empty observer keeps the current-user LiveData active so the profile is read;
        // activePlan() is only asked for after that and may return null, in which case nothing is
        // observed.
        UserRepository.getCurrent().observeForever { }
        idle()
        PlanRepository.activePlan()?.observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.removeAllObservers()
        // activePlanWrap is static state shared by every test, so it is cleared here along with
        // the observers.
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the add-water cells for the given time, writes the amount into each cell whose edit
     * text is visible, and returns the cells so addWater can read them.
     */
    private fun entry(vm: WaterViewModel, time: String, amount: String) =
        vm.addWaterList(time).onEach { (it as AddWaterCell).apply { if (editTextVisible) value = amount } }

    @Test
    fun addsAndRemovesWaterForTheDay() {
        val vm = WaterViewModel(
            RuntimeEnvironment.getApplication(), AddWaterUseCase(firestore), InitialWaterUpdateUseCase(firestore),
            RemoveWaterUseCase(firestore), UpdateWaterTotalUseCase(firestore), UpdateDefaultVolumeUseCase(firestore)
        )
        vm.setSelectedDate("20261213")
        vm.setWorkoutWeekId("w1")
        var latest: WaterViewModel.WaterDataResource? = null
        vm.waterLiveData.observeForever { latest = it }
        vm.getWaterDetails()
        idle()

        // A typed 250 gives avlWater 250, and maxWater comes from the week's water value of 2000.
        vm.addWater(entry(vm, "08:30 am", "250"))
        idle()
        assertEquals(250L, latest?.avlWater)
        assertEquals(2000.0, latest?.maxWater)

        // A quick add uses the profile's default glass of 300: 250 + 300 = 550, spread over two
        // cells.
        vm.addWater(quickAdd = true)
        idle()
        assertEquals(550L, latest?.avlWater)
        assertEquals(2, latest?.waterCellList?.size)

        val first = vm.logsList.first { it.value == 250.0 }
        // Removing the 250 entry leaves 550 - 250 = 300, which is checked in the view model, in
        // the day's log document and in the plan aggregate.
        vm.removeElement(first.time, "250")
        idle()
        assertEquals(300L, latest?.avlWater)
        var logs: Any? = null
        // The day-wise document id joins the selected day, the word water and the plan id with
        // colons; one log entry should remain.
        firestore.document("user_profiles/u1/daywise/20261213:water:p1").get().addOnSuccessListener { logs = it.get("logs") }
        idle()
        assertEquals(1, (logs as List<*>).size)
        var aggregate: Any? = null
        firestore.document("plans/p1/aggregate/water").get().addOnSuccessListener { aggregate = it.get("20261213") }
        idle()
        assertEquals(300L, ((aggregate as Map<*, *>)["total"] as Number).toLong())
    }
}
