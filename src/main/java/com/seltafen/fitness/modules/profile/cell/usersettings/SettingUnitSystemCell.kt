package com.seltafen.fitness.modules.profile.cell.usersettings

import com.seltafen.fitness.ui.cell.Cell

/**
 * A settings row: the setting's name and its current value as shown.
 */
data class SettingUnitSystemCell(val key: String, val value: String) : Cell
