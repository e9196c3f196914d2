/*
 * Holds a session's booking, class and instance ids, a Firebase Timestamp date and a duration, and
 * passes o, which defaults to 0, to OrderedCell.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.ui.cell.OrderedCell
import com.google.firebase.Timestamp

data class SessionHomeCell(
    val bookingId: String,
    val date: Timestamp,
    val duration: Int,
    var isIntro: Boolean = false,
    val o: Int = 0,
    val showsHomeCardPattern: Boolean = true,
    val provider: String,
    val classId: String,
    val classTitle: String,
    val instanceId: String
) : OrderedCell(o)
