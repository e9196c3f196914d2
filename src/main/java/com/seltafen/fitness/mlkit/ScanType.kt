package com.seltafen.fitness.mlkit

/**
 * ref is a fixed numeric code for each scan type.
 */
enum class ScanType(val ref: Int) {
    FOOD(10), // Scan is for Food query
    PLAYBACK(20) // Scan is for playback
}
