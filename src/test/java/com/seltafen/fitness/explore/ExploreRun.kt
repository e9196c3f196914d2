package com.seltafen.fitness.explore

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.weigan.loopview.LoopView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The explore and purchase tests' way in: HomeRun's launcher set-up on run/explore.json (the sample
 * with a catalogue: a carousel, a 14-day program, meal schedules, a web pack and a Play pack), and
 * taps on what a screen shows.
 */
object ExploreRun {

    fun before() {
        HomeRun.before()
        System.setProperty("fitness.stub.data", "run/explore.json")
    }

    /** The texts shown under [root]. */
    fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString()).filter { root.isShown && it.isNotBlank() }
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Taps the clickable view that holds the shown [text] under [root], once it is shown (its lists scrolled down till it is). */
    fun tap(root: View, text: String) {
        val view = HomeRun.waitFor { find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: null.also { findAll(root) { it is RecyclerView && it.isShown }.forEach { it.scrollBy(0, 300) } } }
            ?: error("\"$text\" is not shown; shown: ${texts(root)}")
        HomeRun.tap(shownOnScreen(generateSequence(view) { it.parent as? View }.first { it.isClickable }))
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(dialog: Dialog, text: String) = tap(dialog.window!!.decorView, text)

    /** [view], its pager swiped to its page and its list or scroll view scrolled so that the whole of it is shown, as a finger would. */
    fun shownOnScreen(view: View): View = view.apply {
        generateSequence(this) { it.parent as? View }.zipWithNext().firstOrNull { (_, p) -> p.parent is ViewPager2 }
            ?.let { (page, list) -> (list.parent as ViewPager2).setCurrentItem((list as RecyclerView).getChildAdapterPosition(page), false) }
        HomeRun.idle()
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
        HomeRun.idle()
    }

    /** A finger's tap on [view] at [y] px below its top, at its horizontal centre (a row of a wheel picker). */
    fun tapAt(view: View, y: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        check(view.isShown && y in 0f..view.height.toFloat()) { "can't tap $view at $y: ${view.width}x${view.height}" }
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + y, 0)
                .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        HomeRun.idle()
    }

    /** On a start-date [sheet]: opens the preferred-day sheet, taps Day [day] on its wheel and taps Go ahead. */
    fun pickPreferredDay(sheet: Dialog, day: Int) {
        HomeRun.tap(sheet.findViewById(R.id.tvPreferredDayEdit)!!)
        val picker = HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== sheet && it.isShowing } }!!
        val wheel = picker.findViewById<LoopView>(R.id.loopDay)!!
        val row = wheel.height.toFloat() / wheel.itemsVisibleCount
        tapAt(wheel, wheel.height / 2f + (day - 1 - wheel.selectedItem) * row)
        HomeRun.tap(picker.findViewById(R.id.btnDone)!!)
    }

    fun find(root: View, test: (View) -> Boolean): View? = if (test(root)) root else
        (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) } }

    fun findAll(root: View, test: (View) -> Boolean): List<View> = listOfNotNull(root.takeIf(test)) +
        ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findAll(group.getChildAt(it), test) } } ?: emptyList())

    /** Every fragment under [manager], children included. */
    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The next activity the app starts, started as Android would. */
    fun <T : Activity> follow(cls: Class<T>): T {
        val intent: Intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == cls.name } }
            ?: error("${cls.simpleName} was not started")
        return Robolectric.buildActivity(cls, intent).setup().get().also { HomeRun.idle() }
    }
}

/** The explore and purchase job tests: each starts on run/explore.json ([ExploreRun.before]) and ends with HomeRun.after(). */
@RunWith(RobolectricTestRunner::class)
abstract class ExploreJobTest {

    @Before
    fun setUp() = ExploreRun.before()

    @After
    fun tearDown() = HomeRun.after()
}
