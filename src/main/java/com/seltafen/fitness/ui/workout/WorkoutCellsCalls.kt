package com.seltafen.fitness.ui.workout

import android.content.Context

/**
 * The extensions of WorkoutCells.kt for callers that pass the receiver as the first argument.
 */
fun buildSpeech(cell: ExerciseCell, app: Context) = cell.buildSpeech(app)
