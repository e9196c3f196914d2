package com.seltafen.fitness.ui.userprofile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.fitness.R
import com.seltafen.fitness.common.fragments.QuitPopupFragment
import com.seltafen.fitness.modules.profile.cell.UserProfileItem
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.databinding.UserProfileItemBinding
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.onboarding.GetStartedActivity
import com.seltafen.fitness.ui.onboarding.SplashActivity
import com.seltafen.fitness.ui.userprofile.adapter.UserProfileAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/** Tests' hand on the Profile tab that [HomeRun.start] opened: its rows, a tap on one, the screen it opens. */
object ProfileRun {

    private fun rows(home: HomeActivity): Pair<RecyclerView, List<Any>>? {
        val profile = home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment ?: return null
        val list = profile.view?.findViewById<RecyclerView>(R.id.rvUserDetails) ?: return null
        val items = (list.adapter as? UserProfileAdapter)?.items.orEmpty()
        return if (items.isEmpty()) null else list to items
    }

    /** Taps the row titled [title] as the member does; fails when the tab lists no such row. */
    fun tapRow(home: HomeActivity, title: String) = tap(home, title) { it.titleText == title }

    /** Taps the row of [section]. */
    fun tapRow(home: HomeActivity, section: ProfileSection) = tap(home, section.name) { it.type == section.ordinal }

    private fun tap(home: HomeActivity, name: String, row: (UserProfileItem) -> Boolean) {
        val (list, items) = waitFor { rows(home)?.takeIf { r -> r.second.any { it is UserProfileItem && row(it) } } }
            ?: error("no row $name in ${rows(home)?.second?.map { (it as? UserProfileItem)?.titleText }}")
        val index = items.indexOfFirst { it is UserProfileItem && row(it) }
        HomeRun.tap(UserProfileItemBinding.bind(scrolledTo(list, index)).userProfileLayout)
    }

    /** The row view at [index] of [list], scrolled to as a finger drags the list (the tab's header shrinks as it scrolls) until the row shows whole (below the header, where the screen has one). */
    fun scrolledTo(list: RecyclerView, index: Int): View = waitFor {
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val clear = (list.parent as View).findViewById<View>(R.id.headerContainer)?.let { top(it) + it.height } ?: top(list)
        list.findViewHolderForAdapterPosition(index)?.itemView?.takeIf {
            it.isShown && it.height > 0 && top(it) >= clear && top(it) + it.height <= top(list) + list.height
        } ?: run { list.scrollBy(0, 100); null }
    }!!

    /** Taps "Go ahead" on the confirmation popup shown over the tab. */
    fun goAhead(home: HomeActivity) =
        HomeRun.tap(waitFor { home.shown(QuitPopupFragment::class.java) }!!.requireDialog().findViewById<View>(R.id.btnYes)!!)

    /**
     * After a sign-out: no one signed in, the tab's activity finished and the launcher started again, which opens the start.
     * The screen that signed out and HomeActivity's sign-out listener may both start the launcher, in either order.
     */
    fun assertBackAtTheStart(home: HomeActivity) {
        fun isLauncher(intent: Intent?) = intent?.component?.className?.startsWith(SplashActivity::class.java.name) == true
        val launcher = waitFor { HomeRun.nextStarted()?.takeIf { isLauncher(it) } }
        assertNotNull("the launcher was not started again", launcher)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(home.isFinishing)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        val start = waitFor { HomeRun.nextStarted()?.takeIf { !isLauncher(it) }?.component?.className }
        assertEquals(GetStartedActivity::class.java.name, start)
    }

    /** The screen of type [T] the tap put over the tab. */
    inline fun <reified T : Fragment> shown(home: HomeActivity): T =
        waitFor { home.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null } }!!

    /** The texts [view] shows, in order. */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view that shows [text] under [view], if any. */
    fun withText(view: View?, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
