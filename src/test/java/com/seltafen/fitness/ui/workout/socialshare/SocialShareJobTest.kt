/*
 * Tests the share screen for a workout's result. The host is a plain Application, with Koin
 * providing only SocialShareViewModel and Firebase initialised with minimal options for the
 * analytics event. The main test starts the screen through startSocialShareActivity, answers its
 * camera request with a photo, and taps share. It checks that the card is written to the media
 * store and that the chooser gets an ACTION_SEND of that image; the camera photo must then be
 * deleted. The other two tests check that recreation keeps the photo and reopens no camera, and
 * that a cancelled camera closes the screen.
 */
package com.seltafen.fitness.ui.workout.socialshare

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.modules.progress.model.CameraResponse
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.progress.camera.CameraActivity
import com.seltafen.fitness.utils.startSocialShareActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

/** Sharing a workout's result composes the result card over the photo and hands the image to Android's share chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialShareJobTest {

    @Before
    fun setUp() {
        // The view model's two constructor arguments are resolved with get() from the Koin graph
        // this call starts.
        startTestKoin { viewModel { SocialShareViewModel(get(), get()) } }
        // The share logs its analytics event through Firebase.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("p").setApiKey("key").build())
    }

    @After
    fun tearDown() {
        // Koin and Firebase are reset after every test; a second initializeApp on an existing
        // default app would throw.
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Runs only tasks already queued on the main looper; the scheduler's clock is not advanced.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sharesTheComposedResultImage() {
        // The summary screen starts the share screen this way.
        val summary = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The helper only starts an intent, which Robolectric records without launching; it is
        // picked up on the next line.
        summary.startSocialShareActivity(SocialShareInfo("Legs day", "Coach", 1800, 250, 0, 120, 0.0, null, null))
        val shareIntent = shadowOf(summary).nextStartedActivity

        // setup runs create through resume, and the screen's first act is to ask the camera for a
        // result.
        val activity = Robolectric.buildActivity(SocialShareActivity::class.java, shareIntent).setup().get()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        // The extra defaults to 0 here, so 1 shows the share screen set it.
        assertEquals(1, camera.intent.getIntExtra("social_share", 0))

        val photo = File(activity.cacheDir, "back.jpg")
        // A 90 by 160 bitmap saved as JPEG at quality 90 gives a real image file for the screen to
        // draw behind the card.
        photo.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val result = Intent().putExtra("data", Bundle().apply {
            // The photo's path travels as a CameraResponse inside a data bundle.
            putParcelable("cameraResponse", CameraResponse("id1", backFilePath = photo.path))
        })
        // Delivers RESULT_OK for the camera request as if the camera had returned.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, result)
        idle()

        assertEquals("Legs day", activity.findViewById<TextView>(R.id.tv_exercise_name)!!.text.toString())
        // The card goes to the first new picture of the media store.
        val saved = ByteArrayOutputStream()
        // Registered before the tap, so the bytes written to that image URI are captured and can
        // be checked for size below.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        HomeRun.tap(activity.findViewById<android.view.View>(R.id.btn_share)!!)
        idle()

        // Past the camera intent, to the share chooser.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1", image.toString())
        assertTrue(saved.size() > 0)
        // The flags must be exactly the read grant, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags)

        // The camera photo is deleted once it is shared.
        val until = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds, idling the main looper every 20 ms so the queued deletion
        // can run; it stops as soon as the file is gone.
        while (photo.exists() && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }
        assertFalse(photo.exists())
    }

    /**
     * This photo must survive: the loop after recreation only gives a deletion two seconds to
     * happen before the checks.
     */
    @Test
    fun aRotatedShareScreenKeepsItsPhotoAndOpensNoCamera() {
        val controller = Robolectric.buildActivity(SocialShareActivity::class.java,
            Intent().putExtra("share_info", SocialShareInfo("Legs day", "Coach", 1800, 250, 0, 120, 0.0, null, null))).setup()
        // The camera request made at setup is consumed here, so the later null check sees only
        // requests made after recreation.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        val photo = File(controller.get().cacheDir, "back.jpg")
        photo.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bundle().apply {
            putParcelable("cameraResponse", CameraResponse("id1", backFilePath = photo.path))
        }))
        idle()

        // recreate destroys the activity and builds a new one from its saved state.
        controller.recreate()
        val until = System.currentTimeMillis() + 2_000
        while (photo.exists() && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }

        // The restored share screen stays, with its photo, and the camera is not opened over it.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
        assertEquals("Legs day", controller.get().findViewById<TextView>(R.id.tv_exercise_name)!!.text.toString())
        assertTrue(photo.exists())
    }

    @Test
    fun aCancelledCameraClosesTheShareScreen() {
        val activity = Robolectric.buildActivity(SocialShareActivity::class.java,
            Intent().putExtra("share_info", SocialShareInfo("Legs day", "Coach", 1800, 0, 0, 0, 0.0, null, null))).setup().get()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // A cancel carries no data intent.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        // The screen has called finish() on the cancelled result.
        assertTrue(activity.isFinishing)
    }
}
