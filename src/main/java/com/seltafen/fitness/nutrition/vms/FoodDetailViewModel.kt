/*
 * Builds the list of cells for a food detail screen and writes the user's chosen serving back to
 * the food repositories and to the day's nutrition log. makeCells picks the media to show,
 * swapping a user food item for its cached repository copy, and then generateCells posts media,
 * header, documents, the serving selector, nutrition totals, ingredients and steps to cellLD.
 * Edits to the selector arrive in onServingCellChange, which rescales the other options and the
 * nutrition cell. updateFoodServing and updateDayWise later read the first AddServingCell back out
 * of cellLD to persist the choice. fetchFoodDetail enriches the shown food from the search API and
 * rebuilds its header, media and ingredient cells. dayWise or onServingCellChange must set
 * category before generateCells or the save methods read it.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.grocery.defaultServingOption
import com.seltafen.fitness.modules.nutrition.FoodDetailHeaderCell
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.DummyCell
import com.seltafen.fitness.nutrition.IngredientMode
import com.seltafen.fitness.nutrition.IngredientsContentCell
import com.seltafen.fitness.nutrition.IngredientsSectionTitleCell
import com.seltafen.fitness.nutrition.IngredientsTitleCell
import com.seltafen.fitness.nutrition.MediaCell
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.nutrition.MediaMultiImageCell
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.nutrition.makeFoodTypeTagCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.model.layoutModels.PointDescModel
import com.seltafen.fitness.support.model.layoutModels.TitleModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.PointDescCell
import com.seltafen.fitness.ui.cell.layoutCells.TitleCell
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.MealTag
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.components.transformRecipeIngredients
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserFoodItemRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Document
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.Ingredients
import com.seltafen.repository.data.IngredientsV2
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Serving
import com.seltafen.repository.data.isAnyNonZero
import com.seltafen.repository.data.times
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.model.search.SearchFoodItem
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.getStandardUnitList
import com.seltafen.repository.util.hasMealStandardUnitType
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber
import kotlin.math.max

/**
 * The class is a CoroutineScope through its base class, which is what the bare launch in
 * fetchFoodDetail runs in. selectedDay, selectedDayWise, localCopy, initDayWiseLocalCopy and
 * saveDayWise also come from the base and hold the day's log.
 */
