/*
 * Singleton supplier whose invoke returns the current Theme.workoutTheme style.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.theme.Theme

internal object ExPickerItemDelegateThemeClosure2 : () -> Theme.Style{
    override fun invoke(): Theme.Style {
        return Theme.workoutTheme
    }
}
