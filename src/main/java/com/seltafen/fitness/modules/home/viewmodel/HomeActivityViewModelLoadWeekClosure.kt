/*
 * Subscribes to the week repository's stream for one plan and week, logging each emitted wrap's
 * state and having the view model refresh its calendar states.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.schedule.week.FDWeekWrap
import com.seltafen.repository.platform.data.domain.schedule.week.IFDWeekRepo

import kotlinx.coroutines.CoroutineScope

internal class HomeActivityViewModelLoadWeekClosure(
    private val planId: String,
    private val weekId: String,
    private val viewModel: HomeActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * collect suspends while the flow keeps emitting, so this runs until the flow completes or the
     * calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (Repo.get() as IFDWeekRepo).connectWeekWrap(
            planId,
            weekId
        ).collect { wrap: FDWeekWrap? ->
            dump("connectWeekWrap " + wrap?.state)
            // Runs on every emission, null wraps included.
            viewModel.refreshCalendarStates()
        }
    }
}
