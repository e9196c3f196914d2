/*
 * Filters an edit by building the text it would produce and checking that number against min and
 * max.
 */
package com.seltafen.fitness.ui.helper

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit whose resulting number falls outside min..max; an emptied field is allowed.
 */
class IntegerFilterMinMax(private val min: Int, private val max: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // For example, with dest "12", the cursor at the end and "5" typed, result is "125", so
        // for max 100 the edit is rejected.
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        // A comma counts as a decimal point, and text that is still not a number rejects the edit.
        val value = result.replace(',', '.').toDoubleOrNull() ?: return ""
        return if (value >= min && value <= max) null else ""
    }
}
