/*
 * Coroutine block that logs the app out through VmHandler when the exclusive-login token no longer
 * matches.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.seltafen.fitness.common.util.VmHandler
import kotlinx.coroutines.CoroutineScope

internal class SplashActivityViewModelUserObserverClosure1x1(
    private val model: SplashActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        VmHandler.logout(model.app)
    }
}
