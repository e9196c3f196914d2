package com.seltafen.fitness.ui.userprofile

import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Profile tab's Sign out signs the member out and opens the start. A class of its own: the sign-out
 * clears the app's signed-in user, which Kotlin objects hold for the rest of the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileSignOutTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun signOutSignsTheMemberOutAndOpensTheStart() {
        val home = HomeRun.start(tab = HomeTabType.Profile)
        ProfileRun.tapRow(home, ProfileSection.LOGOUT)
        ProfileRun.goAhead(home)
        ProfileRun.assertBackAtTheStart(home)
    }
}
