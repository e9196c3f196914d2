/*
 * Gets AppPreference from Koin when invoked. It reaches the Koin instance through
 * componentCallbacks and asks its root scope for AppPreference, passing the optional qualifier and
 * parameters.
 */
package com.seltafen.fitness.ui.wheelview

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WeightRepLogBottomDialogSpecialInlinedInjectDefaultClosure(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppPreference> {
    /**
     * The lookup runs again on each call. Whether the same instance comes back depends on how
     * AppPreference is declared in Koin.
     */
    override fun invoke(): AppPreference =
        componentCallbacks.getKoin()._scopeRegistry.rootScope.get(
            AppPreference::class,
            qualifier,
            parameters
        )
}
