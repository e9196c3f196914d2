/*
 * Each time invoke runs, it looks up an AppPreference in the Koin container reached through the
 * given ComponentCallbacks. The lookup passes on the stored qualifier and the parameter supplier,
 * either of which may be null.
 */
package com.seltafen.fitness.ui.home

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeActivitySpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppPreference> {

    override fun invoke(): AppPreference {
        return callbacks.getKoin().get(qualifier, parameters)
    }
}
