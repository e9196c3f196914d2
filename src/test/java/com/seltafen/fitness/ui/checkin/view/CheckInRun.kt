/*
 * Holds the shared setup and steps for the check-in tests. progressTab seeds Firestore before
 * HomeRun opens the Progress tab. addCheckIn, history and todaysRow then act on the HomeActivity
 * it returns, and checkIn reads today's document back. The test's seed lambda runs after the
 * defaults, so a test can add to or overwrite them. Every step waits through HomeRun.waitFor
 * instead of assuming that a load has finished.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.explore.ExploreRun.texts
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The check-in tests' way in: the Progress tab that [HomeRun.start] opens for a member whose trainer asks
 * for front and side photos and a weight (the waist is optional), with one earlier check-in; the check-in
 * card's camera, Save, and the history the tab's check-in label opens.
 */
object CheckInRun {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Uses the same yyyyMMdd key as the check-in document id and the aggregate entries.
     */
    val today: String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /**
     * Writes a 40 by 60 JPEG at quality 90 to the cache and returns its path. A second call with
     * the same name overwrites the file.
     */
    private fun photo(name: String) = File(app.cacheDir, "$name.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    /** Today's check-in document as stored. */
    fun checkIn(): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        // The asynchronous get is flushed by idle() before the return. A missing document gives
        // null.
        FirebaseFirestore.getInstance().document("user_profiles/ann1/checkins/$today").get().addOnSuccessListener { data = it.data }
        idle()
        return data
    }

    fun progressTab(seed: FirebaseFirestore.() -> Unit = {}): HomeActivity = HomeRun.start(tab = HomeTabType.Progress) {
        document("tags/photos").set(mapOf("front" to mapOf("value" to "Front"), "side" to mapOf("value" to "Side")))
        document("tags/measurements").set(mapOf("weight" to mapOf("value" to "Weight", "unit_type" to "weight"),
            "waist" to mapOf("value" to "Waist", "unit_type" to "length")))
        // Both poses are optional, as is the waist, but the weight has optional set to false. That
        // is why a Save without a weight is refused in addCheckIn.
        document("companies/sampletrainer").update("checkin_config", mapOf("checkin_frequency" to 7L,
            "poses" to mapOf("front" to mapOf("value" to "Front", "priority" to 1L, "optional" to true),
                "side" to mapOf("value" to "Side", "priority" to 2L, "optional" to true)),
            "measurements" to mapOf("weight" to mapOf("value" to "Weight", "priority" to 1L, "tracking" to true, "optional" to false, "unit_type" to "weight"),
                "waist" to mapOf("value" to "Waist", "priority" to 2L, "tracking" to true, "optional" to true, "unit_type" to "length"))))
        document("user_profiles/ann1").update("measurements", mapOf("weight" to mapOf("tracking" to true, "priority" to 1L),
            "waist" to mapOf("tracking" to true, "priority" to 2L)))
        // An earlier check-in dated 20261130, with weight 74 and waist 86. The aggregate's data
        // map refers to it by document reference.
        document("user_profiles/ann1/checkins/20261130").set(mapOf("date" to "20261130", "tag" to "20261130", "plan_id" to "annplan",
            "measurements" to mapOf("weight" to 74.0, "waist" to 86.0)))
        document("plans/annplan/aggregate/checkins").set(mapOf("data" to mapOf("20261130" to document("user_profiles/ann1/checkins/20261130"))))
        seed()
    }

    /**
     * The check-in card turning visible is the sign that the tab's check-in state has arrived.
     */
    fun progression(home: HomeActivity) = waitFor { home.shown(HomeProgressionFragment::class.java)?.takeIf { it._binding?.cvCheckIn?.visibility == View.VISIBLE } }!!

    /** Taps the check-in card, takes front and side with the pose camera and saves once with no weight, once with one. */
    fun addCheckIn(home: HomeActivity) {
        val progression = progression(home)
        // The card takes taps once the check-in state behind it has loaded.
        val camera = waitFor {
            HomeRun.tap(progression._binding!!.cvCheckIn)
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == FDCameraActivity::class.java.name }
        }!!
        // Maps each pose name to the path of its test JPEG.
        val poses = FDPoseMeta("cam1", hashMapOf("front" to photo("front"), "side" to photo("side")))
        // The result carries the pose data as a parcelable named cameraResponse, inside a Bundle
        // in the data extra.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bundle().apply { putParcelable("cameraResponse", poses) }))
        // Waits until the measurement rows are in the adapter, so the weight field exists.
        val add = waitFor { home.shown(AddCheckInFragment::class.java)?.takeIf { (it._binding?.rvMeasurements?.adapter?.itemCount ?: 0) > 0 } }!!
        val b = add._binding!!

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // Save takes a tap three seconds after the last one
        HomeRun.tap(b.btnSave)
        // The mandatory weight is empty, so the toast names it and the form stays added.
        assertEquals("Weight ${app.getString(R.string.field_mandatory)}", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isAdded)

        // Takes the first laid-out row holding an etValueText field.
        val weight = (0 until b.rvMeasurements.childCount).firstNotNullOf {
            b.rvMeasurements.getChildAt(it).findViewById<EditText>(R.id.etValueText)
        }
        weight.setText("72.4")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        HomeRun.tap(b.btnSave)
        // Mapping a shown fragment to null keeps waitFor retrying until the form has closed. The
        // result is not checked here.
        waitFor { home.shown(AddCheckInFragment::class.java)?.let { null } ?: true }
    }

    /** The history, opened by the tab's check-in label. */
    fun history(home: HomeActivity): CheckInDetailFragment {
        HomeRun.tap(progression(home)._binding!!.tvCheckInLabel)
        return waitFor { home.shown(CheckInDetailFragment::class.java) }!!
    }

    /** The history's row of today's check-in, once shown. */
    fun todaysRow(history: CheckInDetailFragment): View? {
        // Formats today's date as the history prints it, for example Tue, 01 Dec 2026.
        val date = SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Date())
        val list = history._binding?.rvCheckIn ?: return null
        // Only rows attached to the RecyclerView are searched, so a row scrolled out of view gives
        // null.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { date in texts(it) }
    }
}
