/*
 * Wraps a Recipe so it can be used as a Food, passed between Android components through a Parcel
 * and copied through JSON. It remembers a chosen Serving for each meal category in categoryQtyMap
 * and also writes the last chosen serving back into the recipe's consumed fields. getServing picks
 * a serving in this order: the stored entry for the category, then, for FDC items, a serving
 * rebuilt from the consumed fields, and otherwise the base serving. transformFoodRecipe fills in a
 * category's serving from a meal-plan item, working out its unit, quantity, serving size and macro
 * multiplier. For recipes it then hands the ingredients to transformRecipeIngredients and
 * updateIngredientServingSize, which turn them into quantity and metric-size form.
 */
package com.seltafen.repository.components

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.Alternatives
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Document
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.Ingredients
import com.seltafen.repository.data.IngredientsV2
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.MealGroupMeta
import com.seltafen.repository.data.MealMeta
import com.seltafen.repository.data.Recipe
import com.seltafen.repository.data.Serving
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.data.divide
import com.seltafen.repository.data.times
import com.seltafen.repository.util.hasMealStandardUnitType
import com.seltafen.repository.util.validateStandardUnits
import org.json.JSONObject
import com.seltafen.repository.data.ServingMealMeta
import com.google.gson.Gson

/**
 * Keys of categoryQtyMap are category names. A key may map to null, and getServing then falls back
 * to the base serving.
 */
