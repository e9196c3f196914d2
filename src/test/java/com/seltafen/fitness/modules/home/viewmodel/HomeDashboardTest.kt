package com.seltafen.fitness.modules.home.viewmodel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivitiesGridSingleElementBinding
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.home.common.DashboardCardImageOptionDelegate
import com.seltafen.fitness.support.helper.dayId
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.cardView.adapter.ActivitiesGridAdapter
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.util.ActivityViewType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * From the launcher on the manifest's BaseApp and the sample data (ann's plan began on a Monday,
 * 2026-01-05): the dashboard opens on today's page with the plan day's cards, each page of the pager
 * is given the calendar week that holds its own date (yesterday's page, a week earlier on a Monday),
 * a banner card of the trainer's Banners section shows its title beside its image and its arrow, and reaching
 * home throws nothing on any thread.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    private val thrown = Collections.synchronizedList(ArrayList<Throwable>())
    private var handler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun setUp() {
        HomeRun.before()
        handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        HomeRun.after()
    }

    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    private fun pages(fm: FragmentManager): List<HomeFragment> = fm.fragments.flatMap { f: Fragment ->
        listOfNotNull(f as? HomeFragment) + if (f.isAdded) pages(f.childFragmentManager) else emptyList()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachPageShowsItsDayAndTheCalendarWeekThatHoldsIt() {
        val home = HomeRun.start(tab = HomeTabType.Home, seed = {
            document("companies/sampletrainer").update("dash_config", mapOf("sections" to arrayListOf(mapOf("type" to "workouts"),
                mapOf("type" to "more", "key" to "banners", "title" to "Banners"))))
            document("companies/sampletrainer/extra/dash_stuff").set(mapOf("data" to mapOf("banners" to arrayListOf(
                mapOf("id" to "wo1", "type" to "workouts", "title" to "Leg Power week")))))
        })
        val today = HomeRun.waitFor {
            pages(home.supportFragmentManager).firstOrNull { it.requireArguments().getString("date") == day(0) }
                ?.takeIf { it.view != null && "Full Body Basics" in texts(it.requireView()) }
        }
        assertTrue("today's page shows the plan day's workout", today != null)

        val shown = HomeRun.waitFor {
            pages(home.supportFragmentManager).filter { it.viewModel.getCurrentCalendarWeek() != null }
                .takeIf { p -> p.any { it.requireArguments().getString("date") == day(-1) } }
        }!!
        shown.forEach { page ->
            val date = page.requireArguments().getString("date")
            val week = page.viewModel.getCurrentCalendarWeek()!!.weekDays.map { dayId(it.timeInMillis) }
            assertTrue("the page of $date shows the week $week", date in week)
        }

        // a banner card: its image a square at the start, the title beside it (not under the image), the arrow drawn at the end
        val list = today!!.requireView().findViewById<RecyclerView>(R.id.rv_home)!!
        val banner = HomeRun.waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { list.getChildViewHolder(it) is DashboardCardImageOptionDelegate.DashboardCardImageOptionViewHolder }
                .also { if (it == null) list.scrollBy(0, list.height / 2) }
        }!!
        fun left(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        val image = banner.findViewById<View>(R.id.ivImage)!!
        val title = banner.findViewById<TextView>(R.id.tvTitle)!!
        val arrow = banner.findViewById<ImageView>(R.id.ivArrow)!!
        assertTrue("the banner's title (left ${left(title)}) starts right of its image (${left(image)}..${left(image) + image.width}), " +
            "its arrow has a size (${arrow.width}x${arrow.height}) and an image (${arrow.drawable})",
            image.width > 0 && left(title) >= left(image) + image.width && arrow.width > 0 && arrow.height > 0 && arrow.drawable != null)
        assertEquals(listOf<Throwable>(), thrown.toList())
    }

    @Test
    fun anInterstitialShownBeforeWithoutAMinutesRuleWaitsAndTheNextOneIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home, seed = {
            collection("companies/sampletrainer/interstitials").apply {
                document("a-offer").set(mapOf("title" to "Spring offer", "_rules" to mapOf("times" to 3)))
                document("b-welcome").set(mapOf("title" to "Welcome"))
            }
            // the offer was shown once a minute ago; with no minutes rule it is not shown again yet
            app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
                .putString("a-offer", "1:${System.currentTimeMillis() - 60_000}").commit()
        })
        // the interstitial the dashboard is given to show (the app-icon sheet may come first and hold the sheet's place)
        val shown = ViewModelProvider(home.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(HomeActivityViewModel::class.java).interstitials
        assertEquals("Welcome", HomeRun.waitFor { shown.value }?.title)
    }

    /** A distance tile of 2500 m walked against a 5000 m goal fills half its bar and reads 2.5 of 5 (the goal stayed in metres: the bar stayed empty). */
    @Test
    fun aDistanceTileComparesItsMetresWithAGoalInMetres() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val adapter = ActivitiesGridAdapter(listOf(ActivityModel(ActivityViewType.DISTANCE_TRAVELLED, "Distance", "2500", "5000")), GradientDrawable(), context)
        val tile = ActivitiesGridSingleElementBinding.bind(adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.itemView)
        assertEquals(50, tile.activityProgress.progress)
        assertTrue(tile.activitiesCardValue.text.toString(), tile.activitiesCardValue.text.startsWith("2.5 / 5 "))
    }
}
