/*
 * A suspendable function object that saves a captured reminder state for the current user,
 * together with the chosen reminder type. It matches the untyped save closure, except that this
 * type is passed where that one passes null.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import kotlinx.coroutines.CoroutineScope

internal class ReminderViewModelSaveReminderClosure3(
    private val remindersState: RemindersStateConfig,
    private val selectedReminderType: ReminderType
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused, so the repository call runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The current user is read when invoked, not when the closure is constructed.
        val userId = UserRepository.getCurrentUser()?.id.ifNull { "" }
        // Nothing is saved without a signed-in user
        if (userId.isNotBlank()) {
            (Repo.get() as IReminderUserConfigRepo).saveReminderState(userId, remindersState.enabled, remindersState, selectedReminderType)
        }
    }
}
