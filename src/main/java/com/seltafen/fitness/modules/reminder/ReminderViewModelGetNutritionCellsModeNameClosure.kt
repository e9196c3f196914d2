/*
 * A parameterless function object that returns the same constant text on every call.
 */
package com.seltafen.fitness.modules.reminder

internal object ReminderViewModelGetNutritionCellsModeNameClosure : () -> String {
    override fun invoke(): String = ""
}
