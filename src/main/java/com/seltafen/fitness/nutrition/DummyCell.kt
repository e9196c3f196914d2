package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * Stands in for the media of a food that has none.
 */
class DummyCell : Cell
