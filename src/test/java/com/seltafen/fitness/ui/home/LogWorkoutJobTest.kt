/*
 * One Robolectric test seeds the trainer's manual-workout tags and two manual workouts logged
 * today into the plan's od_workout aggregate, then starts on the Home tab. It finds today's
 * HomeFragment page among nested fragments and checks that both workout cards show their titles
 * and no text starting with the o- tag ids. It then opens the log-workout sheet from the quick
 * action, taps Hot Yoga and expects a WorkoutDetailActivity intent carrying that tag's id.
 */
package com.seltafen.fitness.ui.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * "Log a workout of my own" on the dashboard opens the sheet of the trainer's manual workouts, whose row opens
 * the workout to log; the manual workouts logged today (Hot Yoga, Trail Running) show on their dashboard cards by
 * name, with no type tag (never their ids).
 */
@RunWith(RobolectricTestRunner::class)
class LogWorkoutJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun logsAManualWorkoutAndShowsItsCardByName() {
        // Today is written as yyyyMMdd, the same key used for the aggregate and compared with the
        // page's date argument; Locale.US keeps the digits ASCII.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // Builds one aggregate entry keyed by workout id; for example, mw1 maps to meta with
        // sub_type o-yoga, title Hot Yoga and duration 1800.
        fun manual(id: String, tag: String, title: String) =
            id to mapOf("source" to "explore", "meta" to mapOf("id" to id, "type" to "manual", "sub_type" to tag, "title" to title, "duration" to 1800))
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("tags/manual_workouts").set(mapOf("o-run" to mapOf("value" to "Trail Running", "index" to 1, "track_dist" to true),
                "o-yoga" to mapOf("value" to "Hot Yoga", "index" to 2), "o-other" to mapOf("value" to "Other", "index" to 3)))
            document("plans/annplan/aggregate/od_workout").set(mapOf(today to mapOf(manual("mw1", "o-yoga", "Hot Yoga"), manual("mw2", "o-run", "Trail Running"))))
        }
        // Walks fragments depth first and goes into the child fragment manager only of fragments
        // that are added.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) pages(it.childFragmentManager) else emptyList() }
        // Of the HomeFragment pages found, only the one that has a view and whose date argument is
        // today is taken.
        val page = waitFor { pages(home.supportFragmentManager).firstOrNull { it is HomeFragment && it.view != null && it.arguments?.getString("date") == today } }!!
        val yoga = scrolledTo(page.requireView(), "Hot Yoga", clickable = true)!!
        val run = scrolledTo(page.requireView(), "Trail Running", clickable = true)!!
        // A card fails if any of its texts starts with o-, the prefix of the seeded tag ids.
        listOf(yoga, run).forEach { card -> assertFalse("a manual workout's card shows ${ExploreRun.texts(card)}", ExploreRun.texts(card).any { it.startsWith("o-") }) }

        NutritionRun.quickAction(home, home.getString(R.string.logOtherWorkout))
        val sheet = waitFor { home.shown(LogWorkoutFragment::class.java)?.dialog?.window?.decorView }!!
        // The Hot Yoga row is looked for inside the sheet's dialog window rather than the
        // activity's, because the sheet's decor view is the root searched.
        HomeRun.tap(scrolledTo(sheet, "Hot Yoga", clickable = true)!!)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == WorkoutDetailActivity::class.java.name } }!!
        // The extra carries the tag id o-yoga, not a logged workout's id such as mw1.
        assertEquals("o-yoga", intent.getStringExtra("workoutId"))
    }
}
