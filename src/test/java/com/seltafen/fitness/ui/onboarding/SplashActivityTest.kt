package com.seltafen.fitness.ui.onboarding

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.StartApp
import java.time.Duration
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

/**
 * Job 1, from the launcher on the manifest's BaseApp and the sample data: a new member is sent to get
 * started, a signed-out one (e-mail kept) to the login, a signed-in one who has not finished onboarding
 * to the onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        System.setProperty("fitness.stub.data", "run/sample.json")
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        LocalBackend.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        LocalBackend.resetForTests()
        System.clearProperty("fitness.stub.data")
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    private fun nextScreen(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aNewMemberGetsStarted() {
        assertEquals(GetStartedActivity::class.java.name, nextScreen())
    }

    @Test
    fun aSignedOutMemberGoesToTheLogin() {
        StartApp().preference().sharedPrefs.edit().putString("user_email", "ann@example.com").commit()
        assertEquals(UserLoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun aSignedInMemberWithoutOnboardingIsOnboarded() {
        StartApp().signIn("ben@example.com")
        assertEquals(OnBoardingActivity::class.java.name, nextScreen())
    }
}
