/*
 * Observer for String values that ignores every value it receives.
 */
package com.seltafen.fitness.nutrition.fragments

internal object FoodDetailFragmentCheckViewModelObserverClosure : Function1<String, Unit> {
  override fun invoke(it: String) {
    //no-op
  }
}
