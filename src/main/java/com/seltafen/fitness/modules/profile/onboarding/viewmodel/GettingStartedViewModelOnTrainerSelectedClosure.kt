/*
 * Acts as a suspend lambda over a CoroutineScope. The scope argument is not read. Running it
 * connects the trainer through the repository and posts the trainer's id to trainerSelectedLd on
 * each emission.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import kotlinx.coroutines.CoroutineScope

// Connects the trainer and publishes its id every time the connection emits
internal class GettingStartedViewModelOnTrainerSelectedClosure(
    private val cid: String,
    private val viewModel: GettingStartedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the global repo is not an IFDTrainerRepo.
        val repo = Repo.get() as IFDTrainerRepo
        repo.connectTrainer(cid).collect {
            viewModel.trainerSelectedLd.postValue(cid)
        }
    }
}
