package com.seltafen.fitness.modules.checkin.viewmodel

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.CoroutineScope

// Keeps the right check-in in sync with its document and refreshes the comparison on every update.
internal class CheckInComparisonViewModelObserveRightClosure(
    private val userId: String,
    private val docRef: DocumentReference,
    private val viewModel: CheckInComparisonViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the check-in flow completes, so this runs only as long as the launching scope
     * lives; the scope parameter itself goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (Repo.get() as IFDCheckInRepo).connectCheckIn(userId, docRef.id)
            .collect { wrap ->
                viewModel.rightCheckIn = wrap?.state
                // Runs after the assignment so the comparison sees the new right value; a null
                // wrap clears it and still triggers a refresh.
                viewModel.getData()
            }
    }
}
