/*
 * Wraps a Koin lookup as a Function0: each invoke fetches an AppPreference from the root scope of
 * the Koin instance reached through the held ComponentCallbacks.
 */
package com.seltafen.fitness.ui.workout.workoutsettings

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WorkoutSettingFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?,
) : Function0<AppPreference> {
    override fun invoke(): AppPreference {
        // The lookup runs at call time with the stored qualifier and parameters, so Koin must be
        // started before the first invoke.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(
            clazz = AppPreference::class,
            qualifier = qualifier,
            parameters = function
        )
    }
}
