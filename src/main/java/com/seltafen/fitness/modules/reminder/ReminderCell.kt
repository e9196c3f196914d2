/*
 * Marker interface that groups reminder-screen cells under the general Cell type without adding
 * members.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.fitness.ui.cell.Cell

interface ReminderCell : Cell
