/*
 * A zero-argument function that resolves an AppPreference from Koin's root scope. It reaches Koin
 * through the given component callbacks and passes along the optional qualifier and parameter
 * supplier.
 */
package com.seltafen.fitness.ui.userprofile

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class UserProfileFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks,
                                       private val qualifier: Qualifier?,
                                       private val parameters: (() -> ParametersHolder)?) : Function0<AppPreference>{
        /**
         * The lookup runs on every invoke, and nothing is cached in this object.
         */
        override operator fun invoke(): AppPreference = callbacks.getKoin()._scopeRegistry.rootScope.get(AppPreference::class, qualifier, parameters)
}
