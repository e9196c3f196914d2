package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.OrderWrap
import com.seltafen.repository.core.OrderRepository
import com.seltafen.repository.core.UserRepository
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 57: the order history lists the user's orders from user_profiles/{uid}/order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderHistoryViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        firestore.document("user_profiles/u1").set(hashMapOf("profile" to hashMapOf("name" to "Ann Lee")))
        firestore.document("user_profiles/u1/order/o1").set(
            hashMapOf("date" to "2026-11-02", "pg" to "stripe", "status" to "paid", "pack" to hashMapOf("id" to "p1", "title" to "Strong 12"))
        )
        firestore.document("user_profiles/u1/order/o2").set(
            hashMapOf("date" to "2026-12-01", "pg" to "stripe", "status" to "paid", "pack" to hashMapOf("id" to "p2", "title" to "Lean 8"))
        )
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        OrderRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listsTheUsersOrders() {
        val vm = OrderHistoryViewModel(RuntimeEnvironment.getApplication())
        var state: DataState<List<OrderWrap>>? = null
        vm.orderHistoryLiveData.observeForever { state = it }
        vm.getOrderHistory()
        idle()
        val orders = (state as DataState.Success).data
        assertEquals(setOf("Strong 12", "Lean 8"), orders.map { it.order.pack?.title }.toSet())
        assertEquals("stripe", orders.first().order.paymentGateway)
    }
}
