/*
 * Checks what the Profile tab shows a signed-in member. Each test starts HomeActivity on that tab,
 * waits for UserProfileFragment to stand in fl_content, then waits for a header text before
 * comparing it. ifEmpty { null } turns an empty text into null, so the wait does not settle on a
 * view that has not been filled yet.
 */
package com.seltafen.fitness.ui.userprofile

import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Profile tab, as HomeActivity shows it to a signed-in member of the sample data: her name and e-mail,
 * and her initials where she has no picture (its Sign out: UserProfileSignOutTest).
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileTabTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun showsTheMembersNameAndEmail() {
        val home = HomeRun.start(tab = HomeTabType.Profile)
        val profile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
        val name = waitFor { profile.view?.findViewById<TextView>(R.id.tvUserName)?.text?.toString()?.ifEmpty { null } }
        assertEquals("Ann Lee", name)
        // The e-mail is read once, with no wait, right after the name appears, so this line relies
        // on the e-mail being set no later than the name.
        assertEquals("ann@example.com", profile.requireView().findViewById<TextView>(R.id.tvUserEmail)!!.text.toString())
    }

    @Test
    fun showsTheInitialsOfTheMembersFirstAndLastNameWithoutAPicture() {
        val home = HomeRun.start(tab = HomeTabType.Profile)
        val profile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
        val initials = waitFor { profile.view?.findViewById<TextView>(R.id.placeholderInitials)?.text?.toString()?.ifEmpty { null } }
        // "AL" is the first letters of Ann and Lee, the sample member's first and last name shown
        // above.
        assertEquals("AL", initials)
    }
}
