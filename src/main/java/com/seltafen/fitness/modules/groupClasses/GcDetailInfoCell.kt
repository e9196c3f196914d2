/*
 * Bundles a class's descriptive attributes into one Cell, every field mutable so callers fill only
 * what they have.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

/**
 * All fields except addTopPadding default to null, so bodyParts and equipments may be null rather
 * than empty; addTopPadding defaults to false.
 */
data class GcDetailInfoCell(var mode: String? = null,
                            var type: String? = null,
                            var subType: String? = null,
                            var workoutType: String? = null,
                            var duration: Int? = null,
                            var intensity: String? = null,
                            var bodyParts: List<String>? = null,
                            var equipments: List<String>? = null,
                            var addTopPadding: Boolean = false) : Cell
