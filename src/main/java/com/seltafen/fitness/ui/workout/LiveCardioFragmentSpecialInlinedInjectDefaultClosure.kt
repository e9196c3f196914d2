/*
 * Resolves a LiveCardioViewModel from the root scope of the Koin container reached through the
 * given component callbacks, passing the qualifier and parameters through.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class LiveCardioFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<LiveCardioViewModel>  {
  override fun invoke(): LiveCardioViewModel {
    // Because the lookup uses the root scope, the instance comes from global definitions, not from
    // a lifecycle scope. Koin throws if no definition exists.
    return callbacks.getKoin()._scopeRegistry.rootScope.get(LiveCardioViewModel::class, qualifier, parameters)
  }
}
