/*
 * The test drives FoodDetailViewModel directly with a food found by a real search against
 * LocalBackend. A member is signed in, and a SearchApi built by NetworkBuilder sends the query
 * "orange" with the member's ID token. The view model builds cells for the found item, and
 * addFoodAndSave writes it into the day's diary document in Firestore. Teardown resets auth,
 * Firestore, the backend and the diary's local copy so no member or diary carries over to the next
 * test.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.modules.nutrition.FoodDetailHeaderCell
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.signInTestMember
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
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

/** The food detail shows a found food with its serving picker, and logs it to the day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodDetailJobTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences
    private lateinit var uid: String

    @Before
    fun setUp() {
        // No member from an earlier test may remain signed in when this one signs in.
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        // startTestKoin returns the preferences that signInTestMember and the API builder both
        // use.
        prefs = startTestKoin(userId = null)
        uid = signInTestMember(prefs)
    }

    @After
    fun tearDown() {
        DayWiseRepository.dayWiseLocalCopy = null
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
        LocalBackend.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheFoodWithItsServingAndLogsIt() {
        val api = NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, SearchApi::class.java, prefs,
            Interceptor { it.proceed(it.request()) })
        // The token Task's result is read at once, with no await.
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token!!
        val query = RequestBody.create(MediaType.parse("application/json"), "{\"q\": \"orange\"}")
        // first throws NoSuchElementException if the search finds no item named "Orange, raw".
        val orange = runBlocking { api.queryAsync(token, query).await() }.body()!!.foodItems.first { it.getName() == "Orange, raw" }

        val viewModel = FoodDetailViewModel(app, api, AppPreference(prefs))
        // The day and dinner are chosen before the food is added, so the add lands in that day's
        // dinner group; the observer keeps the source active.
        viewModel.dayWise("20261214", "dinner").observeForever { }
        idle()
        var cells: List<Cell>? = null
        // The observer is attached before makeCells so the emitted cells are captured.
        viewModel.cellLD.observeForever { cells = it }
        viewModel.makeCells(orange)
        idle()
        assertEquals("Orange, raw", cells!!.filterIsInstance<FoodDetailHeaderCell>().single().header)
        val serving = cells!!.filterIsInstance<AddServingCell>().single()

        viewModel.addFoodAndSave(serving.food)
        idle()
        // The document id joins date, type and plan as the other diary paths do; this one has
        // nothing after the last colon.
        val saved = firestore.document("user_profiles/$uid/daywise/20261214:nutrition:").get().result
        @Suppress("UNCHECKED_CAST")
        val groups = saved.get("groups") as List<Map<String, Any?>>
        assertEquals("dinner", groups.single()["type"])
        // One dinner group that holds the one food added.
        assertEquals(1, (groups.single()["food_items"] as List<*>).size)
    }
}
