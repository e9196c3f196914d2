/*
 * Observer that takes each recipe resource and does nothing with it, so every emission is dropped.
 */
package com.seltafen.fitness.grocery.framents

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.FoodRecipeWrap

internal object GroceryFragmentRecipeObserverClosure : (Resource<FoodRecipeWrap>) -> Unit {

    override fun invoke(resource: Resource<FoodRecipeWrap>) {
        // No-op
    }
}
