package com.seltafen.repository.data

/**
 * How a logged food quantity is counted: in servings, or in the serving's own size unit.
 */
enum class ConsumptionType(val value: String) {
    SERVING("serving"),
    SERVING_SIZE("serving_size")
}
