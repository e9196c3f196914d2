package com.seltafen.fitness.ui.checkin.view

import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.explore.ExploreRun.texts
import com.seltafen.fitness.ui.checkin.view.CheckInRun.today
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Progress tab's history lists today's check-in whose front photo has no identifier, nor have its
 * photos one; a check-in deleted on the server leaves the history.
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

    @Test
    fun aCheckInDeletedOnTheServerLeavesTheHistory() {
        val home = CheckInRun.progressTab {
            document("user_profiles/ann1/checkins/$today").set(mapOf("date" to today, "tag" to today, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to 72.4)))
        }
        val history = CheckInRun.history(home)
        assertNotNull(waitFor { CheckInRun.todaysRow(history) })
        // Each row scrolled into view in turn: the window shows the first two.
        fun rows() = history._binding!!.rvCheckIn.let { list -> (0 until list.adapter!!.itemCount).flatMap {
            list.scrollToPosition(it); HomeRun.idle(); list.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts).orEmpty() } }
        assertNotNull(waitFor { rows().takeIf { r -> r.any { "30 Nov 2026" in it } } })
        FirebaseFirestore.getInstance().document("user_profiles/ann1/checkins/20261130").delete()
        // Its row goes, not only its texts: the header card and today's check-in are left.
        val list = history._binding!!.rvCheckIn
        waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }
        assertEquals(rows().toString(), 2, list.adapter!!.itemCount)
        assertTrue(rows().none { "30 Nov 2026" in it })
        assertNotNull(CheckInRun.todaysRow(history))
    }
}
