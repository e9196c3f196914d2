package com.seltafen.fitness.ui.checkin.view

import android.os.Looper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressImageComparisonBinding
import com.seltafen.fitness.modules.progress.cell.HomeProgressionImageCell
import com.seltafen.fitness.modules.checkin.delegate.MeasurementCardCell
import com.seltafen.fitness.ui.checkin.adapter.ComparisonMeasurementAdapter
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.comparison.ComparisonDetailFragment
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Progress tab's compare button sets the first check-in beside the last one, with both dates,
 * and a measurement's card opens its detail. The tab's share button composes the comparison's photo
 * card into an image for the share sheet, and Back closes the share screen onto the tab.
 */
@RunWith(RobolectricTestRunner::class)
class ComparisonFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun comparesTheFirstAndLastCheckInsAndOpensAMeasurementsDetail() {
        val (home, progression) = progressTab()
        // the comparison card's dates lie over their photos, which the card colours them for (they lay white on the white card)
        val photos = CellHomeProgressImageComparisonBinding.bind(waitFor { progression._binding!!.rvProgress.getChildAt(0)?.takeIf { it.height > 0 } }!!)
        assertTrue(listOf(photos.ivBefore to photos.tvBefore, photos.ivAfter to photos.tvAfter).all { (p, d) -> Rect(p.left, p.top, p.right, p.bottom).contains(Rect(d.left, d.top, d.right, d.bottom)) })
        HomeRun.tap(progression._binding!!.btnImageComparison)
        val b = waitFor { home.shown(ComparisonFragment::class.java)?._binding?.takeIf { it.vpPhotos.adapter != null } }!!
        assertEquals("01 Dec 2026", b.btnLeftDate.getTitle())
        assertEquals("10 Dec 2026", b.btnRightDate.getTitle())
        assertEquals(1, b.vpPhotos.adapter!!.count)

        val cards = b.rvValues.adapter as ComparisonMeasurementAdapter
        val index = waitFor { cards.items.indexOfFirst { it is MeasurementCardCell }.takeIf { it >= 0 } }!!
        val card = b.rvValues.findViewHolderForAdapterPosition(index)!!.itemView
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true)
        HomeRun.tap(card)
        val detail = waitFor { home.shown(ComparisonDetailFragment::class.java)?.takeIf { it._binding?.tvMeasurementType?.text?.isNotEmpty() == true } }!!
        assertEquals("Weight", detail._binding!!.tvMeasurementType.text.toString())
        HomeRun.tap(detail._binding!!.ivBack)
        assertNull(home.shown(ComparisonDetailFragment::class.java))
        assertTrue(home.shown(ComparisonFragment::class.java) != null)
    }
}

/** The Progress tab of a member with two check-ins, each with a front photo and a weight. */
internal fun progressTab(): Pair<HomeActivity, HomeProgressionFragment> {
    val thumbnail = ImageCompressionUtil.encode(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
    val home = HomeRun.start(tab = HomeTabType.Progress) {
        document("tags/photos").set(mapOf("front" to mapOf("value" to "Front")))
        document("tags/measurements").set(mapOf("weight" to mapOf("value" to "Weight", "unit_type" to "weight")))
        document("user_profiles/ann1").update("measurements", mapOf("weight" to mapOf("tracking" to true, "priority" to 1L)))
        mapOf("a" to ("20261201" to 80.0), "b" to ("20261210" to 78.0)).forEach { (id, v) ->
            document("user_profiles/ann1/checkins/$id").set(mapOf("date" to v.first, "tag" to v.first, "plan_id" to "annplan",
                "measurements" to mapOf("weight" to v.second),
                "photos" to mapOf("aspect" to 0.6666667, "identifier" to "$id.jpg",
                    "front" to mapOf("identifier" to "$id.jpg", "completed" to true, "image_data" to thumbnail))))
        }
        document("plans/annplan/aggregate/checkins").set(mapOf("data" to mapOf(
            "20261201" to document("user_profiles/ann1/checkins/a"), "20261210" to document("user_profiles/ann1/checkins/b")),
            "photos" to mapOf("20261201" to true, "20261210" to true)))
        document("companies/sampletrainer").update("checkin_config", mapOf("checkin_frequency" to 7L,
            "poses" to mapOf("front" to mapOf("value" to "Front", "priority" to 1L, "optional" to true)),
            "measurements" to mapOf("weight" to mapOf("value" to "Weight", "priority" to 1L, "tracking" to true, "optional" to true, "unit_type" to "weight"))))
        document("plans/annplan/aggregate/measurements").set(mapOf("20261201" to mapOf("weight" to 80.0), "20261210" to mapOf("weight" to 78.0)))
    }
    val progression = waitFor { home.shown(HomeProgressionFragment::class.java)?.takeIf { it._binding?.btnImageComparison?.visibility == View.VISIBLE } }!!
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take a tap a second after the last
    return home to progression
}

/** Sharing the comparison, in a JVM of its own: the app's Kotlin objects outlive a launcher test, so a second one in a class saw the first one's state. */
@RunWith(RobolectricTestRunner::class)
class ComparisonShareTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun sharingTheComparisonHandsTheComposedImageToTheShareSheetAndBackCloses() {
        val (home, progression) = progressTab()
        // both check-ins' photos in the comparison (the second may land later on a busy machine)
        waitFor { progression.mComparisonImageAdapter?.items?.firstOrNull { it is HomeProgressionImageCell } }!!
        HomeRun.tap(progression._binding!!.btnShareProgress)
        waitFor { home.shown(CheckInShareFragment::class.java) }
            ?: error("no share screen; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}, cells: ${progression.mComparisonImageAdapter?.items}")
        // Share once the photos are laid out (a busy machine may take longer, and may redraw the screen)
        val photos = { home.shown(CheckInShareFragment::class.java)?._binding?.takeIf { it.layoutComparePhotos.root.run { isLaidOut && width > 0 } } }
        waitFor { photos() }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take a tap a second after the last
        HomeRun.tap(photos()!!.btnShare)
        val intent = waitFor { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND } }!!
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val bitmap = BitmapFactory.decodeFile(File(File(app.cacheDir, "Download"), uri.lastPathSegment!!).path)
        assertEquals(photos()!!.layoutComparePhotos.root.width, bitmap.width)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        home.onBackPressed()
        idle()
        assertNull(home.shown(CheckInShareFragment::class.java))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
    }
}
