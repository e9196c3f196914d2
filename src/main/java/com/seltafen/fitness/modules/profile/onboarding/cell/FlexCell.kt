/*
 * A Cell holding a mutable string value, with selection and cancelable flags that both start
 * false.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

data class FlexCell(
    var value: String,
    var isSelected: Boolean = false,
    var cancelable: Boolean = false
) : Cell
