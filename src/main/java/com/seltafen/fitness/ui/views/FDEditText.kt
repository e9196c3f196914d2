/*
 * Edit text whose key listener and input filters are set up by setViewInputType from an InputType
 * value. That value is mapped to a number mode, a decimal mode or neither, and each mode has its
 * own setup. Every setup replaces the whole filter array, so any filters set earlier are dropped.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.seltafen.fitness.ui.enums.EditInputTypeMode
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax

class FDEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only these exact flag sets match. For example, TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL
     * or TYPE_NUMBER_FLAG_SIGNED matches neither branch and falls through to the default setup.
     */
    private fun getEditInputTypeMode(textInputType: Int) = when(textInputType) {
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED, InputType.TYPE_CLASS_NUMBER,
        InputType.TYPE_NUMBER_FLAG_SIGNED -> EditInputTypeMode.TYPE_NUMBER
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, InputType.TYPE_NUMBER_FLAG_DECIMAL -> EditInputTypeMode.TYPE_DECIMAL
        else -> null
    }

    private fun setupNumberType(length: Int, numberRange: IntRange?) {
        // A fresh default key listener is taken from a throwaway AppCompatEditText. This undoes a
        // DigitsKeyListener left by an earlier decimal setup.
        keyListener = AppCompatEditText(context).keyListener
        inputType = InputType.TYPE_CLASS_NUMBER
        val listFilters = mutableListOf<InputFilter>(InputFilter.LengthFilter(length))
        numberRange?.let {
            listFilters.add(
                IntegerFilterMinMax(
                    numberRange.first,
                    numberRange.last
                )
            )
        }
        filters = listFilters.toTypedArray()
    }

    private fun setupDecimalType(length: Int, lengthDecimal: Int, numberRange: IntRange?) {
        // Both comma and dot are accepted; DecimalDigitsInputFilter turns either one into the
        // locale's separator. inputType is not changed in this branch.
        keyListener =
            DigitsKeyListener.getInstance("0123456789,.")
        val listFilters = mutableListOf<InputFilter>(
            DecimalDigitsInputFilter(
                decimalDigits = lengthDecimal,
                maxLengthBeforeDecimal = if (length <= 0) -1 else length
            )
        )
        numberRange?.let {
            listFilters.add(
                IntegerFilterMinMax(
                    numberRange.first,
                    numberRange.last
                )
            )
        }
        filters = listFilters.toTypedArray()
    }

    private fun setupDefaultType(textInputType: Int) {
        keyListener = AppCompatEditText(context).keyListener
        inputType = textInputType
        // Any other input type is capped at 150 characters.
        filters = arrayOf(InputFilter.LengthFilter(150))
    }

    /**
     * By default length is 10 and lengthDecimal is 2, and no range check is added.
     */
    fun setViewInputType(
        textInputType: Int,
        length: Int = 10,
        lengthDecimal: Int = 2,
        numberRange: IntRange? = null
    ) {
        when (getEditInputTypeMode(textInputType)) {
            EditInputTypeMode.TYPE_DECIMAL -> setupDecimalType(length, lengthDecimal, numberRange)
            EditInputTypeMode.TYPE_NUMBER -> setupNumberType(length, numberRange)
            else -> setupDefaultType(textInputType)
        }
    }
}
