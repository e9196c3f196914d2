package com.seltafen.fitness.ui.views

import android.text.InputFilter
import android.text.Spanned
import com.seltafen.fitness.support.extension.ifNull
import java.text.DecimalFormatSymbols

class DecimalDigitsInputFilter(
    private val decimalDigits: Int,
    private val maxLengthBeforeDecimal: Int = -1
) :
    InputFilter {

    override fun filter(
        sourceChar: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        // Input longer than one character is handled as a paste and skips the per-key checks
        // below.
        if (sourceChar.length > 1) {
            val pasted = handlePasteValue(sourceChar)
            val result = dest.toString().replaceRange(dstart, dend, pasted)
            if (result.count { it == decimalSeparator } > 1 ||
                result.substringAfter(decimalSeparator, "").length > decimalDigits
            ) {
                return ""
            }
            return pasted
        }
        var source: CharSequence = sourceChar
        // Both dot and comma become the locale's separator.
        if (source.toString() == "." || source.toString() == ",") {
            source = decimalSeparator.toString()
        }
        val destLen = dest.length
        // A separator typed into an empty field gets a leading zero.
        if (destLen == 0 && source == decimalSeparator.toString()) {
            return "0$decimalSeparator"
        }
        var dotPos = -1
        //find the position of the decimal .
        for (i in 0 until destLen) {
            if (dest[i] == decimalSeparator) {
                dotPos = i
                break
            }
        }
        // if length before decimal position is more than max then we don't allow to enter any other value in it.
        if (maxLengthBeforeDecimal != -1) {
            if (source != decimalSeparator.toString() && dotPos == -1) {
                // Without a separator, the field stops taking digits once the whole part reaches
                // this length.
                if (destLen == maxLengthBeforeDecimal) {
                    return ""
                }
            }
        }

        // If it found the dot.
        if (dotPos >= 0) {
            // Allow only one decimal symbol
            if (source == decimalSeparator.toString()) {
                return ""
            }
            // If cursor is before the decimal point then anything is ok.
            if (dend <= dotPos) {
                // Edits in the whole part are not limited by the decimal count.
                return source
            }
            // cursor is after the decimal point: check the digits.
            if (destLen - dotPos > decimalDigits) {
                return ""
            }
        }
        return source
    }

    /**
     * Turns every dot or comma into the locale separator and keeps only the first one, e.g.
     * "1.2,3" becomes "1.23" with a dot separator.
     */
    fun handlePasteValue(value: CharSequence): String {
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        var pastedText = value.replace("[.,]".toRegex(), decimalSeparator.toString())
        if (pastedText.contains(decimalSeparator)) {
            val split: List<String?> = pastedText.split(decimalSeparator, limit = 2)
            pastedText = split.getOrNull(0).ifNull { "" } + decimalSeparator +
                    split.getOrNull(1).ifNull { "" }
                        .replace(decimalSeparator.toString(), "")
        }
        return pastedText
    }
}
