/*
 * Seeds data so that the member's coach has About turned on and a privacy-policy URL, then opens
 * the Profile tab and taps the About row and the privacy-policy entry. It builds the activity that
 * this tap started and checks that the WebView loaded the seeded URL. The click handler may sit on
 * an ancestor of the label, so the test climbs the parents to the first view with a click
 * listener.
 */
package com.seltafen.fitness.ui.userprofile

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.aboutTrainer.AboutTrainerFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy policy of About the member's coach (Profile tab) opens its URL in WebviewActivity. */
@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun privacyPolicyLoadsItsUrl() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            // The merge keeps the sample company's other fields and only adds the about_trainer
            // flag.
            document("companies/sampletrainer").set(hashMapOf("features" to hashMapOf("about_trainer" to true)), SetOptions.merge())
            document("user_profiles/ann1").set(hashMapOf("trainer_id" to "kim", "trainer_name" to "Kim Park"), SetOptions.merge())
            document("staff/kim").set(hashMapOf("meta" to hashMapOf("sampletrainer" to hashMapOf(
                "name" to "Kim Park", "about" to "Strength coach", "privacy_policy" to "https://coach.example.org/privacy"
            ))))
        }
        // The row title is the about string and the coach's seeded name joined by one space.
        ProfileRun.tapRow(home, home.getString(R.string.about) + " Kim Park")
        val about = ProfileRun.shown<AboutTrainerFragment>(home)
        val privacy = waitFor { ProfileRun.withText(about.view?.findViewById<RecyclerView>(R.id.recyclerView), home.getString(R.string.privacy_policy)) }!!
        HomeRun.tap(generateSequence(privacy) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })

        // Robolectric records started activities instead of launching them, so the intent the tap
        // started is built into an activity by hand.
        val page = Robolectric.buildActivity(WebviewActivity::class.java, HomeRun.nextStarted()).setup().get()
        assertEquals("https://coach.example.org/privacy", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
