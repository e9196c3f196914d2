/*
 * Checks the photo path of a check-in in Robolectric. First it measures the comparison card's
 * placeholders in window coordinates. Then it adds a check-in through CheckInRun and records every
 * UploadService start. It replays those starts in real service instances, since the runner only
 * records them. Finally it waits for Firestore to mark both poses completed, checks the stub
 * storage file, and opens the photo from the history row into the pager.
 */
package com.seltafen.fitness.ui.checkin.view

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckInDetailBinding
import com.seltafen.fitness.ui.checkin.view.CheckInRun.checkIn
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.upload.UploadService
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new check-in's two photos are uploaded once each, the server marks them done, and a tap on
 * the history's photo opens them in the pager, the photo shown; before them the tab's comparison card
 * shows its two placeholders side by side.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInPagerFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The system property points the stubbed storage at this directory, and the upload's file is
     * read back from it later.
     */
    private val storage: File = Files.createTempDirectory("storage").toFile()

    @Before
    fun setUp() {
        HomeRun.before()
        System.setProperty("fitness.stub.storage", storage.path)
    }

    @After
    fun tearDown() {
        HomeRun.after()
        // The property is cleared so that later tests do not write into a deleted directory.
        System.clearProperty("fitness.stub.storage")
    }

    @Test
    fun uploadedPhotosAreMarkedDoneAndOpenInThePager() {
        val home = CheckInRun.progressTab()
        // Before any photo, the comparison card shows the before and after placeholders side by side, its label on them.
        val card = waitFor { CheckInRun.progression(home)._binding?.rvProgress?.getChildAt(0)?.takeIf { it.height > 0 } }!!
        // getLocationInWindow puts views from different parents in one coordinate space. A view at
        // (16, 200) that is 150 by 220 gives Rect(16, 200, 166, 420).
        fun box(id: Int) = card.findViewById<View>(id)!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val (before, after, label) = listOf(R.id.iv_before, R.id.iv_after, R.id.tv_label).map(::box)
        assertTrue("before $before, after $after", before.width() > 0 && before.right <= after.left && before.top == after.top)
        assertTrue("label $label on $before", label.height() > 0 && label.top >= before.top && label.bottom <= before.bottom)
        CheckInRun.addCheckIn(home)
        val starts = mutableListOf<Intent>()
        // Each call drains the services started since the last call and appends the UploadService
        // ones to starts. It returns that growing list, so the size counts every upload seen so
        // far.
        fun uploads() = generateSequence { shadowOf(app).nextStartedService }
            .filterTo(starts) { it.component?.className == UploadService::class.java.name }
        waitFor { uploads().takeIf { it.size >= 2 } }
        // One more idle second lets any late extra upload start be recorded before the exact
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, uploads().size) // one upload a photo, whatever Saves came before
        // Each recorded intent is run through create and startCommand with flags 0 and startId 1,
        // which performs the upload.
        starts.forEach { Robolectric.buildService(UploadService::class.java, it).create().startCommand(0, 1) }
        val photos = waitFor {
            (checkIn()?.get("photos") as? Map<*, *>)?.takeIf { p -> listOf("front", "side").all { ((p[it] as Map<*, *>)["completed"]) == true } }
        }!!
        // The check-in's shared identifier names the stored file, front_ followed by the
        // identifier.
        val identifier = photos["identifier"] as String
        assertTrue(File(storage, "user_profiles/ann1/checkins/1280/front_$identifier").length() > 0)

        val history = CheckInRun.history(home)
        // Waits until today's row has bound its first image tile, holding an iv_progress view.
        val tile = waitFor {
            CheckInRun.todaysRow(history)?.let { ItemCheckInDetailBinding.bind(it).rvImages.getChildAt(0) }?.takeIf { it.findViewById<View>(R.id.iv_progress) != null }
        }!!
        HomeRun.tap(tile)
        val pager = waitFor { home.shown(CheckInPagerFragment::class.java) }!!
        // Two pages, one for each photo of the check-in.
        assertEquals(2, pager._binding!!.viewpager.adapter!!.count)
        // A drawable on the single-image view shows the photo was loaded, not only the page
        // created.
        val page = waitFor { home.shown(CheckInSingleImageFragment::class.java)?._binding?.ivProgressSingle?.drawable }
        assertTrue(page != null)
    }
}
