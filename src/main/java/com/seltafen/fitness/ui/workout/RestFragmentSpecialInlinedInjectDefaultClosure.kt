/*
 * Supplies AppPreference on demand by resolving it from Koin's root scope, reached through the
 * component's Koin instance. The qualifier and parameter definition are passed through unchanged,
 * and either may be null.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class RestFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameter: ParametersDefinition?
) : () -> AppPreference {
    override fun invoke(): AppPreference {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(AppPreference::class, qualifier, parameter)
    }
}
