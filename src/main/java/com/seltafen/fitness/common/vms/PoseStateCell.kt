/*
 * List cell for one pose; uri is mutable and may be null.
 */
package com.seltafen.fitness.common.vms

import com.seltafen.fitness.ui.cell.Cell

data class PoseStateCell(val poseType: String, val name: String, var uri: String?, val canFlip: Boolean) : Cell
