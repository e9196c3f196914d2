package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * One bulleted line of text.
 */
class BulletTextCell(val value: String) : Cell