class FoodDetailViewModel(
    val app: Application,
    val searchApi: SearchApi,
    val prefs: AppPreference
) : BaseDayWiseViewModel(app) {
    /**
     * Holds the food exactly as passed to makeCells, not the cached copy that makeCells may build
     * cells from. isRecipeFavorite, toggleBookmark's default id and updateServesValue read this
     * value.
     */
    private var food: Food? = null
    /**
     * dayWise returns this object, so every repository emission ends up re-posting selectedDayWise
     * through the same LiveData.
     */
    private val dayWiseLiveData = MutableLiveData<DayWiseWrap>()
    /**
     * lateinit, so reading it before dayWise or onServingCellChange has assigned it throws
     * UninitializedPropertyAccessException. generateCells, updateFoodServing, updateDayWise and
     * addFoodAndSave all depend on it.
     */
    private lateinit var category: String

    /**
     * makeCells adds one source per Vimeo recipe video to this mediator. Its VimeoObserver only
     * runs while the mediator itself has an active observer, so the screen has to observe it.
     */
    val vimeoMediator = MediatorLiveData<Resource<VimeoConfig>>()
    /**
     * Besides driving the screen, the current value of this list is read back as the source of
     * truth. The serving, save and fetch methods find the AddServingCell and NutritionInfoCell in
     * it.
     */
    val cellLD = MutableLiveData<List<Cell>>()
    /**
     * Carries a single NutritionInfoCell that onServingCellChange has changed in place, so the
     * screen can redraw just that row.
     */
    val cellUpdateLD = MutableLiveData<Cell>()
    /**
     * updateServesValue assigns each rebuilt ingredient cell here one after another with setValue.
     */
    val cellUpdateForceLD = MutableLiveData<Cell>()
    /**
     * Posted with the fetched detail, or with null when the service returned nothing.
     */
    val libraryFoodLD = MutableLiveData<SearchFoodItem>()
    /**
     * dayWise copies its isUpdate flag here, and generateCells passes it into the AddServingCell.
     */
    var shouldSave = false
    var isImgLowRes: Boolean = false
    /**
     * The serving generateCells chose as current. When the selected option is by measure,
     * updateFoodServing and updateDayWise reuse its id and label.
     */
    var mCurrentServing: Serving? = null
    /**
     * The quantity shown when the cells were built. It is handed to AddServingCell and
     * IngredientsTitleCell as their fallback quantity.
     */
    var fallbackQty: Double = 1.0
    /**
     * Ingredient cells scale by this value divided by food.serves(). For example, a value of 6
     * with serves 4 gives a multiplier of 1.5, and null gives 1.0. makeCells seeds it from
     * serves(), QUANTITY mode replaces it with the entered quantity, and updateServesValue
     * replaces it with the user's value.
     */
    var currentIngredientMultiplier: Double? = null
    /**
     * Starts with an empty map. onFavoritesObserved replaces it, and toggleBookmark changes its
     * lists in place before sending the whole wrap to AppInfoRepository.
     */
    var mFavoriteInfoWrap = FavoriteInfoWrap.makeWrap(hashMapOf())
    /**
     * Each Event(true) tells the screen to ask isRecipeFavorite again; the Boolean itself carries
     * no state.
     */
    val mFavoriteLive = MutableLiveData<Event<Boolean>>()
    var mVideoUrl: String? = null
    /**
     * checkForVideo posts the recipe's video URL here, because generateCells adds no media cell
     * when a video exists.
     */
    val mVideoUrlLive = MutableLiveData<Event<String>>()

    fun currentFood() = food

    /**
     * When a Vimeo config resolves, the observer writes its playable link onto the first MediaCell
     * in the current list. If the list has no MediaCell, it is re-posted unchanged.
     */
    inner class VimeoObserver : Observer<Resource<VimeoConfig>> {
        override fun onChanged(t: Resource<VimeoConfig>?) {
            // Nothing happens before cellLD has a first value, so a config that resolves earlier
            // is dropped.
            cellLD.takeIf { it.value != null }
                ?.let { ld ->
                    val mediaCell = ld.value?.filterIsInstance<MediaCell>()?.getOrNull(index = 0)
                    mediaCell?.videoUrl = t?.data()?.playableLink
                    // Re-posts the same list instance after mutating one of its cells, so
                    // observers receive it again.
                    ld.postValue(ld.value)
                }
        }
    }

    /**
     * Sets category and selectedDay before mapping, so they hold from the first call on even if
     * the repository has not emitted yet. Each emission then refreshes selectedDayWise on success,
     * makes sure a local copy exists, and marks it with the active category before re-posting.
     */
    fun dayWise(
        selectedDay: String,
        category: String,
        isUpdate: Boolean = false
    ): LiveData<DayWiseWrap> {
        this.category = category
        this.selectedDay = selectedDay
        return DayWiseRepository.getNutritionByDay(selectedDay)
            .switchMap {
                if (it.isSuccessful() && it != null) {
                    it.data()?.let { wrap -> selectedDayWise = wrap }
                }
                // The local copy is only created when absent, so edits already made in it are kept
                // across later repository emissions.
                if (localCopy() == null) {
                    initDayWiseLocalCopy()
                }
                // Passing isUpdate true marks the upcoming AddServingCell with shouldSave.
                shouldSave = isUpdate
                localCopy()?.also { it.activeCategoryType = category }
                dayWiseLiveData.postValue(selectedDayWise)
                return@switchMap dayWiseLiveData
            }
    }

    /**
     * Entry point for building the screen. It records the food, signals favourites, resolves the
     * food to show and its media, seeds the ingredient multiplier, and delegates the rest to
     * generateCells.
     */
    fun makeCells(
        food: Food?,
        isUpdate: Boolean = false,
        index: Int = -1,
        isMealPlan: Boolean = false
    ) {
        this.food = food
        // The bookmark is evaluated again now that the food is known (favourites may have come first).
        mFavoriteLive.postValue(Event(true))
        // Only a SearchFoodItem updates the low-res flag; for other food types the previous value
        // stays.
        if (food is SearchFoodItem) {
            this.isImgLowRes = food.imgLowRes ?: false
        }

        var videoUrl: String? = null
        var imageUrl: List<String> = listOf()

        var dbFood: Food? = food
        // A user food item is replaced by the repository's cached entry for its remotePath. If
        // that yields null, generateCells gets no food and posts only a DummyCell.
        if (food is UserFoodItemWrap) {
            dbFood = UserFoodItemRepository.getCachedData(food.remotePath)
        }

        when (dbFood) {
            is FoodRecipeWrap -> {
                // The recipe thumbnail is the default image. The first media entry overrides it as
                // a video when its type is not IMAGE.
                imageUrl = listOf(dbFood.recipe.thumbnail.orEmpty())
                // The also block returns the URL unchanged, so any non-image first entry becomes
                // videoUrl. Only URLs containing "vimeo" additionally start a config lookup, keyed
                // by the URL's last path segment.
                videoUrl =
                    dbFood.recipe.media.getOrNull(0)?.takeIf { it.type != MediaEnums.IMAGE.value }
                    ?.urls?.also {
                        if (it.isNotEmpty() && it.contains("vimeo")) {
                            Uri.parse(it)?.lastPathSegment?.let {
                                vimeoMediator.addSource(
                                    VimeoRepository.getVimeoConfig(it),
                                    VimeoObserver()
                                )
                            }
                        }
                    }
                // When the first entry is an image, every non-empty media URL replaces the
                // thumbnail. generateCells then shows them as a gallery if there is more than one.
                if (dbFood.recipe.media.getOrNull(0)?.type == MediaEnums.IMAGE.value) {
                    imageUrl = dbFood.recipe.media.map { it.urls }.filter { !it.isNullOrEmpty() }
                                   .map { it!! }.toList()
                }
            }

            else -> {
                // Non-recipe foods, and a null food, use getPicUrl or an empty string. An empty
                // string makes generateCells fall back to a DummyCell.
                imageUrl = listOf(dbFood?.getPicUrl().orEmpty())
            }
        }

        // Seeds the multiplier with the number of servings the food makes; QUANTITY mode
        // overwrites it later in generateCells.
        currentIngredientMultiplier = dbFood?.serves()
        generateCells(imageUrl, videoUrl, dbFood, isUpdate, index, isMealPlan)
    }

    /**
     * Cells are added in a fixed order: media, header, documents, serving selector, nutrition
     * info, ingredients, then steps. updateIngredientOnApi relies on the steps' TitleCell coming
     * after the ingredients.
     */
    private fun generateCells(
        imageUrlList: List<String>,
        videoUrl: String?,
        food: Food?,
        isUpdate: Boolean = false,
        index: Int = -1,
        isMealPlan: Boolean = false
    ) {
        val cellList = arrayListOf<Cell>()

        // With a video URL no media cell is added at all; the URL goes to the screen through
        // mVideoUrlLive.
        if (!videoUrl.isNullOrEmpty()) {
            checkForVideo(videoUrl)
        } else if (imageUrlList.size > 1 && food?.getType() == FoodType.RECIPE.value) {
            cellList.add(MediaMultiImageCell(imageUrlList))
        } else {
            if (imageUrlList.getOrNull(0).orEmpty().isNotEmpty()) {
                // The second argument is true for every food that is not a recipe.
                cellList.add(MediaImageCell(imageUrlList.getOrNull(0), food?.getType() != FoodType.RECIPE.value))
            } else {
                cellList.add(DummyCell())
            }
        }
        if (food != null) {
            cellList.add(
                FoodDetailHeaderCell(
                    header = food.getName(),
                    desc = food.getDescription(),
                    duration = food.getCookingDuration(),
                    tagList = makeFoodTypeTagCell(food.getTags()).list
                )
            )

            if (food is SearchFoodItem) {
                // The quantity is reset before any serving is read below, so the current serving
                // is not based on a quantity left over from earlier use.
                food.resetQuantity()
            }

            // Each option is relabelled with the localized name from the serving tag, or keeps its
            // id. If neither the tag lookup nor the id gives text, the id is set to the label
            // instead. These assignments change the Serving objects that getServingOptions
            // returned.
            val servingOptions = food.getServingOptions()?.map {
                val tag = TagsRepository.getTagWrap(TAGS.SERVING.value);
                val serving = tag?.valueOf(it.id) ?: it.id
                if (serving.isNullOrEmpty()) {
                    it.id = it.label
                } else {
                    it.label = serving
                }
                it
            }?.toMutableList()
                                  ?: mutableListOf()

            // For an update outside a meal plan, the serving stored at category/index in the day's
            // log wins, falling back to the food's own serving. For a new entry, a SearchFoodItem
            // starts on its smallest option; sizes 100 and 30 pick the 30 option. sortedBy places
            // null sizes before any number.
            val currentServing = if (isUpdate && !isMealPlan) {
                selectedDayWise?.getFoodItemInCategory(category, index)?.servingObj
                    ?: if (food is SearchFoodItem) food.getServing() else food.getServing(category)
            } else {
                if (food is SearchFoodItem) {
                    food.getServingOptions().sortedBy { it.servingSize }
                        .firstOrNull { true }
                        ?: food.getServing(category)
                } else {
                    food.getServing(category)
                }
            }

            mCurrentServing = currentServing

            // A separate Serving built from the current serving's id, label, size, qty and macros.
            // It can be offered as its own spinner entry without sharing the current serving
            // object.
            val mealStandardUnit = Serving(
                id = currentServing.id,
                label = currentServing.label,
                servingSize = currentServing.servingSize,
                qty = currentServing.qty,
                macros = currentServing.macros
            )

            val isDefaultUnitStandard =
                hasMealStandardUnitType(currentServing.id, currentServing.servingSize)

            // Removes every option that counts as a standard unit for any tag in the standard-unit
            // list.
            getStandardUnitList().forEach { tag ->
                servingOptions.removeAll { s -> s.isStandardUnit(tag) }
            }

            // Only options of the same kind as the current serving survive. A current size of
            // exactly 0.0 keeps zero-size options, and anything else, including null, keeps
            // positive sizes. An option with a null size is dropped in both branches.
            val filteredServingOptions = when {
                currentServing.servingSize == 0.0 -> {
                    mutableListOf<Serving>().also { list ->
                        servingOptions.filter { it.servingSize == 0.0 }
                            .let { list.addAll(it) }
                    }
                }

                else -> {
                    mutableListOf<Serving>().also { list ->
                        servingOptions.filter { (it.servingSize ?: 0.0) > 0.0 }
                            .let { list.addAll(it) }
                    }
                }
            }

            val spinnerOptions = mutableListOf<Serving>()
            // The current serving leads the list unless it is itself a standard unit or an option
            // with the same label is already present.
            if (!isDefaultUnitStandard && filteredServingOptions.firstOrNull { s -> s.label == mealStandardUnit.label } == null) {
                spinnerOptions.add(mealStandardUnit)
            }

            spinnerOptions.addAll(filteredServingOptions)

            // extra option measured directly in the food's serving unit
            if ((currentServing.servingSize ?: 0.0) > 0) {
                // This option's id, "dummy_id", is how updateSearchFoodItem later recognises it,
                // and it is always placed last.
                spinnerOptions += Serving(
                    id = "dummy_id",
                    label = localUnit(food.getServingUnit()),
                    servingSize = currentServing.servingSize ?: 0.0,
                    macros = food.getServing().macros ?: Macros(),
                    selectedType = ConsumptionType.SERVING_SIZE.value,
                )
            }

            // Guarantees a non-empty list so spinnerOptions.first() and last() below cannot throw.
            if (spinnerOptions.isEmpty()) {
                spinnerOptions += defaultServingOption()
            }

            // A SERVING_SIZE selection picks the last option, which is the measured option added
            // above, or the default when the list was empty. Otherwise the option with the current
            // serving's id is picked, falling back to the first entry.
            val selectedSpinner = if (currentServing.selectedType != ConsumptionType.SERVING_SIZE.value) {
                spinnerOptions.firstOrNull { it.id == currentServing.id } ?: spinnerOptions.first()
            } else {
                spinnerOptions.last()
            }

            // Both a zero and a null quantity are treated as 1.
            val qty = if (currentServing.qty == 0.0) {
                1.0
            } else {
                currentServing.qty ?: 1.0
            }

            // serving-size selections show the quantity in the local unit
            val quantity = if (selectedSpinner.selectedType == ConsumptionType.SERVING_SIZE.value) {
                localUnit((currentServing.servingSize ?: 0.0) * qty, food.getServingUnit())
            } else {
                qty
            }

            val categoryList = mutableListOf<MealTag>()
            val mealCategories = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
            // Each meal category key becomes a MealTag with its localized name, falling back to
            // the key, plus its enabled flag and its order. The list is then sorted by order.
            mealCategories?.hashMap?.keys?.forEach { key ->
                categoryList.add(
                    MealTag(
                        key = key,
                        name = mealCategories.valueOf(key) ?: key,
                        isAppEnabled = mealCategories.isAppEnabled(key),
                        order = mealCategories.orderOf(key)
                    )
                )
            }

            categoryList.sortBy { it.order }

            //document cell
            val documentList = food.getDocumentList()
            if (documentList != null && documentList.isNotEmpty()) {
                cellList.addAll(getDocumentCell(documentList))
            }

            // Set before the AddServingCell and IngredientsTitleCell are built, since both receive
            // it as their fallback quantity.
            fallbackQty = quantity
            // The meal category picker is only filled when no category was given, and then only
            // with app-enabled categories.
            cellList.add(
                AddServingCell(
                    food = food,
                    list = spinnerOptions,
                    selectedSpinner = selectedSpinner,
                    quantity = quantity,
                    category = category,
                    categoryList = categoryList.takeIf { category.isEmpty() }
                        ?.filter { it.isAppEnabled } ?: listOf(),
                    fallbackQuantity = fallbackQty,
                    shouldSave = shouldSave
                )
            )

            // The nutrition row is skipped when every macro of the food's serving is zero or the
            // macros are missing. Otherwise macros and size are scaled by qty; with qty 2 and a
            // 30-size option, servingSize is 60.
            if (food.getServing().macros?.isAnyNonZero() == true) {
                cellList.add(
                    NutritionInfoCell(
                        servingQty = qty,
                        servingQtyUnit = selectedSpinner.toString(),
                        servingSize = (selectedSpinner.servingSize ?: 0.0) * qty,
                        servingUnit = food.getServingUnit().orEmpty(),
                        macros = (food.getServing().macros ?: Macros()) * qty,
                        macrosInPercent = if (food is SearchFoodItem) food.tMacrosPercent else null
                    )
                )
            }

            // In QUANTITY mode ingredients scale with the entered quantity. A quantity of 3 for a
            // food that serves 2 scales each ingredient by 1.5.
            if (getIngredientMode() == IngredientMode.QUANTITY.value) {
                currentIngredientMultiplier = quantity
            }

            generateIngredientSectionCells(food, cellList)

            //steps to prepare
            if (!food.stepsToPrepare()
                    .isNullOrEmpty()
            ) food.stepsToPrepare()?.let { cellList.addAll(getStepsCell(it)) }

        }
        // Posted even when food is null; the list then holds only the media or placeholder cell.
        cellLD.postValue(cellList)
    }

    /**
     * The ingredients title with its serves control is only added when the food has V1 or V2
     * ingredients. With neither, generateIngredientCells returns an empty list and nothing is
     * added.
     */
    private fun generateIngredientSectionCells(
        food: Food,
        cellList: ArrayList<Cell>
    ) {
        if (food.ingredientsV2().isNullOrEmpty() && food.ingredients().isNullOrEmpty()) {
            cellList.addAll(generateIngredientCells(food))
        } else {
            cellList += IngredientsTitleCell(
                title = app.resources.getString(R.string.ingredients),
                servesQuantity = currentIngredientMultiplier ?: 1.0,
                serving = (food.getServing().label ?: ""),
                fallbackServesQty = fallbackQty,
                servesChangeEnabled = isIngredientModelEnable(food),
                servesChangeEditable = isIngredientModelEnable(food)
            )
            cellList.addAll(generateIngredientCells(food))
        }
    }

    /**
     * V2 ingredients take precedence; V1 is only used when V2 is null or empty.
     */
    private fun generateIngredientCells(food: Food): List<Cell> {
        return if (!food.ingredientsV2().isNullOrEmpty()) {
            getIngredientsV2Cell(food, food.ingredientsV2().orEmpty())
        } else if (!food.ingredients().isNullOrEmpty()) {
            getIngredientsCell(food, food.ingredients().orEmpty()) ?: listOf()
        } else {
            listOf()
        }
    }

    /**
     * Every ingredient is relabelled with the localized serving unit and given the same
     * multiplier, currentIngredientMultiplier divided by serves (or by 1 when serves is null).
     */
    private fun getIngredientsCell(
        food: Food,
        listIngredients: List<Ingredients>
    ): List<Cell>? {
        val cells: MutableList<Cell> = mutableListOf()
        listIngredients.forEach {
            // indexOf compares with equals, so an entry equal to the first one is also treated as
            // the first element.
            val showTitle = listIngredients.indexOf(it) == 0
            val servingUnitTag =
                TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(it.servingUnit)
                    ?: it.servingUnit
            val ingredients = it.copy(servingUnit = servingUnitTag)
            cells.add(
                IngredientsContentCell(
                    ingredients = ingredients,
                    firstElement = showTitle,
                    servesMultiplier = (currentIngredientMultiplier)?.let {
                        (currentIngredientMultiplier!!) / (food.serves() ?: 1.0)
                    } ?: 1.0)
            )
        }
        return cells
    }

    private fun getIngredientsV2Cell(
        food: Food,
        listIngredients: List<IngredientsV2>
    ): List<Cell> {
        var cells: MutableList<Cell> = mutableListOf()
        // A blank title on the first of several sections becomes the main-section string. Blank
        // titles elsewhere, or on a single section, stay blank and produce no section title cell.
        // For three sections titled "", "Sauce", "", that gives main section, Sauce, and no title
        // for the third.
        listIngredients.forEachIndexed { index, it ->
            val sectionTitle = it.titleLocalized
                .takeIf { it.isNotEmpty() ||
                        index != 0 ||
                        listIngredients.size <= 1 }
                ?: app.getString(R.string.mainSection)

            if (sectionTitle.isNotEmpty()) {
                cells.add(
                    IngredientsSectionTitleCell(
                        title = sectionTitle,
                        firstElement = index == 0,
                        prepTime = it.prep_time
                    ))
            }
            // firstElement restarts in every section, so each section's first ingredient gets the
            // flag.
            it.items.forEachIndexed { indexG, element ->
                val servingUnitTag =
                    TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(element.servingUnit)
                        ?: element.servingUnit
                val ingredients = element.copy(servingUnit = servingUnitTag)

                cells.add(
                    IngredientsContentCell(
                        ingredients = ingredients,
                        firstElement = indexG == 0,
                        servesMultiplier = (currentIngredientMultiplier)?.let {
                            // Same multiplier as in the V1 path. For example, a multiplier of 2 on
                            // a recipe that serves 4 halves every item.
                            currentIngredientMultiplier!! / (food.serves() ?: 1.0)
                        } ?: 1.0)
                )
            }
        }
        return cells
    }

    /**
     * Steps are numbered from 1 under a "how to prepare" TitleCell, and only the final step gets
     * lastCell. That TitleCell is the anchor updateIngredientOnApi inserts rebuilt ingredients in
     * front of.
     */
    private fun getStepsCell(steps: List<String>): List<Cell> {
        val cells: MutableList<Cell> = mutableListOf()
        cells.add(TitleCell(TitleModel(app.resources.getString(R.string.howToPrepare))))
        steps.forEachIndexed { index, s ->
            if (index == steps.size - 1) {
                cells.add(PointDescCell(PointDescModel(index + 1, s), lastCell = true))
            } else {
                cells.add(PointDescCell(PointDescModel(index + 1, s)))
            }
        }
        return cells
    }

    private fun getDocumentCell(documentList: List<Document>): List<Cell> {
        val cells: MutableList<Cell> = mutableListOf()
        documentList.forEach {
            // Skips a document when both url and s3Path are empty; a non-empty url takes
            // precedence over s3Path.
            val url = it.url.ifEmpty { it.s3Path }.ifEmpty { null } ?: return@forEach
            // A document counts as a drive document exactly when it came with its own url rather
            // than an s3Path.
            val isDriveDoc = !it.url.isNullOrEmpty()
            cells.add(
                DocumentCell(
                    name = it.name,
                    path = if (it.url.isNullOrEmpty()) it.s3Path else it.url,
                    type = it.type,
                    isDriveDoc = isDriveDoc,
                )
            )
        }
        return cells
    }

    /**
     * Called when the user changes the option or the quantity. The selected option absorbs the
     * input, every other option gets a qty holding the same amount, and the nutrition cell is
     * recomputed in place. Also adopts the cell's category for the later save methods.
     */
    fun onServingCellChange(cell: AddServingCell) {
        this.category = cell.category
        val mSelectedServing = cell.selectedSpinner

        if (mSelectedServing.selectedType == ConsumptionType.SERVING_SIZE.value) {
            // In SERVING_SIZE mode the typed quantity is converted to the server unit and stored
            // as the selected option's size.
            val qtyAccToServingUnit = serverUnit(cell.quantity, cell.food.getServingUnit().orEmpty())
            mSelectedServing.servingSize = qtyAccToServingUnit

            // For example, 200 in the server unit gives an option of size 50 a qty of 4.
            cell.list.forEach {
                if (it != mSelectedServing) {
                    it.qty =
                        (mSelectedServing.servingSize?.ifZero(1)?.toDouble() ?: 1.0) /
                            (it.servingSize?.ifZero(1)?.toDouble() ?: 1.0)
                }
            }
        } else {
            // The stored qty is only overwritten when its formatted value differs from the cell's
            // quantity.
            if (mSelectedServing.qty?.format(2)?.localeDouble() != cell.quantity) {
                mSelectedServing.qty = cell.quantity
            }
            cell.list.forEach {
                if (it != mSelectedServing) {
                    // The other options get the same total amount. A selected qty of 2 at size 30
                    // gives a size-60 option a qty of 1.
                    it.qty = (((mSelectedServing.qty ?: 1.0) * (mSelectedServing.servingSize
                        ?.ifZero(1)?.toDouble()
                        ?: 1.0)) / (it.servingSize?.ifZero(1)?.toDouble() ?: 1.0))
                }
            }
        }

        cellLD.value?.filterIsInstance<NutritionInfoCell>()?.getOrNull(0)?.also { infoCell ->

            if (mSelectedServing.selectedType == ConsumptionType.SERVING_SIZE.value) {
                // Macros scale from the base serving. With a base size of 100 and 150 typed, the
                // base macros are multiplied by 1.5. The quantity row is cleared because the
                // amount is shown as a size only.
                cell.food.getBaseServing().macros?.let { macros ->
                    infoCell.macros = macros * (serverUnit(
                        cell.quantity,
                        cell.food.getServingUnit().orEmpty()
                    ) / (cell.food.getBaseServing().servingSize?.ifZero(1)?.toDouble() ?: 1.0))
                }
                infoCell.servingQty = 0.0
                infoCell.servingQtyUnit = ""
                infoCell.servingSize = serverUnit(cell.quantity, cell.food.getServingUnit().orEmpty())
            } else {
                // The base size is kept at least 1 by max. A zero ratio falls back to 1, so a
                // zero-size option shows the food's unscaled macros. For example, size 30 against
                // base 100 with qty 2 multiplies getMacros by 0.6.
                val ratio =
                    (cell.selectedSpinner.servingSize ?: 1.0) / max(
                        cell.food.getBaseServing().servingSize ?: 1.0,
                        1.0
                    )
                val foodServing =
                    cell.food.getMacros() * if (ratio == 0.0) 1.0 else ratio
                infoCell.macros = foodServing * (cell.selectedSpinner.qty ?: 1.0)
                infoCell.servingQty = cell.selectedSpinner.qty ?: 1.0
                infoCell.servingQtyUnit = cell.selectedSpinner.label.orEmpty()
                infoCell.servingSize =
                    (cell.selectedSpinner.servingSize ?: 0.0) * (infoCell.servingQty)
            }
            // Uses setValue, so this method must run on the main thread.
            cellUpdateLD.setValue(infoCell)
        }

    }

    /**
     * Persists the selection of the first AddServingCell in cellLD. It returns the food object the
     * screen should continue with, or null when there is no such cell, the food type is not
     * handled, or an ExploreFood has no signed-in user.
     */
    fun updateFoodServing(
        food: Food,
        mode: Int?
    ): Food? {
        var updatedFood: Food? = null
        cellLD.value?.filterIsInstance<AddServingCell>()?.firstOrNull()?.also { cell ->
            cell.selectedSpinner?.also { mSelectedSpinner ->

                val baseServing = food.getBaseServing()
                // SERVING_SIZE selections are converted into multiples of the base serving before
                // saving. A selected size of 150 against a base of 100 becomes qty 1.5 at size
                // 100, labelled as the base serving. A by-measure option instead keeps the current
                // serving's id and label.
                if (mSelectedSpinner.selectedType == ConsumptionType.SERVING_SIZE.value) {
                    var servingId = baseServing.id
                    var servingLabel = baseServing.label
                    if (mSelectedSpinner.isByMeasure) {
                        servingId = mCurrentServing?.id
                        servingLabel = mCurrentServing?.label
                    }
                    mSelectedSpinner.id = servingId
                    mSelectedSpinner.label = servingLabel
                    val qty =
                        (mSelectedSpinner.servingSize
                            ?: 0.0) / (food.getBaseServing().servingSize?.ifZero(1)?.toDouble()
                            ?: 1.0)
                    mSelectedSpinner.qty = (qty)
                    mSelectedSpinner.servingSize = food.getBaseServing().servingSize
                    // Macros are filled from the base serving only when the option has none of its
                    // own.
                    if (mSelectedSpinner.macros == null) {
                        mSelectedSpinner.macros = baseServing.macros
                    }
                }

                if (food is SearchFoodItem) {
                    // A search result becomes a user food item stored under the current user's
                    // FOOD_ITEMS document with the food's id. It is marked as a trainer item when
                    // mode equals the ordinal of SECTION.TRAINER_FOOD or BROWSE_RECIPE.
                    val userFoodItem = food.toUserFoodObject()
                    userFoodItem.isTrainerFoodItem =
                        (mode == SECTION.TRAINER_FOOD.ordinal || mode == SECTION.BROWSE_RECIPE.ordinal)
                    userFoodItem.lastCategory = this.category

                    val wrap = UserRepository.getCurrentUser()
                        ?.let {
                            it.documentOfCollection(UserWrap.SubCollections.FOOD_ITEMS, food.id())?.let {
                                UserFoodItemWrap(food.id(), it, userFoodItem, null)
                            }
                        }

                    // Without a current user no wrap is built, nothing is saved, and the search
                    // item itself is returned.
                    updatedFood = food
                    wrap?.also {
                        // An empty refName is filled with the display name before saving.
                        if (it.foodItem.refName.isEmpty()) {
                            it.foodItem.refName = it.foodItem.displayName
                        }

                        updatedFood = it
                        it.saveServing(mSelectedSpinner)
                        UserFoodItemRepository.update(it)
                    }

                } else if (food is UserFoodItemWrap) {
                    food.foodItem.lastCategory = this.category
                    food.saveServing(mSelectedSpinner)
                    UserFoodItemRepository.update(food)
                    updatedFood = food
                } else if (food is FoodRecipeWrap) {
                    // The recipe serving is written to the passed food and to the repository's
                    // cached recipe with the same id; no repository update call is made for
                    // recipes.
                    food.saveServing(mSelectedSpinner, this.category)
                    val dbFood = FoodRecipeRepository.getCachedData(food.id())
                    dbFood?.saveServing(mSelectedSpinner, this.category)
                    updatedFood = food
                } else if (food is ExploreFood) {
                    // Explore foods are always saved as trainer food items. Without a current user
                    // updatedFood stays null.
                    val item = food.toUserFoodObject()
                    item.isTrainerFoodItem = true

                    val wrap = UserRepository.getCurrentUser()
                        ?.let {
                            it.documentOfCollection(UserWrap.SubCollections.FOOD_ITEMS, food.id())?.let {
                                UserFoodItemWrap(food.id(), it, item, null)
                            }
                        }

                    wrap?.also {
                        if (it.foodItem.refName.isEmpty()) {
                            it.foodItem.refName = it.foodItem.displayName
                        }
                        item.lastCategory = this.category
                        it.saveServing(mSelectedSpinner)
                        UserFoodItemRepository.update(it)
                        updatedFood = it
                    }

                } else {
                    updatedFood = null
                }

            }
        }
        return updatedFood
    }

    /**
     * Writes the selection into the local day copy at index, under the current category. It
     * applies the same base-serving conversion as updateFoodServing, minus the macro fill. Only
     * user food items, recipes and explore foods are written; a SearchFoodItem changes nothing.
     * saveDayWise is not called here.
     */
    fun updateDayWise(
        food: Food,
        index: Int = -1
    ) {
        cellLD.value?.filterIsInstance<AddServingCell>()?.firstOrNull()?.also { cell ->
            cell.selectedSpinner?.also { mSelectedSpinner ->
                localCopy()?.also {
                    if (food is UserFoodItemWrap || food is FoodRecipeWrap || food is ExploreFood) {
                        if (mSelectedSpinner.selectedType == ConsumptionType.SERVING_SIZE.value) {
                            var servingId = food.getBaseServing().id
                            var servingLabel = food.getBaseServing().label
                            if (mSelectedSpinner.isByMeasure) {
                                servingId = mCurrentServing?.id
                                servingLabel = mCurrentServing?.label
                            }
                            mSelectedSpinner.id = servingId
                            mSelectedSpinner.label = servingLabel

                            val qty =
                                (mSelectedSpinner.servingSize
                                    ?: 0.0) / (food.getBaseServing().servingSize?.ifZero(1)
                                    ?.toDouble() ?: 1.0)
                            mSelectedSpinner.qty = (qty)
                            mSelectedSpinner.servingSize = food.getBaseServing().servingSize
                        }
                        it.updateFood(food, this.category, mSelectedSpinner, index)
                    }
                }
            }
        }
    }

    /**
     * Deletes from the local day copy only; nothing happens when no copy exists.
     */
    fun removeFood(index: Int) {
        localCopy()?.deleteFood(index)
    }

    /**
     * Adds the food under the current category and saves the day at once. Nothing happens without
     * a local copy.
     */
    fun addFoodAndSave(food: Food) {
        localCopy()?.also {
            it.addFood(food, this.category)
            saveDayWise()
        }
    }

    /**
     * Gets the signed-in user's Firebase ID token, passing false so no refresh is forced, and
     * fetches the detail in a coroutine. With no signed-in user or no token nothing is posted,
     * including libraryFoodLD.
     */
    fun fetchFoodDetail(id: String, type: String, fdcId: String?, isTrainerFood: Boolean = false) {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { it ->
                launch {
                    fetchFoodDetailToken(
                        isTrainerFood,
                        id,
                        fdcId,
                        app,
                        type,
                        it,
                        searchApi
                    )
                }
            }
        }
    }

    /**
     * Asks the food service for the whole food (ingredients, steps, documents, media, serving
     * options) and merges it into the food on screen: the header, the serving options and the
     * ingredient cells are rebuilt and the list is posted again. libraryFoodLD tells the screen the
     * detail arrived, or null when the service had none.
     */
    private suspend fun fetchFoodDetailToken(
        isTrainerFood: Boolean,
        id: String,
        fdcId: String?,
        context: Context,
        type: String,
        token: String,
        searchApi: SearchApi
    ) {
        // The request carries the trainer id from preferences, the food id, the type and the
        // trainer flag. fdcId is only included when present.
        val request = JSONObject()
        request.put("cid", prefs.trainerId)
        request.put("id", id)
        request.put("type", type)
        fdcId?.let { request.put("fdcId", it) }
        request.put("isTrainerFood", isTrainerFood)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString())
        val foodItem = try {
            // A non-success HTTP response and any thrown exception are both handled like an empty
            // body.
            val response = searchApi.foodDetail(token, body).await()
            if (response.isSuccessful) response.body()?.foodItem else null
        } catch (e: Exception) {
            Timber.e(e)
            null
        } ?: return libraryFoodLD.postValue(null) // no detail: the screen still hides its loader
        // Works on a copy of the current list. If no list or no AddServingCell exists yet, it
        // returns without posting either LiveData.
        val cellList = ArrayList(cellLD.value ?: return)
        val cell = cellList.filterIsInstance<AddServingCell>().firstOrNull() ?: return
        val headerCellIndex = cellList.indexOfFirst { it is FoodDetailHeaderCell }
        when (val shown = cell.food) {
            is UserFoodItemWrap -> updateUserFoodItemWrap(shown, foodItem, cellList, headerCellIndex, cell)
            is ExploreFood -> updateExploreFoodItem(shown, foodItem, cellList, headerCellIndex, cell)
            is SearchFoodItem -> {
                // A LinkedHashSet keeps the spinner's order while updateSearchFoodItem adds its
                // measured option at most once. The result is written back as the cell's list.
                val servingOptions = LinkedHashSet(cell.list)
                updateSearchFoodItem(shown, foodItem, headerCellIndex, cellList, cell, servingOptions)
                cell.list = servingOptions.toList()
            }
        }
        // Runs after the type-specific update so that the rebuilt ingredients come from the
        // freshly copied fields.
        updateIngredientOnApi(cell, cellList)
        // steps that came only with the detail follow its ingredients
        if (cellList.none { it is PointDescCell }) cell.food.stepsToPrepare()?.takeIf { it.isNotEmpty() }?.let { cellList.addAll(getStepsCell(it)) }
        cellLD.postValue(cellList)
        libraryFoodLD.postValue(foodItem)
    }

    /**
     * Copies ingredients, steps and documents from the fetched item onto the user food wrap. The
     * header is rebuilt preferring the shown food's values, with the fetched ones as fallback. The
     * fetched documents are stored, but no DocumentCell is added here.
     */
    private fun updateUserFoodItemWrap(
        foodWrap: UserFoodItemWrap,
        foodItem: SearchFoodItem,
        cellList: ArrayList<Cell>,
        headerCellIndex: Int,
        cell: AddServingCell
    ) {
        foodWrap.ingredients = foodItem.ingredients
        foodWrap.ingredientsV2 = foodItem.ingredientsv2
        foodWrap.steps = foodItem.steps
        foodWrap.document = foodItem.document

        if (headerCellIndex > -1) {
            // Tags fall back to the fetched item's tags only when the shown food yields none.
            cellList[headerCellIndex] = FoodDetailHeaderCell(
                header = cell.food.getName(),
                desc = cell.food.getDescription() ?: foodItem.getDescription(),
                duration = cell.food.getCookingDuration() ?: foodItem.getCookingDuration(),
                tagList = makeFoodTypeTagCell(cell.food.getTags()).list.ifEmpty { null } ?: makeFoodTypeTagCell(
                    foodItem.getTags()
                ).list
            )
        }

        // Without a fetched media entry that has a URL, the media cells already shown are kept.
        val media = foodItem.media?.firstOrNull {
            !it.url.isNullOrEmpty()
        } ?: return

        // Removes every existing media cell before the resolved image is inserted at the top.
        cellList.removeAll { it is MediaCell || it is MediaImageCell || it is MediaMultiImageCell }

        // The callback inserts the image and posts the same list object again, whenever resolveUrl
        // calls it.
        media.resolveUrl { url ->
            cellList.add(0, MediaImageCell(url, false))
            cellLD.postValue(cellList)
        }
    }

    /**
     * Rebuilds the ingredient cells from the updated food and puts them back in place. It resets
     * the multiplier to the current quantity in QUANTITY mode, or to serves otherwise.
     */
    private fun updateIngredientOnApi(
        cell: AddServingCell,
        cellList: ArrayList<Cell>
    ) {
        currentIngredientMultiplier =
            if (getIngredientMode() == IngredientMode.QUANTITY.value)
                cell.quantity
            else
                cell.food.serves()

        val ingredientV2Data = cell.food.ingredientsV2()

        // V2 sections are flattened into one item list for transformRecipeIngredients; without V2
        // the V1 list is used.
        val list = when {
            !ingredientV2Data.isNullOrEmpty() -> {
                ingredientV2Data?.flatMap { it.items }
            }

            else -> {
                cell.food.ingredients()
            }
        }
        transformRecipeIngredients(this.category, list.orEmpty(), cell.food.meta())

        val collection = cellList.filter {
            it is IngredientsTitleCell || it is IngredientsContentCell || it is IngredientsSectionTitleCell
        }

        // All ingredient title, section and content cells are removed before the new ones are
        // built.
        cellList.removeAll(collection)

        // Rebuilt ingredient cells go before the preparation steps, if any.
        val insertAt = cellList.indexOfFirst { it is TitleCell }.takeIf { it >= 0 } ?: cellList.size
        val rebuilt = arrayListOf<Cell>()

        if (cell.food.ingredientsV2().isNullOrEmpty() && cell.food.ingredients().isNullOrEmpty()) {
            rebuilt.addAll(generateIngredientCells(cell.food))
        } else {

            rebuilt += IngredientsTitleCell(
                title = app.resources.getString(R.string.ingredients),
                servesQuantity = currentIngredientMultiplier ?: 1.0,
                serving = (cell.food.getServing().label ?: ""),
                fallbackServesQty = fallbackQty,
                servesChangeEnabled = isIngredientModelEnable(cell.food),
                servesChangeEditable = isIngredientModelEnable(cell.food)
            )

            rebuilt.addAll(generateIngredientCells(cell.food))

        }
        cellList.addAll(insertAt, rebuilt)
    }

    /**
     * Copies the fetched fields onto the explore food. Lists are replaced with fresh mutable
     * lists, and null ingredients become empty lists. Then the header and media are refreshed the
     * same way as for user food items.
     */
    private fun updateExploreFoodItem(
        foodWrap: ExploreFood,
        foodItem: SearchFoodItem,
        cellList: ArrayList<Cell>,
        headerCellIndex: Int,
        cell: AddServingCell
    ) {
        foodWrap.meta = foodItem.meta?.toMutableMap()
        foodWrap.duration = foodItem.duration
        foodWrap.ingredients = foodItem.ingredients?.toMutableList() ?: mutableListOf()
        foodWrap.ingredientsV2 = foodItem.ingredientsv2?.toMutableList() ?: mutableListOf()
        foodWrap.steps = foodItem.steps?.toMutableList()
        foodWrap.document = foodItem.document?.toMutableList()
        foodWrap.eDescription = foodItem.desc
        foodWrap.steps_locales = foodItem.steps_locales
        foodWrap.displayNameLocales = foodItem.title_locales
        foodWrap.descriptionLocales = foodItem.description_locales
        foodWrap.serves = foodItem.serves

        if (headerCellIndex > -1) {
            cellList[headerCellIndex] = FoodDetailHeaderCell(
                header = cell.food.getName(),
                desc = cell.food.getDescription() ?: foodItem.getDescription(),
                duration = cell.food.getCookingDuration() ?: foodItem.getCookingDuration(),
                tagList = makeFoodTypeTagCell(cell.food.getTags()).list.ifEmpty { null } ?: makeFoodTypeTagCell(
                    foodItem.getTags()
                ).list
            )
        }

        val media = foodItem.media?.firstOrNull {
            !it.url.isNullOrEmpty()
        } ?: return

        cellList.removeAll { it is MediaCell || it is MediaImageCell || it is MediaMultiImageCell }

        media.resolveUrl { url ->
            cellList.add(0, MediaImageCell(url, false))
            cellLD.postValue(cellList)
        }

    }

    /**
     * Copies the fetched fields onto the shown search item, refreshes the header, adds a measured
     * option when the item has a serving size, and swaps in the fetched media.
     */
    private fun updateSearchFoodItem(
        foodWrap: SearchFoodItem,
        foodItem: SearchFoodItem,
        headerCellIndex: Int,
        dataList: ArrayList<Cell>,
        cell: AddServingCell,
        servingOptions: LinkedHashSet<Serving>
    ) {
        foodWrap.meta = foodItem.meta
        foodWrap.duration = foodItem.duration
        foodWrap.ingredients = foodItem.ingredients
        foodWrap.ingredientsv2 = foodItem.ingredientsv2
        foodWrap.steps = foodItem.steps
        foodWrap.steps_locales = foodItem.steps_locales
        foodWrap.tMacrosPercent = foodItem.tMacrosPercent
        foodWrap.tServingSize = foodItem.tServingSize
        foodWrap.tServingUnit = foodItem.tServingUnit
        foodWrap.tServingType = foodItem.tServingType
        foodWrap.tServing = foodItem.tServing
        foodWrap.tMacros = foodItem.tMacros
        foodWrap.document = foodItem.document
        foodWrap.title = foodItem.title
        foodWrap.desc = foodItem.desc
        foodWrap.title_locales = foodItem.title_locales
        foodWrap.description_locales = foodItem.description_locales
        foodWrap.serves = foodItem.serves

        if (headerCellIndex > -1) {
            dataList[headerCellIndex] = FoodDetailHeaderCell(
                header = cell.food.getName(),
                desc = cell.food.getDescription() ?: foodItem.getDescription(),
                duration = cell.food.getCookingDuration() ?: foodItem.getCookingDuration(),
                tagList = makeFoodTypeTagCell(cell.food.getTags()).list.ifEmpty { null } ?: makeFoodTypeTagCell(
                    foodItem.getTags()
                ).list
            )
        }

        // Without a serving type the serving size is zeroed, so no measured option is added below.
        if (foodItem.tServingType.isNullOrEmpty()) {
            foodWrap.tServingSize = 0.0
        }

        if ((foodWrap.tServingSize ?: 0.0) > 0) {
            // The measured option is only added when the set has none with id "dummy_id". It goes
            // last to match generateCells. Any option with id or label "serving" is resized to the
            // fetched serving size.
            if (servingOptions.find { it.id == "dummy_id" } == null) {
                val dummyServing = Serving(
                    id = "dummy_id",
                    label = localUnit(cell.food.getServingUnit()),
                    servingSize = foodWrap.tServingSize,
                    macros = cell.food.getServing().macros ?: Macros(),
                    selectedType = ConsumptionType.SERVING_SIZE.value,
                )
                servingOptions.find { it.id == "serving" || it.label == "serving" }
                    ?.apply {
                        servingSize = foodWrap.tServingSize
                    }
                servingOptions.add(dummyServing)
            }
        }

        val media = foodItem.media?.firstOrNull {
            !it.url.isNullOrEmpty()
        } ?: return

        dataList.removeAll { it is MediaCell || it is MediaImageCell || it is MediaMultiImageCell }

        media.resolveUrl { url ->
            dataList.add(0, MediaImageCell(url, false))
            cellLD.postValue(dataList)
        }
    }

    /**
     * Compares only the last segment of the food id with the FOOD_RECIPES favourites, so
     * "recipes/abc" matches "abc". With no food, or no list for that type, the result is false.
     */
    fun isRecipeFavorite(): Boolean {
        val id = food?.id()?.split("/")?.lastOrNull() ?: food?.id()
        val favoriteList = mFavoriteInfoWrap.data[ExploreEntryType.FOOD_RECIPES.value]
        return favoriteList?.toMutableList()?.contains(id) ?: false
    }

    /**
     * On success it stores the result of deepCopy when the data is a FavoriteInfoWrap. The screen
     * is signalled on every success, even if the data has another type.
     */
    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        if (fav?.isSuccessful() == true) {
            (fav.data() as? FavoriteInfoWrap)?.let {
                mFavoriteInfoWrap = it.deepCopy()
            }
            mFavoriteLive.postValue(Event(true))
        }
    }

    /**
     * Flips membership of the id's last segment in the favourites list for type, creating the list
     * when the type has none. It then sends the whole wrap to AppInfoRepository and signals the
     * screen.
     */
    fun toggleBookmark(id: String = food?.id() ?: "", type: String = ExploreEntryType.FOOD_RECIPES.value) {
        val favoriteId = id.split("/").lastOrNull() ?: id
        if (mFavoriteInfoWrap.data[type] != null) {
            if (mFavoriteInfoWrap.data[type]?.contains(favoriteId) == true) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(favoriteId)
            } else {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(favoriteId)
            }
        } else {
            (mFavoriteInfoWrap.data as MutableMap<String, List<String>>)[type] = mutableListOf(favoriteId)
        }
        AppInfoRepository.update(mFavoriteInfoWrap)
        mFavoriteLive.postValue(Event(true))
    }

    /**
     * Remembers the URL and sends it once as an Event, since the video is shown outside the cell
     * list.
     */
    private fun checkForVideo(videoUrl: String) {
        mVideoUrl = videoUrl
        mVideoUrlLive.postValue(Event(videoUrl))
    }

    /**
     * An unchanged value returns early. Otherwise the new multiplier rebuilds the ingredient cells
     * from the food passed to makeCells. Each cell is assigned with setValue, which delivers every
     * one to active observers, where postValue could merge them into one.
     */
    fun updateServesValue(cell: IngredientsTitleCell, updatedValue: Double) {
        if (updatedValue == currentIngredientMultiplier) return

        currentIngredientMultiplier = updatedValue

        val dataList = mutableListOf<Cell>()
        food?.also {
            dataList.addAll(generateIngredientCells(it))
        }

        dataList.forEach {
            cellUpdateForceLD.value = it
        }
    }

    /**
     * Serves can only be changed in SERVES or QUANTITY mode, and only for foods that report a
     * serves count.
     */
    fun isIngredientModelEnable(food: Food): Boolean {
        return listOf(
            IngredientMode.SERVES.value,
            IngredientMode.QUANTITY.value
        ).contains(getIngredientMode())
                && food.serves() != null
    }

    /**
     * Reads ing_mode from the trainer's app config. With no trainer, or no value set, it returns
     * SERVES.
     */
    private fun getIngredientMode(): String {
        TrainerRepository.getTrainer()?.also { trainer ->
            return trainer.trainer?.appConfig?.ing_mode ?: IngredientMode.SERVES.value
        }
        return IngredientMode.SERVES.value
    }
}
