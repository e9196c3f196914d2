package com.seltafen.fitness.mlkit

import android.app.Application
import android.content.Context
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.model.search.SearchFoodItem
import com.google.firebase.auth.FirebaseAuth
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 28: a scanned barcode is looked up on the food service; an unknown code gives an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeJobTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1")
    }

    @After
    fun tearDown() {
        FirebaseAuth.resetForTests()
        LocalBackend.resetForTests()
    }

    private fun scan(code: String): Resource<SearchFoodItem> {
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        val api = NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, SearchApi::class.java, prefs,
            Interceptor { it.proceed(it.request()) })
        val viewModel = BarcodeViewModel(app, api)
        viewModel.init(ScanType.FOOD)
        var result: Resource<SearchFoodItem>? = null
        viewModel.foodItemLiveData.observeForever { result = it }
        viewModel.fetchFoods(code)
        val until = System.currentTimeMillis() + 30_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(false, viewModel.loading.value)
        return result!!
    }

    @Test
    fun aKnownBarcodeGivesItsFood() {
        val found = scan("0000000000024")
        assertNull(found.error())
        assertEquals("Banana, raw", found.data?.title)
    }

    @Test
    fun anUnknownBarcodeGivesAnError() {
        assertNotNull(scan("9999999999999").error())
    }
}
