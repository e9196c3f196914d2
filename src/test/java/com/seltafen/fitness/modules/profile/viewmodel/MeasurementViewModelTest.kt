/*
 * Drives the measurement-targets screen on the Profile tab through HomeRun and ProfileRun, with
 * the member's profile document given a tracked waist target of 80. The test first clears the
 * value and saves, which must show a toast, keep the stored target and leave the fragment open. It
 * then enters 75 and saves, and waits until the stored target reads 75 and the fragment is
 * removing or has no view. waitFor polls, so stored values are read again until they match or it
 * gives up.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellFormInputProfileBinding
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.fitness.ui.userprofile.trackmeasurements.MeasurementTargetFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The Profile tab's Targets list the tracked measurements; emptying every target is refused with
 * "Set at least one target" and nothing saved, a new target is saved to the member's document.
 */
@RunWith(RobolectricTestRunner::class)
class MeasurementViewModelTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Reads the member's stored waist target. waitFor waits for the read to deliver data, the
     * casts fail if measurements or waist is absent, and a missing target gives null.
     */
    private fun waistTarget(): Double? {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1").get().addOnSuccessListener { data = it.data }
        @Suppress("UNCHECKED_CAST")
        return ((waitFor { data }!!["measurements"] as Map<String, Map<String, Any?>>)["waist"]!!["target"] as Number?)?.toDouble()
    }

    @Test
    fun emptyTargetsAreRefusedAndANewTargetSaved() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("user_profiles/ann1").update(mapOf("measurements" to
                mapOf("waist" to mapOf("tracking" to true, "target" to 80.0, "unit" to "length", "priority" to 1))))
        }
        ProfileRun.tapRow(home, ProfileSection.MEASUREMENTS)
        val targets = ProfileRun.shown<MeasurementTargetFragment>(home)
        // ifEmpty turns an empty item list into null, so waitFor keeps waiting until the adapter
        // has items.
        waitFor { targets.rvAdapter.items?.ifEmpty { null } }
        val list = targets.requireView().findViewById<RecyclerView>(R.id.rvMeasurementTarget)!!
        val waist = CellFormInputProfileBinding.bind(ProfileRun.scrolledTo(list, 0))
        // Only the integer part is compared, so either 80 or 80.0 shown in the field passes.
        assertEquals("80", waist.etValueText.text.toString().substringBefore('.'))
        val save = targets.requireView().findViewById<View>(R.id.btnSave)!!

        waist.etValueText.setText("")
        HomeRun.tap(save)
        assertEquals("Set at least one target", ShadowToast.getTextOfLatestToast())
        // The refused save leaves the stored target at 80, and the fragment is not removed.
        assertEquals(80.0, waistTarget()!!, 0.001)
        assertFalse(targets.isRemoving)

        waist.etValueText.setText("75")
        HomeRun.tap(save)
        // The save is asynchronous, so the stored target is read again until it becomes 75.
        waitFor { waistTarget()?.takeIf { it == 75.0 } }
        assertEquals(75.0, waistTarget()!!, 0.001)
        // Either state counts as the screen having closed after the valid save.
        assertTrue(waitFor { (targets.isRemoving || targets.view == null).takeIf { it } } == true)
    }
}
