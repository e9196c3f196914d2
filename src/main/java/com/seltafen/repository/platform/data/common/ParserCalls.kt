package com.seltafen.repository.platform.data.common

/**
 * boolify for callers that pass the value as the first argument.
 */
fun boolify(value: Any?, fallback: Boolean? = null) = value.boolify(fallback)
