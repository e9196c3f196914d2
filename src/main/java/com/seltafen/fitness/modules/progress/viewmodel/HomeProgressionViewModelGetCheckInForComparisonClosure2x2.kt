/*
 * Collects one check-in by user and id and passes each emission, with the id, to dump. Non-null
 * emissions are merged into the view model's shared checkIns list by path before the comparison
 * data and the header model are rebuilt.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo

import kotlinx.coroutines.CoroutineScope

internal class HomeProgressionViewModelGetCheckInForComparisonClosure2x2(
    private val userId: String,
    private val id: String,
    private val viewModel: HomeProgressionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val repo = Repo.get() as IFDCheckInRepo
        val connection = repo.connectCheckIn(userId, id)
        connection.collect { value ->

            dump("getCheckInForComparison LastCheckIn id $id result $value")
            // A null emission is dumped but skipped, so no rebuild follows it.
            value?.let {
                val index = viewModel.checkIns.indexOfFirst { checkIn ->
                    checkIn.path == it.path
                }
                if (index == -1) {
                    viewModel.checkIns.add(it)
                } else {
                    viewModel.checkIns[index] = it
                }
            } ?: return@collect

            // Both rebuilds run only after the merge, so they read the updated list.
            viewModel.getCheckInComparisonData()
            viewModel.createCheckInHeaderModel()

        }

    }
}
