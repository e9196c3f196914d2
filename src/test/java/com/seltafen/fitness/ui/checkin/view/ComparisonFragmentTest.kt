package com.seltafen.fitness.ui.checkin.view

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.seltafen.fitness.R
import com.seltafen.fitness.di.viewModelModules
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.ui.progress.comparison.ComparisonPhotoFragment
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * Job 43: the comparison sets the first check-in's photo beside the last one's, with both dates.
 * Job 44: sharing that comparison composes the photo card into an image and hands it to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComparisonFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var host: OverlayHostActivity
    private var writes = 0

    private fun <T> waitFor(value: () -> T?): T? {
        val until = System.currentTimeMillis() + 30_000
        var result = value()
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20).also { result = value() }
        }
        return result
    }

    private fun checkIn(id: String, date: String, weight: Double) {
        val thumbnail = ImageCompressionUtil.encode(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
        firestore.document("user_profiles/u1/checkins/$id").set(hashMapOf("date" to date, "tag" to date, "plan_id" to "p1", "writes" to writes,
            "measurements" to hashMapOf("weight" to weight),
            "photos" to hashMapOf("aspect" to 0.6666667, "identifier" to "$id.jpg",
                "front" to hashMapOf("identifier" to "$id.jpg", "completed" to true, "image_data" to thumbnail))))
    }

    private fun writeCheckIns() {
        writes++
        checkIn("a", "20261201", 80.0)
        checkIn("b", "20261210", 78.0)
        firestore.document("plans/p1/aggregate/checkins").set(hashMapOf("writes" to writes, "data" to hashMapOf(
            "20261201" to firestore.document("user_profiles/u1/checkins/a"),
            "20261210" to firestore.document("user_profiles/u1/checkins/b"))))
    }

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(app)
        AppPreference(startTestKoin()).trainerId = "c1"
        loadKoinModules(viewModelModules)
        firestore.document("tags/photos") // check-in photos are read for the poses this tag names
            .set(hashMapOf("front" to hashMapOf("value" to "Front")))
        TagsRepository.list()
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1",
            Plan(startDate = "20261101", planDuration = 90, planState = PlanState.Activated.value))
        firestore.document("user_profiles/u1").set(hashMapOf("cid" to "c1", "aplan" to "p1", "endDate" to "20991231",
            "measurements" to hashMapOf("weight" to hashMapOf("tracking" to true, "priority" to 1L))))
        writeCheckIns()
        firestore.document("companies/c1").set(hashMapOf("color_theme" to hashMapOf<String, Any>()))
        shadowOf(Looper.getMainLooper()).idle()
        TrainerRepository.getCurrent()?.observeForever { }
        UserRepository.getCurrent().observeForever { }
        waitFor { UserRepository.getCurrentUser() }
        host = Robolectric.buildActivity(OverlayHostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        TrainerRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseApp.clearInstancesForTest().also { FirebaseFirestore.resetForTests() }
    }

    /** Opened as the progress tab's compare button opens it. */
    private fun openComparison(): ComparisonFragment {
        val fragment = ComparisonFragment.newInstance(emptyList())
        host.supportFragmentManager.beginTransaction().add(R.id.fl_content_overlay, fragment).commitNow()
        // A snapshot delivered before the repository's flow exists is dropped: write (anew) until it shows.
        waitFor { fragment._binding?.vpPhotos?.adapter ?: run { writeCheckIns(); null } }
        return fragment
    }

    @Test
    fun comparesTheFirstAndLastCheckInPhotos() {
        val comparison = openComparison()
        val b = comparison._binding!!
        assertEquals("01 Dec 2026", b.btnLeftDate.getTitle())
        assertEquals("10 Dec 2026", b.btnRightDate.getTitle())
        assertEquals(1, b.vpPhotos.adapter!!.count)
        // The pose's page marks each side whose photo it shows with a white backing.
        val page = waitFor { comparison.childFragmentManager.fragments.filterIsInstance<ComparisonPhotoFragment>().lastOrNull { it._binding != null } }!!
        assertEquals(Color.WHITE, (page._binding!!.ivBefore.background as ColorDrawable).color)
        assertEquals(Color.WHITE, (page._binding!!.ivAfter.background as ColorDrawable).color)
    }

    @Test
    fun sharingTheComparisonHandsTheComposedImageToTheShareSheet() {
        val b = openComparison()._binding!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes a tap a second after the last
        b.btnShareProgress.performClick()
        val share = waitFor { host.supportFragmentManager.fragments.filterIsInstance<CheckInShareFragment>().singleOrNull()?.takeIf { it._binding != null } }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        share._binding!!.btnShare.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val bitmap = BitmapFactory.decodeFile(File(File(app.cacheDir, "Download"), uri.lastPathSegment!!).path)
        assertEquals(share._binding!!.layoutComparePhotos.root.width, bitmap.width)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
