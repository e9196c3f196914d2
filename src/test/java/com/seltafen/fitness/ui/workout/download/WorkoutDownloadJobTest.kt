/*
 * Tests workout downloads: one through the screens and two by calling FileDownloadManagerHelper
 * directly. The UI test points a system property at a temporary video, opens today's workout from
 * the dashboard and taps download. It then does the host's part itself: it copies each queued
 * DownloadManager request to its destination, marks it successful, and starts the status service
 * the app queued. Finally it checks that the downloads screen lists the workout. The direct tests
 * check that a workout with no fetchable media ends FAILED with the service stopping itself. They
 * also check that stopping one of two workouts sharing an exercise keeps the shared request
 * queued.
 */
package com.seltafen.fitness.ui.workout.download

import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwMedia
import com.seltafen.repository.db.entities.DwStatusInfo
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.manager.FileDownloadManagerHelper
import com.seltafen.repository.manager.WoDownloadStatusService
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.net.URL
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Today's workout downloaded from its detail: DownloadManager is handed its exercise's video
 * as the local backend's HTTP link and fetches the file to where the app keeps it; the status service
 * the app starts marks it complete and the downloads screen lists it.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutDownloadJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() {
        // The property is process-wide, so it is cleared in teardown, which runs even when the
        // test fails.
        System.clearProperty("fitness.backend.video")
        HomeRun.after()
    }

    @Test
    fun downloadsTodaysWorkoutAndListsItInTheDownloads() {
        // 3000 bytes with known contents give the copied file a length to compare at the end;
        // deleteOnExit removes the file when the JVM exits.
        val video = File.createTempFile("workout", ".mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }); deleteOnExit() }
        // Set before HomeRun.start, so it is in place before the home screen and its seed run.
        System.setProperty("fitness.backend.video", video.path)
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // The seed gives ex1 a single video media entry, which is what the download button
            // queues for the workout.
            document("companies/sampletrainer/exercises/ex1").update("media", listOf(hashMapOf("type" to "video", "url" to "https://media.example/ex1.mp4")))
        }
        // The elvis binds tighter than the comparison, so a pager without an adapter counts as 0
        // items and the wait goes on.
        val pager = waitFor { home.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }!!
        // ViewPager2's first child is its internal RecyclerView, whose holder at the current item
        // is the page searched for the workout's title.
        NutritionRun.click(waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView }!!, "Full Body Basics")
        val detail = NutritionRun.follow(WorkoutDetailActivity::class.java).get()
        // The download header is tapped only once it is shown.
        HomeRun.tap(waitFor { detail.findViewById<View>(R.id.layoutHeaderDownload)?.takeIf { it.isShown } }!!)

        // the host's part: DownloadManager fetching each file it is handed
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        // Request ids 0 to 9 are probed; ifEmpty turns "none queued yet" into null so waitFor
        // retries until at least one exists.
        val requests = waitFor { (0L..9L).mapNotNull { manager.getRequest(it) }.ifEmpty { null } }!!
        requests.map { shadowOf(it) }.forEach { r ->
            URL(r.uri.toString()).openStream().use { input -> File(r.destination.path!!).outputStream().use { input.copyTo(it) } }
            // Setting both sizes to the file's length together with STATUS_SUCCESSFUL lets queries
            // on the request read it as fully done.
            r.totalSize = video.length(); r.bytesSoFar = video.length(); r.status = DownloadManager.STATUS_SUCCESSFUL
        }
        // The destination file must be the whole 3000-byte video.
        assertEquals(video.length(), File(shadowOf(requests.first()).destination.path!!).length())

        // the host starts the status service the app asked for
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence drains the started-service queue until it is empty; intents for other
        // services are consumed and dropped.
        val started = waitFor { generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == WoDownloadStatusService::class.java.name } }!!
        // Robolectric does not run started services itself, so the queued intent is built into the
        // service and its onStartCommand is called with flags 0 and startId 1.
        Robolectric.buildService(WoDownloadStatusService::class.java, started).create().startCommand(0, 1)
        // Finishing the detail returns to home, whose pager and page are then reused.
        detail.finish()
        // the dashboard's quick action to the downloads
        val page = waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView }!!
        // Collects every RecyclerView in the tree depth-first, the root included, so each can be
        // scrolled.
        fun View.lists(): List<RecyclerView> = listOfNotNull(this as? RecyclerView) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).lists() } } ?: emptyList())
        // click throws when the text is not found; runCatching turns that into null, which scrolls
        // every list 300 px and retries until the quick action comes into view.
        waitFor { runCatching { NutritionRun.click(page, "Saved for offline") }.getOrNull() ?: null.also { page.lists().forEach { it.scrollBy(0, 300) } } }!!
        val downloads = NutritionRun.follow(WorkoutDownloadActivity::class.java).get()
        // Gathers the text of every shown TextView, depth-first, so the row check is independent
        // of layout.
        fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
            else listOfNotNull((this as? TextView)?.takeIf { it.isShown }?.text?.toString())
        // The list must be shown and have at least one row before its texts are read.
        val row = waitFor { downloads.findViewById<RecyclerView>(R.id.rvDownload)?.takeIf { it.isShown && it.childCount > 0 }?.texts() }
        assertEquals(true, row?.contains("Full Body Basics"))
    }

    @Test
    fun aWorkoutWhoseExercisesHaveNoVideoIsNotLeftPending() {
        // The exercise's media argument is null, so there is nothing it can fetch.
        val exercise = DwExercise("", "companies/sampletrainer/exercises/ex1", "Squat", "exercise", null, DwStatusInfo.initialDownloadInfo, "{}")
        FileDownloadManagerHelper().startDownload(DwWorkoutWithDwExercise(
            DwWorkout("woNoVideo", "companies/sampletrainer/workouts/woNoVideo", "Mobility", "workout", null, DwStatusInfo.initialDownloadInfo, "{}"), listOf(exercise)))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = waitFor { generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == WoDownloadStatusService::class.java.name } }!!
        // get() returns the started service instance, whose shadow then reports whether it called
        // stopSelf.
        val service = Robolectric.buildService(WoDownloadStatusService::class.java, started).create().startCommand(0, 1).get()
        // nothing could be fetched for it: the workout ends failed and the service stops itself
        assertEquals(true, waitFor { shadowOf(service).isStoppedBySelf.takeIf { it } })
        val dao = FitnessDB.getInstance(RuntimeEnvironment.getApplication()).dwWorkoutDao()
        // The DAO read runs inside runBlocking; the workout's stored status must be FAILED.
        assertEquals(DWState.FAILED, runBlocking { dao.getWorkoutForId("woNoVideo") }.dwStatusInfo.dwStatus)
    }

    @Test
    fun stoppingAWorkoutKeepsTheDownloadItSharesWithAnother() {
        val app = RuntimeEnvironment.getApplication()
        val helper = FileDownloadManagerHelper()
        val url = "https://media.example/shared.mp4"
        // Both workouts carry the same exercise id, URL and file path under filesDir, so they
        // share one download.
        fun workout(id: String) = DwWorkoutWithDwExercise(
            DwWorkout(id, "companies/sampletrainer/workouts/$id", id, "workout", null, DwStatusInfo.initialDownloadInfo, "{}"),
            listOf(DwExercise("shared.mp4", "companies/sampletrainer/exercises/shared", "Squat", "exercise",
                DwMedia(url, url, File(app.filesDir, "shared.mp4").path), DwStatusInfo.initialDownloadInfo, "{}")))
        // The helper's own Job is the parent of what it launches; joining its children makes each
        // step finish before the next starts, so stop cannot race the starts.
        fun settle() = runBlocking { helper.coroutineContext[Job]!!.children.toList().joinAll() }
        helper.startDownload(workout("woA")); settle()
        helper.startDownload(workout("woB")); settle()
        // The shared exercise's status row holds the DownloadManager id checked after the stop.
        val shared = runBlocking { FitnessDB.getInstance(app).dwExerciseDow().getExerciseStatusForId("shared.mp4") }
        // Only woA is stopped; woB still holds the same exercise.
        helper.stopWorkoutSingle("woA"); settle()
        // woB still needs the exercise it shares with woA
        assertNotNull(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(shared.dwStatusInfo.dwIdentifier))
    }
}
