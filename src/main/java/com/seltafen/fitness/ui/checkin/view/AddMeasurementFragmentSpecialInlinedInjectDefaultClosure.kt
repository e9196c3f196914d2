/*
 * Supplies a function object that, on each call, asks the Koin instance reachable from the given
 * component for SharedPreferences in its root scope, passing the optional qualifier and parameters
 * through unchanged.
 */
package com.seltafen.fitness.ui.checkin.view

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

/**
 * Resolves [SharedPreferences] from the Koin root scope.
 */
class AddMeasurementFragmentSpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SharedPreferences {

    /**
     * Each call performs a fresh lookup; this class caches nothing.
     */
    override fun invoke(): SharedPreferences =
        thisInject.getKoin()._scopeRegistry.rootScope.get(SharedPreferences::class, qualifier, parameters)
}
