package com.seltafen.fitness.common.adapterDelegates

/**
 * Adapter change payload for a list display row: only its new value text.
 */
data class CellListDisplayPayload(val value: String)
