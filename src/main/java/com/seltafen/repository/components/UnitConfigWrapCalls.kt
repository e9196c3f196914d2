package com.seltafen.repository.components

/**
 * heightNotation for callers that pass the height as the argument.
 */
fun heightNotation(height: Double) = height.heightNotation()
