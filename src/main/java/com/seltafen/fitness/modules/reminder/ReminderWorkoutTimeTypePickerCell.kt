/*
 * A picker group with a fixed name and option list and a mutable current choice. Nothing checks
 * that the chosen option belongs to the list.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderWorkoutTimeTypePickerCell(val name: String,
                                             val list: List<ReminderWorkoutTimePickerCell>,
                                             var selectedItem: ReminderWorkoutTimePickerCell) : ReminderCell
