/*
 * Collects the user's check-in stream and merges each emission into the view model's shared
 * checkIns list. It then posts the new count and rebuilds the comparison data and the header
 * model.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.support.common.Event
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo

import kotlinx.coroutines.CoroutineScope

internal class HomeProgressionViewModelGetCheckInCollectionDataClosure(
    private val userId: String,
    private val viewModel: HomeProgressionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = Repo.get() as IFDCheckInRepo
        val connection = repo.connectAllCheckIns(userId)
        // A null emission skips the whole update; forEach yields Unit, so the elvis return fires
        // only on null.
        connection.collect { value ->
            value?.filterNotNull()?.forEach {
                // Matching by path replaces an entry in place; nothing is removed from the list
                // here.
                val index = viewModel.checkIns.indexOfFirst { checkIn ->
                    checkIn.path == it.path
                }
                if (index == -1) {
                    viewModel.checkIns.add(it)
                } else {
                    viewModel.checkIns[index] = it
                }
            } ?: return@collect

            viewModel.mCheckInCountLive.postValue(Event(viewModel.checkIns.size))

            viewModel.getCheckInComparisonData()
            viewModel.createCheckInHeaderModel()
        }
    }
}
