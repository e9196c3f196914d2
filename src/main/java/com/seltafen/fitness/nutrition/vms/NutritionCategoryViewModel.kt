/*
 * Backs a nutrition screen for one meal category on one day. It builds three lists of food cells:
 * meal-plan suggestions from the week plan, the user's own manual foods, and recent library foods.
 * It keeps their added and logged state in step with a local copy of the day's record, and posts
 * separated, optionally search-filtered versions of the lists to LiveData for the UI. dayWise sets
 * the category and day and must run before cells or any add or remove, because those read the
 * lateinit category and the local copy. Every change ends in postUpdate, which refreshes each
 * cell's food from repository caches and republishes all lists. Remote searches first obtain a
 * Firebase ID token, then launch coroutine blocks that page through results using the cursor
 * fields kept here.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.OrSeparatorCell
import com.seltafen.fitness.nutrition.SearchCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserFoodItemRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import java.util.Locale
import kotlinx.coroutines.launch

class NutritionCategoryViewModel(
    val app: Application, val searchApi: SearchApi, val prefs: AppPreference) : BaseDayWiseViewModel(app) {
    private val QUICK_ACCESS_LIMIT = 20L
    /**
     * Stores category and day, then switch-maps the day's nutrition LiveData onto dayWiseLiveData.
     * On a successful load the fetched record replaces selectedDayWise. On a failed one the
     * previous selectedDayWise is posted again. In both cases the local copy is initialised and
     * tagged with the active category first.
     */
    fun dayWise(selectedDay: String, category: String): LiveData<DayWiseWrap> {
        this.category = category
        this.selectedDay = selectedDay
        return selectedDay.let { day ->
            DayWiseRepository.getNutritionByDay(day).switchMap {
                if (it.isSuccessful() && it != null) it.data()?.let { dayWiseWrap ->
                    selectedDayWise =
                        dayWiseWrap

                }
                // Runs on every emission and before localCopy() is read, so the category tag is
                // applied after the copy is initialised.
                initDayWiseLocalCopy()
                localCopy()?.let { dayWiseCopy -> dayWiseCopy.activeCategoryType = category }
                dayWiseLiveData.postValue(selectedDayWise)
                return@switchMap dayWiseLiveData
            }
        }
    }

    /**
     * Re-runs whenever either the week or the quick-access items emit; first is the week resource,
     * second the quick-access foods. It rebuilds mealPlanItems for this category and day index,
     * then rebuilds myFoodItems and recentItems, carrying each cell's isAdded flag over by path so
     * a rebuild keeps the user's selections. The returned LiveData carries the raw meal-plan
     * cells; the separated lists go out through postUpdate.
     */
    fun cells(weekRef: String, dayIndex: Int, category: String): LiveData<List<Cell>> =
        BaseDayWiseViewModel.DoubleTrigger(WeekRepository.get(weekRef), UserFoodItemRepository.quickAccessFoodItems()).switchMap {
            val addedPlanPaths = hashSetOf<String>()
            // Paths are captured before clear() so the flag can be restored on the new cells;
            // duplicate paths collapse in the set.
            mealPlanItems.map { if (it.isAdded) addedPlanPaths.add(it.path) }
            mealPlanItems.clear()
            // An item with alternatives yields one cell per alternative, with hasAlts true and a
            // FoodItem built from that alternative's quantity and ref. An item without
            // alternatives yields one cell with hasAlts false. Refs or paths that are null produce
            // no cell.
            it.first?.data()?.getFoodItemsByCategory(category, dayIndex)?.foodItems?.let { foodItems ->
                foodItems.forEach { foodItem ->
                    if (foodItem.alternatives != null) foodItem.alternatives!!.forEach { alternative ->
                        alternative.ref?.let { ref ->
                            mealPlanItems.add(
                                FoodItemCell(ref.path, category, null, null, FoodItem(null, alternative.quantity, alternative.ref),
                                             isAdded = addedPlanPaths.contains(ref.path), hasAlts = true)
                            )
                            // Each recipe path is registered on recipesMediator with the shared
                            // recipeObserver.
                            recipesMediator.addSource(
                                FoodRecipeRepository.get(ref.path), recipeObserver
                            )
                        }
                    } else foodItem.ref?.path?.let { path ->
                        mealPlanItems.add(
                            FoodItemCell(path, category, null, null, foodItem, isAdded = addedPlanPaths.contains(foodItem.ref?.path), hasAlts = false)
                        )
                        recipesMediator.addSource(
                            FoodRecipeRepository.get(foodItem.ref!!.path!!), recipeObserver
                        )
                    }
                }
            }
            val foodItems = ArrayList<FoodItemCell>()
            val addedSet = hashSetOf<String>()
            recentItems.map { if (it.isAdded) addedSet.add(it.path) }
            myFoodItems.map { if (it.isAdded) addedSet.add(it.path) }
            // Items flagged isDeleted true are skipped. The marked-for-deletion state is read from
            // any existing cell at the same path, which still exists because the lists are cleared
            // only afterwards.
            it.second?.data()?.forEach { foodItem ->
                if (foodItem.foodItem.isDeleted != true) {
                    foodItems.add(
                        FoodItemCell(foodItem.getRemotePath(), category, foodItem, null,
                                     isAdded = addedSet.contains(foodItem.getRemotePath()), isMarkedForDeletion = getFoodItemCell(foodItem.getRemotePath())?.isMarkedForDeletion)
                    )
                }
            }
            myFoodItems.clear()
            recentItems.clear()
            // Cells whose food type is empty or equals MANUAL become the user's own foods.
            myFoodItems.addAll((foodItems.filter { cell -> (cell.food is UserFoodItemWrap && (cell.food as UserFoodItemWrap).foodItem.type.isEmpty()) || (cell.food as UserFoodItemWrap).foodItem.type == FoodType.MANUAL.value }))
            // Cells whose type differs from MANUAL form the recent list.
            recentItems.addAll((foodItems.filter { cell -> cell.food is UserFoodItemWrap && (cell.food as UserFoodItemWrap).foodItem.type != FoodType.MANUAL.value }))
            postUpdate()
            cellsLiveData.postValue(mealPlanItems)
            cellsLiveData
        }

    /**
     * After the base handling, sets the loaded recipe's consumedQty to the quantity on the
     * matching cell's assigned item, or 1.0 when there is none. Example: a meal-plan cell assigned
     * 2.5 gives consumedQty 2.5. Null or failed resources go straight to postUpdate.
     */
    override fun onRecipeChange(t: Resource<FoodRecipeWrap>?) {
        super.onRecipeChange(t)
        t?.let {
            if (it.isSuccessful()) {
                t.data()?.getRemotePath()?.let { path ->
                    val wrap = t.data()
                    getFoodItemCell(path)?.let { foodItemCell ->
                        wrap?.recipe?.consumedQty =
                            foodItemCell.assignedFoodItem?.quantity ?: 1.0

                    }
                }
            }
        }
        postUpdate()
    }

    /**
     * Republishes after the base handling so changed user foods show their new data.
     */
    override fun onFoodItemChange(t: Resource<UserFoodItemWrap>?) {
        super.onFoodItemChange(t)
        postUpdate()
    }

    private val dayWiseLiveData = MutableLiveData<DayWiseWrap>()
    private val cellsLiveData = MutableLiveData<List<Cell>>()
    private val recipeObserver = RecipeObserver()
    /**
     * For every cell in every list, reloads food from the caches, recipe cache first, so a path
     * cached in both resolves to the recipe. Recipes with an assigned item are transformed with
     * the cell's category and that category's group metadata. User foods get updateItem.
     * loggedItem is then looked up in the local copy under the current category. A cell with no
     * cached food gets food set to null and keeps its old loggedItem.
     */
    private fun updateFood(vararg foodItemCells: List<FoodItemCell>) {
        foodItemCells.forEach { foodItemCells1 ->
            foodItemCells1.forEach { foodItemCell ->
                foodItemCell.food = (FoodRecipeRepository.getCachedData(foodItemCell.path)
                                         ?: UserFoodItemRepository.getCachedData(
                    foodItemCell.path))
                foodItemCell.food?.let { food ->
                    if (food is FoodRecipeWrap) foodItemCell.assignedFoodItem?.let { assignedFoodItem ->
                        food.transformFoodRecipe(
                            assignedFoodItem, foodItemCell.category, foodItemCell.groupsMeta?.get(
                                foodItemCell.category))
                    }
                    (food as? UserFoodItemWrap)?.updateItem()
                    foodItemCell.loggedItem = localCopy()?.getFoodItemInCategory(category, food)
                }
            }
        }
    }

    /**
     * Set by dayWise, setCategory or the fallback branch of onFoodAddedFromDetailScreen. Reading
     * it before any of these throws UninitializedPropertyAccessException.
     */
    lateinit var category: String

    fun category(): String = category

    @JvmName("setCategoryValue") // the property's own setter takes setCategory
    fun setCategory(value: String) {
        category = value
    }

    /**
     * Also decides the tab index chosen in onFoodAddedFromDetailScreen.
     */
    fun hasSuggestedMeal() = mealPlanItems.isNotEmpty()
    fun hasMyFoodItems() = myFoodItems.isNotEmpty()
    fun hasRecentItems() = recentItems.isNotEmpty()
    /**
     * Single refresh path for the screen. It sorts my foods with the comparator and collects the
     * added cells of all three lists. It refreshes their food data and posts the selection. It
     * then posts each list, either filtered by the query or in full with separators. Finally it
     * may leave deletion mode, and posts the header name for the category.
     */
    private fun postUpdate() {
        val mealPlanCellSorted = myFoodItems.sortedWith(NutritionCategoryViewModelPostUpdateInlinedCompareByClosure())
        // Lists share cell instances, so updateFood below also refreshes the cells in
        // selectedItems before they are posted.
        val selectedItems = getSelectedItems(mealPlanItems, myFoodItems, recentItems)
        /** refresh food data and logged state of every cell **/
        updateFood(selectedItems, mealPlanItems, myFoodItems, recentItems)
        selectedCells.postValue(selectedItems)
        // While a query is active, each list keeps only cells whose lowercased name contains the
        // lowercased query and ends with a SearchCell.
        if (searchQuery.trim().isNotEmpty()) {
            val suggestedItems = ArrayList<Cell>()
            suggestedItems.addAll(
                mealPlanItems.filter { cell ->
                    cell.food?.getName()?.toLowerCase(Locale.getDefault())?.contains(searchQuery.toLowerCase(Locale.getDefault())) ?: false
                })
            // The SearchCell is appended even when nothing matches. Example: query "oat" over
            // Oatmeal and Rice gives Oatmeal, separator, SearchCell, separator.
            suggestedItems.add(SearchCell(searchQuery))
            mealPlanCells.postValue(withSeparators(suggestedItems))
            val addedItems = ArrayList<Cell>()
            addedItems.addAll(
                mealPlanCellSorted.filter { cell ->
                    cell.food?.getName()?.toLowerCase(Locale.getDefault())?.contains(searchQuery.toLowerCase(Locale.getDefault())) ?: false
                })
            addedItems.add(SearchCell(searchQuery))
            myFoodCells.postValue(withSeparators(addedItems))
            val recentItem = ArrayList<Cell>()
            recentItem.addAll(
                recentItems.filter { cell ->
                    cell.food?.getName()?.toLowerCase(Locale.getDefault())?.contains(searchQuery.toLowerCase(Locale.getDefault())) ?: false
                })
            recentItem.add(SearchCell(searchQuery))
            recentCells.postValue(withSeparators(recentItem))
        } else {
            // The unfiltered meal plan uses addSeparators, which is alternative-aware; the other
            // lists use plain withSeparators.
            mealPlanCells.postValue(addSeparators())
            myFoodCells.postValue(withSeparators(mealPlanCellSorted))
            recentCells.postValue(withSeparators(recentItems))
        }
        /** clear all deleted entries if no user added food is present **/
        if (isInDeletionMode() && myFoodItems.isEmpty() && recentItems.isEmpty()) {
            clearDeletionCells()
        }
        headerLiveData.postValue(
            TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)?.valueOf(category)
                .toString())
    }

    /**
     * A trainer whose foodSearch feature is non-empty gives TRAINER_FOOD when nofdc is true,
     * otherwise BOTH. No trainer, or an empty foodSearch, gives ALL_FOODS whatever nofdc is.
     */
    fun getFoodQuerySegmentType(): FoodQuerySegment {
        val isFoodSearch = TrainerRepository.getTrainer()?.trainer?.features?.foodSearch.isNullOrEmpty().not()
        val isNoFdc = TrainerRepository.getTrainer()?.trainer?.features?.nofdc == true
        return if (isFoodSearch) {
            if (isNoFdc) FoodQuerySegment.TRAINER_FOOD
            else FoodQuerySegment.BOTH
        } else FoodQuerySegment.ALL_FOODS
    }

    val headerLiveData = MutableLiveData<String>()
    fun getCategoryName(key: String) = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)?.valueOf(key)
    val serverSearchLiveData = MutableLiveData<String>()
    /**
     * Inserts an OrSeparatorCell between each consecutive pair of FoodItemCells, with none after
     * the last cell. The separator's flag is true only when both neighbours have hasAlts. Example:
     * A(alts), B(alts), C(no alts) gives A, Or(true), B, Or(false), C.
     */
    private fun addSeparators(): List<Cell> {
        val wrap = ArrayList<Cell>()
        wrap.addAll(mealPlanItems)
        val iterator = wrap.listIterator()
        while (iterator.hasNext()) {
            val cell = iterator.next()
            if (cell is FoodItemCell && iterator.hasNext() && wrap[iterator.nextIndex()] is FoodItemCell) {
                val separate = if (cell.hasAlts) {
                    val nextCell = wrap[iterator.nextIndex()] as FoodItemCell
                    nextCell.hasAlts
                } else false
                // ListIterator.add places the separator before the next element and moves the
                // cursor past it, so the loop resumes at the next food cell.
                iterator.add(OrSeparatorCell(separate))
            }
        }
        return wrap
    }

    /**
     * Appends one shared OrSeparatorCell instance after every item, the last included. Example:
     * [X, Y] gives X, sep, Y, sep; an empty list stays empty.
     */
    internal fun withSeparators(items: List<Cell>): List<Cell> {
        val wrap = ArrayList<Cell>()
        val cell = OrSeparatorCell()
        items.forEach {
            wrap.add(it)
            wrap.add(cell)
        }
        return wrap
    }

    val selectedTabLiveData = MutableLiveData<Int>()
    val addedBrowsedRecipeLiveData = MutableLiveData<Boolean>()
    /**
     * Does nothing when food or its id is null. If a cell exists for the id, it is removed first
     * when already added, so it is logged afresh, then added. The tab is then chosen: 0 for a
     * recipe; 2 or 1 for a manual user food; otherwise 1 or 0. The higher number is used when
     * meal-plan suggestions exist. Without a cell, the food is added directly under cat and the UI
     * is signalled.
     */
    fun onFoodAddedFromDetailScreen(food: Food?, cat: String = category) {
        food?.id()?.let { id ->
            getFoodItemCell(id)?.let {
                if (it.isAdded) removeFoodItem(it)
                addFoodItem(it)
                when {
                    food is FoodRecipeWrap -> {
                        selectedTabLiveData.value = 0
                    }
                    food is UserFoodItemWrap && food.getType() == FoodType.MANUAL.value -> {
                        selectedTabLiveData.value = if (hasSuggestedMeal()) 2 else 1
                    }
                    else -> {
                        selectedTabLiveData.value = if (hasSuggestedMeal()) 1 else 0
                    }
                }
            } ?: run {
                // The assignment persists, so later adds and postUpdate use this category.
                category = cat
                addFood(food)
                addedBrowsedRecipeLiveData.postValue(true)
            }
        }
    }

    private fun addFood(food: Food) {
        localCopy()?.addFood(food, category)
    }

    /**
     * Acts only when the user food is cached. A non-library food reuses the myFoodItems cell at
     * this path or appends a new one. A library food always appends a new cell to recentItems. The
     * chosen cell is then logged through addFoodItem(cell).
     */
    fun addFoodItem(path: String) {
        UserFoodItemRepository.getCachedData(path)?.let { userFoodItem ->
            userFoodItem.updateItem()
            val cell = FoodItemCell(userFoodItem.getRemotePath(), category, userFoodItem, null, null,
                                    userFoodItem.foodItem.consumedQty, true)
            addFoodItem(if (userFoodItem.foodItem.type != FoodType.LIBRARY.value) myFoodItems.firstOrNull { it.path == path }
                ?: run { myFoodItems.add(cell); cell }
            else recentItems.add(cell).run { cell })
        }
    }

    /**
     * Does nothing when the cell has no food or is already added, so repeated taps do not log the
     * food twice.
     */
    fun addFoodItem(foodItemCell: FoodItemCell) {
        foodItemCell.food?.let { food ->
            if (foodItemCell.isAdded.not()) {
                addFood(food)
                foodItemCell.isAdded = true
                postUpdate()
            }
        }
    }

    /**
     * When the food is already logged in selectedDayWise under this category, that entry is reset;
     * otherwise the food is deleted from the local copy by id. The lists are republished even when
     * nothing changed.
     */
    fun removeFoodItem(foodItemCell: FoodItemCell) {
        foodItemCell.food?.let { food ->
            localCopy()?.run {
                if (foodItemCell.isAdded) {
                    selectedDayWise?.getFoodItemInCategory(category, food)?.let {
                        reset(it, category)
                    } ?: run { deleteFood(food.id() ?: "") }
                    foodItemCell.isAdded = false
                }
            }
        }
        postUpdate()
    }

    /**
     * Concatenates the added cells in argument order; a cell held by two lists appears twice.
     */
    private fun getSelectedItems(vararg foodItemCells: List<FoodItemCell>): List<FoodItemCell> {
        val selectedItems = ArrayList<FoodItemCell>()
        val results = foodItemCells.map { selectedItems.addAll(it.filter { it.isAdded }) }
        return selectedItems
    }

    private fun getFoodItemCell(path: String) = getFoodItemCell(path, myFoodItems, recentItems, mealPlanItems)

    /**
     * Returns the first match in argument order. With the overload's order, a path present in both
     * my foods and the meal plan resolves to the my-foods cell.
     */
    private fun getFoodItemCell(path: String, vararg foodItemCells: List<FoodItemCell>): FoodItemCell? {
        foodItemCells.forEach { foodItemCells1 -> foodItemCells1.forEach { cell -> if (cell.path == path) return cell } }
        return null
    }

    val mealPlanCells = MutableLiveData<List<Cell>>()
    private val mealPlanItems = ArrayList<FoodItemCell>()
    val recentCells = MutableLiveData<List<Cell>>()
    private val myFoodItems = ArrayList<FoodItemCell>()
    private val recentItems = ArrayList<FoodItemCell>()
    val myFoodCells = MutableLiveData<List<Cell>>()
    val allFoodSearchCells = MutableLiveData<List<Cell>>()
    val trainerFoodSearchCells = MutableLiveData<List<Cell>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Shared by postUpdate filtering and the default argument of the fetch methods; written by all
     * four request methods.
     */
    internal var searchQuery: String = ""
    internal val allFoodSearchItems = ArrayList<FoodItemCell>()

    fun requestUpdate() {
        postUpdate()
    }

    /**
     * Filters only the cells already held; no network request is made.
     */
    fun requestSearchQuery(query: String) {
        searchQuery = query
        postUpdate()
    }

    /**
     * Filters the default browse recipes case-insensitively by name and posts them to
     * trainerFoodSearchCells; an empty query posts them all. Unlike postUpdate, no SearchCell is
     * appended, and a whitespace-only query still filters.
     */
    fun requestBrowseSearch(query: String) {
        searchQuery = query
        if (query.isNotEmpty()) {
            val filteredCells = browseRecipeDefaultItems.filter { cell -> cell.food?.getName()?.toLowerCase(Locale.getDefault())?.contains(searchQuery.toLowerCase(Locale.getDefault())) ?: false }
            trainerFoodSearchCells.postValue(withSeparators(filteredCells))
        } else {
            trainerFoodSearchCells.postValue(withSeparators(browseRecipeDefaultItems))
        }
    }

    /**
     * Clears trainer results and resets both cursors and nextPage to 0, so fetchCatalog treats
     * this as a first page and shows loading.
     */
    fun requestRecipeSearch(query: String){
        searchQuery = query
        loading.postValue(true)
        trainerFoodSearchItems.clear()
        trainerFoodNextQuery = ""
        recipeNextQuery = ""
        nextPage = 0
        fetchCatalog(searchQuery)
    }

    /**
     * Clears both result lists, resets their cursors to their initial values, and starts the
     * general and trainer searches together for the same query.
     */
    fun requestServerSearch(query: String = searchQuery) {
        serverSearchLiveData.postValue(query)
        allFoodSearchItems.clear()
        trainerFoodSearchItems.clear()
        loading.postValue(true)
        allFoodNextQuery = null
        trainerFoodNextQuery = ""
        fetchFoods(query)
        fetchTrainerFood(query)
    }

    internal var allFoodNextQuery: String? = null

    /**
     * A blank query returns without touching loading. Without a signed-in user, or when no token
     * is returned, nothing is launched. getIdToken(false) reuses the cached token unless it has
     * expired.
     */
    fun fetchFoods(query: String = searchQuery, isBarcode: Boolean = false) {
        if (query.trim().isEmpty()) return
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { token ->
                launch(block = NutritionCategoryViewModelFetchFoodsClosure1x1x1(
                    isBarcode, query, this@NutritionCategoryViewModel, token))
            }
        }
    }

    internal val trainerFoodSearchItems = ArrayList<FoodItemCell>()
    internal val browseRecipeDefaultItems = ArrayList<FoodItemCell>()
    internal var trainerFoodNextQuery: String? = ""

    internal var recipeDefaultNextQuery: String? = ""
    internal var recipeNextQuery: String? = ""
    internal var nextPage = 0
    /**
     * A non-recipe type with a blank query stops and clears loading. The recipe type with a blank
     * query stops only once recipeDefaultNextQuery is null.
     */
    fun fetchTrainerFood(query: String = searchQuery, type: String = "") {
        if (type != FoodType.RECIPE.value && query.trim().isEmpty() || (type == FoodType.RECIPE.value && query.trim().isEmpty() && recipeDefaultNextQuery == null)) {
            loading.postValue(false)
            return
        }
        // Cursor choice: recipe type with an empty query uses recipeDefaultNextQuery, recipe type
        // with a query uses recipeNextQuery, and any other type uses trainerFoodNextQuery. A null
        // cursor launches nothing and leaves loading unchanged.
        val nextQuery = if (type == FoodType.RECIPE.value && query.isEmpty()) {
            recipeDefaultNextQuery
        } else if(type == FoodType.RECIPE.value && query.isNotEmpty()){ recipeNextQuery }
        else trainerFoodNextQuery
        nextQuery?.let { next ->
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                it.token?.let { token ->
                    launch(block = NutritionCategoryViewModelFetchTrainerFoodClosure1x1x1x1(
                        this@NutritionCategoryViewModel, token, query, type, next))
                }
            }
        }
    }

    /**
     * nextPage -1 ends paging; 0 marks the first page, the only one that shows loading.
     */
    fun fetchCatalog(query: String = searchQuery) {
        if(nextPage == -1) return
        if (nextPage == 0) loading.postValue(true)
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { token ->
                launch(block = NutritionCategoryViewModelFetchCatalogClosure1x1x1(
                    this@NutritionCategoryViewModel, query, token))
            }
        }
    }

    /**
     * Resets only the two cursors; the query and result lists are kept.
     */
    fun onSearchClose() {
        allFoodNextQuery = null
        trainerFoodNextQuery = ""
    }

    var deletionModeLiveData = MutableLiveData<List<Cell>>()
    fun isInDeletionMode(): Boolean {
        return deletionModeLiveData.value?.isNotEmpty() ?: false
    }

    /**
     * Collects marked cells from my foods and recent foods. Unmarked ones change from null to
     * false, which makes them selectable. All meal-plan cells become false. With nothing marked,
     * deletion mode is left instead.
     */
    fun requestDeletionCells() {
        val deletionCells = ArrayList<Cell>()
        var hasEntriesForDeletion = false
        myFoodItems.forEach {
            if (it.isMarkedForDeletion == true) {
                deletionCells.add(it)
                hasEntriesForDeletion = true
            } else {
                it.isMarkedForDeletion = false
            }
        }
        recentItems.forEach {
            if (it.isMarkedForDeletion == true) {
                deletionCells.add(it)
                hasEntriesForDeletion = true
            } else {
                it.isMarkedForDeletion = false
            }
        }
        mealPlanItems.forEach {
            it.isMarkedForDeletion = false
        }
        if (hasEntriesForDeletion.not()) {
            clearDeletionCells()
            return
        }
        deletionModeLiveData.postValue(deletionCells)
        postUpdate()
    }

    val selectedCells = MutableLiveData<List<Cell>>()

    /**
     * null on every cell means none is in deletion mode.
     */
    fun clearDeletionCells() {
        myFoodItems.forEach {
            it.isMarkedForDeletion = null
        }
        recentItems.forEach {
            it.isMarkedForDeletion = null
        }
        mealPlanItems.forEach {
            it.isMarkedForDeletion = null
        }
        // setValue updates synchronously, unlike postValue, so isInDeletionMode inside postUpdate
        // already sees the empty list. It must run on the main thread.
        deletionModeLiveData.value = arrayListOf()
        postUpdate()
    }

    /**
     * Handles only user foods from the deletion list. Each is removed from the day if added,
     * flagged isDeleted, and pushed to the repository. When cells rebuilds from the quick-access
     * items, the flag excludes those foods. Recipe cells in the list are ignored.
     */
    fun saveDeletion() {
        deletionModeLiveData.value?.forEach { cell ->
            (cell as? FoodItemCell)?.let {
                if (it.food is UserFoodItemWrap) {
                    if (it.isAdded) removeFoodItem(it)
                    (it.food as UserFoodItemWrap).foodItem.isDeleted = true
                    UserFoodItemRepository.update(it.food as UserFoodItemWrap)
                }
            }

        }
    }
}
