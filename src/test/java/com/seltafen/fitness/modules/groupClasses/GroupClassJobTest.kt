package com.seltafen.fitness.modules.groupClasses

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.api.MindBodyApi
import com.seltafen.repository.api.repository.MindBodyRepositoryImpl
import com.seltafen.repository.core.GCDetailRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Job 50: the trainer's group classes are listed, one opens with its slots, and a slot is booked (Functions stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupClassJobTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        FirebaseApp.initializeApp(app)
        prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin { modules(module { single { prefs }; single { AppPreference(get()) }; single { firestore } }) }
        AppPreference(prefs).apply { userId = "p1"; trainerId = "c1" }
        val tomorrow = SimpleDateFormat("yyyyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 86_400_000L))
        firestore.document("companies/c1").set(hashMapOf("profile" to hashMapOf("name" to "Coach")))
        firestore.document("companies/c1/gcDetails/g1").set(hashMapOf("status" to "active", "archive" to false,
            "end" to "20991231", "title" to "Yoga", "mode" to "online", "duration" to 45))
        firestore.document("companies/c1/gcInstances/i1").set(hashMapOf("class" to "g1", "active" to true,
            "class_status" to "active", "time" to tomorrow, "duration" to 45, "title" to "Yoga", "mode" to "online",
            "slots_online" to 5, "buffer_online" to 0))
        idle()
        TrainerRepository.getCurrent()?.observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        GCDetailRepository.removeAllObservers()
        TrainerRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
        FirebaseApp.clearInstancesForTest()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listsAClassOpensItAndBooksASlot() {
        val mindBody = MindBodyRepositoryImpl(NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, MindBodyApi::class.java,
            prefs, Interceptor { it.proceed(it.request()) }))
        val vm = GroupClassViewModel(app, AppPreference(prefs), mindBody)

        var classes: List<Cell>? = null
        vm.groupClassesLiveData.observeForever { if (it is DataState.Success) classes = it.data }
        vm.getGroupClasses()
        idle()
        assertEquals("Yoga", (classes!!.single() as GroupClassCell).title)

        vm.fetchGroupClassById("g1")
        idle()
        assertEquals("Yoga", vm.mCellListLive.value!!.peekContent().filterIsInstance<GcDetailTitleCell>().single().text)

        vm.gcInstanceLiveData.observeForever { }
        vm.getGCInstancesList("g1")
        idle()
        val instances = (vm.gcInstanceLiveData.value as DataState.Success).data
        val slot = vm.parseGcInstanceData(instances, "online").single().slotList!!.single()
        assertEquals(5, slot.availableSlots)

        var answer: HashMap<String, Any>? = null
        vm.bookClass(slot.id!!, "online").addOnSuccessListener { answer = it }
        idle()
        assertEquals(true, answer?.get("success"))
        var bookings: List<DocumentSnapshot>? = null
        firestore.collection("companies/c1/bookings").whereEqualTo("instanceId", "i1").get()
            .addOnSuccessListener { bookings = it.documents }
        var slotsLeft: Any? = null
        firestore.document("companies/c1/gcInstances/i1").get().addOnSuccessListener { slotsLeft = it.get("slots_online") }
        idle()
        assertEquals("booked", bookings!!.single().get("status"))
        assertEquals("group-classes", bookings!!.single().get("provider"))
        assertEquals(4L, (slotsLeft as Number).toLong())
    }
}
