/*
 * Deletes the file at each map value's first path, then posts a true Event to the view model's
 * backOnImageDelete.
 */
package com.seltafen.fitness.vms

import com.seltafen.fitness.support.common.Event
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class EditCheckInViewModelDeleteCheckInImageOnExitClosure(
    private val imageHashMap: HashMap<String, Pair<String, String>>,
    private val viewModel: EditCheckInViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (file in imageHashMap.values)
            if (file != null) {
                File(file.first).delete()
            }
        // Delete results are ignored, so the event is posted even when some files could not be
        // deleted.
        viewModel.backOnImageDelete.postValue(Event(true))
    }
}
