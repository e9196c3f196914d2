/*
 * Wraps one FeedbackChannel so it can sit in a Cell list.
 */
package com.seltafen.fitness.account

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.FeedbackChannel

data class FeedbackChannelCell(val channel: FeedbackChannel) : Cell
