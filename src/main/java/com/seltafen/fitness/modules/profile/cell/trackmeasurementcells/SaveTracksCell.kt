/*
 * Cell carrying a single flag, stateDisabled, which is false unless given.
 */
package com.seltafen.fitness.modules.profile.cell.trackmeasurementcells

import com.seltafen.fitness.ui.cell.Cell

class SaveTracksCell(
    val stateDisabled: Boolean = false
) : Cell
