package com.seltafen.fitness.utils

import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.Food
import com.seltafen.repository.model.explorehome.ExploreRecipe

/**
 * Builds an ExploreFood from a catalog recipe; a missing serving becomes an empty string, and the
 * recipe's tags become the food's system tags.
 */
fun ExploreRecipe.toExploreFood(): Food {
    val exploreFood = ExploreFood()
    exploreFood.id = this._id
    exploreFood.ref_name = this.ref_name
    exploreFood.dtype = this.dtype
    exploreFood.displayName = this.title
    exploreFood.duration = this.duration
    exploreFood.macro = this.macros
    exploreFood.serving = this.serving ?: ""
    exploreFood.thumbnail = this.thumbnail
    exploreFood.systags = this.tags?.toMutableList()
    return exploreFood
}
