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

    private var meals: Meals? = null

    private val cellsLiveData: MutableLiveData<List<Cell>> = MutableLiveData()

    private val uiCellsMap: LinkedHashMap<MealPlanHeaderCell, List<Cell>> = LinkedHashMap()

    private val uiCells: ArrayList<Cell> = ArrayList()

    private val recipeObserver = RecipeObserver()

    private val dayWiseLiveData = MutableLiveData<DayWiseWrap>()

    fun dayWise(selectedDay: String): LiveData<DayWiseWrap> {
        setSelectedDay(selectedDay)
        // Each call creates a new switchMap over the repository source, while all of them post
        // into one shared dayWiseLiveData.
        return Transformations.switchMap(DayWiseRepository.getNutritionByDay(selectedDay)) {
            if (it.isSuccessful) {
                it?.data()?.let {
                    setSelectedDayWise(it)
                }
            }
            // Runs on every emission, including failed ones, so the local copy and list are
            // rebuilt even when the day load fails.
            initDayWiseLocalCopy()
            postList()
            dayWiseLiveData.postValue(getSelectedDayWise())
            return@switchMap dayWiseLiveData
        }
    }

    fun cells(weekId: String, dayIndex: Int): LiveData<List<Cell>> {
        val tagWrap = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        return Transformations.switchMap(WeekRepository.get(weekId)) {
            it.data()?.getMeals(dayIndex)?.let { meal ->
                this.meals = meal
                uiCellsMap.clear()

                meal.getGroups()?.forEach {
                    val list = ArrayList<Cell>()
                    it.getFoodItems()?.forEach { foodItem ->
                        if (foodItem.getAlternatives() != null) {
                            foodItem.getAlternatives()?.let { items ->
                                items.forEachIndexed { index, alt ->
                                    alt.getRef()?.let { ref ->
                                        observeRecipe(ref.getPath())
                                        val fi = FoodItem(
                                            null,
                                            alt.getQuantity(),
                                            alt.getRef(),
                                            alt.getServing_unit(),
                                            alt.getServing_unit_quantity()
                                        )
                                        // The last alternative is passed as null so its cell reads
                                        // as having no further alternative; for three alternatives
                                        // the first two cells have hasAlts true and the third
                                        // false, which stops the "or" link after it.
                                        val alternative = if (index == items.size - 1) null else alt
                                        list.add(getCell(fi, alternative, it.getType(), ref.getPath(), meal.getMealMeta()))
                                    }
                                }
                            }
                        } else {
                            foodItem.getRef()?.let { ref ->
                                observeRecipe(ref.getPath())
                                list.add(getCell(foodItem, null, it.getType(), ref.getPath(), meal.getMealMeta()))
                            }
                        }
                    }

                    // Built once per group after all its items are gathered; the group type picks
                    // both the tag label and the group meta.
                    val header = MealPlanHeaderCell(tagWrap?.valueOf(it.getType()), it, meal.getGroupsMeta()?.get(it.getType()))
                    uiCellsMap[header] = list
                    // Posts after every group, so observers may see partial lists while later
                    // groups are still being built.
                    postList()
                }
            }
            cellsLiveData
        }
    }

    private fun observeRecipe(path: String) {
        recipesMediator.addSource(FoodRecipeRepository.get(path), recipeObserver)
    }

    private fun getCell(fi: FoodItem, alt: Alternatives?, category: String, ref: String, groupsMeta: HashMap<String, MealGroupMeta>?): FoodItemCell {
        val localFoodCopy = localCopy()?.getFoodItemInCategory(category, ref)
        val isAdded = isFoodItemAdded(fi, localFoodCopy)
        // Logged items show the quantity from the local day copy, others the planned quantity;
        // either falls back to 1.0 when missing.
        val q = if (isAdded) localFoodCopy?.getQuantity() ?: 1.0 else fi.getQuantity() ?: 1.0
        return FoodItemCell(ref, category, null, localFoodCopy, fi, q, isAdded, alt != null, groupsMeta = groupsMeta)
    }

    private fun isFoodItemAdded(fi: FoodItem, localFoodCopy: DayFoodItem?): Boolean {
        val key = fi.getRef()?.getId() ?: ""
        val localCopyId = localFoodCopy?.getRef()?.getId() ?: ""
        // An empty id on either side counts as not added, so two items lacking refs never match
        // each other.
        return if (key.isNotEmpty() && localCopyId.isNotEmpty()) key == localCopyId else false
    }

    fun supplementCells(weekId: String, dayIndex: Int): LiveData<List<Cell>> {
        return Transformations.switchMap(WeekRepository.get(weekId)) {
            it.data()?.getSupplements(dayIndex)?.let { meal ->
                this.meals = meal
                val tagWrap = TagsRepository.getTagWrap(TAGS.SUPPLEMENT_CATEGORIES.value)
                meal.getGroups()?.forEach {
                    val list = ArrayList<Cell>()
                    it.getSupplements()?.forEach { supplement ->
                        if (supplement.getAlternatives() != null) {
                            supplement.getAlternatives()?.let { items ->
                                items.forEach { alt ->
                                    alt.getRef()?.let { ref ->
                                        observeRecipe(ref.getPath())
                                        // Each alternative gets its own cell, and the supplement
                                        // is added again after them without an alternative.
                                        list.add(SupplementItemCell(supplement, alt, null))
                                    }
                                }
                            }
                        } else {
                            supplement.getRef()?.let { ref ->
                                observeRecipe(ref.getPath())
                            }
                        }

                        list.add(SupplementItemCell(supplement, null, null))
                    }

                    val header = MealPlanHeaderCell(tagWrap?.valueOf(it.getType()), it, meal.getGroupsMeta()?.get(it.getType()))
                    // Unlike cells(), this neither clears the map nor posts the list; the cells
                    // appear only when something else calls postList.
                    uiCellsMap[header] = list
                }
            }
            cellsLiveData
        }
    }

    private fun postList() {
        uiCells.clear()
        meals?.getThumbnail()?.let {
            val url: String? = it.takeIf { it.isNotEmpty() }
            url?.let { uiCells.add(DetailImageBannerCell(it)) }
        }
        meals?.getDisplay_name()?.let { uiCells.add(DetailTitleCell(it)) }
        // Falls back from system tags to tags, then to the diet type
        val tags = ifNull(meals?.getSystags()) { emptyList() }.ifEmpty {
            ifNull(meals?.getTags()) { emptyList() }.ifEmpty { meals?.getDiet_type()?.let { listOf(it) } }
        } ?: emptyList()
        val filtered = tags.filter { it.isNotBlank() }
        if (filtered.isNotEmpty()) {
            uiCells.add(makeFoodTypeTagCell(filtered))
        }
        meals?.getDesc()?.trim()?.let {
            if (it.isNotEmpty()) uiCells.add(DetailDescriptionCell(it, false))
        }

        meals?.getDocument()?.forEach {
            // The document URL wins over the S3 path; isUrl tells the cell which of the two it
            // received.
            val url = it.getUrl().ifEmpty { it.getS3Path() }
            if (url.isNotEmpty()) {
                uiCells.add(DocumentCell(it.getName(), it.getUrl().ifEmpty { it.getS3Path() }, it.getType(), isUrl = it.getUrl().isNotEmpty()))
            }
        }
        meals?.getMacros()?.let { macro ->
            val showMacros = TrainerRepository.getTrainer()?.getTrainer()?.getAppConfig()?.getNutrition()?.getShowMealMacros() ?: true
            if (macro.getCalories() != 0.0 && showMacros) {
                uiCells.add(NutritionInfoCell(macros = macro, showLabel = true, showCalories = true))
            }
        }

        uiCellsMap.forEach { entry ->
            entry.value.forEach {
                if (it is FoodItemCell) {
                    // Cells are refilled from the recipe cache on every rebuild, so a recipe that
                    // arrives later through onRecipeChange is picked up on the next pass.
                    it.setFood(FoodRecipeRepository.getCachedData(it.getPath()))
                    (it.getFood() as? FoodRecipeWrap)?.getCategoryQtyMap()?.let { map ->
                        if (map[it.getCategory()] == null) map[it.getCategory()] = it.getFood()?.getServing()
                        map[it.getCategory()]?.setQty(it.getQuantityToAdd())
                    }

                    if (it.getFood() is FoodRecipeWrap && it.getLoggedItem() != null) {
                        // Keeps the serving type the user logged; an item with no logged type
                        // falls back to serving.
                        it.getFood()?.getServing(it.getCategory())
                            ?.setSelectedType(it.getLoggedItem()?.getSelectedType() ?: ConsumptionType.SERVING.value)
                    }
                    it.getAssignedFoodItem()?.let { fi ->
                        (it.getFood() as? FoodRecipeWrap)?.transformFoodRecipe(fi, it.getCategory(), it.getGroupsMeta()?.get((it.getFood() as? FoodRecipeWrap)?.getId()))
                        // transformFoodRecipe may reset the category quantity, so a logged item
                        // gets the cell quantity written back afterwards.
                        if (it.getLoggedItem() != null) {
                            (it.getFood() as? FoodRecipeWrap)?.getCategoryQtyMap()?.get(it.getCategory())?.setQty(it.getQuantityToAdd())
                        }
                    }
                    val selectedQuantity = it.getFood()?.getServing(it.getCategory())?.getQty()
                    // The serving quantity wins over the cell quantity only when both the food and
                    // its serving quantity are present.
                    it.setQuantityToAdd(if (it.getFood() == null || selectedQuantity == null) it.getQuantityToAdd() else selectedQuantity)
                } else if (it is SupplementItemCell) {
                    it.getSupplement().getRef()?.getPath()?.let { path ->
                        it.setRecipeWrap(FoodRecipeRepository.getCachedData(path))
                        // Supplements are transformed under an empty category with no group meta.
                        it.getRecipeWrap()?.transformFoodRecipe(it.getSupplement(), "", null)
                    }
                }
            }

            if (meals?.getType() == MealTypes.MACROS.value) {
                createGroupHeader(uiCells, entry.key, false)
            } else createGroupHeader(uiCells, entry.key, true)

            uiCells.addAll(entry.value)
            // Runs over the whole list after each group is appended, so earlier groups are walked
            // again each time.
            addSeparators()
        }

        cellsLiveData.postValue(uiCells)
    }

    private fun createGroupHeader(
        uiCells: ArrayList<Cell>,
        headerCell: MealPlanHeaderCell,
        hasBackground: Boolean
    ) {
        if (!hasBackground && uiCells.none { it is MealHeaderCell }) uiCells.add(
            SeparatorCell(
                20,
                hasTopSeparator = false,
                hasBottomSeparator = false
            )
        )
        uiCells.add(MealHeaderCell(headerCell.getMealGroup().getType() ?: "",
            headerCell.tagValue,
            DateHelper.formatDate("HH:mm", "hh:mm a", headerCell.getMealGroup().getIftime()),
            headerCell.getMealGroup().getCalories(),
            headerCell.getMealGroup().getNotes(),
            showSeparator = !hasBackground && uiCells.none { it is MealHeaderCell }

        ))

    }

    fun hasSuggestedMeal(withMacro: Boolean = false) =
        if (meals?.getType() == MealTypes.MACROS.value) withMacro
        else meals?.getGroups()?.firstOrNull()?.getFoodItems()?.isNotEmpty() ?: false


    private fun addSeparators() {
        val listIterator = uiCells.listIterator()
        while (listIterator.hasNext()) {
            val element = listIterator.next()

            if ((element is FoodItemCell || element is SupplementItemCell) && listIterator.hasNext()) {
                if (uiCells[listIterator.nextIndex()] is FoodItemCell) {
                    // The cast assumes the current item is a FoodItemCell whenever the next one
                    // is; a supplement cell followed by a food cell would throw here.
                    listIterator.add(OrSeparatorCell(hasAlts = (element as FoodItemCell).getHasAlts(), Colors.track(), true))
                } else if (uiCells[listIterator.nextIndex()] is SupplementItemCell) {
                    // Between two supplement cells the link counts as an alternative only when
                    // both carry one.
                    listIterator.add(OrSeparatorCell(hasAlts = ((element as SupplementItemCell).getAlternative() != null)
                            && (uiCells[listIterator.nextIndex()] as SupplementItemCell).getAlternative() != null, Colors.track(), true))
                }
            }
        }

        // The loop always exhausts the iterator, so this trailing separator is appended on every
        // call, once per group.
        if (!listIterator.hasNext()) uiCells.add(OrSeparatorCell(hasAlts = false, Colors.track(), true))
    }

    fun addFoodItem(item: FoodItemCell) {
        item.getFood()?.let { food ->
            addFood(food, quantity = item.getQuantityToAdd(), category = item.getCategory())
            item.setAdded(true)
            postList()
        }

    }

    fun addFood(food: Food, quantity: Double, category: String) {
        localCopy()?.addFood(food, category, quantity = quantity)
    }

    fun removeFoodItem(food: Food, category: String) {
        for (entry in uiCellsMap) {
            for (cell in entry.value) {
                // A cell matches when its path equals the food id and the category agrees; only
                // the first match is removed.
                if (cell is FoodItemCell && cell.getPath() == food.id() && cell.getCategory() == category) {
                    removeFoodItem(cell)
                    return
                }
            }
        }
    }

    fun removeFoodItem(foodItemCell: FoodItemCell) {
        val food = foodItemCell.getFood()
        food?.let {
            localCopy()?.run {
                // The consumed quantity is reset to the assigned quantity, or 1.0, before
                // deletion.
                if (food is FoodRecipeWrap) food.getRecipe().setConsumedQty(foodItemCell.getAssignedFoodItem()?.getQuantity() ?: 1.0)
                deleteFood(food.id(), foodItemCell.getCategory())
                foodItemCell.setAdded(false)
                // The cell goes back to the planned quantity and to the serving type so it can be
                // added again from scratch.
                foodItemCell.setQuantityToAdd(foodItemCell.getAssignedFoodItem()?.getQuantity() ?: 1.0)
                it.getServing(foodItemCell.getCategory())?.setSelectedType(ConsumptionType.SERVING.value)
                foodItemCell.setLoggedItem(null)
            }
        }
        postList()
    }

    fun addFoodFromDetails(food: Food?, category: String?) {
        for (entry in uiCellsMap) {
            for (cell in entry.value) {
                if (cell is FoodItemCell) {
                    if (cell.getPath() == food?.id() && cell.getCategory() == category) {
                        // The serving type and quantity are read before any removal, because
                        // removeFoodItem resets the serving type to serving.
                        val cType = food.getServing(category)?.getSelectedType()
                        val foodQty = food.getServing(category)?.getQty() ?: 1.0
                        // An already added item is removed first so it is replaced rather than
                        // logged twice.
                        if (cell.isAdded()) removeFoodItem(cell)

                        cell.setAdded(true)
                        cell.setQuantityToAdd(foodQty)

                        cell.getFood()?.getServing(category)?.setSelectedType(cType)
                        addFood(food, food.getServing(category)?.getQty() ?: 1.0, cell.getCategory())
                        // Reads the entry just added back from the local copy so getDayWiseIndex
                        // can find it by identity.
                        cell.setLoggedItem(localCopy()?.getFoodItemInCategory(category, cell.getPath()))
                    }
                }
            }
        }
        postList()
    }

    fun getDayWiseIndex(cell: FoodItemCell): Int =
        localCopy()?.getCategory(cell.getCategory())?.getFoodItems()?.indexOf(cell.getLoggedItem())
            ?.let {
                if (it == -1) localCopy()?.getCategory(cell.getCategory())?.getFoodItems()
                    ?.mapIndexedNotNull { index, item ->
                        if (item.getRef()?.getPath() != null && item.getRef()?.getPath() == cell.getAssignedFoodItem()?.getRef()?.getPath())
                            index
                        else null
                    }?.firstOrNull() ?: -1
                else it
            } ?: -1

    override fun onRecipeChange(t: Resource<FoodRecipeWrap>) {
        postList()
    }

}
