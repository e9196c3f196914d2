package com.seltafen.fitness.modules.purchase.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.PaymentApi
import com.seltafen.repository.api.repository.PaymentRepositoryImpl
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.data.Pack
import com.seltafen.repository.data.PriceOptions
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import com.seltafen.repository.model.payment.PrePayStatus
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 51: buying a plan option asks the payment pre-check first; here it answers unpaid, with no checkout link and no plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanPurchaseViewModelTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        val seed = tmp.newFile("seed.json").apply { writeText("""{"auth":[{"uid":"u1","email":"ann@example.com","password":"secret1"}]}""") }
        System.setProperty("fitness.stub.data", seed.path)
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
        FirebaseFirestore.getInstance().document("companies/c1/packs/p1").set(hashMapOf("title" to "Strong 12", "active" to true))
        LocalBackend.start()
        (FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret1")).result
    }

    @After
    fun tearDown() {
        LocalBackend.stop()
        System.clearProperty("fitness.stub.data")
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun preCheckAnswersUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        val api = NetworkBuilder.create("https://bff.fitness-backend.example/", PaymentApi::class.java, prefs, Interceptor { it.proceed(it.request()) })
        val vm = PlanPurchaseViewModel(app, AppPreference(prefs).apply { trainerId = "c1" }, PaymentRepositoryImpl(api))
        var state: DataState<PaymentPrePayCheckResponse>? = null
        vm.prePayCheckResponse.observeForever { state = it.peekContent().first }

        vm.getUserIdToken(PlanOptionsCell(PackWrap("p1", "companies/c1/packs/p1", Pack(title = "Strong 12")), PriceOptions(id = "o1")), isPrePay = true)
        val until = System.currentTimeMillis() + 30_000
        while (state == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val answer = (state as DataState.Success).data
        assertFalse(answer.success)
        assertNotEquals(PrePayStatus.OK.value, answer.code)
        assertNull(answer.link)
        // No Play product on the option: the purchase would not go through Play Billing either.
        assertFalse(vm.isIAPOption())
    }
}
