/*
 * Resolves AppPreference from the root scope of the Koin container reached through the given
 * component callbacks, with the qualifier and parameters passed through.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class LiveCardioFragmentSpecialInlinedInjectDefaultClosure2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<AppPreference>  {
  override fun invoke(): AppPreference {
    // This is the same root-scope lookup as the view model variant. Whether a shared or a new
    // instance comes back depends on how AppPreference is declared in Koin.
    return callbacks.getKoin()._scopeRegistry.rootScope.get(AppPreference::class, qualifier, parameters)
  }
}
