package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The switch row under the connected apps: whether the user is reminded to connect a wearable.
 */
class ConnectedAppReminderCell(val reminderEnabled: Boolean) : Cell
