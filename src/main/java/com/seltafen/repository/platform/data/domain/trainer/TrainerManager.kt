/*
 * Returns the cached trainer for the trainer id saved in preferences.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.KoinComponent
import org.koin.core.inject

object TrainerManager : KoinComponent {
    val prefs by inject<AppPreference>()
    fun getTrainer() : FDTrainerWrap? {
        // A null or blank id skips the repo and returns null.
        return prefs.trainerId?.takeIf { it.isNotBlank() }?.let { trainerId -> (Repo.get() as IFDTrainerRepo).getTrainer(trainerId) }
    }
}
