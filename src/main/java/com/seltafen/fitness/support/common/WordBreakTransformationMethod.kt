package com.seltafen.fitness.support.common

import android.text.method.ReplacementTransformationMethod

/**
 * Shows dashes, spaces and slashes as their non-breaking look-alikes, so a long text such as an
 * e-mail address wraps by characters instead of jumping to the next line at those marks.
 */
object WordBreakTransformationMethod : ReplacementTransformationMethod() {
    private val original = charArrayOf('-', ' ', '/')
    private val replacement = charArrayOf('\u2011', '\u00A0', '\u2215')

    override fun getOriginal(): CharArray = original

    override fun getReplacement(): CharArray = replacement
}
