package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.signInTestMember
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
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

/** Jobs 23 and 24: searching foods into the day's diary, and browsing the trainer's recipes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NutritionCategoryJobTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences
    private lateinit var uid: String

    @Before
    fun setUp() {
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        prefs = startTestKoin(userId = null)
        // The app starts the tags listener on the main thread before any screen reads them.
        TagsRepository.list()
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

    private fun viewModel(category: String): NutritionCategoryViewModel {
        val api = NetworkBuilder.create(NetworkBuilder.FITBUD_BASE_URL, SearchApi::class.java, prefs,
            Interceptor { it.proceed(it.request()) })
        val viewModel = NutritionCategoryViewModel(app, api, AppPreference(prefs))
        viewModel.dayWise("20261214", category).observeForever { }
        idle()
        return viewModel
    }

    private fun await(cells: androidx.lifecycle.LiveData<List<com.seltafen.fitness.ui.cell.Cell>>, start: () -> Unit): List<FoodItemCell> {
        var found: List<FoodItemCell>? = null
        cells.observeForever { found = it.filterIsInstance<FoodItemCell>() }
        start()
        val until = System.currentTimeMillis() + 30_000
        while (found == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }
        return found!!
    }

    @Test
    fun searchesAddsToBreakfastAndSaves() {
        val viewModel = viewModel("breakfast")
        val banana = await(viewModel.allFoodSearchCells) { viewModel.requestServerSearch("banana") }.single()
        assertEquals("Banana, raw", banana.food!!.getName())

        viewModel.addFoodItem(banana)
        viewModel.saveDayWise()
        idle()
        val saved = firestore.document("user_profiles/$uid/daywise/20261214:nutrition:").get().result
        @Suppress("UNCHECKED_CAST")
        val groups = saved.get("groups") as List<Map<String, Any?>>
        assertEquals("breakfast", groups.single()["type"])
        assertEquals(1, (groups.single()["food_items"] as List<*>).size)
    }

    @Test
    fun browsesTheTrainersRecipesAndFiltersThem() {
        firestore.document("companies/c1/foodRecipes/r1").set(hashMapOf("title" to "Oat porridge", "dtype" to "recipe", "type" to "recipe"))
        firestore.document("companies/c1/foodRecipes/r2").set(hashMapOf("title" to "Lentil soup", "dtype" to "recipe", "type" to "recipe"))
        idle()
        val viewModel = viewModel("lunch")
        val recipes = await(viewModel.trainerFoodSearchCells) { viewModel.requestRecipeSearch("") }
        assertEquals(listOf("Lentil soup", "Oat porridge"), recipes.map { it.food!!.getName() })

        viewModel.requestBrowseSearch("oat")
        idle()
        val filtered = viewModel.trainerFoodSearchCells.value!!.filterIsInstance<FoodItemCell>()
        assertEquals(listOf("Oat porridge"), filtered.map { it.food!!.getName() })
    }
}
