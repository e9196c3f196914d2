/*
 * Drives a group class booking and cancellation through the app's real screens under Robolectric.
 * The seed block gives the trainer a classes tab, an active Yoga class and one online instance,
 * yoga1, three hours ahead. The test opens the class from home, books the first slot in the slots
 * bottom sheet and closes the confirmation, then reopens the class from the upcoming list and
 * cancels it. Screens are reached by tapping views found by their text. Each GroupClassActivity is
 * built from the next intent HomeRun reports, so the steps only work in this order.
 */
package com.seltafen.fitness.modules.groupClasses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.groupClasses.fragments.GroupClassDetailFragment
import com.seltafen.fitness.groupClasses.fragments.GroupClassSlotsBottomSheetFragment
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.fitness.ui.livesession.LiveSessionRun.shown
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * On the Classes tab a group class opens, a slot (hours ahead, so still cancellable) is booked,
 * the class is listed among the upcoming classes as booked, and its booking is cancelled: the class detail
 * then offers the class again without its booking card.
 */
@RunWith(RobolectricTestRunner::class)
class GroupClassJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun opensAClassBooksASlotListsItAsUpcomingAndCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The instance time is written as yyyyMMddHHmm in UTC, 3 × 3,600,000 ms after now; at
        // 12:00 UTC it reads the same day at 15:00.
        val later = SimpleDateFormat("yyyyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3 * 3_600_000L))
        val home = HomeRun.start(tab = HomeTabType.Live) {
            // SetOptions.merge only replaces tab_config, so the company document's other fields
            // from the sample data stay in place.
            document("companies/sampletrainer").set(mapOf("tab_config" to listOf(mapOf("type" to "home"), mapOf("type" to "classes"))),
                SetOptions.merge())
            document("companies/sampletrainer/gcDetails/yoga").set(hashMapOf("status" to "active", "archive" to false,
                "end" to "20991231", "title" to "Yoga", "mode" to "online", "duration" to 45))
            document("companies/sampletrainer/gcInstances/yoga1").set(hashMapOf("class" to "yoga", "active" to true,
                "class_status" to "active", "time" to later, "duration" to 45, "title" to "Yoga", "mode" to "online",
                "slots_online" to 5, "buffer_online" to 0))
        }

        val detail = open(home, "Yoga")
        tap(detail, app.getString(R.string.bookClass))
        // The slots sheet is a child of one of the detail's fragments, so each top fragment's
        // child manager is searched, with the sheet's class name as the tag.
        val sheet = waitFor { detail.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager
            .findFragmentByTag(GroupClassSlotsBottomSheetFragment::class.java.name) as? GroupClassSlotsBottomSheetFragment } }!!
        // The sheet's slot list fills after the sheet shows, so the first slot is awaited; the !!
        // fails the test if it never appears.
        HomeRun.tap(waitFor { firstSlot(sheet.view?.findViewById(R.id.rvSlots)) }!!)
        HomeRun.tap(sheet.requireView().findViewById<View>(R.id.btBook)!!)
        // Booking shows a dialog titled with classBooked; its btnNo closes it before the upcoming
        // classes are opened.
        HomeRun.tap(dialogButton(R.id.btnNo, app.getString(R.string.classBooked)))

        val upcoming = open(home, app.getString(R.string.gcUpcomingClassesTitle))
        assertNotNull(waitFor { shown(upcoming.window.decorView, app.getString(R.string.gcStatusBooked)) })
        tap(upcoming, "Yoga")
        tap(upcoming, app.getString(R.string.cancelBooking))
        HomeRun.tap(dialogButton(R.id.btnYes, app.getString(R.string.cancelBooking)))
        // Only the appearance of the cancellation dialog is checked; it stays open while the
        // detail behind it is inspected.
        assertNotNull(dialogButton(R.id.btnNo, app.getString(R.string.callCancelledTitle)))
        // the class detail behind the message offers the class again, without its booking card
        val cancelled = ExploreRun.fragments(upcoming.supportFragmentManager).filterIsInstance<GroupClassDetailFragment>().single().requireView()
        assertNotNull(waitFor { shown(cancelled, app.getString(R.string.bookClass)) })
        assertNull(shown(cancelled, app.getString(R.string.gcStatusBooked)))
        var status: Any? = null
        // The Firestore query is asynchronous, and its listener stores the status. single() also
        // fails if yoga1 has more or fewer than one booking.
        FirebaseFirestore.getInstance().collection("companies/sampletrainer/bookings").whereEqualTo("instanceId", "yoga1").get()
            .addOnSuccessListener { status = it.documents.single().get("status") }
        // The looper is idled so that the listener has run before status is compared.
        HomeRun.idle()
        assertEquals("cancelled", status)
    }

    /** Taps the shown view with that text on the screen: the GroupClassActivity it starts. */
    private fun open(screen: Activity, text: String): GroupClassActivity {
        tap(screen, text)
        // Started intents for other activities are skipped, and the wait holds until one names
        // GroupClassActivity. setup() then takes the built activity through its create, start and
        // resume steps.
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroupClassActivity::class.java.name } }!!
        return Robolectric.buildActivity(GroupClassActivity::class.java, intent).setup().get()
    }

    /**
     * Only a clickable view with that text counts; the !! fails the test when scrolledTo finds
     * none.
     */
    private fun tap(screen: Activity, text: String) = HomeRun.tap(scrolledTo(screen.window.decorView, text, clickable = true)!!)

    /** The first time slot of the sheet's days. */
    private fun firstSlot(days: RecyclerView?): View? = (days?.getChildAt(0) as? ViewGroup)?.let { day ->
        generateSequence(listOf<View>(day)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().firstOrNull()?.getChildAt(0)
    }

    /** The button of the shown dialog whose text [title] shows. */
    private fun dialogButton(id: Int, title: String): View = waitFor {
        // A dialog only matches while it is showing and holds the title text. Otherwise the block
        // gives null and waitFor keeps waiting.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shown(it.window!!.decorView, title) != null }?.findViewById<View>(id)
    }!!
}
