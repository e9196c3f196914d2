package com.seltafen.fitness.chromecast

import android.app.Application
import android.view.ContextThemeWrapper
import com.seltafen.fitness.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** With no connection to reach a cast device, the cast button tells the user instead of opening the route chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastNoDeviceTest {

    @Test
    fun castButtonWithoutConnectionShowsTheNetworkMessage() {
        val app = RuntimeEnvironment.getApplication()
        val button = CastMediaRouteButton(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))
        button.isInternetConnected = false
        assertTrue(button.performClick())
        assertEquals(app.getString(R.string.castErrorNetworkTitle), ShadowToast.getTextOfLatestToast())
    }
}
