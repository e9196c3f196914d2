/*
 * Switches the weight/rep log dialog from keyboard entry to the spinner. It hides the soft
 * keyboard for repsEt, shows the expand icon, shows the spinner container and hides the keyboard
 * container. It then stores false in workoutLogInputKeyboard so the choice is remembered.
 */
package com.seltafen.fitness.ui.wheelview

import android.view.View
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.databinding.WeightRepLogBottomDialogBinding
import kotlinx.coroutines.CoroutineScope

internal class WeightRepLogBottomDialogSetKeyboardCollapseClosure1x1(
    private val binding: WeightRepLogBottomDialogBinding,
    private val dialog: WeightRepLogBottomDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        KeyboardUtil.hideKeyboard(binding.repsEt)
        binding.openKeyboardIv.setImageResource(R.drawable.ic_keyboard_expand)
        binding.logSpinnerContainer.visibility = View.VISIBLE
        binding.logKeyboardContainer.visibility = View.GONE
        dialog.appPreference.workoutLogInputKeyboard = false
    }
}
