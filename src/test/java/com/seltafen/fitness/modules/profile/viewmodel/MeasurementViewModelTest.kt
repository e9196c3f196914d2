package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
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

/** Job 56: measurement targets list the tracked measurements and save a new target to the user's document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        firestore.document("user_profiles/u1").set(
            hashMapOf(
                "profile" to hashMapOf("name" to "Ann Lee"),
                "measurements" to hashMapOf("waist" to hashMapOf("tracking" to true, "target" to 80.0, "unit" to "length", "priority" to 1))
            )
        )
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        UserRepository.clearLocalCopy()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun savesANewTarget() {
        // The targets screen makes the editable copy of the user before its view model reads it.
        UserRepository.initLocalCopy()
        val vm = MeasurementViewModel(RuntimeEnvironment.getApplication())
        var cells: List<Cell>? = null
        vm.measurementListLiveData.observeForever { if (it is DataState.Success) cells = it.data.toList() }
        vm.getMeasurementTargetDetails()
        idle()
        val waist = cells!!.single() as UserInputCell
        assertEquals("waist", waist.firestoreKey)

        waist.value = "75"
        vm.onSaveTargetClick(listOf(waist))
        idle()

        @Suppress("UNCHECKED_CAST")
        val saved = (firestore.document("user_profiles/u1").get()).result.get("measurements") as Map<String, Map<String, Any?>>
        assertEquals(75.0, (saved["waist"]!!["target"] as Number).toDouble(), 0.001)
    }
}
