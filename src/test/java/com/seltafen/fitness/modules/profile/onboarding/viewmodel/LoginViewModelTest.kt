/*
 * Sends GettingStartedViewModel's password-login, login-link and reset-link requests to
 * LocalBackend through a Retrofit API built by NetworkBuilder. setUp starts the backend, resets
 * Firebase Auth and Firestore, stores a trainer id, creates one account and signs it out, then
 * builds the view model on a LoginRepositoryImpl. tearDown stops and resets the backend and both
 * Firebase singletons so accounts and recorded mails do not carry over to the next test. Every
 * request goes through answer(), which waits for the response LiveData to hold a new event.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.LoginApi
import com.seltafen.repository.api.repository.LoginRepositoryImpl
import com.seltafen.repository.model.login.LoginLinkRequest
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Log in with a password, by e-mail link and by password reset, through the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

    private lateinit var viewModel: GettingStartedViewModel

    @Before
    fun setUp() {
        // The backend is started before any account is created or any request is made against it.
        LocalBackend.start()
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        // The trainer id c1 is the same one the login-link requests send.
        val preference = AppPreference(prefs).apply { trainerId = "c1" }
        startKoin {
            modules(module {
                single<SharedPreferences> { prefs }
                single { preference }
                single { FirebaseFirestore.getInstance() }
            })
        }
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1")
        // Signing out right after creating the account means every test starts with a known
        // account and no signed-in user.
        FirebaseAuth.getInstance().signOut()
        // The interceptor passes each request on unchanged.
        val api = NetworkBuilder.create("https://backend.example/", LoginApi::class.java, prefs, Interceptor { it.proceed(it.request()) })
        viewModel = GettingStartedViewModel(app, preference, LoginRepositoryImpl(api))
    }

    @After
    fun tearDown() {
        stopKoin()
        LocalBackend.stop()
        LocalBackend.resetForTests()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    /** Runs the request and waits for the answer it posts (a new event on the LiveData). */
    private fun <T> answer(liveData: LiveData<Event<DataState<T>>>, request: () -> Unit): DataState<T> {
        // The empty observer keeps the LiveData active, and the value from before the request is
        // kept so that an older event is not taken for the answer.
        liveData.observeForever { }
        val before = liveData.value
        request()
        // Checks up to 200 times, 25 ms apart (about 5 seconds), and compares by identity;
        // peekContent reads the event without consuming it.
        repeat(200) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.takeIf { it !== before }?.let { return it.peekContent() }
        }
        throw AssertionError("no answer")
    }

    @Test
    fun rightPasswordGivesASignInTokenAndAWrongOneTheServersMessage() {
        val ok = answer(viewModel.loginPasswordResponse) { viewModel.loginUser("ann@example.com", "secret1") } as DataState.Success
        // The token from a correct password must be accepted by FirebaseAuth as a custom token.
        assertTrue(FirebaseAuth.getInstance().signInWithCustomToken(ok.data.token).isSuccessful)

        val wrong = answer(viewModel.loginPasswordResponse) { viewModel.loginUser("ann@example.com", "wrong") }
        // A wrong password still posts an answer, but it is a Failure carrying a non-empty
        // message.
        assertTrue((wrong as DataState.Failure).errorMessage.isNotEmpty())
    }

    @Test
    fun anAccountWithAPasswordIsAskedForItAndANewEmailGetsASetPasswordCode() {
        val known = answer(viewModel.loginLinkResponse) { viewModel.getUserLoginLink(LoginLinkRequest("c1", "ann@example.com")) }
        // The registered address and the new one get different status codes, 2002 and 2003, and
        // only the new one must also carry a non-empty ftbdcode.
        assertEquals(2002, (known as DataState.Success).data.statusCode)

        val newUser = answer(viewModel.loginLinkResponse) { viewModel.getUserLoginLink(LoginLinkRequest("c1", "new@example.com")) }
        assertEquals(2003, (newUser as DataState.Success).data.statusCode)
        assertTrue(!newUser.data.ftbdcode.isNullOrEmpty())
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        assertTrue(answer(viewModel.resetLinkResponse) { viewModel.requestResetLink("ann@example.com") } is DataState.Success)
        // Exactly one mail is recorded, and its second component must contain set-password.
        assertTrue(LocalBackend.mails.single().second.contains("set-password"))
    }
}
