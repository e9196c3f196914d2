/*
 * A cell that holds a single Date; as a data class, two TimeCells with equal dates are equal.
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.ui.cell.Cell
import java.util.Date

data class TimeCell(val date: Date) : Cell
