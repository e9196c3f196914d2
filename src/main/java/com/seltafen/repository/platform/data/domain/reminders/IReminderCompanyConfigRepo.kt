/*
 * Contract for company reminder config looked up by cid. connect yields a Flow of possibly null
 * wraps, and get returns one without suspending.
 */
package com.seltafen.repository.platform.data.domain.reminders

import kotlinx.coroutines.flow.Flow

interface IReminderCompanyConfigRepo {
    suspend fun connectReminderCompanyConfigWrap (cid: String): Flow<ReminderCompanyConfigWrap?>

    suspend fun disconnectReminderCompanyConfigWrap(cid: String)

    fun getReminderCompanyConfig(cid: String): ReminderCompanyConfigWrap?

    suspend fun killReminderCompanyConfigRepo()
}
