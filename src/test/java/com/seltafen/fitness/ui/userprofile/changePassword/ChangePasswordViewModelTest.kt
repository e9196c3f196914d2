/*
 * Runs ChangePasswordViewModel against LocalBackend, seeded with one account, through the Retrofit
 * API that NetworkBuilder builds. setUp writes the seed file, points fitness.stub.data at it,
 * resets FirebaseAuth and starts the backend. It then signs in to get the ID token that each
 * change call sends, and tearDown undoes these steps. change builds a fresh view model and polls
 * the main looper until the LiveData reports a state or 30 seconds pass.
 */
package com.seltafen.fitness.ui.userprofile.changePassword

import android.app.Application
import android.content.Context
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.LoginApi
import com.seltafen.repository.api.repository.LoginRepositoryImpl
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import okhttp3.Interceptor
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Change password through ChangePasswordViewModel; the backend checks the old password and the new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordViewModelTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A factory rather than one instance: each change call gets its own view model and LiveData,
     * and the second test swaps in one built on a different API.
     */
    private lateinit var newViewModel: () -> ChangePasswordViewModel
    private lateinit var token: String

    @Before
    fun setUp() {
        val seed = tmp.newFile("seed.json").apply { writeText("""{"auth":[{"uid":"u1","email":"ann@example.com","password":"secret1"}]}""") }
        System.setProperty("fitness.stub.data", seed.path)
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // This interceptor passes each request on untouched; the second test replaces it with one
        // that rewrites the response.
        val api = NetworkBuilder.create("https://backend.example/", LoginApi::class.java, prefs, Interceptor { it.proceed(it.request()) })
        newViewModel = { ChangePasswordViewModel(app, AppPreference(prefs).apply { trainerId = "c1" }, LoginRepositoryImpl(api)) }
        val user = (FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret1")).result.user!!
        token = (user.getIdToken(false)).result.token!!
    }

    @After
    fun tearDown() {
        LocalBackend.stop()
        System.clearProperty("fitness.stub.data")
        FirebaseAuth.resetForTests()
    }

    private fun change(old: String, new: String): DataState<*> {
        var state: DataState<*>? = null
        val vm = newViewModel()
        // The state is kept whether or not the event was already handled, and a later non-null
        // state overwrites an earlier one.
        vm.changePasswordResponse.observeForever { it?.peekContent()?.let { s -> state = s } }
        vm.changePassword(token, old, new)
        val until = System.currentTimeMillis() + 30_000
        // The sleep gives background work time to run, and idling the paused main looper delivers
        // any posted LiveData update. After 30 s, state!! below throws.
        while (state == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return state!!
    }

    @Test
    fun wrongOldPasswordFailsAndTheRightOneChangesIt() {
        // Order matters: the failing attempt must run while secret1 is still the password, and the
        // successful one changes it for the sign-in below.
        assertTrue(change("nope", "secret2") is DataState.Failure)
        assertTrue(change("secret1", "secret2") is DataState.Success)
        assertEquals("u1", (FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret2")).result.user!!.uid)
    }

    @Test
    fun aChangeConfirmedWithNoBodySucceeds() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // the server confirms the change with 204 No Content
        val api = NetworkBuilder.create("https://backend.example/", LoginApi::class.java, prefs, Interceptor {
            // The real request still reaches the backend, so the change is made. Its body is then
            // closed and replaced by a 204 response with an empty body.
            it.proceed(it.request()).apply { body()?.close() }.newBuilder().code(204).body(ResponseBody.create(null, "")).build()
        })
        newViewModel = { ChangePasswordViewModel(app, AppPreference(prefs).apply { trainerId = "c1" }, LoginRepositoryImpl(api)) }
        assertTrue(change("secret1", "secret2") is DataState.Success)
    }
}
