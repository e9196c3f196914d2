/*
 * A suspend block that waits one second. Then, only if the fragment is still visible, its error
 * flag is set and showError is true, it hides the date layout and progress bar and shows the error
 * layout.
 */
package com.seltafen.fitness.ui.checkin.view

import android.view.View
import com.seltafen.fitness.databinding.FragmentComparisonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ComparisonFragmentSetupViewModelObserverClosure4x1(
    private val fragment: ComparisonFragment,
    private val showError: Boolean?,
    private val binding: FragmentComparisonBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        if (fragment.isVisible && fragment.isErrorOccurred && showError!!) {
            binding.layoutDate?.visibility = View.GONE
            binding.layoutError.root.visibility = View.VISIBLE
            binding.progressBar?.visibility = View.GONE
        }
    }
}
