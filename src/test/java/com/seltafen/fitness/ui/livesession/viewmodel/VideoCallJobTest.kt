package com.seltafen.fitness.ui.livesession.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.model.livesession.RoomTokenResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import tvi.webrtc.VideoCapturer

/**
 * Job 49: the call of a booked session gets its room token from the backend; an unknown booking
 * gets the failure the call screen reports. The host has no microphone or camera, so the device's
 * tracks are absent (Twilio gives null tracks) and no room is joined.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [VideoCallJobTest.NoMicrophone::class, VideoCallJobTest.NoCamera::class])
class VideoCallJobTest {

    @Implements(LocalAudioTrack::class)
    class NoMicrophone {
        companion object {
            @JvmStatic @Implementation
            fun create(context: Context, enabled: Boolean, name: String?): LocalAudioTrack? = null
        }
    }

    @Implements(LocalVideoTrack::class)
    class NoCamera {
        companion object {
            @JvmStatic @Implementation
            fun create(context: Context, enabled: Boolean, capturer: VideoCapturer, name: String?): LocalVideoTrack? = null
        }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin { modules(module { single { prefs }; single { AppPreference(get()) }; single { firestore } }) }
        AppPreference(prefs).apply { userId = "p1"; trainerId = "c1" }
        val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1").result.user!!.uid
        firestore.document("user_profiles/p1").set(hashMapOf("cid" to "c1", "uid" to uid))
        firestore.document("companies/c1/bookings/b1").set(hashMapOf("uid" to "p1", "status" to "booked", "duration" to 30))
        idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tokenFor(bookingId: String): Resource<RoomTokenResponse> {
        val api = NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, VideoCallApi::class.java, prefs,
            Interceptor { it.proceed(it.request()) })
        val vm = VideoCallViewModel(app, api, AppPreference(prefs))
        var answer: Resource<RoomTokenResponse>? = null
        vm.twilioLD.observeForever { answer = it }
        vm.begin(bookingId)
        repeat(300) { if (answer != null) return answer!!; idle(); Thread.sleep(20) }
        throw AssertionError("no answer")
    }

    @Test
    fun bookedSessionGetsItsRoomAndUnknownOneFails() {
        val room = tokenFor("b1")
        assertTrue(room.isSuccessful())
        assertEquals("b1", room.data()!!.data.roomName)
        assertTrue(room.data()!!.data.token!!.isNotEmpty())

        val failed = tokenFor("nope")
        assertFalse(failed.isSuccessful())
        assertEquals("Failed to connect. Please try again later", failed.message)
    }
}
