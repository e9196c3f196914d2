/*
 * Resolves a MealPlanViewModel from Koin whenever it is invoked. The component only supplies the
 * Koin instance, and the lookup runs in the root scope with the stored qualifier and parameters,
 * which may be null.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.ComponentCallbacks
import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class MealPlanFragmentSpecialInlinedInjectDefaultClosure(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?) : Function0<MealPlanViewModel> {

  override operator fun invoke(): MealPlanViewModel = with(callbacks.getKoin()) {
    _scopeRegistry.rootScope.get(MealPlanViewModel::class, qualifier, parameters)
  }
}
