/*
 * Presents a reminder user config as a StateWrap whose state is the config given at construction,
 * alongside its id and path.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.StateWrap

class ReminderUserConfigWrap(
    override val id: String,
    override val path: String,
    private val userConfig: FDReminderUserConfig
) : StateWrap<FDReminderUserConfig> {
    override val state: FDReminderUserConfig
        get() = userConfig
}
