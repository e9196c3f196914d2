package com.seltafen.fitness.ui.home

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import com.seltafen.fitness.support.extension.launcherActivityPath
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * From the launcher on the manifest's BaseApp and the sample data: the home of a member of
 * one of the build's white-label trainers (R.array.compile_cid) shows the app-icon sheet, and
 * confirming it switches the launcher entry to the trainer's own icon; the next start shows no sheet.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAppIconFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theHomeOffersTheTrainersIconAndOkayEnablesIt() {
        assertTrue(app.resources.getStringArray(com.seltafen.fitness.ui.R.array.compile_cid).contains("sampletrainer"))
        val home = HomeRun.start(tab = HomeTabType.Home)
        val sheet = HomeRun.waitFor {
            home.supportFragmentManager.fragments.filterIsInstance<UpdateAppIconFragment>().firstOrNull()
        }!!
        // The button takes taps a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        HomeRun.tap(sheet._binding!!.cta1)

        val pm = app.packageManager
        val path = app.launcherActivityPath()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(app, path + "sampletrainer")))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(app, path)))

        home.finish()
        while (HomeRun.nextStarted() != null) Unit
        val next = HomeRun.launch(HomeTabType.Home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<UpdateAppIconFragment>(), next.supportFragmentManager.fragments.filterIsInstance<UpdateAppIconFragment>())
    }
}
