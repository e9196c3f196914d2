/*
 * One option row with type keys, an optional title and icon, and a last-item flag; parcelable for
 * fragment arguments.
 */
package com.seltafen.fitness.ui.commonViews

import android.os.Parcelable
import com.seltafen.fitness.ui.cell.Cell
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonOptionCell(
    val optionType: String,
    val type: String,
    val title: String?,
    val icon: Int? = null,
    val lastItem: Boolean = false,
) : Cell, Parcelable
