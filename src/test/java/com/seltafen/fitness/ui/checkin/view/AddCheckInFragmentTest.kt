package com.seltafen.fitness.ui.checkin.view

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun.texts
import com.seltafen.fitness.ui.checkin.view.CheckInRun.checkIn
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A check-in added from the Progress tab's check-in card (the pose camera's two photos, a weight):
 * after a Save the form refuses, the good Save closes back to the tab, the app stays open and the history
 * shows the new check-in; the untouched waist is not saved.
 */
@RunWith(RobolectricTestRunner::class)
class AddCheckInFragmentTest {

    private val storage: File = Files.createTempDirectory("storage").toFile()

    @Before
    fun setUp() {
        HomeRun.before()
        System.setProperty("fitness.stub.storage", storage.path)
    }

    @After
    fun tearDown() {
        HomeRun.after()
        System.clearProperty("fitness.stub.storage")
    }

    @Test
    fun aRefusedSaveThenAGoodOneReturnsToTheTabWithTheCheckInInTheHistory() {
        val home = CheckInRun.progressTab()
        CheckInRun.addCheckIn(home)
        assertFalse(home.isFinishing)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
        assertNull(home.shown(AddCheckInFragment::class.java))

        val saved = waitFor { checkIn() }!!
        assertEquals(mapOf("weight" to 72.4), saved["measurements"])
        assertEquals(setOf("front", "side", "aspect", "identifier"), (saved["photos"] as Map<*, *>).keys)

        val history = CheckInRun.history(home)
        val shown = waitFor { CheckInRun.todaysRow(history)?.let { texts(it) }?.takeIf { "72.4" in it } } ?: texts(history.requireView())
        assertTrue(shown.toString(), "72.4" in shown)
        assertFalse(history.getString(com.seltafen.fitness.ui.R.string.noCheckinTitle) in texts(history.requireView())) // the empty history's title
    }
}
