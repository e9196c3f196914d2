package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.R
import com.seltafen.fitness.signInTestMember
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.repository.core.FIREBASE_EXTERNAL
import com.seltafen.repository.core.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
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

/** Job 26: a custom meal typed into the form is stored among the user's own foods with its calories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomMealJobTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var prefs: SharedPreferences
    private lateinit var uid: String

    @Before
    fun setUp() {
        FirebaseAuth.resetForTests()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setProjectId("external").setApiKey("key").build(), FIREBASE_EXTERNAL)
        prefs = startTestKoin(userId = null)
        uid = signInTestMember(prefs)
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
        FirebaseApp.clearInstancesForTest()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun storesTheMealWithComputedCalories() {
        val viewModel = CustomMealViewModel(app)
        val cells = viewModel.cells(null)
        val values = mapOf(R.string.name to "Protein shake", R.string.size to "300",
            R.string.protein to "20", R.string.carb to "5", R.string.fat to "2")
        values.forEach { (key, value) ->
            cells.filterIsInstance<UserInputCell>().first { it.key == app.getString(key) }.value = value
        }

        var stored: Boolean? = null
        val wrap = viewModel.update(cells, "serving", "g") { _, ok -> stored = ok }!!
        val until = System.currentTimeMillis() + 30_000
        while (stored == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }
        assertEquals(true, stored)

        val external = FirebaseFirestore.getInstance(FirebaseApp.getInstance(FIREBASE_EXTERNAL))
        val doc = external.document(wrap.remotePath).get().result
        assertEquals("user_profiles/$uid/foodItems", wrap.remotePath.substringBeforeLast('/'))
        assertEquals("Protein shake", doc.get("title"))
        assertEquals(118.0, (doc.get("macros.calories") as Number).toDouble(), 0.01)
    }
}
