/*
 * Yields a FoodDetailViewModel through Koin's getSharedViewModel on the stored fragment, passing
 * the optional qualifier and parameters.
 */
package com.seltafen.fitness.nutrition.fragments

import androidx.fragment.app.Fragment
import com.seltafen.fitness.nutrition.vms.FoodDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FoodDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?) : Function0<FoodDetailViewModel> {

  override operator fun invoke(): FoodDetailViewModel = with(fragment) {
    // By default getSharedViewModel ties the model to the host activity, so fragments on the same
    // activity get the same instance.
    getSharedViewModel(FoodDetailViewModel::class, qualifier, parameters)
  }
}
