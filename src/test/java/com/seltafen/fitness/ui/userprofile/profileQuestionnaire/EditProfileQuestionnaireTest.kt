/*
 * Seeds a one-question multi_select questionnaire and an answer of Monday, opens My profile, and
 * reads the question's ProfileQuestionnaireItemCell. A tap on its row starts
 * EditProfileQuestionnaireActivity, which the test builds from the started intent; its
 * TileFragment shows one tile per option. Unticking Monday and saving must show a toast and leave
 * onboarding_response and the editor as they were. Ticking Tuesday and saving must store
 * ["Tuesday"] and finish the editor.
 */
package com.seltafen.fitness.ui.userprofile.profileQuestionnaire

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.TilesDelegateBinding
import com.seltafen.fitness.modules.checkin.models.ProfileQuestionnaireItemCell
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.onboarding.fragments.TileFragment
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A questionnaire answer shown under the Profile tab's "My profile" is edited in
 * EditProfileQuestionnaireActivity, opened by a tap on its row; an answer with nothing ticked is refused with
 * "Please type something first." and nothing saved, a new answer is saved.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileQuestionnaireTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun answers(): Map<*, *>? {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1").get().addOnSuccessListener { data = it.data }
        // Null when the document has no onboarding_response map; the safe cast also gives null for
        // any other type.
        return waitFor { data }!!["onboarding_response"] as? Map<*, *>
    }

    @Test
    fun anEmptyAnswerIsRefusedAndAnEditedOneSaved() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            // The question's options are Monday and Tuesday, in that order, which tile indexes 0
            // and 1 follow below.
            document("companies/sampletrainer/questionnaire/sample").set(
                hashMapOf(
                    "questions" to listOf(
                        hashMapOf("id" to "days", "type" to "multi_select", "text" to "Your training days", "visible" to true,
                            "options" to listOf("Monday", "Tuesday"))
                    )
                )
            )
            document("user_profiles/ann1").update(mapOf("onboarding_response" to mapOf("days" to listOf("Monday"))))
        }
        ProfileRun.tapRow(home, ProfileSection.MY_PROFILE)
        val myProfile = ProfileRun.shown<ProfileQuestionnaireFragment>(home)
        // items may be null, and takeIf rejects -1, so waitFor keeps polling until the question's
        // cell is listed.
        val index = waitFor { myProfile.rvAdapter.items?.indexOfFirst { it is ProfileQuestionnaireItemCell }?.takeIf { it >= 0 } }!!
        val row = myProfile.rvAdapter.items!![index] as ProfileQuestionnaireItemCell
        assertEquals("Your training days", row.question)
        assertEquals(listOf("Monday"), row.answer)

        HomeRun.tap(ProfileRun.scrolledTo(myProfile.requireView().findViewById<RecyclerView>(R.id.rvProfileQuestionnaire)!!, index))
        // Waits for a started intent aimed at the questionnaire editor; other started activities
        // are passed over.
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == EditProfileQuestionnaireActivity::class.java.name } }!!
        val editor = Robolectric.buildActivity(EditProfileQuestionnaireActivity::class.java, intent).setup().get()
        val tiles = waitFor { editor.supportFragmentManager.findFragmentById(R.id.fl_content) as? TileFragment }!!
        // Waits until the tile list is filled before any tile is scrolled to.
        waitFor { tiles.list.ifEmpty { null } }
        val tileList = tiles.requireView().findViewById<RecyclerView>(R.id.rvTile)!!
        // Scrolls the tile list to position i and taps that tile's text.
        fun tapTile(i: Int) = HomeRun.tap(TilesDelegateBinding.bind(ProfileRun.scrolledTo(tileList, i)).tvTile)

        tapTile(0) // unticks Monday: nothing ticked
        HomeRun.tap(editor.findViewById<View>(R.id.tvSave)!!)
        assertEquals("Please type something first.", ShadowToast.getTextOfLatestToast())
        // The refused save must leave the stored answer as seeded.
        assertEquals(mapOf("days" to listOf("Monday")), answers())
        assertFalse(editor.isFinishing)

        // With Monday already unticked, ticking Tuesday leaves only Tuesday selected.
        tapTile(1)
        HomeRun.tap(editor.findViewById<View>(R.id.tvSave)!!)
        // The save is asynchronous; this polls until the document holds the new answer.
        waitFor { answers()?.takeIf { it["days"] == listOf("Tuesday") } }
        assertEquals(mapOf("days" to listOf("Tuesday")), answers())
        assertTrue(editor.isFinishing)
    }
}
