/*
 * Helpers that build nutrition list cells from tag data held in TagsRepository and the current
 * trainer, plus a formatter that snaps serving amounts to quarter steps.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.support.extension.format
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository

fun FoodItemCell.isAssignedMeal(): Boolean {
    return this.food != null && this.food is FoodRecipeWrap
}

fun Double.formatServing(): String {

    val f = this.format(2)
    if (f.contains(".")) {
        val list = f.split(".")
        if (list.size > 1) {
            val whole = list[0].toInt()
            // Fractional digits of the two-decimal form near a quarter snap to it, so fractional
            // digits of 24 give "whole.25" and 98 rounds up to the next whole; anything else falls
            // back to one decimal.
            if (list[1].toInt() in 22..27) return "$whole.25"
            if (list[1].toInt() in 47..53) return "$whole.5"
            if (list[1].toInt() in 72..77) return "$whole.75"
            if (list[1].toInt() in 97..99) return "${(whole + 1)}"
        }
    }

    return this.format(1)
}

fun MutableList<String>.makeFoodTypeTagCell(): FoodTypeTagCell {
    val tagWrap = TagsRepository.getTagWrap(TAGS.NUTRITION.value)
    return FoodTypeTagCell(this.mapNotNull {
        tagWrap?.valueOf(it)
    })
}


fun mealCategoryCells(): MutableList<CategoryPickCell> {
    val list = mutableListOf<CategoryPickCell>()

    val tagWrap = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)

    // The trainer's own meal-category document wins over the app tag map when present.
    val hashMap = TrainerRepository.trainer?.tagDocument(TAGS.MEAL_CATEGORIES.value) ?: tagWrap?.hashMap

    hashMap?.entries?.forEach { entry ->

        list.add(
            CategoryPickCell(
                entry.key, tagWrap?.valueOf(entry.key) ?: "", !((tagWrap?.isAppEnabled(entry.key) == false))
                , true
            )
        )
    }

    // Disabled categories are dropped, then the rest are ordered by tag order.
    return list.filter { it.appEnabled }.sortedBy { tagWrap?.orderOf(it.key) }.toMutableList()
}
