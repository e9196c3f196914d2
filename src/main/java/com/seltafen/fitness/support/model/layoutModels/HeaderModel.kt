/*
 * Holds an optional header and description text, each null when not given.
 */
package com.seltafen.fitness.support.model.layoutModels

data class HeaderModel(
    val header: String? = null, val desc: String? = null
)
