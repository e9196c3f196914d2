/*
 * Drives FileDownloadServiceHelper with file: URIs that point at files in the cache, so no network
 * is used. The test reads progress from the sticky DownloadFileEvent that the run posts on
 * FitnessEventBus. The download helper starts a run and polls that event until one reports
 * inProgress false, then returns it for the title, subtitle and file checks. Sticky events are
 * cleared in setUp, in tearDown and before each run, so an event from an earlier run cannot end
 * the wait early.
 */
package com.seltafen.fitness.upload

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.ui.enums.DownloadFileType
import com.seltafen.fitness.ui.enums.DownloadableFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The offline download of a workout fetches each of its media files to its place on the device and reports the download complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutFileDownloadTest {

    @Before
    fun setUp() {
        // Registers the Application as the only Koin definition available to the download run.
        startKoin { modules(module { single<Application> { RuntimeEnvironment.getApplication() } }) }
        FitnessEventBus.removeAllSticky()
    }

    @After
    fun tearDown() {
        // Stops any run still going, such as one that timed out, before Koin is stopped.
        FileDownloadServiceHelper.stopDownloading()
        FitnessEventBus.removeAllSticky()
        stopKoin()
    }

    @Test
    fun downloadsEveryFileOfTheWorkout() {
        val app = RuntimeEnvironment.getApplication()
        val served = File(app.cacheDir, "served").apply { mkdirs() }
        // 5000 bytes cycling from 0 to 250, so a truncated or misordered copy fails the byte
        // comparison.
        val video = File(served, "wo.mp4").apply { writeBytes(ByteArray(5000) { (it % 251).toByte() }) }
        val image = File(served, "wo.jpg").apply { writeBytes(ByteArray(700) { 7 }) }
        val target = File(app.filesDir, "downloads").apply { mkdirs() }
        // Each entry gives a type, a file name, a file: URI as the source and a path under
        // filesDir as the destination.
        val files = listOf(
            DownloadableFile(DownloadFileType.WO_VIDEO_FILE, "wo.mp4", video.toURI().toString(), File(target, "wo.mp4").path),
            DownloadableFile(DownloadFileType.WO_IMAGE_FILE, "wo.jpg", image.toURI().toString(), File(target, "wo.jpg").path)
        )

        val event = download(files)

        assertEquals(false, event?.inProgress)
        assertEquals(app.getString(com.seltafen.fitness.R.string.file_download_notification_complete_title), event?.title)
        // The complete subtitle is formatted with "2" and "2", which matches the two files in this
        // run.
        assertEquals(app.getString(com.seltafen.fitness.R.string.file_download_notification_complete_subtitle, "2", "2"), event?.subTitle)
        assertArrayEquals(video.readBytes(), File(target, "wo.mp4").readBytes())
        assertArrayEquals(image.readBytes(), File(target, "wo.jpg").readBytes())
    }

    @Test
    fun aFailedDownloadIsFetchedOnTheNextRun() {
        val app = RuntimeEnvironment.getApplication()
        // Only the path is prepared; the file is not written yet, so the first run has nothing to
        // fetch.
        val video = File(File(app.cacheDir, "served").apply { mkdirs() }, "late.mp4")
        val target = File(File(app.filesDir, "downloads").apply { mkdirs() }, "late.mp4")
        val files = listOf(DownloadableFile(DownloadFileType.WO_VIDEO_FILE, "late.mp4", video.toURI().toString(), target.path))

        // the server does not have the file yet: the download fails
        assertEquals(app.getString(com.seltafen.fitness.R.string.file_download_notification_interrupted_title), download(files)?.title)
        // The failed download leaves no partial file at the destination.
        assertFalse(target.exists())

        // 3000 bytes cycling from 0 to 12 now exist at the source URI.
        video.writeBytes(ByteArray(3000) { (it % 13).toByte() })
        // The same list is passed again, so the second run has to fetch the file that failed
        // before.
        download(files)
        assertArrayEquals(video.readBytes(), target.readBytes())
    }

    private fun download(files: List<DownloadableFile>): DownloadFileEvent? {
        // Clears the previous run's final event so that the loop below waits for this run's own
        // events.
        FitnessEventBus.removeAllSticky()
        FileDownloadServiceHelper.startDownload(files)
        var event: DownloadFileEvent? = null
        val until = System.currentTimeMillis() + 30_000
        // Keeps polling while there is no event yet or the event still reports progress; it stops
        // on an event with inProgress false or after 30 seconds.
        while (event?.inProgress != false && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            event = FitnessEventBus.getStickyEvent(DownloadFileEvent::class.java)
        }
        Thread.sleep(200) // the run resets its counts right after its last event
        // On timeout this is the last event seen, which may be null or still in progress.
        return event
    }
}
