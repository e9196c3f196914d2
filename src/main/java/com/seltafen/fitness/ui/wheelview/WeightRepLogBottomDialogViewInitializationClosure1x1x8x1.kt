/*
 * Opens keyboard entry for reps and then hands over to the dialog. It focuses repsEt, shows the
 * soft keyboard, waits 200 ms and then calls the dialog's setKeyboardCollapse.
 */
package com.seltafen.fitness.ui.wheelview

import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.ui.databinding.WeightRepLogBottomDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class WeightRepLogBottomDialogViewInitializationClosure1x1x8x1(
    private val binding: WeightRepLogBottomDialogBinding,
    private val dialog: WeightRepLogBottomDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.repsEt.requestFocus()
        KeyboardUtil.showKeyboard(binding.repsEt)
        // The delay suspends rather than blocks. If the scope is cancelled during the wait,
        // setKeyboardCollapse is never called.
        delay(200)
        dialog.setKeyboardCollapse()
    }
}
