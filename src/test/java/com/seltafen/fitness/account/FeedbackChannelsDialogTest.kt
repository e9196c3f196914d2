/*
 * Robolectric tests of FeedbackChannelsDialog shown on a bare AppCompatActivity. The first checks
 * that the list has a row per channel plus Cancel, and that tapping a channel starts an
 * ACTION_VIEW intent for its link. The second makes unresolved intents throw and checks that the
 * tap then dismisses the sheet. Each test starts Koin with no signed-in user and stops it
 * afterward.
 */
package com.seltafen.fitness.account

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.seltafen.fitness.R
import com.seltafen.repository.data.FeedbackChannel
import com.seltafen.fitness.startTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feedback sheet lists the trainer's channels (and Cancel); tapping one opens its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackChannelsDialogTest {

    @Before
    fun startKoinForTheme() {
        // userId = null leaves no signed-in user in the freshly cleared preferences.
        startTestKoin(userId = null)
    }

    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun listsChannelsAndOpensTheTappedOne() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup() runs onCreate, since an AppCompatActivity needs an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val mail = FeedbackChannel("E-mail the coach", "email", "mailto:coach@example.com")
        val dialog = FeedbackChannelsDialog.instance(arrayListOf(mail, FeedbackChannel("Community", "web", "https://c1.fitness-app.example/forum")))
        dialog.show(activity.supportFragmentManager, "feedback")
        // Idling the main looper commits the fragment transaction, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Two channels plus the Cancel row give three items.
        assertEquals(3, list.adapter!!.itemCount)

        // Calls the cell handler directly, with a new cell for the same channel, instead of
        // clicking a row.
        dialog.onCellClick(FeedbackChannelCell(mail))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("mailto:coach@example.com", opened.dataString)
    }
}

/** A channel whose link no installed app opens (no mail app on the device): the tap closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackChannelWithoutAppTest {

    @Before
    fun startKoinForTheme() {
        startTestKoin(userId = null)
    }

    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun aLinkNoAppOpensClosesTheSheet() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // as on a device: starting an intent that no activity resolves throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val mail = FeedbackChannel("E-mail the coach", "email", "mailto:coach@example.com")
        val dialog = FeedbackChannelsDialog.instance(arrayListOf(mail))
        dialog.show(activity.supportFragmentManager, "feedback")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.onCellClick(FeedbackChannelCell(mail))
        shadowOf(Looper.getMainLooper()).idle()
        // After the failed start the tag lookup returns null, so the sheet was dismissed and
        // removed.
        assertNull(activity.supportFragmentManager.findFragmentByTag("feedback"))
    }
}
