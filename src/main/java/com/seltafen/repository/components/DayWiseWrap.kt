/*
 * Holds one day's nutrition record and edits it in place, with food entries kept in groups by
 * category type and found by food reference path or by list position. addFood merges a repeat add
 * of the same food into its existing entry. updateFood rescales an entry's macros by the ratio of
 * new to old serving, and reset copies stored values back onto an entry. Every edit ends in
 * updateAllMacros, which rebuilds group calories and the day total from the entries. deepCopy
 * gives copies of groups, entries and macros that can be edited without touching this record.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.DayFoodItem
import com.seltafen.repository.data.DayGroup
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.NutritionDayWise
import com.seltafen.repository.data.Serving
import com.seltafen.repository.data.add
import com.seltafen.repository.data.times
import com.seltafen.repository.util.FirestoreUtils
import com.seltafen.repository.util.transformServingSize
import org.json.JSONObject

class DayWiseWrap(private val _id: String, private val _path: String, val dayWise: NutritionDayWise) :
    Wrap {

    override fun getId(): String =
        _id

    // show in which category the action was performed
    lateinit var activeCategoryType: String

    /**
     * Returns the first group whose type matches, or null when there is none or groups is null.
     */
    fun getCategory(categoryType: String) =
        dayWise.groups?.filter { it.type == categoryType }?.getOrNull(0)

    private fun createCategory(category: String) = DayGroup(
        0.0, mutableListOf(), category
    )

    private fun addCategory(group: DayGroup) {
        // Drops any group of the same type and appends the new one, so the group moves to the end
        // of the list.
        dayWise.groups = dayWise.groups?.filter { it.type != group.type }?.toMutableList()?.apply {
            add(group)
        }
    }

    fun getFoodItemInCategory(categoryType: String, food: Food): DayFoodItem? {
        // An entry matches when its document reference path equals the food's id.
        return getCategory(categoryType)?.foodItems?.filter { it.ref?.path == food.id() }?.getOrNull(
            0
        )
    }

    /**
     * An out-of-range index, including the -1 default of updateFood, yields null.
     */
    fun getFoodItemInCategory(categoryType: String, index: Int): DayFoodItem? {
        return getCategory(categoryType)?.foodItems?.getOrNull(index)
    }

    fun getFoodItemInCategory(categoryType: String, id: String): DayFoodItem? {
        return getCategory(categoryType)?.foodItems?.filter { it.ref?.path == id }?.getOrNull(0)
    }

    private fun createFoodItem(
        foodRef: String, qty: Double, macro: Macros, servingId: String,
        servingSize: Double, servingUnit: String = "", selectedType: String,
        servingName: String, servingType: String
    ) =
        DayFoodItem(
            macro, qty, FirestoreUtils.toDocRef(foodRef), servingName, servingId, servingSize,
            servingUnit, selectedType, servingType
        )

    fun addFood(
        food: Food,
        category: String,
        servingObj: Serving = food.getServing(category),
        quantity: Double = servingObj.qty ?: 1.0
    ) {
        // A missing id or label falls back to "serving", and a missing selected type falls back to
        // the serving consumption type.
        val id = servingObj.id ?: "serving"
        val servingSize = servingObj.totalServingSize()
        val serving = servingObj.label ?: "serving"
        val selectedType = servingObj.selectedType ?: ConsumptionType.SERVING.value
        val servingUnit = food.getServingUnit() ?: ""
        val servingType = food.getServingType() ?: ""
        var categoryModel = getCategory(category)
        if (categoryModel == null) {
            categoryModel = createCategory(category).also {
                addCategory(it)
            }
        }
        val foodItem = getFoodItemInCategory(category, food)
        if (categoryModel?.foodItems == null)
            categoryModel?.foodItems = mutableListOf()
        val baseServing = food.getBaseServing(category)
        // Adding a food already in the category merges into that entry instead of adding a second
        // one.
        if (foodItem != null) {
            // Merge example: an entry holding 100 receives a serving whose total size is 50 and
            // whose unit size is 50, giving 150 and a quantity of 150 / 50 = 3; if the summed size
            // is 0, the quantities are added instead.
            foodItem.servingSize += servingSize
            //if servingSize = 0, serving is qty
            //main serving is qty
            //low serving has combination of high servings
            foodItem.quantity = if (foodItem.servingSize > 0)
                (foodItem.servingSize / (servingObj.servingSize ?: 1.0)) else foodItem.quantity.plus(
                quantity
            )
            foodItem.servingId = id
            foodItem.servingUnit = servingUnit
            foodItem.servingType = servingType
            foodItem.selectedType = selectedType
            foodItem.serving = serving
            // The added serving's macros are summed onto the entry's macros, so totals grow with
            // each add.
            foodItem.macro = foodItem.macro?.add(servingObj.totalMacros(baseServing) ?: Macros())
        } else {
            // A fresh Macros is the base, so the new entry doesn't share the object returned by
            // totalMacros.
            val df = createFoodItem(
                food.id().orEmpty(), quantity,
                Macros().add(servingObj.totalMacros(baseServing) ?: Macros()),
                id, servingSize, servingUnit, selectedType, serving, servingType
            )
            categoryModel?.foodItems?.add(df)
        }
        updateAllMacros()
    }

    fun updateFood(
        food: Food,
        category: String,
        serving: Serving,
        index: Int = -1
    ) {
        var categoryModel = getCategory(category)
        if (categoryModel == null) {
            categoryModel = createCategory(category).also {
                addCategory(it)
            }
        }
        val foodItem = getFoodItemInCategory(category, index)
        // With no item list, the method returns without recomputing totals.
        if (categoryModel?.foodItems == null)
            return
        if (foodItem != null) {
            // Snapshot of the old serving, taken before the fields below overwrite it, for the
            // scale ratio.
            val existingServing = Serving(
                foodItem.servingId, foodItem.serving, foodItem.servingSize, foodItem.quantity
            )
            foodItem.quantity = serving.qty ?: 1.0
            foodItem.servingId = serving.id ?: "serving"
            foodItem.servingSize = serving.totalServingSize()
            foodItem.servingUnit = food.getServingUnit() ?: ""
            foodItem.servingType = food.getServingType() ?: ""
            foodItem.selectedType = serving.selectedType ?: ConsumptionType.SERVING.value
            foodItem.serving = serving.label ?: "serving"
            // Example: old size 100 and new size 150 give macros ×1.5; with old size 0, quantities
            // are used, so old qty 2 and new qty 3 also give ×1.5.
            val ratio = if (existingServing.servingSize == 0.0) {
                foodItem.quantity / (existingServing.qty ?: 1.0)
            } else foodItem.servingSize / (existingServing.servingSize ?: 1.0)
            foodItem.macro = foodItem.macro?.times(ratio)
        }
        updateAllMacros()
    }

    fun reset(dayFoodItem: DayFoodItem, categoryType: String) {
        getCategory(categoryType)?.let {
            // An entry without a reference path can't be matched, so nothing is restored.
            val id = dayFoodItem.ref?.path ?: return
            it.foodItems?.firstOrNull { it.ref?.path == id }?.let {
                // Copying the macros keeps later edits to this entry from changing the passed-in
                // item.
                it.macro = dayFoodItem.macro?.copy()
                it.servingSize = dayFoodItem.servingSize
                it.serving = dayFoodItem.serving
                it.selectedType = dayFoodItem.selectedType
                it.servingUnit = dayFoodItem.servingUnit
                it.servingType = dayFoodItem.servingType
                it.servingId = dayFoodItem.servingId
                it.quantity = dayFoodItem.quantity
                updateAllMacros()
            }
        }
    }

    /**
     * Deletes by position within the active category, which must be set before this call.
     */
    fun deleteFood(index: Int) {
        getCategory(activeCategoryType)?.let {
            getFoodItemInCategory(activeCategoryType, index)?.let { food ->
                it.foodItems?.remove(food)
            }
        }
        updateAllMacros()
    }

    /**
     * The default reads the active category only once it is set; otherwise the call does nothing.
     */
    fun deleteFood(
        id: String,
        categoryType: String? = if (this::activeCategoryType.isInitialized) activeCategoryType else null
    ) {
        if (categoryType == null)
            return
        getCategory(categoryType)?.let {
            getFoodItemInCategory(categoryType, id)?.let { food ->
                it.foodItems?.remove(food)
            }
        }
        updateAllMacros()
    }

    private fun updateFoodItemMacros(foodItem: DayFoodItem, macro: Macros) {
        // Sets the entry's macros to the given macros multiplied by its quantity.
        foodItem.macro = macro.times(foodItem.quantity)
    }

    /**
     * Rebuilds totals from scratch: each group's calories become the sum of its entries' calories,
     * and the day macro is a new sum of calories, carbs, protein and fat over all groups. An entry
     * with null macros counts as 0. Example: entries of 100 and 250 kcal give the group 350.
     */
    private fun updateAllMacros() {
        val newMacros = Macros().also { totalMacro ->
            dayWise.groups?.forEach { dayGroup ->
                dayGroup.calories = dayGroup.foodItems?.map {
                    if (it.macro == null)
                        0.0
                    else {
                        totalMacro.apply {
                            this.calories = this.calories.plus(it.macro!!.calories)
                            this.carbs = this.carbs.plus(it.macro!!.carbs)
                            this.protein = this.protein.plus(it.macro!!.protein)
                            this.fat = this.fat.plus(it.macro!!.fat)
                        }
                        it.macro!!.calories
                    }
                }?.fold(0.0, { acc, value -> acc + value }) ?: 0.0
            }
        }
        dayWise.macro = newMacros
    }

    // transform all servingSizes of all entries to selectedType
    fun transformDayWise() {
        // Writes into each entry's selectedType the result of transformServingSize on its serving
        // id, serving size and current type.
        dayWise.groups?.forEach { dayGroup ->
            dayGroup.foodItems?.forEach { foodItem ->
                foodItem.selectedType =
                    transformServingSize(foodItem.servingId, foodItem.servingSize, foodItem.selectedType)
            }
        }
    }

    override fun getRemotePath(): String =
        _path

    /**
     * Groups, their item lists and each item's macros are copied, so edits to the copy don't reach
     * this record's entries.
     */
    fun deepCopy(): DayWiseWrap {
        return DayWiseWrap(
            id, remotePath, NutritionDayWise(
                (dayWise.date),
                dayWise.groups?.map { group ->
                    group.copy().apply {
                        foodItems = group.foodItems?.map {
                            it.copy().apply {
                                macro = it.macro?.copy()
                            }
                        }?.toMutableList()
                    }
                },
                dayWise.macro?.copy(),
                dayWise.planId,
                dayWise.type
            )
        )
    }

    override fun toJSON(): JSONObject = TODO("Not yet implemented")

    override fun toHashMap(): HashMap<String, Any> = TODO("Not yet implemented")

    override fun toDataObject(): Any = dayWise

    companion object {
        /**
         * The path is this id's document in the current user's daywise subcollection, or empty
         * when there is no current user; the record starts empty.
         */
        fun make(nutritionDayWiseId: String): DayWiseWrap {
            val path = UserRepository.currentUser?.documentOfCollection(
                UserWrap.SubCollections.DAYWISE, nutritionDayWiseId
            ) ?: ""
            return DayWiseWrap(nutritionDayWiseId, path, NutritionDayWise())
        }

        fun stringToRef(path: String) = DayWiseRepository.stringToDocRef(path)
    }

}
