/*
 * A Cell data class with two mutable nullable strings, both null by default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailStaffCell
    (var staffName: String? = null,
     var staffImage:String? = null) : Cell
