package com.seltafen.fitness.ui.progress.stats

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.adapter.StatsCardAdapter
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Progress tab's trends of a member who logged food show the nutrition card; its detail opens
 * over the tab and Back closes it onto the tab.
 */
@RunWith(RobolectricTestRunner::class)
class StatsFragmentTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun day(offset: Int) = SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    @Test
    fun loggedFoodShowsOnTheTrendsAndItsDetailClosesOntoTheTab() {
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("plans/annplan/aggregate/nutrition").set(mapOf(
                day(0) to mapOf("calories" to 1640L, "protein" to 110L, "fat" to 55L, "carbs" to 170L),
                day(-1) to mapOf("calories" to 1900L, "protein" to 130L, "fat" to 70L, "carbs" to 200L)))
        }
        val pager = waitFor { home.shown(HomeProgressPagerFragment::class.java) }!!
        val bar = pager._binding!!.tabLayout.getChildAt(0) as ViewGroup // the underline, then the row of labels
        val (line, tabs) = bar.getChildAt(0) to bar.getChildAt(1) as ViewGroup
        val (first, trends) = tabs.getChildAt(0) to tabs.getChildAt(1)
        val place = first.x + first.width / 2
        home.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) } // a frame, as a device draws: the bar's scroll to its tab ends
        HomeRun.tap(trends)
        // Trends, the last tab, picked by a finger: the first label keeps its place and the underline lies under Trends
        assertTrue(waitFor { (abs(first.x + first.width / 2 - place) < 8 * first.resources.displayMetrics.density && line.x == tabs.x + trends.x && line.width == trends.width).takeIf { it } } == true)
        val stats = waitFor {
            home.shown(StatsFragment::class.java)?.takeIf { s ->
                (s._binding?.rvStats?.adapter as? StatsCardAdapter)?.items?.any { it is StatsNutritionCell && it.completedProtein > 0 } == true
            }
        }!!
        val rv = stats._binding!!.rvStats
        val index = (rv.adapter as StatsCardAdapter).items.indexOfFirst { it is StatsNutritionCell }
        rv.scrollToPosition(index)
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the card takes a tap a second after the last
        val card = rv.findViewHolderForAdapterPosition(index)!!.itemView
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true)
        HomeRun.tap(card)
        assertTrue(waitFor { home.shown(StatsDetailFragment::class.java) } != null)

        home.onBackPressed()
        idle()
        assertNull(home.shown(StatsDetailFragment::class.java))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
    }
}
