/*
 * Pairs a parsed company reminder config with its document id and path so it meets the generic
 * state wrapper contract as read-only state.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.StateWrap

class ReminderCompanyConfigWrap(
    override val id: String,
    override val path: String,
    private val companyConfig: FDReminderCompanyConfig
) : StateWrap<FDReminderCompanyConfig> {
    override val state: FDReminderCompanyConfig get() = companyConfig
}
