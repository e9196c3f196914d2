/*
 * Two unit tests pin down text helpers: the output and bold span of spannablePercentText, and how
 * localized picks a translation by the default locale.
 */
package com.seltafen.fitness.ui.extension

import android.app.Application
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextExtensionTest {

    @Test
    fun percentTextIsEmptyForZeroAndBoldExceptItsPercentSign() {
        // Zero gives an empty text.
        assertEquals("", 0.0.spannablePercentText("•").toString())

        val text = 12.4.spannablePercentText("•") as Spanned
        // 12.4 shows as 12, and the text is a space, the given bullet, a space, the number, a
        // space and %.
        assertEquals(" • 12 %", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(0, text.getSpanStart(bold))
        // The single bold span runs from 0 to two characters before the end, which leaves the last
        // space and the % sign unstyled.
        assertEquals(text.length - 2, text.getSpanEnd(bold))
    }

    @Test
    fun localizedTakesTheDeviceLanguageAndKeepsTheTextOtherwise() {
        // The default locale is saved here and put back in finally, because Locale.setDefault
        // changes it for the whole JVM and for later tests.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMAN)
            // With German as the default, the de entry wins; with no de entry, or with a null map,
            // the receiver text comes back unchanged.
            assertEquals("Wasser", "Water".localized(mapOf("de" to "Wasser", "fr" to "Eau")))
            assertEquals("Water", "Water".localized(mapOf("fr" to "Eau")))
            assertEquals("Water", "Water".localized(null))
        } finally {
            Locale.setDefault(before)
        }
    }
}
