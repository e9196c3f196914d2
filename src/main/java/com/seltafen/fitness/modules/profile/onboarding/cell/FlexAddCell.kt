/*
 * A Cell whose only state is a mutable selection flag, which starts unselected.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

data class FlexAddCell(var isSelected: Boolean = false) : Cell
