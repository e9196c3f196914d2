/*
 * Callback that marks the fragment's activity with RESULT_OK and then finishes it; it does nothing
 * when the fragment has no activity.
 */
package com.seltafen.fitness.explore

import android.app.Activity

internal class MealPlanDetailFragmentSetupViewModelObserverClosure3x1(private val fragment: MealPlanDetailFragment): () -> Unit {
    override fun invoke() {
        fragment.activity?.setResult(Activity.RESULT_OK)
        fragment.activity?.finish()
    }
}
