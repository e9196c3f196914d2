/*
 * Builds the nutrition screen for one day of a week plan: a list of tabs, and a flat list of cells
 * with an overview, category titles, logged food items and add buttons. listCells merges the
 * week's meal plan with the day's logged foods. It orders category titles by the planned meal
 * order, fills each title's food cells and posts the result. makeCells registers each logged food
 * with recipesMediator, whose callbacks re-run postList so recipe or food details fill in once
 * loaded. uiCellsMap is shared state that listCells rebuilds and that makeCells and postList read.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.seltafen.fitness.nutrition.AddCategoryCell
import com.seltafen.fitness.nutrition.AddCategoryFoodCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.NutritionOverviewCell
import com.seltafen.fitness.nutrition.NutritionTabTypes
import com.seltafen.fitness.nutrition.TitleCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.components.transformRecipeIngredients
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserFoodItemRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.DayFoodItem
import com.seltafen.repository.data.DayGroup
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.Meals
import com.seltafen.repository.components.TAGS

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class NutritionDayViewModel(val app: Application) : BaseDayWiseViewModel(app) {
  /**
   * Replaced on every listCells run and always placed first in the posted list.
   */
  private var overviewCell = NutritionOverviewCell()
  private val cellsLiveData = MutableLiveData<List<Cell>>()
  /**
   * Title to its cells; insertion order is the display order, so it is rebuilt as a LinkedHashMap.
   */
  private var uiCellsMap = LinkedHashMap<TitleCell, List<Cell>>()
  private val uiCells = arrayListOf<Cell>()
  private val recipeObserver = RecipeObserver()
  private val userFoodItemObserver = FoodItemObserver()
  /**
   * One shared instance, so the posted list never holds two add-category cells.
   */
  private val addCategoryCell = AddCategoryCell()
  private val _tabListLive = MutableLiveData<List<NutritionTabTypes>>()
  val mTabListLive: LiveData<List<NutritionTabTypes>> by lazy { _tabListLive }

  fun getTabList(
    weekRef: String,
    dayIndex: Int
  ): LiveData<List<NutritionTabTypes>> {
    val weekData = WeekRepository.get(weekRef)
    // DIARY is always present and first, unless the trainer puts the meal plan first. Example:
    // [DIARY, MEAL_PLAN, RECIPE] becomes [MEAL_PLAN, DIARY, RECIPE].
    return weekData.switchMap {
      val list = arrayListOf<NutritionTabTypes>()
      list.add(NutritionTabTypes.DIARY)
      if (it.isSuccessful()) {
        val meal = it.data()?.getMeals(dayIndex)
        val supplements = it.data()?.getSupplements(dayIndex)
        if (isUserDisplayableMealPlan(meal, true)) {
          list.add(NutritionTabTypes.MEAL_PLAN)
        }
        if (hasSuggestedSupplement(supplements)) {
          list.add(NutritionTabTypes.SUPPLEMENT)
        }
      }

      if (showBrowseRecipe()) {
        list.add(NutritionTabTypes.RECIPE)
      }

      val mealPlanTab = list.firstOrNull {
        it == NutritionTabTypes.MEAL_PLAN
      }

      mealPlanTab?.let {
        val mealPlanFirst = TrainerRepository.getTrainer()?.isMealPlanFirst() ?: false
        if (mealPlanFirst) {
          list.remove(NutritionTabTypes.MEAL_PLAN)
          list.add(0, NutritionTabTypes.MEAL_PLAN)
        }
      }

      _tabListLive.postValue(list)
      // Returns the same LiveData that was just posted to, so observers get the list built here.
      return@switchMap mTabListLive
    }
  }

  private fun showBrowseRecipe(): Boolean {
    return TrainerRepository.getTrainer()?.trainer?.features?.browseRecipe.isNullOrEmpty().not()
  }

  private fun isBMR(meals: Meals?): Boolean {
    // A null meal or id gives false.
    return meals?.id.equals("bmr")
  }

  private fun isUserDisplayableMealPlan(
    meals: Meals?,
    withMacro: Boolean = false
  ): Boolean {
    if (isBMR(meals)) {
      return false
    }
    return hasSuggestedMeal(meals, withMacro);
  }

  private fun hasSuggestedMeal(
    meals: Meals?,
    withMacro: Boolean = false
  ): Boolean {
    // Macro-only plans count only when withMacro is true. Otherwise the answer comes from the
    // first group alone, because the loop returns on its first pass. No groups gives false.
    if (meals?.type == MealTypes.MACROS.value) {
      return withMacro
    } else {
      meals?.groups?.let {
        for (mealGroup in it) {
          return !mealGroup.foodItems.isNullOrEmpty()
        }
      }
    }

    return false
  }

  private fun hasSuggestedSupplement(
    meals: Meals?,
  ): Boolean {
    // As with meals, only the first group decides, and null or empty groups give false.
    meals?.groups?.let {
      for (mealGroup in it) {
        return !mealGroup.supplements.isNullOrEmpty()
      }
    }

    return false
  }

  fun listCells(
    weekRef: String,
    dayIndex: Int,
    selectedDate: String
  ): LiveData<List<Cell>> {
    val liveData = DoubleTrigger(
      WeekRepository.get(weekRef),
      DayWiseRepository.getNutritionByDay(selectedDate)
    ).switchMap {
      // Clearing first keeps titles from a previous emission out of this rebuild.
      uiCellsMap.clear()
      val weekWrap = it.first?.takeIf { r -> r.isSuccessful() }?.data()
      val dayWiseWrap = it.second?.takeIf { r -> r.isSuccessful() }?.data()

      selectedDayWise = dayWiseWrap

      val categoryTags = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
      val mapTag = HashMap<TitleCell, MutableList<FoodItemCell>>()
      categoryTags?.hashMap?.let { tagMap ->
        for ((tagKey, _) in tagMap) {
          val titleCell = TitleCell(
            tagKey,
            categoryTags.valueOf(tagKey) ?: ""
            , categoryTags.orderOf(tagKey)
            , categoryTags.isAppEnabled(tagKey)
            , categoryTags.isDefault(tagKey)
            , null
            , 0.0
            , it.first?.data()?.getCaloriesByCategory(tagKey, dayIndex)
            , it.first?.data()?.hasCategoryInAssignedMeal(tagKey, dayIndex)
          )
          // Each list is an ArrayList, which makeCells relies on when it casts and appends.
          mapTag[titleCell] = arrayListOf()
        }
      }

      for (titleCell in mapTag.keys.sortedBy { k -> k.order }) {
        uiCellsMap[titleCell] = mapTag[titleCell] as List<Cell>
      }

      val cells = arrayListOf<Pair<TitleCell, List<Cell>>>()
      // Titles are moved into cells in the planned meal order and dropped from uiCellsMap, so only
      // unplanned titles remain.
      it.first?.data()?.mealGroups(dayIndex)?.let { mealGroups ->
        for (group in mealGroups) {
          val sortedOrderTitleEntries = uiCellsMap.keys.filter { k -> k.tagKey == group.type }
          sortedOrderTitleEntries.getOrNull(0)?.let { t ->
            uiCellsMap[t]?.let { l ->
              cells.add(Pair(t, l))
              uiCellsMap.remove(t)
            }
          }
        }
      }

      //all cells left after assigned meal cells are filtered should be inserted in diff positions
      for (unaddedtitles in uiCellsMap.keys) {
        // A remaining title goes after the first entry whose order is below it and whose next
        // entry's order is above it, or after the last entry. Example: orders [2,5] plus 3 give
        // [2,3,5], while plus 1 gives [2,5,1].
        val iterator = cells.listIterator()
        if (cells.isNotEmpty()) {
          while (iterator.hasNext()) {
            val titleCellAssociatedwithCellsList = iterator.next()
            val nextEntry = cells.getOrNull(cells.indexOf(titleCellAssociatedwithCellsList) + 1)

            if (nextEntry == null || (unaddedtitles.order > titleCellAssociatedwithCellsList.first.order && unaddedtitles.order < nextEntry.first.order)) {
              uiCellsMap[unaddedtitles]?.let {
                iterator.add(Pair(unaddedtitles, it))
              }
              break
            }
          }
        } else {
          //when no assigned meal categories were added, append in order
          uiCellsMap[unaddedtitles]?.let { cells.add(Pair(unaddedtitles, it)) }
        }
      }

      // Loses none of the order because toMap and LinkedHashMap keep the order of the pairs.
      uiCellsMap = if (cells.isNotEmpty()) LinkedHashMap(cells.toMap()) else LinkedHashMap()
      val dayAssigned = it.first?.data()?.isPlanAssigned(dayIndex) ?: false
      selectedDayWise?.dayWise?.groups?.let { it ->
        for (dayGroup in it) {
          dayGroup.foodItems?.let {
            for (foodItem in it) {
              makeCells(foodItem, dayGroup)
            }
          }
        }
      }

      // Drops titles with nothing planned and nothing logged. Such a title survives only when no
      // plan is assigned for the day and the category is both default and app-enabled.
      uiCellsMap.keys.removeAll { k -> k.isCategoryInAssignedMeal == false && k.isCategoryInDayWiseMeal == false && (dayAssigned || !k.isDefault || !k.appEnabled) }
      createOverviewCell(weekWrap, selectedDayWise, dayIndex)
      postList()
      return@switchMap cellsLiveData
    }

    return liveData
  }

  private fun createOverviewCell(
      selectedWeekWrap: WeekWrap?,
      selectedDayWise: DayWiseWrap?,
      dayIndex: Int
  ) {
    // A fresh cell, so values from an earlier day are not carried over.
    val cell = NutritionOverviewCell()
    selectedWeekWrap?.let { weekWrap ->
      val mealOfDayIndex = weekWrap.getMeals(dayIndex)
      cell.isSuggestedMealAssigned = hasSuggestedMeal(mealOfDayIndex, true)
      cell.isDayMealAssign = weekWrap.isPlanAssigned(dayIndex)
      cell.mealMacros = mealOfDayIndex?.macros
    }
    selectedDayWise?.let {
      cell.dayWiseMacros = it.dayWise.macro
    }
    overviewCell = cell
  }

  private fun makeCells(
      foodItem: DayFoodItem,
      dayGroup: DayGroup
  ) {
    // Items without a ref produce no cell and no data source.
    val foodItemRef = foodItem.ref ?: return

    // True only for the last item of its group, so the add-food cell follows that group's final
    // food.
    val addCategoryFab = dayGroup.foodItems?.indexOf(foodItem) == (dayGroup.foodItems?.size
        ?: 1) - 1
    val titleCell = getTitleCell(dayGroup.type)
    // getTitleCell returns Unit when no title matches, so foods in unknown categories are skipped
    // here but still get a data source below.
    if (titleCell is TitleCell) {
      titleCell.group = dayGroup
      titleCell.consumedMacros = dayGroup.calories
      titleCell.isCategoryInDayWiseMeal = true
      val cells = uiCellsMap[titleCell] as ArrayList
      foodItem.ref?.path?.let {
        cells.add(
            FoodItemCell(
                path = it,
                category = titleCell.tagKey,
                null,
                loggedItem = foodItem
            )
        )
      }

      if (addCategoryFab) {
        cells.add(AddCategoryFoodCell(titleCell.tagKey))
      }
    }

    if (FoodRecipeRepository.isFoodRecipe(foodItemRef.path)) {
      // Each source change calls postList through the observers, which refills the food field from
      // the cache.
      recipesMediator.addSource(FoodRecipeRepository.get(foodItemRef.path), recipeObserver)
    } else {
      recipesMediator.addSource(UserFoodItemRepository.get(foodItemRef.path), userFoodItemObserver)
    }
  }

  override fun onRecipeChange(t: Resource<FoodRecipeWrap>?) = postList()

  override fun onFoodItemChange(t: Resource<UserFoodItemWrap>?) = postList()

  private fun postList() {
    uiCells.clear()
    for ((k, v) in uiCellsMap) {
      for (cell in v) {
        // Title, add and overview cells are not FoodItemCell and need no data lookup.
        val recipeCell = cell as? FoodItemCell ?: continue
        val rec = FoodRecipeRepository.getCachedData(recipeCell.path)
        if (rec != null) {
          if (rec.getType() == FoodType.RECIPE.value) {
            val categorisedIngredients = rec.recipe.ingredientsv2
            // Prefers the categorised ingredients flattened into one list, and falls back to the
            // plain list when none exist.
            val ingredients = if (categorisedIngredients.isNotEmpty()) {
              categorisedIngredients.flatMap { it.items }
            } else {
              rec.recipe.ingredients
            }
            transformRecipeIngredients(
                recipeCell.category,
                ingredients,
                rec.recipe.meta
            )
          }

          recipeCell.food = rec
        } else {
          // May stay null until the user food item loads and its observer posts again.
          recipeCell.food = UserFoodItemRepository.getCachedData(recipeCell.path)
        }
      }

      uiCells.add(k)
      uiCells.addAll(v)
      // keep a single add-category cell at the end of the list
      uiCells.removeAll { it is AddCategoryCell }
      uiCells.add(addCategoryCell)
    }
    // Posts a copy, so clearing uiCells on the next call does not change the list observers hold.
    cellsLiveData.postValue(ArrayList(uiCells.also { it.add(0, overviewCell) }))
  }

  fun requestUpdate() = postList()

  fun getDayWiseIndex(cell: FoodItemCell): Int {
    selectedDayWise?.let {
      val items = it.getCategory(cell.category)?.foodItems
      // Position of the logged item within its category in the day's data, or -1 when there is no
      // day data or no match.
      return items?.indexOf(cell.loggedItem) ?: -1
    }
    return -1
  }

  /**
   * Returns Unit rather than null when no title has the key; callers test with is TitleCell.
   */
  private fun getTitleCell(key: String): Any {
    uiCellsMap.keys.forEach { t ->
      if (t.tagKey == key) return t
    }
    return Unit
  }

  fun stop() {
    // Detaches the day-wise list observer.
    DayWiseRepository.removeListObserver()
  }
}
