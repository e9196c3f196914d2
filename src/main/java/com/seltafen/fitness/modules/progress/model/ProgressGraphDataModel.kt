/*
 * Pairs a replaceable MeasurementModel with a list of GraphEntryModel points and an optional goal
 * that stays null unless given.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

data class ProgressGraphDataModel(
    var measurementModel: MeasurementModel,
    val graphValues: List<GraphEntryModel>,
    val goal: Float? = null
) : Serializable
