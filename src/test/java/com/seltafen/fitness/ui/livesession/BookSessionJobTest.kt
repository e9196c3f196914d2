package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.api.repository.VideoCallRepositoryImpl
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Job 48: a 1:1 session is booked from the trainer's free slots, shows as upcoming, and is cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookSessionJobTest {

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
        firestore.document("companies/c1").set(hashMapOf("features" to hashMapOf("video_calling" to true)))
        firestore.document("user_profiles/p1").set(hashMapOf("cid" to "c1", "uid" to uid,
            "vid_call" to hashMapOf("includes_calls" to true, "num_sessions" to 4, "duration" to 30)))
        idle()
        TrainerRepository.getCurrent()?.observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        BookingRepository.removeAllObservers()
        TrainerRepository.removeAllObservers()
        stopKoin()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
        LocalBackend.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The first event the live data gives, waiting for the backend's answer. */
    private fun <T> first(ld: LiveData<Event<T>>): T {
        var value: T? = null
        ld.observeForever { event -> event?.getContentIfNotHandled()?.let { if (value == null) value = it } }
        repeat(300) { if (value != null) return value!!; idle(); Thread.sleep(20) }
        throw AssertionError("no answer")
    }

    @Test
    fun booksASlotSeesItUpcomingAndCancelsIt() {
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token!!
        val api = NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, VideoCallApi::class.java, prefs,
            Interceptor { it.proceed(it.request()) })
        val repository = VideoCallRepositoryImpl(api)
        val pref = AppPreference(prefs)

        val booking = BookSessionViewModel(app, pref, repository)
        booking.getWeeklySessionData()
        val weeks = first(booking.mWeekDataList)
        val availability = SessionAvailabilityViewModel(app, pref, repository)
        availability.getWeekAvailability(token, weeks[0].startDate, weeks.last().endDate, null)
        val slots = (first(availability.mCheckAvailabilityResponse) as DataState.Success).data
        val slot = slots.data.first { it.status == "available" }.availabilityDateCal.time

        availability.bookSession(token, DateHelper.format(slot, "yyyyMMdd"), DateHelper.format("hh:mm a", slot), null)
        val booked = (first(availability.mBookCallResponse) as DataState.Success).data
        assertTrue(booked.message, booked.success)

        val upcoming = LiveSessionUpcomingViewModel(app, pref)
        var bookings: List<BookingWrap>? = null
        upcoming.upcomingBookingLiveData.observeForever { if (it is DataState.Success) bookings = it.data }
        upcoming.getUpcomingBooking()
        idle()
        assertEquals(slot, bookings!!.single().booking.time!!.toDate())
        val cell = upcoming.parseUpcomingData(bookings!!).filterIsInstance<AppointmentSessionDashCell>().single()
        assertEquals(bookings!![0].id, cell.bookingId)

        booking.cancelSession(token, bookings!![0])
        val cancelled = (first(booking.mCancelCallResponse) as DataState.Success).data
        assertTrue(cancelled.success)
        idle()
        assertEquals("cancelled", bookings!!.single().booking.status)
        assertTrue(upcoming.parseUpcomingData(bookings!!).isEmpty())
    }
}
