/*
 * Keeps the lvRep0thDigit wheel in step with typed reps. After each edit the text is parsed with
 * toSafeInt and the wheel moves to the resulting position. The before and on-change callbacks do
 * nothing.
 */
package com.seltafen.fitness.ui.wheelview

import android.text.Editable
import android.text.TextWatcher
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.ui.databinding.WeightRepLogBottomDialogBinding

class WeightRepLogBottomDialogViewInitializationLambdaLambdaInlinedDoAfterTextChangedClosure19x18x1(
    private val defaultRep: Int,
    private val binding: WeightRepLogBottomDialogBinding
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // defaultRep is passed to toSafeInt as its fallback. A null editable becomes the text
        // "null" through Kotlin's nullable toString before parsing.
        binding.lvRep0thDigit.setCurrentPosition(editable.toString().toSafeInt(defaultRep))
    }

    override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
