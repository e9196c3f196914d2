/*
 * Parcelable list cell holding one instruction string and an integer instructionSize.
 */
package com.seltafen.fitness.modules.workout

import android.os.Parcelable

import com.seltafen.fitness.ui.cell.Cell

import kotlinx.parcelize.Parcelize

@Parcelize
class ExerciseInstructionCell(
    val instruction: String,
    val instructionSize: Int
) : Cell, Parcelable
