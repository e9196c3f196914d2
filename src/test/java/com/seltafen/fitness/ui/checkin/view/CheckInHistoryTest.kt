package com.seltafen.fitness.ui.checkin.view

import com.seltafen.fitness.ui.checkin.view.CheckInRun.today
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Progress tab's history lists today's check-in whose front photo has no identifier, nor have its
 * photos one.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInHistoryTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aCheckInWhosePhotosHaveNoIdentifierIsListed() {
        val home = CheckInRun.progressTab {
            document("user_profiles/ann1/checkins/$today").set(mapOf("date" to today, "tag" to today, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to 72.4), "photos" to mapOf("aspect" to 0.667, "front" to mapOf("completed" to false))))
            document("plans/annplan/aggregate/checkins").update("data.$today", document("user_profiles/ann1/checkins/$today"))
        }
        val history = CheckInRun.history(home)
        assertNotNull(waitFor { CheckInRun.todaysRow(history) })
    }
}
