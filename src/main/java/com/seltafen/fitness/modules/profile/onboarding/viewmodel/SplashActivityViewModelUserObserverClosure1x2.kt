/*
 * Coroutine block launched for a blocked user; it logs out through VmHandler using the view
 * model's application.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.seltafen.fitness.common.util.VmHandler
import kotlinx.coroutines.CoroutineScope

internal class SplashActivityViewModelUserObserverClosure1x2(
        private val model: SplashActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        VmHandler.logout(model.app)
    }
}
