package com.seltafen.repository.data.config

/**
 * How many measurement and exercise cards the progress page shows; null when not configured.
 */
data class ProgressConfig(
    val measurementCardLimit: Int? = null,
    val exerciseCardLimit: Int? = null
)
