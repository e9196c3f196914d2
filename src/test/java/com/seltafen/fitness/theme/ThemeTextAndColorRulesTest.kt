/*
 * Checks two theme helpers under Robolectric with a plain Application. One splits a string into
 * parts that each take either the number or the word colour and font; the other does colour maths:
 * alpha as a fraction, darkness, and a light/dark colour pair. Theme.style is global, so it is
 * reset to Light after every test.
 */
package com.seltafen.fitness.theme

import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How themed text is split into number and word parts, and how theme colours are derived. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeTextAndColorRulesTest {
    private val numberFont = FDFont(Typeface.DEFAULT_BOLD, 20f)
    private val wordFont = FDFont(Typeface.DEFAULT, 14f)

    @After
    fun lightTheme() {
        Theme.style = Theme.Style.Light
    }

    @Test
    fun numbersInATextTakeTheNumberStyle() {
        val parts = "1,200 kcal of 2.5 < 3".getNumberStringTextContent(1, 2, numberFont, wordFont)
        assertEquals(listOf("1,200", "kcal", "of", "2.5", "<", "3"), parts.map { it.text.toString() })
        // Colour 1 and the 20f font go to number parts, colour 2 and 14f to words; "1,200" stays
        // one part despite its comma, and "<" is styled like a number.
        assertEquals(listOf(1, 2, 2, 1, 1, 1), parts.map { it.color })
        assertEquals(listOf(20f, 14f, 14f, 20f, 20f, 20f), parts.map { it.font.size })
    }

    @Test
    fun alphaIsAFractionOf255AndDarknessFollowsLuminance() {
        // 0.5 × 255 = 127.5 is expected as 127, so the fraction is truncated; the mask on the next
        // line checks that the RGB bits stay those of white.
        assertEquals(127, Color.alpha(Color.WHITE.withAlpha(0.5f)))
        assertEquals(0xFFFFFF, Color.WHITE.withAlpha(0.5f) and 0xFFFFFF)
        assertTrue(Colors.isColorDark(Color.BLACK))
        assertTrue(Colors.isColorDark(Color.BLUE))
        // Pure blue counts as dark but mid-grey does not, so the cut-off lies between their
        // luminances.
        assertFalse(Colors.isColorDark(Color.rgb(128, 128, 128)))
        assertFalse(Colors.isColorDark(Color.WHITE))
    }

    @Test
    fun aColourFollowsTheThemeStyleUnlessOneIsGiven() {
        val color = FDColor(light = Color.WHITE, dark = Color.BLACK)
        assertEquals(Color.WHITE, color.color)
        Theme.style = Theme.Style.Dark
        assertEquals(Color.BLACK, color.color)
        assertEquals(Color.WHITE, color.color(Theme.Style.Light))
        // A null style falls back to the current one, which is Dark at this point.
        assertEquals(Color.BLACK, color.color(null))
    }
}
