package com.seltafen.fitness.ui.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.seltafen.fitness.modules.reminder.ReminderManager

class AppBootCompleteReceiver : BroadcastReceiver() {

    /**
     * Both parameters are nullable and unused; reminders are rescheduled from the current reminder
     * state on every broadcast this receiver gets.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        ReminderManager.set(ReminderManager.state)
    }
}
