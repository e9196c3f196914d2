package com.seltafen.fitness.camera

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.seltafen.fitness.R
import com.seltafen.fitness.di.viewModelModules
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.checkin.view.CheckInRun
import com.seltafen.fitness.views.cropper.CropImageActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.progression.ExerciseProgressionDetailFragment
import com.seltafen.fitness.ui.progress.progression.ExerciseProgressionListFragment
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The pose-guided camera on a host with no camera: one page and tab a check-in pose, the timer
 * steps off -> 3 s -> 10 s -> off, a timed capture counts down and then fails for want of a camera, and
 * a pose taken from the gallery, cropped by a tap on the crop screen's Done, goes back to the check-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FDCameraActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() {
        startTestKoin()
        loadKoinModules(viewModelModules)
        TagsRepository.list()
        FirebaseFirestore.getInstance().document("user_profiles/u1").set(hashMapOf("cid" to "c1"))
        shadowOf(Looper.getMainLooper()).idle()
        UserRepository.getCurrent().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun posesTimerAndAGalleryPhotoOnAHostWithoutCamera() {
        // The progress tab's check-in card opens the camera with no extras: every check-in pose.
        val controller = Robolectric.buildActivity(FDCameraActivity::class.java, Intent(app, FDCameraActivity::class.java))
        // Once the camera provider is ready, its listener throws for want of a back or front camera (as
        // its comment says), out of whichever step idles the looper then; the screen stays as set up.
        val failures = listOf({ controller.create() }, { controller.start() }, { controller.resume() }, { controller.visible() })
            .mapNotNull { step -> runCatching { step() }.exceptionOrNull() }.toMutableList()
        val until = System.currentTimeMillis() + 30_000
        while (failures.isEmpty() && System.currentTimeMillis() < until) {
            runCatching { idleFor(250) }.exceptionOrNull()?.let { failures += it }
            Thread.sleep(20)
        }
        assertEquals(listOf("Back and front camera are unavailable"), failures.map { it.message })
        val activity = controller.get()
        val b = activity._binding!!
        assertEquals(3, b.vpCamera.adapter!!.itemCount)
        assertEquals(setOf("FRONT", "SIDE", "BACK"), texts(b.pictureTypeTabLayout).toSet())

        val icons = (1..3).map { HomeRun.tap(b.ivTimer); idleFor(10); b.ivTimer.icon }
        assertEquals(listOf(R.drawable.ic_fd_toolbar_timer_3s, R.drawable.ic_fd_toolbar_timer_10s, R.drawable.ic_fd_toolbar_timer), icons)

        HomeRun.tap(b.ivTimer)
        HomeRun.tap(b.btnCapture)
        assertEquals(View.VISIBLE, b.tvTimerText.visibility)
        assertEquals("3", b.tvTimerText.text.toString())
        idleFor(3_500)
        assertEquals(View.GONE, b.tvTimerText.visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Capture Failed"))

        // The gallery's crop screen (declared, so a device starts it) shows the picked picture; a tap on its
        // Done hands the crop back for the selected pose, which then offers "Take again".
        HomeRun.tap(b.btnGallery)
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(app.packageManager.resolveActivity(crop.intent, 0))
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        val picked = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        }
        shadowOf(cropper).receiveResult(shadowOf(cropper).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        HomeRun.tap(cropper.findViewById<TextView>(R.id.btnDone)!!.also { assertEquals("Done", it.text.toString()) })
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        val cropped = shadowOf(cropper).resultIntent.getParcelableExtra<Uri>("crop_result_uri")!!.path
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).resultIntent)
        idleFor(10)
        assertEquals(View.VISIBLE, b.btnRetake.visibility)
        assertEquals("Take again", texts(b.btnRetake).firstOrNull { it.isNotEmpty() })
        assertEquals(View.VISIBLE, b.ivNext.visibility)
        assertEquals(View.GONE, b.btnCapture.visibility)

        // On to the side pose, skip it, and skipping the last one finishes with what was taken.
        HomeRun.tap(b.ivNext); idleFor(10)
        assertEquals(View.VISIBLE, b.btnCapture.visibility)
        HomeRun.tap(b.btnSkip); idleFor(10)
        HomeRun.tap(b.btnSkip); idleFor(10)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val meta = shadowOf(activity).resultIntent.getBundleExtra("data")!!.getParcelable<FDPoseMeta>("cameraResponse")!!
        assertEquals(1, meta.map.size)
        assertEquals(cropped, meta.map.values.single())
    }
}

/**
 * From the launcher: the pose camera that the Progress tab's check-in card opens shows its shutter on
 * its bar, also once an exercise's progression detail (whose hidden header button tints ic_progress_add) was open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the shutter's pixels
class PoseCameraFromProgressTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a button takes a tap a second after the last

    @Test
    fun theShutterShowsAfterAnExercisesDetail() {
        val home = CheckInRun.progressTab {
            document("plans/annplan/aggregate/exercise").set(mapOf("ex1" to mapOf("name" to "Squat", "reps" to mapOf("20261210" to mapOf("value1" to 15L)))))
        }
        HomeRun.tap(CheckInRun.progression(home)._binding!!.tvExerciseLabel)
        val row = waitFor { home.shown(ExerciseProgressionListFragment::class.java)?._binding?.rvProgression?.getChildAt(0) }!!
        pause()
        HomeRun.tap(row.findViewById<View>(R.id.tv_title)!!)
        waitFor { home.shown(ExerciseProgressionDetailFragment::class.java) }!!
        repeat(2) { pause(); home.onBackPressed(); HomeRun.idle() }
        pause()
        val started = waitFor {
            HomeRun.tap(CheckInRun.progression(home)._binding!!.cvCheckIn)
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == FDCameraActivity::class.java.name }
        }!!
        val camera = Robolectric.buildActivity(FDCameraActivity::class.java, started.intent).setup().get()
        HomeRun.idle()
        val window = camera.window.decorView
        val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val shutter = camera._binding!!.btnCapture
        val at = IntArray(2).also { shutter.getLocationInWindow(it) }
        // it was drawn in the bar's own #0D0D0D, every pixel of it
        val contrast = ColorUtils.calculateContrast(drawn.getPixel(at[0] + shutter.width / 2, at[1] + shutter.height / 2), drawn.getPixel(at[0] - 4, at[1] + 2))
        assertTrue("the shutter does not show on its bar ($contrast:1)", contrast >= 3.0)
        HomeRun.tap(shutter)
        assertTrue(ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Capture Failed")) // the host has no camera to bind
    }
}
