package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.profile.useCases.UnitSettingUseCase
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.heightNotation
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

/** Job 55: switching the unit system in settings is saved to the user's document and changes how a height shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingsViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        firestore.document("user_profiles/u1").set(hashMapOf("profile" to hashMapOf("name" to "Ann Lee"), "unit_system" to "metric"))
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun switchingToImperialChangesHowHeightShows() {
        assertEquals("6", 6.0.heightNotation())
        val vm = ProfileSettingsViewModel(RuntimeEnvironment.getApplication(), UnitSettingUseCase())

        vm.setUserSelectedUnitOnFirebase("imperial")
        idle()

        assertEquals("imperial", (firestore.document("user_profiles/u1").get()).result.get("unit_system"))
        assertEquals("6'0\"", 6.0.heightNotation())
    }
}
