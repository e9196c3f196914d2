package com.seltafen.fitness.ui.planpurchase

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

/** Job 51: web checkout opens the checkout page it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompletePurchaseWebViewActivityTest {

    @Before
    fun startKoinForTheme() {
        startTestKoin(userId = null)
    }

    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun opensTheCheckoutPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CompletePurchaseWebViewActivity::class.java)
            .putExtra("web_url", "https://c1.fitness-app.example/checkout/p1")
        val activity = Robolectric.buildActivity(CompletePurchaseWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)!!
        assertEquals("https://c1.fitness-app.example/checkout/p1", shadowOf(webView).lastLoadedUrl)
    }
}
