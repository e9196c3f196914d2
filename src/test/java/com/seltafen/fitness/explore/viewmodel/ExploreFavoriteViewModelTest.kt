package com.seltafen.fitness.explore.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreFavoriteActivity
import com.seltafen.fitness.explore.ExploreJobTest
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.ui.CircleProgressbar
import com.seltafen.fitness.ui.PageLoadingProgress
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.roundToInt

/** A recipe tile's bookmark on the Eating page saves the recipe, which the favourites then list under Recipes
 * (the Workout tab, with nothing saved, says so without a spinner); opened from there its detail lists its ingredients
 * and steps, its Carbs, Fat and Protein rings fill to their labels' shares, shows it saved and one tap unsaves it. */
class ExploreFavoriteViewModelTest : ExploreJobTest() {

    private fun View.drawn() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bookmark's pixels
    @Config(qualifiers = "w360dp-h760dp-xhdpi") // a member's phone: the detail's rings are on its first screen
    fun aBookmarkedRecipeIsListedInTheFavourites() {
        val home = HomeRun.start(tab = HomeTabType.Explore) {
            document("companies/sampletrainer/foodRecipes/rcA").set(mapOf("title" to "Oat Berry Bowl", "type" to "foodRecipe", "dtype" to "recipe", "serving" to "serving",
                "serving_size" to 1, "macros" to mapOf("calories" to 500, "protein" to 30, "fat" to 15, "carbs" to 60),
                "ingredients" to listOf("Rolled oats", "Blueberries").map { mapOf("name" to it, "serving_size" to 60, "serving_unit" to "g", "quantity" to 1) },
                "steps" to listOf("Soak the oats in milk overnight", "Top with the blueberries")))
            document("companies/sampletrainer/explore/nutrition").set(mapOf("page_data" to listOf(mapOf("id" to "recipes", "title" to "Recipes", "type" to "grid",
                "common_item_config" to mapOf("type" to "text_below_image"), "items" to listOf(mapOf("id" to "rcA", "type" to "foodRecipes"))))))
        }
        ExploreRun.tap(home, "Eating")
        val title = HomeRun.waitFor { ExploreRun.find(home.window.decorView) { it is TextView && it.isShown && it.text.toString() == "Oat Berry Bowl" } }!!
        val tile = generateSequence(title) { it.parent as? View }.first { it.findViewById<View>(R.id.iv_bookmark) != null }
        val bookmark = ExploreRun.shownOnScreen(HomeRun.waitFor { tile.findViewById<View>(R.id.iv_bookmark)?.takeIf { it.isShown } }!!)
        val unsaved = bookmark.drawn()
        HomeRun.tap(bookmark)
        // Under the tile's tint the saved bookmark looks unlike the unsaved one (both were the same dot).
        assertFalse(bookmark.drawn().sameAs(unsaved))

        HomeRun.tap(home.findViewById(R.id.ivBookmark)!!)
        val favourites = ExploreRun.follow(ExploreFavoriteActivity::class.java)
        // The Workout tab has nothing saved: it shows its text without a spinner (the spinner was left turning).
        val empty = HomeRun.waitFor { ExploreRun.find(favourites.window.decorView) { it is TextView && it.isShown && it.text.toString() == home.getString(R.string.noFavWorkoutTitle) } }!!
        assertFalse("the empty tab shows a spinner", generateSequence(empty) { it.parent as? View }.first { it.findViewById<View>(R.id.loader) != null }.findViewById<View>(R.id.loader)!!.isShown)
        ExploreRun.tap(favourites, home.getString(R.string.recipes))
        assertTrue(ExploreRun.texts(favourites).joinToString(" | "), HomeRun.waitFor { ExploreRun.texts(favourites).takeIf { "Oat Berry Bowl" in it } } != null)

        // Opened from the favourites, the recipe's header shows it saved: one tap unsaves it (its picture changes, the list loses it).
        ExploreRun.tap(favourites, "Oat Berry Bowl")
        // Drawn in 16 ms frames, its Carbs, Fat and Protein rings fill from 0 over 500 ms; the food's details come back late, as over a
        // phone's network (posts from other threads wait 400 ms), and the list is laid out again. Each ring still ends at its label's
        // share (a row taken off mid-fill came back stopped where it stood: Carbs 29 % of 48 %).
        val late = mutableListOf<Runnable>()
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun postToMainThread(runnable: Runnable) { if (isMainThread) super.postToMainThread(runnable) else synchronized(late) { late += runnable } }
        })
        fun frames(window: View, n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); window.drawn() }
        val detail = try {
            Robolectric.buildActivity(FoodDetailActivity::class.java, HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == FoodDetailActivity::class.java.name } })
                .setup().get().also { frames(it.window.decorView, 25) }
        } finally { ArchTaskExecutor.getInstance().setDelegate(null) }
        assertTrue("the rings fill before the details come", (detail.findViewById<CircleProgressbar>(R.id.carbsProgress)?.progress ?: 0f) > 0f)
        synchronized(late) { late.forEach { it.run() } }
        HomeRun.waitFor { detail.takeIf { ExploreRun.find(it.window.decorView) { v -> v is PageLoadingProgress } == null } } // the loader takes taps
        frames(detail.window.decorView, 60)
        listOf(R.id.carbsProgress to R.id.carbsPercentageTv, R.id.fatProgress to R.id.fatPercentageTv, R.id.proteinProgress to R.id.proteinPercentageTv).forEach { (ring, label) ->
            assertEquals(detail.findViewById<TextView>(label)!!.text.toString(), "${detail.findViewById<CircleProgressbar>(ring)!!.progress.roundToInt()} %")
        }
        HomeRun.waitFor { ExploreRun.texts(detail).takeIf { "Oat Berry Bowl" in it } }
        // The detail lists the recipe's ingredients and steps, which come from the trainer's food on the server (the stand-in had none).
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)!!
        val listed = generateSequence { ExploreRun.texts(list).also { list.scrollBy(0, list.height / 2); HomeRun.idle() } }.take(8).flatten().toSet()
        assertTrue("$listed", listed.containsAll(listOf("Rolled oats", "Blueberries", "Soak the oats in milk overnight", "Top with the blueberries")))
        val header = detail.findViewById<View>(R.id.ivHeaderSecondRight)!!
        val saved = header.drawn()
        HomeRun.tap(header)
        assertFalse("the bookmark was not shown saved on open", header.drawn().sameAs(saved))
        assertEquals(emptyList<String>(), ExploreTestSupport.doc(AppInfoRepository.appInfoPath(BaseAppInfoWrap.FAVORITES))?.get("foodRecipes"))
    }
}
