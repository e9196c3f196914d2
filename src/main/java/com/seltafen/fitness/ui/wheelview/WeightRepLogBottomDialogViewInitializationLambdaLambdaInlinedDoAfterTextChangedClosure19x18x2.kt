/*
 * Same as the 0th-digit watcher, but for lvRep1thDigit, and no fallback is passed, so toSafeInt's
 * own default applies. Only afterTextChanged acts.
 */
package com.seltafen.fitness.ui.wheelview

import android.text.Editable
import android.text.TextWatcher
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.ui.databinding.WeightRepLogBottomDialogBinding

class WeightRepLogBottomDialogViewInitializationLambdaLambdaInlinedDoAfterTextChangedClosure19x18x2(
    private val binding: WeightRepLogBottomDialogBinding
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable turns into the text "null" before toSafeInt parses it.
        binding.lvRep1thDigit.setCurrentPosition(editable.toString().toSafeInt())
    }

    override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
