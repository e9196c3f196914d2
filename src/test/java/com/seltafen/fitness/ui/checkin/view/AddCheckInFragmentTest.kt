package com.seltafen.fitness.ui.checkin.view

import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.fitness.upload.UploadService
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 41: a check-in's photos are uploaded, the server marks them done and the history's photo opens
 * the pager.
 */
@RunWith(RobolectricTestRunner::class)
class AddCheckInFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage: File = Files.createTempDirectory("storage").toFile()
    private val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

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

    private fun <T : Fragment> HomeActivity.shown(type: Class<T>): T? {
        fun walk(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.view != null) type.cast(it) else walk(it.childFragmentManager)
        }
        return walk(supportFragmentManager)
    }

    private fun photo(name: String) = File(app.cacheDir, "$name.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    private fun checkIn(): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1/checkins/$today").get().addOnSuccessListener { data = it.data }
        idle()
        return data
    }

    /** The Progress tab of a member whose trainer asks for photos and a weight (the waist is optional), with one earlier check-in. */
    private fun progressTab(): HomeActivity = HomeRun.start(tab = HomeTabType.Progress) {
        document("tags/photos").set(mapOf("front" to mapOf("value" to "Front"), "side" to mapOf("value" to "Side")))
        document("tags/measurements").set(mapOf("weight" to mapOf("value" to "Weight", "unit_type" to "weight"),
            "waist" to mapOf("value" to "Waist", "unit_type" to "length")))
        document("companies/sampletrainer").update("checkin_config", mapOf("checkin_frequency" to 7L,
            "poses" to mapOf("front" to mapOf("value" to "Front", "priority" to 1L, "optional" to true),
                "side" to mapOf("value" to "Side", "priority" to 2L, "optional" to true)),
            "measurements" to mapOf("weight" to mapOf("value" to "Weight", "priority" to 1L, "tracking" to true, "optional" to false, "unit_type" to "weight"),
                "waist" to mapOf("value" to "Waist", "priority" to 2L, "tracking" to true, "optional" to true, "unit_type" to "length"))))
        document("user_profiles/ann1").update("measurements", mapOf("weight" to mapOf("tracking" to true, "priority" to 1L),
            "waist" to mapOf("tracking" to true, "priority" to 2L)))
        document("user_profiles/ann1/checkins/20261130").set(mapOf("date" to "20261130", "tag" to "20261130", "plan_id" to "annplan",
            "measurements" to mapOf("weight" to 74.0, "waist" to 86.0)))
        document("plans/annplan/aggregate/checkins").set(mapOf("data" to mapOf("20261130" to document("user_profiles/ann1/checkins/20261130"))))
    }

    /** Taps the check-in card, takes front and side with the pose camera and saves once with no weight, once with one. */
    private fun addCheckIn(home: HomeActivity) {
        val progression = waitFor { home.shown(HomeProgressionFragment::class.java)?.takeIf { it._binding?.cvCheckIn?.visibility == View.VISIBLE } }!!
        // The card takes taps once the check-in state behind it has loaded.
        val camera = waitFor {
            progression._binding!!.cvCheckIn.performClick()
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == FDCameraActivity::class.java.name }
        }!!
        val poses = FDPoseMeta("cam1", hashMapOf("front" to photo("front"), "side" to photo("side")))
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bundle().apply { putParcelable("cameraResponse", poses) }))
        val add = waitFor { home.shown(AddCheckInFragment::class.java)?.takeIf { (it._binding?.rvMeasurements?.adapter?.itemCount ?: 0) > 0 } }!!
        val b = add._binding!!

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // Save takes a tap three seconds after the last one
        b.btnSave.performClick()
        idle()
        assertEquals("Weight ${app.getString(R.string.field_mandatory)}", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isAdded)

        val weight = (0 until b.rvMeasurements.childCount).firstNotNullOf {
            b.rvMeasurements.getChildAt(it).findViewById<EditText>(R.id.etValueText)
        }
        weight.setText("72.4")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        b.btnSave.performClick()
        waitFor { home.shown(AddCheckInFragment::class.java)?.let { null } ?: true }
    }

    @Test
    fun uploadedPhotosAreMarkedDoneAndOpenInThePager() {
        val home = progressTab()
        addCheckIn(home)
        val starts = mutableListOf<Intent>()
        fun uploads() = generateSequence { shadowOf(app).nextStartedService }
            .filterTo(starts) { it.component?.className == UploadService::class.java.name }
        waitFor { uploads().takeIf { it.size >= 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, uploads().size) // one upload a photo, whatever Saves came before
        starts.forEach { Robolectric.buildService(UploadService::class.java, it).create().startCommand(0, 1) }
        val photos = waitFor {
            (checkIn()?.get("photos") as? Map<*, *>)?.takeIf { p -> listOf("front", "side").all { ((p[it] as Map<*, *>)["completed"]) == true } }
        }!!
        val identifier = photos["identifier"] as String
        assertTrue(File(storage, "user_profiles/ann1/checkins/1280/front_$identifier").length() > 0)

        home.shown(HomeProgressionFragment::class.java)!!._binding!!.tvCheckInLabel.performClick()
        val history = waitFor { home.shown(CheckInDetailFragment::class.java) }!!
        val cell = waitFor { history.viewModel.getCheckInCell(today) as CheckInDetailCell? }!!
        val front = cell.checkInDetail.photos.first { it.poseType == "front" }
        assertEquals(true, front.poseData?.completed)
        history.onCellClicked(CheckInPhotoCell(front, 0))
        assertTrue(waitFor { home.shown(CheckInPagerFragment::class.java) } != null)
    }
}
