/*
 * A Cell with no fields; as a plain class, instances compare by identity.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

class WorkoutDetailButtonCell() : Cell
