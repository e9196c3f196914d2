/*
 * Adds singleton definitions for both notification helpers to whatever Koin module it is invoked
 * with.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.notifications.NotificationHelper
import com.seltafen.fitness.reminder.ReminderFCMHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/**
 * Registers the notification helpers as singletons.
 */
internal object ModulesNotificationClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Each get() resolves by constructor parameter type, so those types must also be
        // registered.
        module.single { NotificationHelper(androidContext(), get(), get()) }
        module.single { ReminderFCMHelper(androidContext(), get()) }
    }
}
