/*
 * Checks which input cells BodyFatCalculatorViewModel.getFields builds for a female, a male and an
 * unknown gender. setUp empties a private preferences file and starts Koin with that file, an
 * AppPreference over it and a Firestore instance before it creates the view model. tearDown stops
 * Koin so the next setUp can start it again. Each call passes existing waist and neck readings and
 * runs the main looper, so the LiveData holds its list before it is read.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.repository.data.SUBTYPES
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

/** The body-fat step of onboarding: which measurements the form asks for, by gender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BodyFatCalculatorViewModelTest {

    private lateinit var prefs: SharedPreferences
    private lateinit var viewModel: BodyFatCalculatorViewModel

    @Before
    fun setUp() {
        // Firestore is reset before Koin's single asks for an instance, so no documents from
        // another test class are visible.
        FirebaseFirestore.resetForTests()
        val app = RuntimeEnvironment.getApplication()
        prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the view model never sees values left by an earlier
        // test.
        prefs.edit().clear().commit()
        startKoin {
            modules(module {
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { FirebaseFirestore.getInstance() }
            })
        }
        viewModel = BodyFatCalculatorViewModel(app, prefs)
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun fields(gender: String?): List<Cell> {
        // The returned LiveData only gets its list once the main looper runs, and the !! fails the
        // test if nothing was posted.
        val liveData = viewModel.getFields(gender, hashMapOf(SUBTYPES.WAIST to 80.0, SUBTYPES.NECK to 35.0))
        shadowOf(Looper.getMainLooper()).idle()
        return liveData.value!!
    }

    /**
     * Keeps only cells that are UserInputCell instances and maps each one to its key in form
     * order, which the exact-list assertion for men depends on.
     */
    private fun inputKeys(cells: List<Cell>) = cells.filterIsInstance<UserInputCell>().map { it.key }

    @Test
    fun womenAreAskedForHipsAndMenAreNot() {
        assertTrue("Hip (at widest)" in inputKeys(fields("Female")))
        assertFalse("Hip (at widest)" in inputKeys(fields("Male")))
        // For a male the inputs are exactly waist then neck, in that order.
        assertEquals(listOf("Waist (at navel)", "Neck (at narrowest)"), inputKeys(fields("Male")))
    }

    @Test
    fun withoutAKnownGenderTheFormAsksForItFirstAndEndsWithCalculate() {
        val cells = fields(null)
        assertTrue(cells.first() is UserInputCellSpinner)
        // With no gender the first cell is a spinner for choosing one, and the last cell is a
        // button.
        assertTrue(cells.last() is BaseButtonCell)
    }
}
