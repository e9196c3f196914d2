package com.seltafen.repository.data.config

/**
 * A choice of the custom unit options config: the text shown and the unit system it stands for.
 */
data class Option(
    var text: String? = null,
    var system: String? = null
)
