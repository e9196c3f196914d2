/*
 * Defers resolving an AppPreference from the Koin container of the given ComponentCallbacks until
 * invoke runs.
 */
package com.seltafen.fitness.ui.chat

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatPagedFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) : Function0<AppPreference>{
    override fun invoke(): AppPreference {
            // Each invoke repeats the lookup, and a null qualifier selects the unqualified
            // definition.
            return callbacks.getKoin().get<AppPreference>(qualifier = qualifier,  parameters = parameters)
    }

}
