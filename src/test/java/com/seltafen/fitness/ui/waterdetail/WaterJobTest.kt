package com.seltafen.fitness.ui.waterdetail

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.fitness.ui.waterdetail.addwater.AddWaterFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job 62: the dashboard's water card opens the day's water log; an intake added there shows as a row of the log. */
@RunWith(RobolectricTestRunner::class)
class WaterJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun addsAnIntakeAndLogsIt() {
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home)
        // today's page of the dashboard's pager (its neighbours' pages are laid out beside it, off the window)
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) pages(it.childFragmentManager) else emptyList() }
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val page = waitFor { pages(home.supportFragmentManager).firstOrNull { it is HomeFragment && it.view != null && it.arguments?.getString("date") == today } }!!
        HomeRun.tap(scrolledTo(page.requireView(), app.getString(R.string.water), clickable = true)!!)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == WaterDetailActivity::class.java.name } }!!
        val water = Robolectric.buildActivity(WaterDetailActivity::class.java, intent).setup().get()
        HomeRun.tap(waitFor { water.findViewById<View>(R.id.btnAddWater) }!!)
        val add = waitFor { water.supportFragmentManager.findFragmentById(R.id.addWaterFrame) as? AddWaterFragment }!!
        val rows = add.requireView().findViewById<RecyclerView>(R.id.rv_add_water)!!
        val intake = scrolledTo(rows, app.getString(R.string.waterIntake))!!.parent as View
        intake.findViewById<EditText>(R.id.etValueText)!!.setText("250")
        HomeRun.tap(add.requireView().findViewById<View>(R.id.button_save)!!)
        val log = water.findViewById<RecyclerView>(R.id.water_detail_recyclerview)!!
        assertNotNull("no row of 250 in the day's water log", scrolledTo(log, "250"))
    }
}
