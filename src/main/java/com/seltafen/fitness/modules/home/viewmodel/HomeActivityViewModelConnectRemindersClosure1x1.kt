/*
 * Handles a paired company and user reminder config by logging both, then handing the reminder
 * manager's current state back to it.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.platform.data.domain.reminders.ReminderCompanyConfigWrap
import com.seltafen.repository.platform.data.domain.reminders.ReminderUserConfigWrap

internal class HomeActivityViewModelConnectRemindersClosure1x1 :
    suspend (ReminderCompanyConfigWrap, ReminderUserConfigWrap) -> Unit {

    override suspend fun invoke(
        config: ReminderCompanyConfigWrap,
        userConfig: ReminderUserConfigWrap
    ) {
        dump(
            "connectReminders Company: " + config + " User: " + userConfig
        )
        dump("----------onReminderStateChange---------")
        // The configs are not passed on; only the manager's own existing state is given to set
        // again, whatever either config contains.
        ReminderManager.set(ReminderManager.state)
    }
}
