/*
 * Contract for time cells: name, selectable and isLast are read-only; value and isSelected are
 * writable.
 */
package com.seltafen.fitness.modules.reminder

interface ReminderTimeCell : ReminderCell {
    val name: String
    val selectable: Boolean
    var value: String
    val isLast: Boolean
    open var isSelected: Boolean
}
