package com.seltafen.fitness.profile

import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Profile tab's About row opens the trainer profile from the home template's about-me layout: name,
 * designation and description, under the plain title header when the layout has no photos (no items).
 */
@RunWith(RobolectricTestRunner::class)
class TrainerProfileJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun showsTheTrainerWithoutPhotos() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer/page/layout/templates/home1").set(hashMapOf(
                "isHome" to true,
                "layout" to listOf(hashMapOf("type" to "about_me", "name" to "Kim Park", "designation" to "Strength coach",
                    "description" to "Ten years of coaching", "enabled" to true))
            ))
        }
        ProfileRun.tapRow(home, ProfileSection.TRAINER_PROFILE)
        val profile = ProfileRun.shown<TrainerProfileFragment>(home)
        assertNotNull(waitFor { ProfileRun.texts(profile.view).takeIf { it.containsAll(listOf("Kim Park", "Strength coach", "Ten years of coaching")) } })
    }
}
