package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.fitness.modules.reminder.ReminderManager

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the reminder exclude sync once the active plan has loaded (the aggregates are kept under
 * it); the scope is unused.
 */
internal class HomeActivityViewModelInitializeHomeClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReminderManager.syncReminderExcludes()
    }
}
