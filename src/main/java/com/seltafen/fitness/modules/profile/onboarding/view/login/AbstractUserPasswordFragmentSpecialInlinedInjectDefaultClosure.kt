/*
 * A function object that, on each call, looks up an AppPreference in Koin's root scope and passes
 * along the optional qualifier and parameters. This makes it usable as the default producer for
 * lazy injection from any ComponentCallbacks holder.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import android.content.ComponentCallbacks
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

// Resolves the AppPreference from the Koin root scope
class AbstractUserPasswordFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPreference {

    /**
     * Koin throws if no definition matches the type and qualifier.
     */
    override fun invoke(): AppPreference {
        return callbacks.getKoin()._scopeRegistry.rootScope
            .get(AppPreference::class, qualifier, parameters)
    }
}
