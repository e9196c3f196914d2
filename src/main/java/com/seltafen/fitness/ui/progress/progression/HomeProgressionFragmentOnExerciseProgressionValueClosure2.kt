/*
 * Singleton (View) -> Unit handler that ignores its view and does nothing.
 */
package com.seltafen.fitness.ui.progress.progression

import android.view.View

internal object HomeProgressionFragmentOnExerciseProgressionValueClosure2 : (View) -> Unit {
    override fun invoke(it: View) {
        // No operation.
    }
}
