/*
 * A suspend function object that ignores its CoroutineScope and passes the owning fragment's
 * application to VmHandler.logout. requireActivity throws if the fragment is detached.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import com.seltafen.fitness.common.util.VmHandler
import kotlinx.coroutines.CoroutineScope

// Logs the user out as part of the redirection
internal class AbstractUserPasswordFragmentDoRedirectionClosure1x1x1(
    private val fragment: AbstractUserPasswordFragment<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        VmHandler.logout(fragment.requireActivity().application)
    }
}
