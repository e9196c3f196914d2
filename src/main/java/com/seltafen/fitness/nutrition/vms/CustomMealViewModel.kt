/*
 * Builds the form cells for creating or editing a custom food item, reads the edited cells back
 * into a UserFoodItem, and saves it through UserFoodItemRepository. Call cells first to lay out
 * the form. Either update overload later receives those cells plus the chosen serving text and
 * unit, and both pass them to mealData, which matches cells by comparing each key with localized
 * label strings. Serving sizes are shown in local units but stored in server units. Serving names
 * are shown as tag display values but stored as tag keys.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import android.text.InputType
import androidx.lifecycle.LiveData
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.model.AddNewMealItems
import com.seltafen.fitness.nutrition.CustomMealHeaderCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserFoodItemRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.UserFoodItem
import com.seltafen.repository.data.computeCalories
import com.seltafen.repository.util.FirestoreUtils

class CustomMealViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Looks up a SERVING tag key by its display value. It returns the first key whose display
     * value equals value, or value itself when nothing matches or there is no tag wrap or map. For
     * example, with an entry whose key is "k1" and display value "Cup", "Cup" gives "k1" and
     * "Bowl" gives "Bowl".
     */
    private fun getServingKey(value: String): String {
        TagsRepository.getTagWrap(TAGS.SERVING.value)?.let { tagWrap ->
            return tagWrap.hashMap?.entries?.firstOrNull {
                tagWrap.valueOf(it.key) == value
            }?.key ?: value
        }
        return value
    }

    /**
     * The offset cell goes in at index 0, and each later row is inserted at an AddNewMealItems
     * ordinal. Each ordinal must not exceed the list size at that moment, or add throws
     * IndexOutOfBoundsException. The button is appended last. A null mealData builds an empty
     * form; otherwise fields are prefilled from its food item.
     */
    fun cells(mealData: UserFoodItemWrap?): List<Cell> {
        val list = mutableListOf<Cell>()

        val tagWrap = TagsRepository.getTagWrap(TAGS.SERVING.value)

        val servingValueList = arrayListOf<String>()

        // Collects each serving tag's display value, falling back to the raw key when valueOf
        // gives null.
        tagWrap?.hashMap?.entries?.forEach {
            servingValueList.add(tagWrap.valueOf(it.key) ?: it.key)
        }
        // Case-insensitive sort, so ["cup", "Bowl", "slice"] becomes ["Bowl", "cup", "slice"].
        servingValueList.sortWith(String.CASE_INSENSITIVE_ORDER)

        val servingTypeList = arrayListOf<String>().apply {
            // Only support weight and volume units for custom meals
            add(localUnit("meal_weight"))
            add(localUnit("meal_volume"))
        }

        val offsetCell =
            HeaderOffsetCell(HeaderMediaType.NONE, customHeight = dpToPixels(10f))
        list.add(offsetCell)

        list.add(
            AddNewMealItems.NAME.ordinal,
            UserInputCell(
                app.getString(R.string.name),
                mealData?.foodItem?.displayName ?: "",
                app.getString(R.string.food) + " " + app.getString(R.string.name),
                etEnabled = true,
                showError = true
            )
        )
        list.add(
            AddNewMealItems.SERVING_HEADER.ordinal,
            CustomMealHeaderCell(
                app.getString(R.string.servingTitle)
            )
        )
        if (mealData != null) {
            val serving = mealData.getServing()
            val servingUnit = mealData.foodItem.servingUnit
            // Serving size is stored in server units; show it in local units
            val sizeMeasurement = localUnit(mealData.foodItem.servingSize, servingUnit)
            // The size field is left empty when format yields null.
            val units = sizeMeasurement.format(2) ?: ""
            val unit = localUnit(servingUnit)

            // This serving spinner uses the same R.string.name label as the name input, and
            // mealData tells the two apart only by cell type.
            list.add(
                AddNewMealItems.SERVING_VALUE.ordinal,
                UserInputCellSpinner(
                    app.getString(R.string.name),
                    servingValueList,
                    value = serving.toString(),
                    spinnerTextValue = serving.toString()
                )
            )

            list.add(
                AddNewMealItems.SERVING_UNIT.ordinal,
                UserInputCellSpinner(
                    app.getString(R.string.unit),
                    servingTypeList,
                    value = unit,
                    spinnerTextValue = unit
                )
            )

            list.add(
                AddNewMealItems.SERVING_SIZE.ordinal,
                UserInputCell(
                    app.getString(R.string.size),
                    units,
                    "-",
                    unit,
                    textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    showError = true
                )
            )
        } else {
            list.add(
                AddNewMealItems.SERVING_VALUE.ordinal,
                UserInputCellSpinner(
                    app.getString(R.string.name),
                    servingValueList
                )
            )
            list.add(
                AddNewMealItems.SERVING_UNIT.ordinal,
                UserInputCellSpinner(
                    app.getString(R.string.unit),
                    servingTypeList
                )
            )
            // servingTypeList always holds two entries here, so the size field shows the weight
            // unit and the "g" fallback is not reached.
            list.add(
                AddNewMealItems.SERVING_SIZE.ordinal,
                UserInputCell(
                    app.getString(R.string.size),
                    null,
                    "-",
                    servingTypeList.getOrNull(0) ?: "g",
                    textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                )
            )
        }

        list.add(
            AddNewMealItems.NUTRITION_HEADER.ordinal,
            CustomMealHeaderCell(app.getString(R.string.nutrition))
        )
        // Macro fields show one decimal place when editing and stay empty for a new item.
        list.add(
            AddNewMealItems.PROTEIN.ordinal,
            UserInputCell(
                app.getString(R.string.protein),
                mealData?.foodItem?.macros?.protein?.format(1) ?: "",
                "-", "g",
                textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                etEnabled = true,
            )
        )
        list.add(
            AddNewMealItems.FAT.ordinal,
            UserInputCell(
                app.getString(R.string.fat),
                mealData?.foodItem?.macros?.fat?.format(1) ?: "",
                "-", "g",
                textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                etEnabled = true,
            )
        )
        list.add(
            AddNewMealItems.CARBS.ordinal,
            UserInputCell(
                app.getString(R.string.carb),
                mealData?.foodItem?.macros?.carbs?.format(1) ?: "",
                "-", "g",
                textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                etEnabled = true,
                enableFullBottomBorder = true
            )
        )
        // The calories cell is not editable; mealData recomputes calories from the other macros
        // when saving.
        list.add(
            AddNewMealItems.CALORIES.ordinal,
            UserInputCell(
                app.getString(R.string.calories),
                mealData?.foodItem?.macros?.calories?.format(1) ?: "",
                "-", "cals",
                textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                etEnabled = false,
                showError = true
            )
        )

        val submitString = if (mealData != null) app.keyToString("update") else app.keyToString("save")
        list.add(
            BaseButtonCell(submitString)
        )
        return list
    }

    /**
     * Writes cell values into foodItem in place and returns the same instance. Cells with a null
     * value are skipped. macros starts fresh on each call and replaces foodItem.macros at the end,
     * so a null list resets every macro to the Macros() defaults. Item fields with no matching
     * cell keep their prior values.
     */
    private fun mealData(
        list: List<Cell>?,
        servingText: String,
        servingUnitText: String,
        foodItem: UserFoodItem,
    ): UserFoodItem {
        val macros = Macros()
        list?.forEach { cell ->
            if (cell is UserInputCell) {
                val key = cell.key
                cell.value?.let {
                    when (key) {
                        app.getString(R.string.name) -> foodItem.displayName = it
                        app.getString(R.string.protein) -> macros.protein = it.localeDouble()
                        app.getString(R.string.carb) -> macros.carbs = it.localeDouble()
                        app.getString(R.string.fat) -> macros.fat = it.localeDouble()
                        // The typed value is ignored. Calories come from the macros parsed so far
                        // in this loop, so the calorie cell must follow the protein, fat and carb
                        // cells in the list.
                        app.getString(R.string.calories) -> macros.calories =
                            macros.computeCalories()

                        // Save serving size in server values only
                        app.getString(R.string.size) -> {
                            val localMeasurement = it.localeDouble()
                            // Converts using servingUnitText, not the value held by the unit
                            // spinner cell.
                            val serverMeasurement = serverUnit(localMeasurement, servingUnitText)
                            // The size is rounded through the format(2) text and parsed back, and
                            // consumedServingSize scales that rounded size by consumedQty.
                            foodItem.servingSize = serverMeasurement.format(2).localeDouble()
                            foodItem.consumedServingSize =
                                foodItem.consumedQty * serverMeasurement.format(2).localeDouble()
                        }
                    }
                }
            }
            if (cell is UserInputCellSpinner) {
                val key = cell.key
                when (key) {
                    app.getString(R.string.name) -> {
                        // Store the serving tag key rather than its display value
                        foodItem.serving = getServingKey(servingText)
                    }

                    app.getString(R.string.unit) -> {
                        foodItem.servingUnit = servingUnitText
                        foodItem.servingType = servingUnitText
                    }
                }
            }
        }

        foodItem.macros = macros
        return foodItem
    }

    /**
     * Saves edits to an existing item. mealData mutates foodItemWrap.foodItem in place, so its
     * return value is not needed. An empty refName is filled from displayName before saving.
     */
    fun update(
        foodItemWrap: UserFoodItemWrap,
        list: List<Cell>?,
        servingText: String,
        servingUnitText: String,
    ): LiveData<Resource<UserFoodItemWrap>> {
        mealData(list, servingText, servingUnitText, foodItemWrap.foodItem)
        if (foodItemWrap.foodItem.refName.isEmpty()) {
            foodItemWrap.foodItem.refName = foodItemWrap.foodItem.displayName
        }
        return UserFoodItemRepository.update(foodItemWrap)
    }

    /**
     * Creates a new MANUAL food item in the current user's food-items subcollection. With no
     * current user or no subcollection it returns null and never calls callback. Otherwise it
     * returns the new wrap and passes that wrap to callback together with the repository's Boolean
     * result.
     */
    fun update(
        list: List<Cell>?,
        servingText: String,
        servingUnitText: String,
        callback: (UserFoodItemWrap, Boolean) -> Unit,
    ): UserFoodItemWrap? {
        val foodItem = UserFoodItem().apply {
            type = FoodType.MANUAL.value
        }
        val foodItemMealData = mealData(list, servingText, servingUnitText, foodItem)

        val tagWrap = TagsRepository.getTagWrap(TAGS.SERVING.value)
        // The display value of the stored serving key, passed to the wrap's constructor.
        val servingValueList = tagWrap?.valueOf(foodItem.serving)

        val userDoc = (UserRepository.currentUser ?: return null)

        userDoc.subCollection(UserWrap.SubCollections.FOOD_ITEMS)?.let {
            // Creates a new document reference whose path becomes the wrap's path, while "-1" is
            // passed as the id.
            val listRef = FirestoreUtils.toNewDoc(it)
            val foodItemWrap = UserFoodItemWrap(
                "-1",
                listRef.path,
                foodItemMealData,
                servingValueList
            )
            // Applies the base serving to the wrap before the refName fallback and the save.
            foodItemWrap.saveServing(foodItemWrap.getBaseServing())
            if (foodItemWrap.foodItem.refName.isEmpty()) {
                foodItemWrap.foodItem.refName = foodItemWrap.foodItem.displayName
            }
            UserFoodItemRepository.update(foodItemWrap) {
                callback(foodItemWrap, it)
            }
            return foodItemWrap
        }
        return null
    }
}
