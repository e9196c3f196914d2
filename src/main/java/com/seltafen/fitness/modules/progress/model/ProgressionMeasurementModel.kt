/*
 * Describes one measurement's progression: a key, a name, optional start and end readings, an
 * optional target and a unit type.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

/**
 * Only firestoreKey, name and unitType lack defaults; every other field is null when omitted.
 */
data class ProgressionMeasurementModel(val firestoreKey : String,
                                       val name: String,
                                      val startValue: ProgressionValueModel? = null,
                                      val endValue: ProgressionValueModel? = null,
                                       val isPositiveChange:Boolean? = null,
                                       val target: Double? = null,
                                       val unitType: String): Serializable
