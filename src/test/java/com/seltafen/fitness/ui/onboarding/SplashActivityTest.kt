package com.seltafen.fitness.ui.onboarding

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.StartApp
import java.time.Duration
import com.seltafen.fitness.ui.R
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.common.fragments.QuitPopupFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.shadows.ShadowToast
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
 * From the launcher on the manifest's BaseApp and the sample data: a new member is sent to get
 * started, a signed-out one (e-mail kept) to the login, a signed-in one who has not finished onboarding
 * to the onboarding and one who has finished it home; a minimum version above the build's asks for the
 * update, and a trainer whose document is missing leaves the member on the splash with the message.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var splash: SplashActivity

    companion object {
        /** Seeded before the first Application is created, as the start command's property is. */
        @BeforeClass @JvmStatic
        fun seed() { System.setProperty("fitness.stub.data", "run/sample.json") }

        @AfterClass @JvmStatic
        fun unseed() { System.clearProperty("fitness.stub.data") }
    }

    @Before
    fun setUp() {
        LocalBackend.start()
    }

    @After
    fun tearDown() {
        // The repositories are Kotlin objects: they outlive the test's Application in this JVM and keep
        // the preferences of the first; they are left as a logout leaves them.
        listOf(UserRepository, TrainerRepository).forEach {
            it.removeAllObservers()
            it.preference.sharedPrefs.edit().clear().commit()
        }
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        LocalBackend.resetForTests()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    private fun nextScreen(): String? {
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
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

    @Test
    fun aSignedInMemberWithOnboardingDoneGoesHome() {
        StartApp().signIn("ann@example.com")
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }

    @Test
    fun aVersionBelowTheMinimumMustUpdate() {
        FirebaseFirestore.getInstance().document("companies/sampletrainer")
            .update("app", mapOf("app_update" to mapOf("android" to mapOf("min_support_ver" to "999999"))))
        assertNull(nextScreen())
        val dialog = splash.supportFragmentManager.findFragmentByTag(QuitPopupFragment::class.java.name)
        assertTrue(dialog!!.isAdded)
        assertEquals(splash.getString(R.string.force_update_title), dialog.requireArguments().getString("title"))
    }

    @Test
    fun aConfigThatFailsToLoadStaysOnTheSplash() {
        FirebaseFirestore.getInstance().document("companies/sampletrainer").delete()
        assertNull(nextScreen())
        assertEquals("Something went wrong, Please try again", ShadowToast.getTextOfLatestToast())
    }
}
