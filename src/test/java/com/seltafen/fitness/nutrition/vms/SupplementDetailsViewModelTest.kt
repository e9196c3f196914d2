/*
 * One Robolectric test starts a test Koin with no user and writes a supplement recipe to
 * Firestore. The main looper is idled so the write settles before SupplementDetailsViewModel loads
 * the same path. Teardown removes repository observers, stops Koin and resets Firestore, so the
 * next test starts without them.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.core.FoodRecipeRepository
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

/** The supplement detail loads the plan's supplement document with its assigned quantity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupplementDetailsViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin(userId = null)
        firestore.document("companies/c1/foodRecipes/s1").set(
            hashMapOf("title" to "Fish oil", "type" to "supplement")
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        FoodRecipeRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun loadsTheSupplementAndKeepsTheAssignedQuantity() {
        val viewModel = SupplementDetailsViewModel(RuntimeEnvironment.getApplication())
        // The quantity is set before the load and read back after it, so the load must leave it in
        // place.
        viewModel.setSupplementData(2.0)
        var received: FoodRecipeWrap? = null
        // observeForever keeps the LiveData active without a lifecycle owner, and idling the
        // looper delivers the loaded recipe.
        viewModel.getSupplementDetails("companies/c1/foodRecipes/s1").observeForever { received = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Fish oil", received?.recipe?.displayName)
        // A delta of 0.0 asks for exactly 2.0.
        assertEquals(2.0, viewModel.assignedQuantity!!, 0.0)
    }
}
