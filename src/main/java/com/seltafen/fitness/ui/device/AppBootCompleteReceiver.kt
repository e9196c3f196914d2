package com.seltafen.fitness.ui.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.reminders.IReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppBootCompleteReceiver : BroadcastReceiver() {

    /**
     * Both parameters are nullable and unused; reminders are rescheduled on every broadcast this
     * receiver gets. After a reboot the process is new and no screen has loaded the reminder
     * configs, so they are loaded here as the home's connectReminders does, then the alarms set.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val uid = ReminderManager.appPrefs.userId ?: return
        val pending = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            val config = (Repo.get() as IReminderCompanyConfigRepo).connectReminderCompanyConfigWrap(ReminderManager.appPrefs.trainerId).filterNotNull().first()
            val userConfig = (Repo.get() as IReminderUserConfigRepo).connectReminderUserConfigWrap(uid).filterNotNull().first()
            ReminderManager.set(ReminderManager.getState(userConfig.state, config.state))
            pending.finish()
        }
    }
}
