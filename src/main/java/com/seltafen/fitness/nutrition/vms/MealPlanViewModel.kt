/*
 * Builds the screen cells for one day of a meal or supplement plan and keeps them in step with the
 * user's logged food for a selected day. cells() or supplementCells() read a week, store the day's
 * plan in meals and fill uiCellsMap with group headers and item cells. postList() flattens the
 * plan details and those groups into uiCells and posts them to cellsLiveData. dayWise() loads the
 * logged day and reposts the list, and each recipe that loads later triggers onRecipeChange, which
 * reposts it too. The add and remove methods change the local logged copy and the matching cells,
 * then repost the list.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.MealHeaderCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.MealPlanHeaderCell
import com.seltafen.fitness.nutrition.makeFoodTypeTagCell
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.nutrition.OrSeparatorCell
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.Alternatives
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.DayFoodItem
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.MealGroupMeta
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.Meals
import com.seltafen.repository.components.TAGS

class MealPlanViewModel(val app: Application) : BaseDayWiseViewModel(app) {

    private var canAdd = false

    /**
     * The current day's plan, set by cells() or supplementCells() and read by postList() and
     * hasSuggestedMeal(). While it is null, postList() emits only the group cells.
     */
    private var meals: Meals? = null

    /**
     * Both cells() and supplementCells() return this one LiveData, and every postList() posts the
     * rebuilt list to it.
     */
    private val cellsLiveData: MutableLiveData<List<Cell>> = MutableLiveData()

    /**
     * Insertion order is kept, so groups appear in the order of meal.groups.
     */
    private val uiCellsMap: LinkedHashMap<MealPlanHeaderCell, List<Cell>> = LinkedHashMap()

    /**
     * Cleared and refilled on each postList(), and the same list instance is posted every time.
     */
    private val uiCells: ArrayList<Cell> = ArrayList()

    private val recipeObserver = RecipeObserver()

    private val dayWiseLiveData = MutableLiveData<DayWiseWrap>()

    /**
     * If the repository result fails or carries no data, the previous selectedDayWise is kept and
     * posted again.
     */
    fun dayWise(selectedDay: String): LiveData<DayWiseWrap> {
        this.selectedDay = selectedDay
        return Transformations.switchMap(DayWiseRepository.getNutritionByDay(selectedDay)) {
            if (it.isSuccessful()) {
                it?.data()?.let {
                    selectedDayWise = it
                }
            }
            // The local copy is reset from the loaded day before the list is rebuilt and the day
            // is posted.
            initDayWiseLocalCopy()
            postList()
            dayWiseLiveData.postValue(selectedDayWise)
            return@switchMap dayWiseLiveData
        }
    }

    /**
     * The tag lookup runs once per call, not on each week emission. If the week has no meals for
     * dayIndex, the map and meals stay unchanged.
     */
    fun cells(weekId: String, dayIndex: Int): LiveData<List<Cell>> {
        val tagWrap = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        return Transformations.switchMap(WeekRepository.get(weekId)) {
            it.data()?.getMeals(dayIndex)?.let { meal ->
                this.meals = meal
                uiCellsMap.clear()

                meal.groups?.forEach {
                    val list = ArrayList<Cell>()
                    it.foodItems?.forEach { foodItem ->
                        if (foodItem.alternatives != null) {
                            // When alternatives are present, each alternative that has a ref
                            // becomes its own cell, and the parent item's ref is not used.
                            foodItem.alternatives?.let { items ->
                                items.forEachIndexed { index, alt ->
                                    alt.ref?.let { ref ->
                                        observeRecipe(ref.path)
                                        val fi = FoodItem(
                                            null,
                                            alt.quantity,
                                            alt.ref,
                                            alt.serving_unit,
                                            alt.serving_unit_quantity
                                        )
                                        // Only the last position gets null, so its cell has
                                        // hasAlts false. With alternatives A, B and C, the cells
                                        // for A and B get true and C gets false. The index counts
                                        // all alternatives, including those without a ref.
                                        val alternative = if (index == items.size - 1) null else alt
                                        list.add(getCell(fi, alternative, it.type, ref.path, meal.mealMeta))
                                    }
                                }
                            }
                        } else {
                            foodItem.ref?.let { ref ->
                                observeRecipe(ref.path)
                                list.add(getCell(foodItem, null, it.type, ref.path, meal.mealMeta))
                            }
                        }
                    }

                    val header = MealPlanHeaderCell(tagWrap?.valueOf(it.type), it, meal.groupsMeta?.get(it.type))
                    uiCellsMap[header] = list
                    // The list is posted once per group, so a plan with three groups produces
                    // three posts while the map fills.
                    postList()
                }
            }
            cellsLiveData
        }
    }

    /**
     * Each cell's recipe source feeds the shared mediator, so the recipe's arrival calls
     * onRecipeChange and the list is rebuilt with the cached food.
     */
    private fun observeRecipe(path: String) {
        recipesMediator.addSource(FoodRecipeRepository.get(path), recipeObserver)
    }

    /**
     * The logged item is looked up in the local copy by category and ref path. quantityToAdd is
     * the logged quantity when the item is added, otherwise the plan quantity, and 1.0 when either
     * is missing. For example, a plan of 2.0 with 1.5 logged gives 1.5. Only whether alt is null
     * reaches the cell.
     */
    private fun getCell(fi: FoodItem, alt: Alternatives?, category: String, ref: String, groupsMeta: HashMap<String, MealGroupMeta>?): FoodItemCell {
        val localFoodCopy = localCopy()?.getFoodItemInCategory(category, ref)
        val isAdded = isFoodItemAdded(fi, localFoodCopy)
        val quantityToAdd = if (isAdded) localFoodCopy?.quantity ?: 1.0 else fi.quantity ?: 1.0
        return FoodItemCell(ref, category, null, localFoodCopy, fi, quantityToAdd, isAdded, alt != null, groupsMeta = groupsMeta)
    }

    private fun isFoodItemAdded(fi: FoodItem, localFoodCopy: DayFoodItem?): Boolean {
        val key = fi.ref?.id ?: ""
        val localCopyId = localFoodCopy?.ref?.id ?: ""
        // If either id is missing or empty, the item never counts as added, so two items without
        // ids never match.
        return if (key.isNotEmpty() && localCopyId.isNotEmpty()) key == localCopyId else false
    }

    /**
     * The rebuilt cells go into uiCellsMap, but nothing is posted here. They appear on the next
     * postList(), such as the one onRecipeChange runs when a recipe observed here loads.
     */
    fun supplementCells(weekId: String, dayIndex: Int): LiveData<List<Cell>> {
        return Transformations.switchMap(WeekRepository.get(weekId)) {
            it.data()?.getSupplements(dayIndex)?.let { meal ->
                this.meals = meal
                val tagWrap = TagsRepository.getTagWrap(TAGS.SUPPLEMENT_CATEGORIES.value)
                meal.groups?.forEach {
                    val list = ArrayList<Cell>()
                    it.supplements?.forEach { supplement ->
                        if (supplement.alternatives != null) {
                            supplement.alternatives?.let { items ->
                                items.forEach { alt ->
                                    alt.ref?.let { ref ->
                                        observeRecipe(ref.path)
                                        // Each alternative gets its own cell, built from the
                                        // alternative's own item as in cells().
                                        val fi = FoodItem(
                                            null,
                                            alt.quantity,
                                            alt.ref,
                                            alt.serving_unit,
                                            alt.serving_unit_quantity
                                        )
                                        // Every alternative keeps its own non-null alternative,
                                        // including the last one, unlike the hasAlts rule in
                                        // cells().
                                        list.add(SupplementItemCell(fi, alt, null))
                                    }
                                }
                            }
                        } else {
                            supplement.ref?.let { ref ->
                                observeRecipe(ref.path)
                            }
                            // A supplement without a ref still gets a cell; only the recipe
                            // observing needs the ref.
                            list.add(SupplementItemCell(supplement, null, null))
                        }
                    }

                    val header = MealPlanHeaderCell(tagWrap?.valueOf(it.type), it, meal.groupsMeta?.get(it.type))
                    uiCellsMap[header] = list
                }
            }
            cellsLiveData
        }
    }

    /**
     * The list is rebuilt in a fixed order: banner, title, tags, description, documents, macros,
     * then each group's header, items and separators.
     */
    private fun postList() {
        uiCells.clear()
        meals?.thumbnail?.let {
            val url: String? = it.takeIf { it.isNotEmpty() }
            url?.let { uiCells.add(DetailImageBannerCell(it)) }
        }
        meals?.display_name?.let { uiCells.add(DetailTitleCell(it)) }
        // Falls back from system tags to tags, then to the diet type
        val tags = ifNull(meals?.systags) { emptyList() }.ifEmpty {
            // If systags is empty and tags is ["vegan"], the result is ["vegan"]. If both are
            // empty, the diet type alone is used, and a null diet type gives an empty list.
            ifNull(meals?.tags) { emptyList() }.ifEmpty { meals?.diet_type?.let { listOf(it) } }
        } ?: emptyList()
        val filtered = tags.filter { it.isNotBlank() }
        if (filtered.isNotEmpty()) {
            uiCells.add(makeFoodTypeTagCell(filtered))
        }
        meals?.desc?.trim()?.let {
            if (it.isNotEmpty()) uiCells.add(DetailDescriptionCell(it, false))
        }

        meals?.document?.forEach {
            // A url takes priority over s3Path, and isDriveDoc is true only when a url is present.
            val url = it.url.ifEmpty { it.s3Path }
            if (url.isNotEmpty()) {
                uiCells.add(DocumentCell(it.name, it.url.ifEmpty { it.s3Path }, it.type, isDriveDoc = it.url.isNotEmpty()))
            }
        }
        meals?.macros?.let { macro ->
            val showMacros = TrainerRepository.getTrainer()?.trainer?.appConfig?.nutrition?.showMealMacros ?: true
            if (macro.calories != 0.0 && showMacros) {
                uiCells.add(NutritionInfoCell(macros = macro))
            }
        }

        // Each item cell's food is refreshed from the recipe cache and may still be null before
        // its recipe loads.
        uiCellsMap.forEach { entry ->
            entry.value.forEach {
                if (it is FoodItemCell) {
                    it.food = FoodRecipeRepository.getCachedData(it.path)
                    (it.food as? FoodRecipeWrap)?.categoryQtyMap?.let { map ->
                        if (map[it.category] == null) map[it.category] = it.food?.getServing()
                        map[it.category]?.qty = it.quantityToAdd
                    }

                    // A logged item restores its consumption type, and SERVING is used when it has
                    // none.
                    if (it.food is FoodRecipeWrap && it.loggedItem != null) {
                        it.food?.getServing(it.category)
                            ?.selectedType = it.loggedItem?.selectedType ?: ConsumptionType.SERVING.value
                    }
                    it.assignedFoodItem?.let { fi ->
                        (it.food as? FoodRecipeWrap)?.transformFoodRecipe(fi, it.category, it.groupsMeta?.get((it.food as? FoodRecipeWrap)?.getId()))
                        // After the recipe is transformed by the plan item, a logged item puts its
                        // own quantity back, so the logged amount wins over the plan's.
                        if (it.loggedItem != null) {
                            (it.food as? FoodRecipeWrap)?.categoryQtyMap?.get(it.category)?.qty = it.quantityToAdd
                        }
                    }
                    val selectedQuantity = it.food?.getServing(it.category)?.qty
                    // The quantity is read back from the serving, and the previous quantity is
                    // kept when the food or serving qty is null.
                    it.quantityToAdd = if (it.food == null || selectedQuantity == null) it.quantityToAdd else selectedQuantity
                } else if (it is SupplementItemCell) {
                    it.supplement.ref?.path?.let { path ->
                        it.recipeWrap = FoodRecipeRepository.getCachedData(path)
                        // Supplements are transformed with an empty category and no group meta.
                        it.recipeWrap?.transformFoodRecipe(it.supplement, "", null)
                    }
                }
            }

            // Plans of the MACROS type get headers without a background.
            if (meals?.type == MealTypes.MACROS.value) {
                createGroupHeader(uiCells, entry.key, false)
            } else createGroupHeader(uiCells, entry.key, true)

            uiCells.addAll(entry.value)
            // This scans the whole uiCells list after each group, but cells already followed by a
            // separator get no second one.
            addSeparators()
        }

        cellsLiveData.postValue(uiCells)
    }

    private fun createGroupHeader(
        uiCells: ArrayList<Cell>,
        headerCell: MealPlanHeaderCell,
        hasBackground: Boolean
    ) {
        // Only the first header without a background is preceded by a 20-unit spacer and marked
        // with a top separator. The spacer does not count as a MealHeaderCell, so the later none
        // check still holds for that header.
        if (!hasBackground && uiCells.none { it is MealHeaderCell }) uiCells.add(
            SeparatorCell(
                20,
                topBorder = false,
                bottomBorder = false
            )
        )
        // The group time is reformatted from 24-hour to 12-hour form, so "14:30" becomes "02:30
        // PM". A missing type becomes "".
        uiCells.add(MealHeaderCell(headerCell.mealGroup.type ?: "",
            headerCell.tagValue,
            DateHelper.formatDate("HH:mm", "hh:mm a", headerCell.mealGroup.iftime),
            headerCell.mealGroup.calories,
            headerCell.mealGroup.notes,
            hasTopSeparator = !hasBackground && uiCells.none { it is MealHeaderCell }

        ))

    }

    /**
     * For MACROS plans, the caller's flag is returned. Otherwise the result tells whether the
     * first group has food items, and it is false when no plan or groups are loaded.
     */
    fun hasSuggestedMeal(withMacro: Boolean = false) =
        if (meals?.type == MealTypes.MACROS.value) withMacro
        else meals?.groups?.firstOrNull()?.foodItems?.isNotEmpty() ?: false


    /**
     * listIterator.add inserts the separator between the current and next cell, and next() then
     * continues with the original next cell. For example, [Header, A, B] becomes [Header, A,
     * Or(A.hasAlts), B, Or(false)].
     */
    private fun addSeparators() {
        val listIterator = uiCells.listIterator()
        while (listIterator.hasNext()) {
            val element = listIterator.next()

            if ((element is FoodItemCell || element is SupplementItemCell) && listIterator.hasNext()) {
                if (uiCells[listIterator.nextIndex()] is FoodItemCell) {
                    listIterator.add(OrSeparatorCell(hasAlts = (element as FoodItemCell).hasAlts, Colors.track(), true))
                } else if (uiCells[listIterator.nextIndex()] is SupplementItemCell) {
                    listIterator.add(OrSeparatorCell(hasAlts = ((element as SupplementItemCell).alternative != null)
                            && (uiCells[listIterator.nextIndex()] as SupplementItemCell).alternative != null, Colors.track(), true))
                }
            }
        }

        // The loop ends with the iterator exhausted, so a trailing separator is appended on each
        // call.
        if (!listIterator.hasNext()) uiCells.add(OrSeparatorCell(hasAlts = false, Colors.track(), true))
    }

    /**
     * Nothing happens until the cell's food has loaded from the recipe cache.
     */
    fun addFoodItem(item: FoodItemCell) {
        item.food?.let { food ->
            addFood(food, quantity = item.quantityToAdd, category = item.category)
            item.isAdded = true
            postList()
        }

    }

    /**
     * This does nothing when there is no local copy.
     */
    fun addFood(food: Food, quantity: Double, category: String) {
        localCopy()?.addFood(food, category, quantity = quantity)
    }

    /**
     * Only the first cell matching both food id and category is removed.
     */
    fun removeFoodItem(food: Food, category: String) {
        for (entry in uiCellsMap) {
            for (cell in entry.value) {
                if (cell is FoodItemCell && cell.path == food.id() && cell.category == category) {
                    removeFoodItem(cell)
                    return
                }
            }
        }
    }

    /**
     * consumedQty is reset to the plan quantity before deletion. The cell returns to its plan
     * state: quantity from the assigned item or 1.0, type SERVING, and no logged item. The list is
     * reposted even when food is null.
     */
    fun removeFoodItem(foodItemCell: FoodItemCell) {
        val food = foodItemCell.food
        food?.let {
            localCopy()?.run {
                if (food is FoodRecipeWrap) food.recipe.consumedQty = foodItemCell.assignedFoodItem?.quantity ?: 1.0
                deleteFood(food.id().orEmpty(), foodItemCell.category)
                foodItemCell.isAdded = false
                foodItemCell.quantityToAdd = foodItemCell.assignedFoodItem?.quantity ?: 1.0
                it.getServing(foodItemCell.category)?.selectedType = ConsumptionType.SERVING.value
                foodItemCell.loggedItem = null
            }
        }
        postList()
    }

    fun addFoodFromDetails(food: Food?, category: String?) {
        for (entry in uiCellsMap) {
            for (cell in entry.value) {
                if (cell is FoodItemCell) {
                    if (cell.path == food?.id() && cell.category == category) {
                        // The type and quantity are read from the details food before
                        // removeFoodItem, which resets the serving type on the cell's food.
                        val cType = food.getServing(category)?.selectedType
                        val foodQty = food.getServing(category)?.qty ?: 1.0
                        // An item that is already logged is deleted first, so re-adding replaces
                        // the entry rather than duplicating it.
                        if (cell.isAdded) removeFoodItem(cell)

                        cell.isAdded = true
                        cell.quantityToAdd = foodQty

                        cell.food?.getServing(category)?.selectedType = cType
                        addFood(food, food.getServing(category)?.qty ?: 1.0, cell.category)
                        // The logged item is fetched again so getDayWiseIndex can find the new
                        // entry.
                        cell.loggedItem = localCopy()?.getFoodItemInCategory(category, cell.path)
                    }
                }
            }
        }
        postList()
    }

    /**
     * This returns the logged item's position in its category. If it is missing, it falls back to
     * the first entry whose ref path equals the assigned item's path, and -1 is returned when
     * nothing matches or no category exists. A logged item absent from the list, with a matching
     * path at index 2, gives 2.
     */
    fun getDayWiseIndex(cell: FoodItemCell): Int =
        localCopy()?.getCategory(cell.category)?.foodItems?.indexOf(cell.loggedItem)
            ?.let {
                if (it == -1) localCopy()?.getCategory(cell.category)?.foodItems
                    ?.mapIndexedNotNull { index, item ->
                        if (item.ref?.path != null && item.ref?.path == cell.assignedFoodItem?.ref?.path)
                            index
                        else null
                    }?.firstOrNull() ?: -1
                else it
            } ?: -1

    /**
     * Each recipe load rebuilds the whole list, so cells pick up the newly cached food.
     */
    override fun onRecipeChange(t: Resource<FoodRecipeWrap>?) {
        postList()
    }

}
