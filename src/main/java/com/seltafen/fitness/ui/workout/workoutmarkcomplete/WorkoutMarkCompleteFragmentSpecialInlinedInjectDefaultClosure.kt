/*
 * Supplies an AppPreference on demand by resolving it from the root scope of the Koin instance
 * reached through the given ComponentCallbacks.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WorkoutMarkCompleteFragmentSpecialInlinedInjectDefaultClosure(
    private val inject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppPreference {
    /**
     * The lookup runs on every call and forwards the stored qualifier and parameters; null for
     * either means no qualifier or no parameters.
     */
    override fun invoke(): AppPreference =
        inject.getKoin()._scopeRegistry.rootScope.get(AppPreference::class, qualifier, parameters)
}
