/*
 * Reminder cell whose description text is mutable and can be replaced in place.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderDescriptionCell(var desc: String) : ReminderCell
