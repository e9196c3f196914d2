/*
 * Data class Cell whose equality and copy cover all eight fields, mutable title, status, priority
 * and target included; priority and target have no defaults, though either may be null.
 */
package com.seltafen.fitness.modules.profile.cell.trackmeasurementcells

import com.seltafen.fitness.ui.cell.Cell

data class TrackMeasurementItemCell(
    var titleText: String,
    var trackStatus: Boolean = false,
    var priority: Long?,
    var target: Double?,
    val firestoreKey: String = "",
    val optional: Boolean = true,
    val userEnabled: Boolean = false,
    val isMandatory: Boolean = false
) : Cell
