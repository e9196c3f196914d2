/*
 * Pairs a category key with a FoodRecipeWrap and its alternatives.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.components.TAGS

data class GroceryItemModel(
    val category: String,
    val item: FoodRecipeWrap,
    val alternatives: MutableList<FoodRecipeWrap> = mutableListOf()
) {

    /**
     * Falls back to the raw category when the meal-category tags or their lookup yield null.
     */
    fun getCategoryName() = run {
        val tags = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        val categoryImpl = tags?.valueOf(this.category)
        categoryImpl ?: this.category
    }
}
