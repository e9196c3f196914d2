/*
 * Seeds order documents under the member's order subcollection, opens Order history from the
 * Profile tab, and polls the RecyclerView's texts until the expected entries appear. The first
 * test expects the newer order's title, the previous-orders heading and the older title. It also
 * checks the header's layout (back to the left of the title, on the same row) and the title's
 * contrast against the theme's colorPrimary. The second test seeds one order with mode and
 * duration fields and expects them combined into one label.
 */
package com.seltafen.fitness.ui.userprofile.orderhistory

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Profile tab's Order history row lists the member's orders from user_profiles/{id}/order, the earlier ones under their heading, under a header of back and title. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun listsTheMembersOrders() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("user_profiles/ann1/order/o1").set(
                hashMapOf("date" to "2026-11-02T09:30:00+0000", "pg" to "stripe", "status" to "paid", "pack" to hashMapOf("id" to "p1", "title" to "Strong 12", "price" to 49.0, "currency" to "USD"))
            )
            document("user_profiles/ann1/order/o2").set(
                hashMapOf("date" to "2026-12-01T18:05:00+0000", "pg" to "stripe", "status" to "paid", "pack" to hashMapOf("id" to "p2", "title" to "Lean 8", "price" to 29.0, "currency" to "USD"))
            )
        }
        ProfileRun.tapRow(home, home.getString(R.string.order_history))
        val orders = ProfileRun.shown<OrderHistoryFragment>(home)
        // takeIf gives null until all three texts are present, so waitFor keeps polling. The
        // assert below fails if shown stays null.
        val shown = waitFor {
            ProfileRun.texts(orders.view?.findViewById<RecyclerView>(R.id.rvOrder))
                .takeIf { it.containsAll(listOf("Strong 12", home.getString(R.string.previousOrders), "Lean 8")) }
        }
        assertTrue("orders shown: ${ProfileRun.texts(orders.view)}", shown != null)

        // The header: back, then the title in the same row, readable on the bar.
        val back = orders.requireView().findViewById<View>(R.id.ivClose)!!
        val title = orders.requireView().findViewById<TextView>(R.id.tvHeaderText)!!
        // Both boxes use window coordinates, so the back button and the title can be compared
        // directly.
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // Back's right edge must be at or left of the title's left edge. The title's vertical
        // centre must lie within back's top..bottom, so both sit on one row.
        assertTrue("back ${box(back)}, title ${box(title)}", box(back).right <= box(title).left && box(title).centerY() in box(back).top..box(back).bottom)
        // The bar's colour is taken as colorPrimary resolved from the title's own context and
        // theme.
        val bar = MaterialColors.getColor(title, com.google.android.material.R.attr.colorPrimary)
        // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
        assertTrue("title on the bar", ColorUtils.calculateContrast(title.currentTextColor, bar) >= 4.5)
    }

    @Test
    fun showsAnOrdersDurationAndMode() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("user_profiles/ann1/order/o1").set(
                hashMapOf("date" to "2026-11-02T09:30:00+0000", "pg" to "stripe", "status" to "paid", "pack" to hashMapOf("id" to "p1", "title" to "Strong 12", "price" to 49.0, "currency" to "USD", "mode" to "one_time", "duration" to 84, "duration_type" to "weeks"))
            )
        }
        ProfileRun.tapRow(home, home.getString(R.string.order_history))
        val orders = ProfileRun.shown<OrderHistoryFragment>(home)
        val shown = waitFor {
            // A duration of 84 with duration_type "weeks" is expected as "12 weeks" (84 / 7 = 12).
            // The mode one_time is expected as "One Time", joined to the duration by a middle dot.
            ProfileRun.texts(orders.view?.findViewById<RecyclerView>(R.id.rvOrder)).takeIf { it.contains("12 weeks · One Time") }
        }
        assertTrue("duration shown: ${ProfileRun.texts(orders.view)}", shown != null)
    }
}
