/*
 * Observer for Resource<FoodRecipeWrap> updates whose empty body ignores every update, whatever
 * its state.
 */
package com.seltafen.fitness.nutrition.fragments

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.FoodRecipeWrap

internal object FoodDetailFragmentRecipeObserverClosure : Function1<Resource<FoodRecipeWrap>, Unit> {
  override fun invoke(it: Resource<FoodRecipeWrap>) {
  }
}
