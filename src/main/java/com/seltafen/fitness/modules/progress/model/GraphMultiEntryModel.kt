/*
 * Serializable dated entry with a mutable date and value, plus an optional, immutable second
 * value.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

data class GraphMultiEntryModel(
    var date: String,
    var value: Double,
    val value2: Double?
) : Serializable
