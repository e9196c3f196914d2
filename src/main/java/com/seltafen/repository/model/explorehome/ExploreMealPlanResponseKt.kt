/*
 * Copies a meal item's data into a new ExploreFood. Null strings become "", a null serving size
 * becomes 0.0, and the ingredients start as an empty list. The selected type and quantity set by
 * updateMealPlan carry over only if it ran first.
 */
@file:JvmName("ExploreMealPlanResponseKt")

package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.ExploreFood

fun ExploreMealFoodItemData.toExploreFood(fQuantity: Float?): ExploreFood {
    return ExploreFood().apply {
        id = this@toExploreFood.id
        ref_name = this@toExploreFood.ref_name
        dtype = this@toExploreFood.dtype
        displayName = this@toExploreFood.title
        ingredients = mutableListOf()
        macro = this@toExploreFood.macros
        serving = this@toExploreFood.serving ?: ""
        servingSize = this@toExploreFood.serving_size ?: 0.0
        eServingUnit = this@toExploreFood.serving_unit ?: ""
        eServingType = this@toExploreFood.serving_type ?: ""
        eSelectedType = this@toExploreFood.selectedType ?: ""
        thumbnail = this@toExploreFood.thumbnail
        // The data's own quantity wins; fQuantity, widened to Double, is used only when that is
        // null.
        quantity = this@toExploreFood.quantity ?: fQuantity?.toDouble()
        systags = this@toExploreFood.tags?.toMutableList()
        serves = this@toExploreFood.serves
    }
}
