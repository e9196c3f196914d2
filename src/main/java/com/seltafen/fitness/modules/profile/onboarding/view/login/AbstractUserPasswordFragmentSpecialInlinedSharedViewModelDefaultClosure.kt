/*
 * A function object that, on each call, asks Koin for the GettingStartedViewModel tied to the
 * stored fragment's host activity, passing along the optional qualifier and parameters. This makes
 * it usable as a lazy default producer.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import androidx.fragment.app.Fragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the GettingStartedViewModel shared with the activity
class AbstractUserPasswordFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GettingStartedViewModel {

    /**
     * Resolving against the activity needs the fragment to be attached, so calling this earlier
     * fails.
     */
    override fun invoke(): GettingStartedViewModel {
        return fragment.getSharedViewModel(GettingStartedViewModel::class, qualifier, parameters)
    }
}
