package com.seltafen.fitness.ui.home

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.seltafen.fitness.R
import com.seltafen.fitness.support.extension.launcherActivityPath
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Job 11: confirming the app-icon sheet switches the launcher entry to the trainer's own icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateAppIconFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        startKoin {
            modules(module {
                single { app }
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { FirebaseFirestore.getInstance() }
            })
        }
        AppPreference(prefs).trainerId = "sampletrainer"
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun okayEnablesTheTrainersLauncherAlias() {
        // The trainer is one of the build's white-label trainers (R.array.compile_cid).
        assertTrue(app.resources.getStringArray(com.seltafen.fitness.ui.R.array.compile_cid).contains("sampletrainer"))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val sheet = UpdateAppIconFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "icon")
        // The button takes taps a second after the last one; the emulated clock starts near zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        sheet._binding!!.cta1.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pm = app.packageManager
        val path = app.launcherActivityPath()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(app, path + "sampletrainer")))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(app, path)))
    }
}
