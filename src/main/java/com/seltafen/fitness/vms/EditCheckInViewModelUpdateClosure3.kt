/*
 * Sends the captured check-in to the repository's updateCheckIn.
 */
package com.seltafen.fitness.vms

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo
import kotlinx.coroutines.CoroutineScope

internal class EditCheckInViewModelUpdateClosure3(
    private val checkInWrap: FDCheckInWrap
) : suspend (CoroutineScope) -> Unit {

    /**
     * Repo.get() is cast to IFDCheckInRepo, so any other repository type throws
     * ClassCastException; the scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (Repo.get() as IFDCheckInRepo).updateCheckIn(checkInWrap)
    }
}
