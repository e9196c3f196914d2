/*
 * Lazily resolves an AppPreference from the Koin container reached through the given
 * ComponentCallbacks, passing on the optional qualifier and parameters each time it is invoked.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BaseASPlayerFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): () -> AppPreference {
  override fun invoke(): AppPreference { return callbacks.getKoin().get<AppPreference>(qualifier, parameters) }
}
