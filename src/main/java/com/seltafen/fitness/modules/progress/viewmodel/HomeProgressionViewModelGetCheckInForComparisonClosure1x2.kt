/*
 * Collects one check-in by user and id and merges each non-null emission into the view model's
 * shared checkIns list by path. It then rebuilds the comparison data and the header model.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo

import kotlinx.coroutines.CoroutineScope

internal class HomeProgressionViewModelGetCheckInForComparisonClosure1x2(
    private val userId: String,
    private val id: String,
    private val viewModel: HomeProgressionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val repo = Repo.get() as IFDCheckInRepo
        val connection = repo.connectCheckIn(userId, id)
        // Null emissions are skipped entirely, leaving the list and derived models unchanged.
        connection.collect { value ->

            value?.let {
                val index = viewModel.checkIns.indexOfFirst { checkIn ->
                    checkIn.path == it.path
                }
                // An unseen path is appended; a known one is replaced at its index.
                if (index == -1) {
                    viewModel.checkIns.add(it)
                } else {
                    viewModel.checkIns[index] = it
                }
            } ?: return@collect

            viewModel.getCheckInComparisonData()
            viewModel.createCheckInHeaderModel()

        }

    }
}
