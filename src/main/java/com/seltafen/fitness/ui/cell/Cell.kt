package com.seltafen.fitness.ui.cell

import java.io.Serializable

/**
 * Marker for every item of an adapter-delegates list; each delegate picks its cells by type.
 * Serializable, since a screen may take its cell as an argument (StatsDetailFragment).
 */
interface Cell : Serializable
