/*
 * Seeds config/units with metric and imperial units for height and weight, opens the Unit system
 * screen, and checks the rows show kg and cm. pick sets the spinner's position and calls its
 * listener directly; rowsShow polls the list's texts for the wanted units. Position 1 must show
 * lbs and ft and store "imperial" as unit_system. Position 0 must bring kg and cm back and store
 * "metric".
 */
package com.seltafen.fitness.ui.userprofile.unitsystem

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.databinding.UnitSystemSpinnerItemBinding
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Profile tab's Unit system row: choosing imperial is saved to the member's unit_system and the unit
 * rows read the trainer's imperial units (config/units: lbs, ft); metric again brings kg and cm back.
 */
@RunWith(RobolectricTestRunner::class)
class UnitSystemJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Builds one measure's units: metric with a conversion of 1, and imperial and imperial_us
     * sharing the same unit and factor.
     */
    private fun units(metric: String, imperial: String, conversion: Double) = hashMapOf(
        "metric" to hashMapOf("unit" to metric, "conversion" to 1L),
        "imperial" to hashMapOf("unit" to imperial, "conversion" to conversion),
        "imperial_us" to hashMapOf("unit" to imperial, "conversion" to conversion)
    )

    /** Picks the unit system at [position] in the screen's spinner, handed to its listener as Android does. */
    private fun pick(fragment: UnitSystemFragment, position: Int) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvUnitSystem)!!
        // Takes the first laid-out child that binds as a spinner row; firstNotNullOf throws if
        // none does.
        val spinner = (0 until list.childCount).firstNotNullOf { runCatching { UnitSystemSpinnerItemBinding.bind(list.getChildAt(it)) }.getOrNull() }.spinnerValue
        spinner.setSelection(position, false)
        // The listener is called with the selected view, or a view from the adapter when none is
        // laid out. idle then lets the save and the redraw run.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView ?: spinner.adapter.getView(position, null, spinner), position, position.toLong())
        HomeRun.idle()
    }

    private fun rowsShow(fragment: UnitSystemFragment, vararg units: String) =
        waitFor { ProfileRun.texts(fragment.view?.findViewById(R.id.rvUnitSystem)).takeIf { it.containsAll(units.toList()) } }

    @Test
    fun imperialAndBackToMetric() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("config/units").set(hashMapOf("height" to units("cm", "ft", 0.0328084), "weight" to units("kg", "lbs", 2.20462)))
        }
        ProfileRun.tapRow(home, home.getString(R.string.unitSystem))
        val screen = ProfileRun.shown<UnitSystemFragment>(home)
        assertNotNull(rowsShow(screen, "kg", "cm"))

        pick(screen, 1)
        assertNotNull("imperial rows: ${ProfileRun.texts(screen.view)}", rowsShow(screen, "lbs", "ft"))
        assertEquals("imperial", FirebaseFirestore.getInstance().document("user_profiles/ann1").get().result.get("unit_system"))

        pick(screen, 0)
        assertNotNull("metric rows: ${ProfileRun.texts(screen.view)}", rowsShow(screen, "kg", "cm"))
        assertEquals("metric", FirebaseFirestore.getInstance().document("user_profiles/ann1").get().result.get("unit_system"))
    }
}
