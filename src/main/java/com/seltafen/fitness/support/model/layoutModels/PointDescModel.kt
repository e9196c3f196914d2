/*
 * Pairs an optional point number, defaulting to 0, with optional description text.
 */
package com.seltafen.fitness.support.model.layoutModels

data class PointDescModel(
    val pointNumber: Int? = 0, val desc: String? = null
)
