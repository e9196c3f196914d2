/*
 * Checks the Fitbit connection against a local backend. Koin gets a FitBitRepository built on the
 * Fitbit URL, and Firestore is seeded with the profile of user u1, which UserRepository observes
 * as the current user. The test first sees FITBIT as the only connected app, not yet authorized.
 * It then passes a redirect code to FitbitResultViewModel and waits for its connected LiveData
 * before checking the authorization and the profile's fitbit_info. tearDown undoes setUp in
 * reverse order.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.modules.profile.viewmodel.ConnectedAppViewModel
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.FitBitApi
import com.seltafen.repository.api.repository.FitBitRepository
import com.seltafen.repository.api.repository.FitBitRepositoryImpl
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Fitbit is offered unconnected; the redirect's code is exchanged at the backend and the tokens land on the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FitbitConnectTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        LocalBackend.start()
        startTestKoin {
            single<FitBitRepository> {
                // The interceptor passes each request on unchanged.
                FitBitRepositoryImpl(NetworkBuilder.create(NetworkBuilder.FITBIT_URL, FitBitApi::class.java, get(), Interceptor { it.proceed(it.request()) }))
            }
        }
        firestore.document("user_profiles/u1").set(hashMapOf("profile" to hashMapOf("name" to "Ann Lee")))
        // The looper is idled after the write so the profile is in place before UserRepository
        // starts observing it.
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        stopKoin()
        LocalBackend.stop()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun redirectCodeConnectsFitbit() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppPreference(app.getSharedPreferences("test", Context.MODE_PRIVATE))
        val apps = ConnectedAppViewModel(app, prefs)
        assertEquals(listOf("FITBIT"), apps.appList.map { (it as com.seltafen.fitness.modules.profile.cell.ConnectedAppCell).type.name })
        assertFalse(FitBitApiManager.isAuthorized())

        val vm = FitbitResultViewModel(app, prefs)
        var connected: Boolean? = null
        vm.fitBitTackerConnectedLiveData.observeForever { connected = it }
        vm.fetchFitBitTokenAndSave("code-from-redirect")
        // Waits up to 30,000 ms, idling the main looper every 20 ms so that posted results run. If
        // time runs out, connected stays null and the assertEquals below fails.
        val until = System.currentTimeMillis() + 30_000
        while (connected == null && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(20)
        }
        idle()

        assertEquals(true, connected)
        assertTrue(FitBitApiManager.isAuthorized())
        assertNotNull((firestore.document("user_profiles/u1").get()).result.get("fitbit_info"))
    }
}
