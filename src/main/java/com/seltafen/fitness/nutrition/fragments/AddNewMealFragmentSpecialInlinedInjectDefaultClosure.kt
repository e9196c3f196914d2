/*
 * Resolves a CustomMealViewModel from Koin whenever it is invoked. The component is used only to
 * reach its Koin instance, and the lookup runs in the root scope with the stored qualifier and
 * parameters, which may be null.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.ComponentCallbacks
import com.seltafen.fitness.nutrition.vms.CustomMealViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class AddNewMealFragmentSpecialInlinedInjectDefaultClosure(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?) : Function0<CustomMealViewModel> {

  override operator fun invoke(): CustomMealViewModel = with(callbacks.getKoin()) {
    _scopeRegistry.rootScope.get(CustomMealViewModel::class, qualifier, parameters)
  }
}
