/*
 * A time-of-day row with a fixed name, an editable time value, and list-position and selection
 * flags. Its id is what the nutrition comparator uses to look up a remote time before falling back
 * to value.
 */
package com.seltafen.fitness.modules.reminder

data class TimeOfDayCell(override val name: String,
                         override var value: String,
                         override var isLast: Boolean = false,
                         override val selectable: Boolean = false,
                         override var isSelected: Boolean = false,
                         val id: String) :
        ReminderTimeCell
