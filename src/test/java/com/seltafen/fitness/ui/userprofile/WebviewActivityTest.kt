package com.seltafen.fitness.ui.userprofile

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import com.seltafen.fitness.R
import com.seltafen.fitness.startTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 61: an in-app web page (terms, privacy) opens its URL in WebviewActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebviewActivityTest {

    @Before
    fun startKoinForTheme() {
        startTestKoin(userId = null)
    }

    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun loadsThePageItIsGiven() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java)
            .putExtra("title", "Terms and conditions")
            .putExtra("web_url", "https://c1.fitness-app.example/terms")
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)!!
        assertEquals("https://c1.fitness-app.example/terms", shadowOf(webView).lastLoadedUrl)
    }
}
