/*
 * Drives account deletion from the last row of My profile. deleteWith scrolls to the
 * DeleteAccountCell, checks the row is at least 48 dp tall, taps it and confirms with
 * ProfileRun.goAhead. It then finds the password EditText in the shown AlertDialog by walking its
 * views, types the password and taps the positive button. The test runs a wrong password, then a
 * second one, on the same screen. profileExists polls the member document: it must remain after
 * the first attempt and be gone after the second, once ProfileRun confirms the app is back at its
 * start.
 */
package com.seltafen.fitness.ui.userprofile.profileQuestionnaire

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.DeleteAccountCell
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Delete my account (My profile, its last row): the password is asked and sent to the server; a wrong one shows the
 * server's message and keeps the member signed in, the right one deletes her profile, signs her out and opens the start.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun profileExists(): Boolean {
        // Stays null until the listener runs, so waitFor keeps polling; the !! fails the test if
        // the read never completes.
        var exists: Boolean? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1").get().addOnSuccessListener { exists = it.exists() }
        return waitFor { exists }!!
    }

    /** Taps Delete my account, Go ahead, types [password] and taps Go ahead. */
    private fun deleteWith(home: HomeActivity, myProfile: ProfileQuestionnaireFragment, password: String) {
        val list = myProfile.requireView().findViewById<RecyclerView>(R.id.rvProfileQuestionnaire)!!
        // items may be null, and takeIf rejects the -1 given while no delete cell is listed, so
        // both keep waitFor polling.
        val index = waitFor { myProfile.rvAdapter.items?.indexOfFirst { it is DeleteAccountCell }?.takeIf { it >= 0 } }!!
        val row = ProfileRun.scrolledTo(list, index)
        // 48 dp converted to pixels with the screen density, the usual minimum touch-target size.
        assertTrue("a finger-sized row, not ${row.height} px", row.height >= 48 * row.resources.displayMetrics.density)
        HomeRun.tap(row)
        ProfileRun.goAhead(home)
        // Only a dialog that is still showing is accepted, so the earlier Go ahead dialog is not
        // mistaken for the password prompt.
        val ask = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        // Depth-first search of the dialog's views that returns the first EditText it meets, or
        // null.
        fun editText(v: android.view.View): EditText? = v as? EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
        editText(ask.window!!.decorView)!!.setText(password)
        HomeRun.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndTheRightOneSignsTheMemberOut() {
        val home = HomeRun.start(tab = HomeTabType.Profile)
        ProfileRun.tapRow(home, ProfileSection.MY_PROFILE)
        val myProfile = ProfileRun.shown<ProfileQuestionnaireFragment>(home)

        deleteWith(home, myProfile, "not-her-password")
        // The toast carries the server's reply text and arrives asynchronously, hence the waitFor.
        assertEquals("The password is incorrect", waitFor { ShadowToast.getTextOfLatestToast() })
        HomeRun.idle()
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        // The member stays signed in, and the home activity is not finishing.
        assertFalse(home.isFinishing)
        assertTrue(profileExists())

        deleteWith(home, myProfile, "secret1")
        ProfileRun.assertBackAtTheStart(home)
        assertFalse(profileExists())
    }
}
