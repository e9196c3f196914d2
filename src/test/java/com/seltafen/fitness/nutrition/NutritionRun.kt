package com.seltafen.fitness.nutrition

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.nutrition.activities.NutritionCategoryActivity
import com.seltafen.fitness.nutrition.activities.NutritionDayActivity
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The nutrition screens as a member reaches them: HomeRun's dashboard (ann on run/sample.json, plan
 * annplan), a tap on its Nutrition card, and each activity the app starts from there followed.
 */
object NutritionRun {
    val today: String = DateHelper.getCurrentDate("yyyyMMdd")
    val dayPath = "user_profiles/ann1/daywise/$today:nutrition:annplan"

    /** HomeRun's clean-up, with the diary's local copy, which the repository keeps across tests of one JVM. */
    fun after() {
        DayWiseRepository.dayWiseLocalCopy = null
        HomeRun.after()
    }

    /** The food references logged on today's diary, in order; null when nothing is logged. */
    @Suppress("UNCHECKED_CAST")
    fun loggedRefs() = FirebaseFirestore.getInstance().document(dayPath).get().result.takeIf { it.exists() }
        ?.let { (it.get("groups") as List<Map<String, Any?>>).flatMap { g -> g["food_items"] as List<Map<String, Any?>> } }
        ?.map { (it["ref"] as DocumentReference).path }

    /** A food of the trainer's (companies/sampletrainer/foodRecipes/[id]). */
    fun FirebaseFirestore.food(id: String, title: String, type: String, kcal: Int, more: Map<String, Any> = emptyMap()) =
        document("companies/sampletrainer/foodRecipes/$id").set(mapOf("title" to title, "ref_name" to title, "type" to type,
            "dtype" to if (type == "recipe") "recipe" else "food", "serving" to "serving",
            "macros" to mapOf("calories" to kcal, "protein" to 10, "fat" to 5, "carbs" to 20)) + more)

    /** Today's week document of annplan (from 2026-01-05, one document a week: w1, w2, ...). */
    val week = "plans/annplan/weeks/w${ChronoUnit.DAYS.between(LocalDate.of(2026, 1, 5), LocalDate.now()) / 7 + 1}"

    /** Puts [category] in each day's planned meal (Balanced Day) of this week, with one serving of a trainer's food. */
    fun FirebaseFirestore.planned(category: String) {
        food("planned", "Planned Oats", "library", 300)
        document(week).update((1..7).associate { "data.d$it.copy.ml1.groups" to listOf(mapOf("type" to category,
            "calories" to 300, "food_items" to listOf(mapOf("ref" to document("companies/sampletrainer/foodRecipes/planned"), "quantity" to 1)))) })
    }

    /** The dashboard on [seed], its Nutrition card tapped: the NutritionDayActivity it opens (diary tab). */
    fun day(seed: FirebaseFirestore.() -> Unit = {}): ActivityController<NutritionDayActivity> {
        val home = HomeRun.start(tab = HomeTabType.Home, seed = seed)
        val (dashboard, cards) = rows(home) { c -> c.any { it is NutritionCardCell } }
        HomeRun.tap(row(dashboard, cards.indexOfFirst { it is NutritionCardCell }))
        return follow(NutritionDayActivity::class.java)
    }

    /** The food search of [category], opened with the add button of its title row in the [day]'s diary. */
    fun category(day: ActivityController<NutritionDayActivity>, category: String): NutritionCategoryActivity {
        val (diary, cells) = rows(day.get()) { c -> c.any { it is TitleCell && it.tagKey == category } }
        HomeRun.tap(row(diary, cells.indexOfFirst { it is TitleCell && it.tagKey == category }).findViewById(R.id.addText)!!)
        return follow(NutritionCategoryActivity::class.java).get()
    }

    /** The next activity of [cls] the app starts, created and resumed with its intent. */
    fun <A : Activity> follow(cls: Class<A>): ActivityController<A> {
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == cls.name } }
            ?: error("${cls.simpleName} was not started")
        return Robolectric.buildActivity(cls, intent).setup().also { HomeRun.idle() }
    }

    /** Taps, as a finger does, the shown view that shows [text] (or its clickable parent), scrolled into view. */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** Taps, as a finger does, the shown view in [root] that shows [text] (or its clickable parent), scrolled into view. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString() == text -> generateSequence(v as View) { it.parent as? View }.firstOrNull { it.isClickable }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        HomeRun.tap(ExploreRun.shownOnScreen(checkNotNull(find(root)) { "nothing shows \"$text\" in $root" }))
    }

    /**
     * Taps, as a finger does, the dashboard's quick action that shows [text]. The dashboard may bind its rows again as
     * its data arrives and take the found row off the screen before the finger lands; the row is then found again.
     */
    fun quickAction(home: Activity, text: String) = checkNotNull(HomeRun.waitFor {
        val (dashboard, cards) = rows(home) { c -> c.any { it is QuickActionsCardCell } }
        try {
            click(row(dashboard, cards.indexOfFirst { it is QuickActionsCardCell }), text)
        } catch (e: IllegalStateException) {
            if (listOf("can't tap", "nothing shows").none { e.message?.startsWith(it) == true }) throw e else null
        }
    }) { "the quick action \"$text\" was not tapped" }

    /** The shown list of [activity] whose cells [until] holds for, with those cells (30 s at most). */
    @Suppress("UNCHECKED_CAST")
    fun rows(activity: Activity, until: (List<Cell>) -> Boolean): Pair<RecyclerView, List<Cell>> {
        fun lists(v: View): List<RecyclerView> = when {
            !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
            v is ViewGroup -> listOfNotNull(v as? RecyclerView) + (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun cells(r: RecyclerView): List<Cell> = when (val a = r.adapter) {
            is ListDelegationAdapter<*> -> a.items as? List<Cell>
            is AsyncListDifferDelegationAdapter<*> -> a.items as? List<Cell>
            else -> null
        } ?: emptyList()
        return HomeRun.waitFor {
            lists(activity.window.decorView).firstNotNullOfOrNull { r -> cells(r).takeIf(until)?.let { r to it } }
        } ?: error("no list on ${activity.javaClass.simpleName} held the rows: ${lists(activity.window.decorView).map(::cells)}")
    }

    /** The row [position] of [recycler] as shown (scrolled to and bound). */
    fun row(recycler: RecyclerView, position: Int): View {
        recycler.scrollToPosition(position)
        HomeRun.idle()
        return checkNotNull(recycler.findViewHolderForAdapterPosition(position)) { "row $position is not shown" }.itemView
    }

    /** The text field of a form row, as a finger would type into it. */
    fun edit(row: View): EditText = if (row is EditText) row
        else checkNotNull((row as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { edit(g.getChildAt(it)) }.getOrNull() } }) { "no text field in $row" }
}
