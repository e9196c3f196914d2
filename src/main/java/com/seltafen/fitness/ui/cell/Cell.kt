package com.seltafen.fitness.ui.cell

/**
 * Marker for every item of an adapter-delegates list; each delegate picks its cells by type.
 */
interface Cell
