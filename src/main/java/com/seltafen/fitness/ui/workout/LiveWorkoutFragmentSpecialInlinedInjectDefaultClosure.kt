/*
 * Resolves an AppPreference from Koin only when invoked, reaching Koin through the given
 * component. The lookup is deferred until then, so the definition must exist by the first call
 * rather than at construction.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks

import com.seltafen.repository.prefs.AppPreference

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class LiveWorkoutFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks,
                                                            private val qualifier: Qualifier?,
                                                            private val parameters: ParametersDefinition?)
    : () -> AppPreference {
    override fun invoke(): AppPreference {
        // The lookup goes to the root scope with the optional qualifier and parameters passed
        // through unchanged. Koin throws if no matching definition is registered.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(AppPreference::class, qualifier, parameters)
    }
}
