/*
 * Converts an explore-list item into a Food by copying its fields into a new ExploreFood. Missing
 * serving text, unit and type become empty strings, and a missing serving size becomes zero.
 */
package com.seltafen.fitness.modules.nutrition

import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.Food

fun ExploreDataItemItems.toExploreFood(): Food {
    val exploreFood = ExploreFood()
    exploreFood.id = this.id
    exploreFood.dtype = this.dtype
    exploreFood.displayName = this.title
    // Sets a fresh empty mutable list so ingredients is never left unset.
    exploreFood.ingredients = mutableListOf()
    exploreFood.macro = this.macros
    exploreFood.serving = this.serving ?: ""
    exploreFood.servingSize = this.serving_size ?: 0.0
    exploreFood.eServingUnit = this.serving_unit ?: ""
    exploreFood.eServingType = this.serving_type ?: ""
    exploreFood.thumbnail = this.thumbnail
    // Copies tags into a new mutable list; when tags is null, systags becomes null too.
    exploreFood.systags = this.tags?.toMutableList()
    return exploreFood
}
