/*
 * Runs the check-in upload end to end under Robolectric. The use case queues a photo and asks for
 * UploadService, and the test starts that service itself from the recorded intent. It then polls
 * until the bytes appear under the temporary storage folder and both the local file and the queue
 * row are gone. Each test gets its own in-memory FitnessDB, cleared preferences and a Koin graph
 * built from them, and tearDown undoes each of these.
 */
package com.seltafen.fitness.upload

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/** A check-in photo queued for upload is sent to Storage by UploadService and leaves the queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A new temporary folder for each test instance; the storage property set in setUp points
     * uploads into it, where the assertions look for the uploaded object.
     */
    private val storageDir: File = Files.createTempDirectory("storage").toFile()
    private lateinit var db: FitnessDB

    @Before
    fun setUp() {
        System.setProperty("fitness.stub.storage", storageDir.path)
        // Cleared before initialising so that no Firestore instance left by an earlier test is
        // reused.
        FirebaseFirestore.resetForTests()
        FirebaseApp.initializeApp(app)
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        // Main-thread queries are allowed because the assertions read the DAO from the test thread
        // through runBlocking.
        db = Room.inMemoryDatabaseBuilder(app, FitnessDB::class.java).allowMainThreadQueries().build()
        startKoin {
            modules(module {
                single { app }
                single { db }
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { FirebaseFirestore.getInstance() }
            })
        }
        // The user id u1 set here becomes part of the storage path checked below.
        AppPreference(prefs).apply { userId = "u1"; trainerId = "c1" }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        FirebaseApp.clearInstancesForTest()
        FirebaseFirestore.resetForTests()
        System.clearProperty("fitness.stub.storage")
    }

    private fun waitFor(done: () -> Boolean) {
        // Gives up after 30 seconds without failing; the assertions that follow report the failure
        // instead.
        val until = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < until) {
            // Runs main-looper work posted by the use case or the service, then sleeps so that
            // background threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun checkInPhotoIsUploadedByTheService() {
        val photo = File(app.cacheDir, "front_ck1").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        UploadCheckInImagesUseCase().execute(hashMapOf("front" to photo.path))

        var started: Intent? = null
        // Robolectric records the service start without running the service; the loop takes the
        // recorded intent once the use case has issued it.
        waitFor { started = shadowOf(app).nextStartedService; started != null }
        assertNotNull(started)
        // Creates the service with that intent and delivers onStartCommand with flags 0 and start
        // id 1, which sets off the upload.
        Robolectric.buildService(UploadService::class.java, started).create().startCommand(0, 1)

        // The photo named front_ck1 is expected as front_ck1.jpg under user u1's original check-in
        // folder.
        val uploaded = File(storageDir, "user_profiles/u1/checkins/original/front_ck1.jpg")
        waitFor { uploaded.exists() && !photo.exists() }
        assertArrayEquals(byteArrayOf(1, 2, 3), uploaded.readBytes())
        // The local copy and the queue row go once the upload has finished.
        assertFalse(photo.exists())
        // The queue row goes after the file work, so it is polled separately before the assertion.
        waitFor { runBlocking { db.uploadFileDao().getFiles(emptyList()) }.isEmpty() }
        assertTrue(runBlocking { db.uploadFileDao().getFiles(emptyList()) }.isEmpty())
    }
}
