/*
 * Holds color values as Ints keyed by name.
 */
package com.seltafen.repository.platform.data.domain.config.theme

data class Colors(
    val map: Map<String, Int>,
)
