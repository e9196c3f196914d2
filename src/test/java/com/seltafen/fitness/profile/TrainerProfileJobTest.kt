package com.seltafen.fitness.profile

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.prefs.AppPreference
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

/** Job 58: About the trainer shows the trainer's name, title and description from companies/{cid}.profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutTrainerViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        prefs = startTestKoin(userId = null)
        AppPreference(prefs).trainerId = "c1"
        firestore.document("companies/c1").set(
            hashMapOf("profile" to hashMapOf("name" to "Kim Park", "about" to "Strength coach", "description" to "Ten years of coaching"))
        )
        idle()
    }

    @After
    fun tearDown() {
        TrainerRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheTrainersProfile() {
        val vm = AboutTrainerViewModel(RuntimeEnvironment.getApplication(), AppPreference(prefs))
        var cells: List<Cell>? = null
        vm.trainerProfileCellList.observeForever { if (it is DataState.Success) cells = it.data }
        vm.getTrainerProfile(false)
        idle()

        assertEquals("Kim Park", (cells!![0] as TrainerNameCell).name)
        val header = cells!![1] as TrainerHeaderCell
        assertEquals("Strength coach", header.designation)
        assertEquals("Ten years of coaching", header.description)
    }
}
