package com.seltafen.fitness.ui.userprofile.profileQuestionnaire

import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.checkin.models.ProfileQuestionnaireItemCell
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.onboarding.fragments.TileFragment
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 54: a questionnaire answer shown under the Profile tab's "My profile" is edited in
 * EditProfileQuestionnaireActivity, opened with the extras the row builds, and the new answer is saved.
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
        return waitFor { data }!!["onboarding_response"] as? Map<*, *>
    }

    @Test
    fun anEditedAnswerIsSavedOnTheMembersDocument() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer/questionnaire/sample").set(
                hashMapOf(
                    "questions" to listOf(
                        hashMapOf("id" to "goal", "type" to "single_select", "text" to "Your goal", "visible" to true,
                            "options" to listOf("Lose weight", "Build muscle"))
                    )
                )
            )
            document("user_profiles/ann1").update(mapOf("onboarding_response" to mapOf("goal" to listOf("Lose weight"))))
        }
        val profile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
        waitFor { profile.view?.findViewById<TextView>(R.id.tvUserName)?.text?.toString()?.ifEmpty { null } }
        profile.setOnCellClick(ProfileSection.MY_PROFILE.ordinal)
        val myProfile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? ProfileQuestionnaireFragment }!!
        val row = waitFor { myProfile.rvAdapter.items?.filterIsInstance<ProfileQuestionnaireItemCell>()?.firstOrNull() }!!
        assertEquals("Your goal", row.question)
        assertEquals(listOf("Lose weight"), row.answer)

        myProfile.onProfileQuestionnaireClick(row.questionType, row.questionIndex)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == EditProfileQuestionnaireActivity::class.java.name } }!!
        val editor = Robolectric.buildActivity(EditProfileQuestionnaireActivity::class.java, intent).setup().get()
        val tiles = waitFor { editor.supportFragmentManager.findFragmentById(R.id.fl_content) as? TileFragment }!!
        waitFor { tiles.list.ifEmpty { null } }
        tiles.onItemClick(1, false)
        editor.findViewById<View>(R.id.tvSave)!!.performClick()

        waitFor { answers()?.takeIf { it["goal"] == listOf("Build muscle") } }
        assertEquals(mapOf("goal" to listOf("Build muscle")), answers())
        assertTrue(editor.isFinishing)
    }
}
