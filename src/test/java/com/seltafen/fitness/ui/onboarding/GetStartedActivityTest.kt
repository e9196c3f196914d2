package com.seltafen.fitness.ui.onboarding

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.auth.UserLoginFragment
import com.seltafen.fitness.views.FDButton
import java.time.Duration
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * From the launcher on the manifest's BaseApp and the sample data: the company id typed into
 * the login screen's company popup (a double tap and a long press on its welcome text) is the
 * trainer the next start loads. An unknown id keeps the splash with
 * the code's toast; an empty one falls back to the app's own trainer (AppPreference.trainerId); a
 * known one shows that trainer's landing page on the get-started screen. One test: the app's
 * repositories are Kotlin objects bound to the first Application's preferences.
 */
@RunWith(RobolectricTestRunner::class)
class GetStartedActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HomeRun.before()
        FirebaseFirestore.getInstance().document("companies/othercoach").set(hashMapOf(
            "profile" to hashMapOf("name" to "Other Coach"),
            "landing_page_info" to hashMapOf("cta_name" to "Join Other Coach", "splash_title" to "Lift with Other Coach")
        ))
    }

    @After
    fun tearDown() = HomeRun.after()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(20)
    }

    /**
     * The company popup of the login screen, opened as a member opens it (a double tap and a long
     * press on its welcome text), given [id]; it stores the id the next start reads.
     */
    private fun chooseCompany(id: String) {
        val prefs = StartApp().preference().sharedPrefs
        prefs.edit().putString("user_email", "ann@example.com").commit()
        val login = start()
        assertEquals(UserLoginActivity::class.java, login?.javaClass)
        val fragment = (login as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<UserLoginFragment>().first()
        val welcome = fragment.requireView().findViewById<TextView>(R.id.tv_welcome)!!
        HomeRun.tap(welcome)
        HomeRun.tap(welcome)
        welcome.performLongClick()
        idle()
        val popup = fragment.childFragmentManager.findFragmentByTag("CompanyIdPopupFragment")!!.requireView()
        popup.findViewById<EditText>(R.id.et_company_id)!!.setText(" $id ")
        HomeRun.tap(popup.findViewById(R.id.btnYes)!!)
        idle()
        prefs.edit().remove("user_email").commit()
    }

    /** Starts the app from the launcher: the screen it opens, set up, or null on a toast or after 30 s. */
    private fun start(): Activity? {
        ShadowToast.reset()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val until = System.currentTimeMillis() + 30_000
        try {
            while (System.currentTimeMillis() < until && ShadowToast.shownToastCount() == 0) {
                idle()
                shadowOf(app).nextStartedActivity?.let { next ->
                    val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    return Robolectric.buildActivity(cls, next).setup().get().also { idle() }
                }
            }
            return null
        } finally {
            splash.pause().stop().destroy()
        }
    }

    private fun landingPage(activity: Activity?): List<String> {
        assertEquals(GetStartedActivity::class.java, activity?.javaClass)
        return listOf(
            activity!!.findViewById<TextView>(R.id.tvTitle)!!.text.toString(),
            activity.findViewById<FDButton>(R.id.btnGetStarted)!!.getTitle().orEmpty()
        )
    }

    @Test
    fun theChosenCompanyIdIsTheTrainerTheAppLoads() {
        chooseCompany("othercoach")
        assertEquals(listOf("Lift with Other Coach", "Join Other Coach"), landingPage(start()))

        chooseCompany("")
        assertEquals(listOf("Train with Sample Trainer", "Get started"), landingPage(start()))

        chooseCompany("nocoach")
        assertNull(start())
        assertEquals("Something went wrong, Please try again", ShadowToast.getTextOfLatestToast())
    }
}
