/*
 * Supplies an AppPreference on demand by looking it up in Koin's root scope through the given
 * component's Koin instance. The optional qualifier and parameters are passed through unchanged.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class CardioDetailHomeFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPreference {
    override fun invoke(): AppPreference {
        // Each call performs a new lookup, and Koin throws if no matching definition exists.
        return callbacks.getKoin()._scopeRegistry.rootScope
            .get(AppPreference::class, qualifier, parameters)
    }
}
