/*
 * Holds one meal plan read from JSON by Moshi and rewrites parts of it in place. updateThumbnail
 * fills in a missing thumbnail from the trainer's configured fallback nutrition image.
 * updateMealPlan visits every food item in every group and hands each item's data to
 * transformFoodRecipe, together with the group type and the meta entry stored under that data's
 * id. transformFoodRecipe then sets the serving, label, quantity, selected type and serving size
 * on the data, which later code reads.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.components.imperialUnit
import com.seltafen.repository.components.imperialUsUnit
import com.seltafen.repository.components.metricUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Document
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.MealGroupMeta
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.util.hasMealStandardUnitType
import com.seltafen.repository.util.validateStandardUnits
import com.squareup.moshi.Json

data class ExploreMealPlan(
    @Json(name = "title") val title: String? = null,
    @Json(name = "ref_name") val ref_name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "thumbnail") var thumbnail: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "diet_type") val diet_type: String? = null,
    @Json(name = "units") val units: String? = null,
    @Json(name = "macros") val macros: Macros? = null,
    @Json(name = "systags") val tags: List<String>?  = null,
    @Json(name = "groups") val groups: List<ExploreMealGroup>? = null,
    @Json(name = "meta") val meta: Map<String, MealGroupMeta>? = mapOf(),
    @Json(name = "document") val document: List<Document>? = listOf(),
) {

    /**
     * ifEmpty handles an empty string and the elvis handles null, so both cases get the fallback
     * image; if no fallback is configured, the thumbnail ends up null.
     */
    fun updateThumbnail() {
        thumbnail = thumbnail?.ifEmpty {
            TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.nutritionImage
        } ?: TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.nutritionImage
    }

    /**
     * An item that has alternatives is not transformed itself; only its alternatives are. A null
     * group type is passed as "".
     */
    fun updateMealPlan() {
        groups?.forEach { group ->
            group.food_items?.forEach { foodItem ->
                if (foodItem.alternatives.isNullOrEmpty()) {
                    foodItem.data?.let {
                        transformFoodRecipe(it, foodItem, group.type ?: "", meta?.get(foodItem.data.id))
                    }
                } else {
                    foodItem.alternatives.forEach { alternate ->
                        alternate.data?.let {
                            transformFoodRecipe(it, alternate, group.type ?: "", meta?.get(alternate.data.id))
                        }
                    }
                }
            }
        }
    }

    /**
     * When serving_unit_quantity is null or not positive, the only change is the first check,
     * which can set the selected type to SERVING_SIZE.
     */
    private fun transformFoodRecipe(data: ExploreMealFoodItemData, foodItem: ExploreMealFoodItem, category: String, groupMeta: MealGroupMeta?) {
        if (data.serving.hasMealStandardUnitType(data.serving_size)) {
            data.selectedType = ConsumptionType.SERVING_SIZE.value
        }
        if ((foodItem.serving_unit_quantity ?: 0.0) > 0.0) {
            data.serving = foodItem.serving_unit
            data.label = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(foodItem.serving_unit)
            data.quantity = foodItem.serving_unit_quantity
            data.selectedType = ConsumptionType.SERVING.value
            if (foodItem.serving_unit.hasMealStandardUnitType(data.serving_size)) {
                data.selectedType = ConsumptionType.SERVING_SIZE.value
                // For a standard unit that validateStandardUnits flags in second, the label
                // becomes its metric unit and the quantity is divided by the imperial factor. For
                // example, 8 with a factor of 2.0 gives 4.0.
                var quantity = foodItem.serving_unit_quantity ?: 1.0
                (foodItem.serving_unit ?: "").validateStandardUnits()?.let {
                    if (it.second) {
                        val unit = data.label?.metricUnit()?.unit
                        data.label = unit
                        // A unit name ending in "_us" (case ignored) uses the US imperial factor;
                        // any other name uses the plain imperial factor.
                        val imperial = if (foodItem.serving_unit?.endsWith("_us", true) == true) {
                            it.first.imperialUsUnit().conversion
                        } else {
                            it.first.imperialUnit().conversion
                        }
                        quantity = data.quantity?.div(imperial ?: 1.0) ?: 1.0
                    }
                }
                // This turns the amount into a count of servings, so 150 with a serving size of 50
                // gives 3.0. If the serving size is zero or negative, the code uses one serving of
                // the whole amount instead.
                if ((data.serving_size ?: 1.0) > 0.0) {
                    data.quantity = quantity / (data.serving_size ?: 1.0)
                } else {
                    data.quantity = 1.0
                    data.serving_size = quantity
                }
            } else {
                // For a non-standard unit, the serving size is scaled by the meta quantity for
                // this category and divided by the unit quantity. For example, 2 × 100 / 4 gives
                // 50. It becomes 0.0 when the category or its quantity is missing.
                data.serving_size = category.takeIf { cate ->
                    groupMeta?.groups?.containsKey(cate) == true
                }?.let { groupMeta?.groups?.get(it)?.quantity }?.times(data.serving_size ?: 0.0)?.div(
                    foodItem.serving_unit_quantity ?: 1.0
                ) ?: 0.0
            }
        }
    }
}
