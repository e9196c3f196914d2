/*
 * Coroutine body that saves a user's last check-in date through the reminder config repository,
 * reading the shared date when it runs and doing nothing if the date is still null.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class AddCheckInViewModelAddCheckInClosure2x2x1(
    private val userId: String,
    private val date: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Repo.get<IReminderUserConfigRepo>().saveLastCheckInDate(userId, date.get() ?: return)
    }
}
