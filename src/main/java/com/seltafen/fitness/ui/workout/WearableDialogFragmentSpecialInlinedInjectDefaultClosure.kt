/*
 * Supplies an AppPreference on demand by resolving it from Koin's root scope through the given
 * component, passing along the optional qualifier and parameters factory.
 */
package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.rootScope

class WearableDialogFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<AppPreference> {
    override fun invoke(): AppPreference {
        // Each call does a fresh lookup; Koin throws if no matching definition exists.
        return callbacks.getKoin().rootScope.get(AppPreference::class, qualifier, function)
    }

}
