package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.modules.profile.useCases.UnitSettingUseCase
import com.seltafen.repository.components.heightNotation
import com.seltafen.repository.core.UserRepository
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

/** Job 55: switching the unit system in settings is saved to the user's document and changes how a height shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingsViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin {
            modules(module {
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { firestore }
            })
        }
        AppPreference(prefs).userId = "u1"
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
