/*
 * Formats a SessionHomeCell's Timestamp three ways: with the patterns yyyy-MM-dd and HH:mm through
 * DateHelper.parseDate, and as an ISO string.
 */
@file:JvmName("SessionHomeCellKt")

package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.support.extension.toISOString
import com.seltafen.fitness.support.helper.DateHelper

fun SessionHomeCell.inDate(): String = DateHelper.parseDate(date.toDate(), "yyyy-MM-dd")
fun SessionHomeCell.inTime(): String = DateHelper.parseDate(date.toDate(), "HH:mm")

fun SessionHomeCell.timestamp(): String = date.toDate().toISOString()
