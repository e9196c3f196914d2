/*
 * Resolves a LiveWorkoutViewModel from Koin when invoked, using the qualifier and parameter
 * supplier captured at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternal::class)

package com.seltafen.fitness.ui.workout

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExPickerFragmentSpecialInlinedInjectDefaultClosure2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<LiveWorkoutViewModel>{
    override fun invoke(): LiveWorkoutViewModel {
        // Lookup goes through the root scope, so the callbacks object only supplies the Koin
        // instance.
        return callbacks.getKoin().scopeRegistry.rootScope.get(LiveWorkoutViewModel::class, qualifier, parameters)
    }

}
