/*
 * Builds a real repository over ExploreTestSupport's API and drives HomeExploreListViewModel
 * through two steps, then checks the cells and title it produces. In the first step the view model
 * finds one collection, "quick", inside the explore page named by the ExploreConfig key and
 * publishes it on mExploreItemLive. In the second step that collection goes back in through
 * setExploreData, and parseCellData turns it into cells on mCellListLive. The Turkish class
 * repeats the same data and calls, and only the default locale differs.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.data.ExploreConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/** A collection opened by its id lists all of its items under the collection's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeExploreListViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        ExploreTestSupport.put("companies/c1/foodRecipes/r1", mapOf("title" to "Oat bowl"))
        ExploreTestSupport.put("companies/c1/foodRecipes/r2", mapOf("title" to "Green salad"))
        // The page sits at explore/<key>, so the config key "nutrition" selects it. Each item's id
        // and type match the foodRecipes documents put above, and the item order r1, r2 is the
        // order the assertion expects.
        ExploreTestSupport.put("companies/c1/explore/nutrition", mapOf("page_data" to listOf(
            mapOf("id" to "quick", "title" to "Quick meals", "type" to "grid", "common_item_config" to mapOf("type" to "image_only"),
                "items" to listOf(mapOf("id" to "r1", "type" to "foodRecipes"), mapOf("id" to "r2", "type" to "foodRecipes")))
        )))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun opensTheCollectionWithAllItsItems() {
        val repository = HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java))
        val viewModel = HomeExploreListViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref, repository)
        // The type has to be set before enqueueForCollection, because the collection id is looked
        // up inside the page this key selects.
        viewModel.setExploreType(ExploreConfig(key = "nutrition"))
        viewModel.enqueueForCollection("quick")

        // The cast fails the test if the lookup ends in any DataState other than Success.
        val item = (ExploreTestSupport.await(viewModel.mExploreItemLive) as DataState.Success).data
        // The collection read from the LiveData is handed back by hand, so the test goes through
        // both halves of the screen's path.
        viewModel.setExploreData(item)
        viewModel.parseCellData()

        // Only ExploreItemCell entries are compared, so any other cells that parseCellData adds do
        // not affect the check.
        val cells = ExploreTestSupport.await(viewModel.mCellListLive).filterIsInstance<ExploreItemCell>()
        assertEquals(listOf("r1", "r2"), cells.map { it.exploreId })
        // The title comes from the collection's own "title" field, not from the page document.
        assertEquals("Quick meals", viewModel.mTitle.value)
    }
}

/** On a device set to Turkish a collection still lists all of its items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeExploreListTurkishTest {

    /**
     * This is read when JUnit creates the instance, before setUp changes the default, so tearDown
     * can put back the locale the JVM had.
     */
    private val deviceLocale = Locale.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale("tr", "TR"))
        ExploreTestSupport.start()
        ExploreTestSupport.put("companies/c1/foodRecipes/r1", mapOf("title" to "Oat bowl"))
        ExploreTestSupport.put("companies/c1/foodRecipes/r2", mapOf("title" to "Green salad"))
        ExploreTestSupport.put("companies/c1/explore/nutrition", mapOf("page_data" to listOf(
            mapOf("id" to "quick", "title" to "Quick meals", "type" to "grid", "common_item_config" to mapOf("type" to "image_only"),
                "items" to listOf(mapOf("id" to "r1", "type" to "foodRecipes"), mapOf("id" to "r2", "type" to "foodRecipes")))
        )))
    }

    @After
    fun tearDown() {
        ExploreTestSupport.stop()
        // The locale is restored after stop so that later tests in the same JVM do not run under
        // Turkish.
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun opensTheCollectionWithAllItsItems() {
        val repository = HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java))
        val viewModel = HomeExploreListViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref, repository)
        viewModel.setExploreType(ExploreConfig(key = "nutrition"))
        viewModel.enqueueForCollection("quick")

        val item = (ExploreTestSupport.await(viewModel.mExploreItemLive) as DataState.Success).data
        viewModel.setExploreData(item)
        viewModel.parseCellData()

        val cells = ExploreTestSupport.await(viewModel.mCellListLive).filterIsInstance<ExploreItemCell>()
        assertEquals(listOf("r1", "r2"), cells.map { it.exploreId })
    }
}