class FoodRecipeWrap constructor(
    private val _id: String,
    private val _path: String,
    val recipe: Recipe,
    val tagValue: String?,
    val categoryQtyMap: HashMap<String, Serving?> = HashMap(),
) : Food, Wrap, Parcelable {

    override fun isViewOnlyFood(): Boolean {
        return super.isViewOnlyFood()
    }

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return recipe
    }

    override fun id(): String {
        return remotePath
    }

    override fun fdcId(): String? {
        return recipe.fdcId
    }

    override fun getType(): String {
        // A null or empty recipe type is reported as a plain recipe.
        return if (recipe.type.isNullOrEmpty()) FoodType.RECIPE.value else recipe.type!!
    }

    override fun getName(): String {
        return recipe.displayNameLocalized ?: ""
    }

    override fun getDescription(): String? {
        return recipe.descriptionLocalized
    }

    override fun getCookingDuration(): Long? {
        return recipe.duration
    }

    override fun getPicUrl(): String? {
        // A thumbnail that is only whitespace is reported as null; any other value, null included,
        // is returned unchanged.
        return if (recipe.thumbnail != null && recipe.thumbnail?.trim()?.isEmpty() == true) null else recipe.thumbnail
    }

    override fun getServing(category: String?): Serving {
        // A key that is present but maps to null still takes this branch and yields the base
        // serving.
        return if (category != null && categoryQtyMap.containsKey(category)) {
            categoryQtyMap[category] ?: getBaseServing()
        } else {
            when {
                recipe.type == FoodType.FDC.value && !recipe.consumedServingId.isNullOrEmpty() -> {
                    Serving(
                        recipe.consumedServingId,
                        recipe.consumedServing,
                        recipe.consumedServingSize,
                        recipe.consumedQty,
                        (recipe.macro ?: Macros()).times(recipe.consumedServingSize / run {
                            if (recipe.servingSize == 0.0) 1.0 else recipe.servingSize
                        }),
                        ConsumptionType.SERVING.value
                    )
                }
                else -> {
                    getBaseServing(category)
                }
            }

        }
    }

    /**
     * When a category is given and the day-wise local copy holds this food in that category, the
     * result is a per-unit serving: size and macros are divided by the logged quantity, e.g. size
     * 60 at quantity 2 gives 30. In every other case the result is getServing.
     */
    fun getDayWiseServing(category: String?): Serving {
        return category?.let { getCategoryName ->
            DayWiseRepository.dayWiseLocalCopy
                ?.getFoodItemInCategory(getCategoryName, this)?.run {
                    Serving(
                        servingId,
                        serving,
                        servingSize / run {
                            // A quantity of 0 leaves the serving size undivided instead of
                            // dividing by zero.
                            if (quantity == 0.0) 1.0 else quantity
                        },
                        quantity,
                        macro?.divide(quantity) ?: Macros(),
                        selectedType
                    )
                }
        } ?: getServing(category)
    }

    /**
     * The category is ignored here. The id is the recipe's serving value, and the label is
     * tagValue when it is set.
     */
    override fun getBaseServing(category: String?): Serving {
        return Serving(
            recipe.serving,
            tagValue ?: recipe.serving,
            recipe.servingSize,
            recipe.consumedQty,
            recipe.macro ?: Macros(),
            ConsumptionType.SERVING.value
        )
    }

    override fun getServingUnit(): String? {
        return recipe.servingUnit
    }

    /**
     * Always returns a list, which is empty when the recipe has no serving options.
     */
    override fun getServingOptions(): List<Serving>? {
        val list = ArrayList<Serving>()
        for (option in recipe.serving_options) {
            list.add(Serving(option.id, option.label, option.servingSize))
        }
        return list
    }

    override fun getServingType(): String? {
        return recipe.servingType
    }

    override fun getMacros(serving: Serving): Macros {
        // Macros scale with the ratio of the two serving sizes, e.g. base size 200 and chosen size
        // 50 give ×0.25, and a null chosen size gives zero macros. A base size of zero or below
        // returns the macros unscaled.
        return if (recipe.servingSize > 0.0) {
            (recipe.macro ?: Macros()).times((serving.servingSize ?: 0.0) / recipe.servingSize)
        } else {
            recipe.macro ?: Macros()
        }
    }

    /**
     * The category entry is stored only when a category is given, but the recipe's consumed fields
     * are always overwritten. Those fields feed the FDC branch of getServing and the blank-serving
     * check in transformFoodRecipe.
     */
    override fun saveServing(serving: Serving, category: String?) {
        category?.apply {
            categoryQtyMap[this] = serving
        }
        recipe.consumedServing = serving.label ?: "serving"
        recipe.consumedServingId = serving.id ?: ""
        recipe.consumedServingSize = serving.servingSize ?: 0.0
        recipe.consumedQty = serving.qty ?: 1.0
        recipe.selectedType = serving.selectedType
    }

    override fun ingredients(): List<Ingredients> {
        return recipe.ingredients
    }

    override fun ingredientsV2(): List<IngredientsV2> {
        return recipe.ingredientsv2
    }

    override fun stepsToPrepare(): List<String> {
        return recipe.steps
    }

    override fun getDocumentList(): List<Document>? {
        return recipe.document
    }

    override fun getTags(): List<String> {
        // Uses systags when they are non-empty, otherwise tags, otherwise an empty list.
        return recipe.systags.ifNull { emptyList() }.run { ifEmpty { recipe.tags } }.orEmpty()
    }

    override fun meta(): Map<String, MealMeta> {
        return recipe.meta
    }

    override fun serves(): Double? {
        return recipe.serves
    }

    /**
     * Resets the per-category map and the consumed label, id and size. consumedQty and
     * selectedType keep their values.
     */
    fun clear() {
        categoryQtyMap.clear()
        recipe.consumedServing = ""
        recipe.consumedServing = ""
        recipe.consumedServingId = ""
        recipe.consumedServingSize = 0.0
    }

    fun transformFoodRecipe(
        foodItem: Alternatives,
        category: String,
        groupMeta: MealGroupMeta?
    ) {
        // Only the unit quantity, quantity, unit and ref of the alternative are carried over to
        // the FoodItem.
        transformFoodRecipe(
            FoodItem(
                serving_unit_quantity = foodItem.serving_unit_quantity,
                quantity = foodItem.quantity,
                serving_unit = foodItem.serving_unit,
                ref = foodItem.`ref`
            ),
            category,
            groupMeta
        )
    }

    fun transformFoodRecipe(
        foodItem: FoodItem,
        category: String,
        groupMeta: MealGroupMeta?
    ) {
        // the serving is kept per category, as the same meal can be shared over the day
        if (categoryQtyMap[category] == null) categoryQtyMap[category] = getServing()

        // a recipe served in a standard unit is consumed by serving size
        if (recipe.serving.hasMealStandardUnitType(
                getBaseServing().servingSize
            ) == true
        ) {
            categoryQtyMap[category]?.selectedType = ConsumptionType.SERVING_SIZE.value
            // for protein powder/supplement consumption based on the weight
            if (recipe.type == "supplement") {
                recipe.selectedType = ConsumptionType.SERVING_SIZE.value
            }
        }

        // The item's unit and quantity are adopted only when no consumed serving has been saved
        // yet and the item has a positive unit quantity.
        if (recipe.consumedServing.isBlank() && ((foodItem.serving_unit_quantity ?: 0.0) > 0.0)) {
            // take over the serving unit and quantity of the food item
            categoryQtyMap[category]?.apply {
                id = foodItem.serving_unit
                // The label is null when no serving tag wrap is found.
                label = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(foodItem.serving_unit)
                qty = foodItem.serving_unit_quantity
                selectedType = ConsumptionType.SERVING.value
                if (foodItem.serving_unit.hasMealStandardUnitType(getBaseServing().servingSize) == true) {
                    // standard unit - quantity is converted to the metric unit when needed
                    macroMultiplier = groupMeta?.groups?.get(category)?.quantity
                    selectedType = ConsumptionType.SERVING_SIZE.value
                    // When the unit is a standard one flagged for conversion (second is true), the
                    // label becomes the metric unit and qty is divided by the conversion factor,
                    // e.g. 10 with a factor of 2 gives 5. Otherwise the item's unit quantity is
                    // used, or 1.
                    val unitQuantity = (foodItem.serving_unit ?: "").validateStandardUnits()
                        ?.takeIf { it.second }?.run {
                            label = this@apply.label?.metricUnit()?.unit
                            // A unit ending in "_us", whatever its case, takes the US imperial
                            // table; any other unit takes the general imperial table.
                            val conversion = (if (foodItem.serving_unit?.endsWith("_us", true) == true) first
                                .imperialUsUnit() else first.imperialUnit()).conversion
                            qty?.div(conversion ?: 1.0) ?: 1.0
                        } ?: (foodItem.serving_unit_quantity ?: 1.0)
                    // qty becomes a number of servings, e.g. 150 / 50 = 3, and a null serving size
                    // counts as 1. For a serving size of zero or below, the whole amount is put
                    // into servingSize and qty is set to 1.
                    if ((servingSize ?: 1.0) > 0.0) {
                        qty = unitQuantity / (servingSize ?: 1.0)
                    } else {
                        qty = 1.0
                        servingSize = unitQuantity
                    }
                } else {
                    //different serving - find serving detail (serving_size)
                    val option = recipe.serving_options.firstOrNull { it.id == foodItem.serving_unit }
                    // For a non-standard unit, the size comes from the matching serving option. If
                    // no option matches, it is group quantity × recipe size ÷ unit quantity, e.g.
                    // 2 × 100 ÷ 4 = 50, and 0 when the group has no quantity.
                    if (option != null) {
                        servingSize = option.servingSize
                    } else {
                        servingSize = groupMeta?.groups?.get(category)?.quantity?.times(
                            recipe.servingSize
                        )?.let { value ->
                            value.div(foodItem.serving_unit_quantity ?: 1.0)
                        } ?: 0.0
                    }
                    macroMultiplier = groupMeta?.groups?.get(category)?.quantity
                }
                val consumedSize = (qty ?: 0.0) * (servingSize ?: 0.0)
                // This value replaces the multipliers set in both branches above. For example, qty
                // 3 × size 50 = 150 over a recipe size of 100 gives 1.5, and a recipe size of 0 is
                // treated as 1. When the consumed size is 0, qty is used instead.
                macroMultiplier = if (consumedSize == 0.0) qty
                else consumedSize.div(recipe.servingSize.ifZero(1).toDouble())
            }
        }

        if (getType() == FoodType.RECIPE.value) {
            // Grouped v2 ingredients are flattened when any exist; otherwise the plain ingredient
            // list is used.
            transformRecipeIngredients(category,
                if (recipe.ingredientsv2.isNotEmpty()) recipe.ingredientsv2.flatMap { it.items } else recipe.ingredients,
                meta())
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order is id, path, recipe, tag, entry count, and then for each entry its key,
        // a presence flag (0 or 1) and the serving when present. createFromParcel must read in
        // exactly this order.
        out.run {
            writeString(_id)
            writeString(_path)
            recipe.writeToParcel(this, flags)
            writeString(tagValue)
            writeInt(categoryQtyMap.size)
            for (key in categoryQtyMap.keys) {
                writeString(key)
                val value = categoryQtyMap[key]
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    value.writeToParcel(this@run, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FoodRecipeWrap> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FoodRecipeWrap {
            return parcel.run {
                val _id = readString()
                val _path = readString()
                // The recipe is read from the same parcel at its current position, between the
                // path and the tag.
                val recipe = Recipe.CREATOR.createFromParcel(parcel)
                val tagValue = readString()

                val entryCount = readInt()
                val categoryQtyMap = HashMap<String, Serving?>(entryCount)
                // Entries are read one after another in written order. With duplicate keys, toMap
                // keeps the last one. The cast is needed because readString gives nullable keys.
                val container =
                    Array(entryCount, init = { _ ->
                        val key = readString()
                        if (readInt() != 0) {
                            key to Serving.CREATOR.createFromParcel(parcel)
                        } else {
                            key to null
                        }
                    }).toMap()
                categoryQtyMap.putAll(container as Map<String, Serving?>)


                FoodRecipeWrap(
                    _id = _id!!,
                    _path = _path!!,
                    recipe = recipe,
                    tagValue = tagValue,
                    categoryQtyMap = categoryQtyMap
                )
            }
        }

        override fun newArray(p0: Int): Array<FoodRecipeWrap?> {
            return arrayOfNulls(p0)
        }
    }
}

fun transformRecipeIngredients(category: String, flatIngredients: List<Ingredients>, meta: Map<String, MealMeta>?) {
    // Only ingredients whose quantity is null are changed. Both branches below set a quantity, so
    // a second pass leaves already processed ingredients alone.
    flatIngredients.forEach { ingredient ->
        if (ingredient.quantity == null) {
            val servingUnit = ingredient.servingUnit
            val servingSize = ingredient.servingSize
            val servingTypeInfo = servingUnit.validateStandardUnits()
            servingTypeInfo?.let { ingredient.servingType = it.first }

            ingredient.servingSize = servingSize
            ingredient.servingUnit = servingUnit
            if (servingTypeInfo == null) {
                // A non-standard unit moves its size into quantity, e.g. size 2 becomes quantity 2
                // with size 0.
                ingredient.quantity = servingSize
                ingredient.servingUnit = servingUnit
                ingredient.servingSize = 0.0
            } else {
                // A standard unit keeps its size as the amount, with quantity 0. Its size is
                // converted to metric only when the unit is flagged for conversion.
                ingredient.quantity = 0.0
                if (servingTypeInfo.second) {
                    ingredient.servingUnit = ingredient.servingUnit.metricUnit().unit ?: ingredient.servingUnit
                    val us = servingUnit.endsWith("_us", ignoreCase = true)
                    val conversation = if (us) {
                        servingTypeInfo.first.imperialUsUnit().conversion
                    } else {
                        servingTypeInfo.first.imperialUnit().conversion
                    }
                    //convert the imperial to metric system
                    ingredient.servingSize /= conversation ?: 1.0
                }
            }

            // Meta data applied afterwards may overwrite the size and serving type set above.
            updateIngredientServingSize(ingredient, meta)
        }
    }

}

fun updateIngredientServingSize(ingredients: Ingredients, meta: Map<String, MealMeta>?) {
    // The meta entry is found by the ingredient's ref_id and the option by its serving unit. Only
    // a positive factor changes anything, e.g. quantity 2 × factor 30 gives a size of 60.
    meta?.let {
        val ingredientRefId = ingredients.ref_id
        val ingredientServingUnit = ingredients.servingUnit
        val mealData = it.get(ingredientRefId)
        val serving_type = mealData?.serving_type
        val servingUnit: ServingMealMeta? = mealData?.options?.get(ingredientServingUnit)
        val factor = servingUnit?.factor ?: 0.0
        if (factor > 0.0) {
            ingredients.quantity?.let { quantity -> ingredients.servingSize = quantity * factor }
            serving_type?.let { ingredients.servingType = it }
        }
    }
}

/**
 * Gson writes the object's fields to JSON and builds a new instance from them, so the copy gets
 * its own recipe and category map and changes to it do not reach the original.
 */
fun FoodRecipeWrap.deepCopy(): FoodRecipeWrap {
    val recipe = Gson().toJson(this)
    return Gson().fromJson(recipe, FoodRecipeWrap::class.java)
}
