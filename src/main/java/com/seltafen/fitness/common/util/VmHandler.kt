/*
 * Logs the user out in order: first the user repository logout, then Repo.killAll(), then
 * ReminderManager.removeAll(); as a suspend function it must be called from a coroutine.
 */
package com.seltafen.fitness.common.util

import android.app.Application
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.Repo
import org.koin.core.KoinComponent

object VmHandler : KoinComponent {

    suspend fun logout(app: Application) {
        UserRepository.logout(app)
        Repo.killAll()
        ReminderManager.removeAll()
    }
}
