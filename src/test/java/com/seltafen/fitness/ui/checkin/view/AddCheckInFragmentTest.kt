package com.seltafen.fitness.ui.checkin.view

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.room.Room
import com.seltafen.fitness.R
import com.seltafen.fitness.di.viewModelModules
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.viewmodel.CheckInDetailsViewModel
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.fitness.upload.UploadService
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.db.FitnessDB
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
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * Job 41: the front, side and back photos the pose camera returns are saved with a new check-in: each is
 * uploaded to Storage, the check-in document names it, and the check-in history shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddCheckInFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val storageDir: File = Files.createTempDirectory("storage").toFile()
    private val firestore = FirebaseFirestore.getInstance()
    private val db = Room.inMemoryDatabaseBuilder(app, FitnessDB::class.java).allowMainThreadQueries().build()

    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    private fun <T> waitFor(value: () -> T?): T? {
        val until = System.currentTimeMillis() + 30_000
        var result = value()
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20).also { result = value() }
        }
        return result
    }

    @Before
    fun setUp() {
        System.setProperty("fitness.stub.storage", storageDir.path)
        FirebaseApp.initializeApp(app)
        val prefs = startTestKoin {
            single { db }
            factory { UploadCheckInUseCase() }
            factory { UploadMeasurementsUseCase(get()) }
            factory { UploadCheckInImagesUseCase() }
        }
        loadKoinModules(viewModelModules)
        AppPreference(prefs).trainerId = "c1"
        firestore.document("tags/photos").set(hashMapOf("front" to hashMapOf("value" to "Front"),
            "side" to hashMapOf("value" to "Side"), "back" to hashMapOf("value" to "Back")))
        TagsRepository.list()
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1",
            Plan(startDate = day(-10), planDuration = 28, planState = PlanState.Activated.value, checkInFrequency = 7))
        firestore.document("user_profiles/u1").set(hashMapOf("cid" to "c1", "aplan" to "p1", "endDate" to day(30),
            "overrides" to hashMapOf("checkin_config" to hashMapOf("checkin_frequency" to 7L))))
        shadowOf(Looper.getMainLooper()).idle()
        UserRepository.getCurrent().observeForever { }
        waitFor { UserRepository.getCurrentUser() }
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        stopKoin()
        db.close()
        FirebaseApp.clearInstancesForTest()
        FirebaseFirestore.resetForTests()
        System.clearProperty("fitness.stub.storage")
    }

    private fun photo(name: String) = File(app.cacheDir, "$name.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    @Test
    fun savedPhotosAreUploadedNamedOnTheCheckInAndShown() {
        // As HomeProgressionFragment opens it with the pose camera's response.
        val poses = FDPoseMeta("cam1", hashMapOf("front" to photo("f"), "side" to photo("s"), "back" to photo("b")))
        val host = Robolectric.buildActivity(OverlayHostActivity::class.java).setup().get()
        val fragment = AddCheckInFragment.newInstance(day(0), poses)
        host.supportFragmentManager.beginTransaction().add(R.id.fl_content_overlay, fragment).commitNow()
        // Save takes a tap three seconds after the last one; the emulated clock starts near zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        fragment._binding!!.btnSave.performClick()
        // Each queued photo starts the upload service once, naming its file.
        val starts = mutableListOf<Intent>()
        waitFor { shadowOf(app).nextStartedService?.let { starts += it }; starts.takeIf { it.size == 3 } }
        starts.forEach { Robolectric.buildService(UploadService::class.java, it).create().startCommand(0, 1) }

        val photos = waitFor { firestore.document("user_profiles/u1/checkins/${day(0)}").get().result?.get("photos") as? Map<*, *> }!!
        val identifier = photos["identifier"] as String
        val uploaded = listOf("front", "side", "back").map { File(storageDir, "user_profiles/u1/checkins/original/${it}_$identifier") }
        waitFor { uploaded.all { it.exists() }.takeIf { it } }
        assertTrue(uploaded.all { it.length() > 0 })
        listOf("front", "side", "back").forEach {
            val pose = photos[it] as Map<*, *>
            assertEquals(identifier, pose["identifier"])
            assertTrue((pose["image_data"] as String).isNotBlank())
        }

        // The check-in history shows the three photos under the names they were uploaded with.
        val vm = CheckInDetailsViewModel(app)
        var cells: List<Cell>? = null
        vm.getCheckInLiveData().observeForever { cells = it }
        vm.getCheckInLimitData()
        val shown = waitFor { cells }!!.filterIsInstance<CheckInDetailCell>().single().checkInDetail.photos
        assertEquals(setOf("front", "side", "back"), shown.map { it.poseType }.toSet())
        assertTrue(shown.all { File(storageDir, "user_profiles/u1/checkins/original/${it.fileName()}").exists() })
    }
}
