package com.seltafen.fitness.modules.progress.cell

import android.os.Parcelable
import com.seltafen.fitness.ui.cell.Cell
import kotlinx.parcelize.Parcelize

/**
 * One row of a detail log: the date ("dd MMM yyyy") and the value with its unit ("72.5 kg");
 * isLast marks the list's final row.
 */
@Parcelize
data class GraphLogCell(
    val date: String,
    val value: String,
    var isLast: Boolean = false,
) : Cell, Parcelable
