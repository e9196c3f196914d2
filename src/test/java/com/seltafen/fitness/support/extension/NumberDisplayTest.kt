/*
 * Checks the number-to-text extensions: seconds as a clock, doubles at a set number of decimals,
 * and counts shortened with k. Each test runs under the US locale and puts the device's locale
 * back afterwards, so the decimal separator never depends on the machine.
 */
package com.seltafen.fitness.support.extension

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** How timers, quantities and counts are written on screen. */
class NumberDisplayTest {
    /**
     * JUnit builds a new instance for each test, so this is read before english() swaps the
     * locale.
     */
    private val deviceLocale = Locale.getDefault()

    @Before
    fun english() = Locale.setDefault(Locale.US)

    @After
    fun restore() = Locale.setDefault(deviceLocale)

    @Test
    fun timerShowsMinutesAndSecondsThenHours() {
        assertEquals("00:09", 9.toChronometerTimeString())
        assertEquals("01:15", 75.toChronometerTimeString())
        assertEquals("01:02:05", 3725.toChronometerTimeString())
    }

    @Test
    fun quantitiesDropTrailingZerosAndWholeValuesRoundHalfUp() {
        assertEquals("1.5", 1.50.format(2))
        assertEquals("0.33", (1.0 / 3).format(2))
        // 2.5 with no decimals must give 3, where half-even rounding would give 2.
        assertEquals("3", 2.5.format(0))
    }

    @Test
    fun countsFromAThousandAreShownInK() {
        assertEquals("999", 999.stringifyToThousands())
        assertEquals("1.23k", 1234.stringifyToThousands())
        assertEquals("12.3k", 12345.stringifyToThousands())
    }
}
