package com.seltafen.repository.components

import com.seltafen.repository.data.Ingredients
import com.seltafen.repository.data.MealMeta
import com.seltafen.repository.data.ServingMealMeta
import com.seltafen.repository.util.validateStandardUnits
import com.google.gson.Gson

/**
 * Only ingredients with a null quantity are rewritten, so calling this again on the same list
 * leaves already-converted entries unchanged.
 */
fun transformRecipeIngredients(category: String, flatIngredients: List<Ingredients>, meta: MutableMap<String, MealMeta>?) {
    flatIngredients.forEach { ingredient ->
        if (ingredient.quantity == null) {
            val servingUnit = ingredient.servingUnit
            val servingSize = ingredient.servingSize
            // A null result means the unit is not a standard one; the second flag marks an
            // imperial unit that must be converted to metric.
            val servingTypeInfo = validateStandardUnits(servingUnit)
            servingTypeInfo?.let { ingredient.servingType = it.first }

            ingredient.servingSize = servingSize
            ingredient.servingUnit = servingUnit
            if (servingTypeInfo == null) {
                // For a non-standard unit the serving size becomes the quantity and the size is
                // reset to 0.0, so the later meta lookup can scale it.
                ingredient.quantity = servingSize
                ingredient.servingUnit = servingUnit
                ingredient.servingSize = 0.0
            } else {
                ingredient.quantity = 0.0
                if (servingTypeInfo.second) {
                    // The unit falls back to the original when it has no metric mapping.
                    ingredient.servingUnit = metricUnit(ingredient.servingUnit).unit ?: ingredient.servingUnit
                    // The "_us" suffix, case-insensitive, selects US imperial conversions instead
                    // of the other imperial table.
                    val us = servingUnit.endsWith("_us", ignoreCase = true)
                    val conversation = if (us) {
                        imperialUsUnit(servingTypeInfo.first).conversion
                    } else {
                        imperialUnit(servingTypeInfo.first).conversion
                    }
                    //convert the imperial to metric system
                    ingredient.servingSize /= conversation ?: 1.0
                }
            }

            updateIngredientServingSize(ingredient, meta)
        }
    }

}

/**
 * Does nothing when meta is null, the ref_id is absent, or the unit option has no positive factor.
 */
fun updateIngredientServingSize(ingredients: Ingredients, meta: MutableMap<String, MealMeta>?) {
    meta?.let {
        val ingredientRefId = ingredients.ref_id
        val ingredientServingUnit = ingredients.servingUnit
        val mealData = it.get(ingredientRefId)
        val serving_type = mealData?.serving_type
        val servingUnit: ServingMealMeta? = mealData?.options?.get(ingredientServingUnit)
        val factor = servingUnit?.factor ?: 0.0
        if (factor > 0.0) {
            // For example quantity 2.0 and factor 50.0 give a serving size of 100.0.
            ingredients.quantity?.let { quantity -> ingredients.servingSize = quantity * factor }
            serving_type?.let { ingredients.servingType = it }
        }
    }
}

/**
 * The copy is made through a Gson JSON round trip, so only fields Gson serializes survive.
 */
fun FoodRecipeWrap.deepCopy(): FoodRecipeWrap {
    val recipe = Gson().toJson(this)
    return Gson().fromJson(recipe, FoodRecipeWrap::class.java)
}
