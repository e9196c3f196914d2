package com.seltafen.fitness.modules.groupClasses

import android.app.Dialog
import android.view.View
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.groupClasses.fragments.GroupClassDetailFragment
import com.seltafen.fitness.groupClasses.fragments.GroupClassSlotsBottomSheetFragment
import com.seltafen.fitness.groupClasses.fragments.GroupClassUpcomingFragment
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 50: the Classes tab as HomeActivity opens it: a class opens with its details, a slot is
 * booked through the slot sheet (Functions stand-in), is listed among the upcoming classes, and is
 * cancelled from the class.
 */
@RunWith(RobolectricTestRunner::class)
class GroupClassJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun click(root: View, text: String) = scrolledTo(root, text, clickable = true)!!.performClick()

    private fun dialog(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!

    @Test
    fun opensAClassBooksASlotListsItAndCancelsIt() {
        val tomorrow = Date(System.currentTimeMillis() + 86_400_000L)
        val home = HomeRun.start(tab = HomeTabType.Live) {
            document("companies/sampletrainer").set(mapOf("features" to mapOf("group_class" to mapOf("enabled" to true)),
                "tab_config" to listOf(mapOf("type" to "home"), mapOf("type" to "classes", "label" to "Classes"))), SetOptions.merge())
            document("companies/sampletrainer/gcDetails/g1").set(hashMapOf("status" to "active", "archive" to false,
                "end" to "20991231", "title" to "Yoga", "mode" to "online", "duration" to 45, "desc" to "Gentle flow"))
            document("companies/sampletrainer/gcInstances/i1").set(hashMapOf("class" to "g1", "active" to true,
                "class_status" to "active", "time" to SimpleDateFormat("yyyyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(tomorrow),
                "duration" to 45, "title" to "Yoga", "mode" to "online", "slots_online" to 5, "buffer_online" to 0))
        }
        click(home.window.decorView, "Yoga")
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroupClassActivity::class.java.name } }!!
        val gc = Robolectric.buildActivity(GroupClassActivity::class.java, intent).setup().get()
        val detail = waitFor { gc.supportFragmentManager.findFragmentById(R.id.fl_content) as? GroupClassDetailFragment }!!
        assertNotNull(scrolledTo(waitFor { detail.view }!!, "Gentle flow"))

        detail.requireView().findViewById<View>(R.id.btBookClass)!!.performClick()
        val slots = waitFor { detail.childFragmentManager.findFragmentByTag(GroupClassSlotsBottomSheetFragment::class.java.name)?.view }!!
        val slotList = slots.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTimeList)
        waitFor { slotList?.getChildAt(0) }!!.performClick()
        slots.findViewById<View>(R.id.btBook)!!.performClick()
        dialog()
        var booked: String? = null
        waitFor {
            com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("companies/sampletrainer/bookings")
                .whereEqualTo("instanceId", "i1").get().addOnSuccessListener { booked = it.documents.singleOrNull()?.get("status") as? String }
            booked
        }
        assertEquals("booked", booked)

        home.findViewById<View>(R.id.ivUpcomingBooking)!!.performClick()
        val upcomingIntent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroupClassActivity::class.java.name } }!!
        val upcoming = Robolectric.buildActivity(GroupClassActivity::class.java, upcomingIntent).setup().get()
        val list = waitFor { upcoming.supportFragmentManager.findFragmentById(R.id.fl_content) as? GroupClassUpcomingFragment }!!
        assertNotNull(waitFor { list.view?.let { shown(it, "Yoga") } })

        dialog().dismiss()
        detail.requireView().findViewById<View>(R.id.btBookClass)!!.performClick()
        dialog().findViewById<View>(android.R.id.button1)?.performClick()
        waitFor {
            com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("companies/sampletrainer/bookings")
                .whereEqualTo("instanceId", "i1").get().addOnSuccessListener { booked = it.documents.singleOrNull()?.get("status") as? String }
            booked?.takeIf { it != "booked" }
        }
        assertEquals("cancelled", booked)
    }
}
