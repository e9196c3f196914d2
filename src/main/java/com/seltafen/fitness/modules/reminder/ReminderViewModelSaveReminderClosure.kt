/*
 * A suspendable function object that saves a captured reminder state for the current user through
 * the reminder config repository, with no reminder type attached.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import kotlinx.coroutines.CoroutineScope

internal class ReminderViewModelSaveReminderClosure(private val remindersState: RemindersStateConfig) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused, so the save runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The user is looked up when invoked, not when the closure is built.
        val userId = UserRepository.getCurrentUser()?.id.ifNull { "" }
        // Nothing is saved without a signed-in user
        if (userId.isNotBlank()) {
            (Repo.get() as IReminderUserConfigRepo).saveReminderState(userId, remindersState.enabled, remindersState, null)
        }
    }
}
