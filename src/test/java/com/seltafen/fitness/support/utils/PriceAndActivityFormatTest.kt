/*
 * Checks the price and activity formatters under a forced US locale, restored after each test:
 * prices given with a currency code, activity totals shortened with k, and plain numbers grouped
 * with one decimal.
 */
package com.seltafen.fitness.support.utils

import com.seltafen.fitness.support.utils.CurrencyUtil.toLocaleCurrencyFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Plan prices and activity totals as the purchase and dashboard screens write them. */
class PriceAndActivityFormatTest {
    private val deviceLocale = Locale.getDefault()

    @Before
    fun english() = Locale.setDefault(Locale.US)

    @After
    fun restore() = Locale.setDefault(deviceLocale)

    @Test
    fun pricesLoseZeroCentsButKeepOthers() {
        // Whole prices drop ".00" unless removeTrailingZeros is false, while 12.5 is written with
        // both cent digits, as $12.50.
        assertEquals("$12", "12.00".toLocaleCurrencyFormat("USD"))
        assertEquals("$12.50", "12.5".toLocaleCurrencyFormat("USD"))
        assertEquals("$12.00", "12".toLocaleCurrencyFormat("USD", removeTrailingZeros = false))
    }

    @Test
    fun textThatIsNoAmountOrHasNoCurrencyIsLeftAsItIs() {
        assertEquals("Free", "Free".toLocaleCurrencyFormat("USD"))
        assertEquals("12.00", "12.00".toLocaleCurrencyFormat(null))
    }

    @Test
    fun activityTotalsAreShortenedFromAThousand() {
        assertEquals("999", NumberFormatter.formatActivityReadable(999))
        assertEquals("12.3k", NumberFormatter.formatActivityReadable(12345))
        assertEquals("150k", NumberFormatter.formatActivityReadable(150000))
        // The sign is kept: -1234 becomes -1.2k, with one decimal like 12345 → 12.3k, while 999
        // stays whole.
        assertEquals("-1.2k", NumberFormatter.formatActivityReadable(-1234))
    }

    @Test
    fun numbersAreGroupedAndKeepOneDecimal() {
        // 10000.26 rounds to one decimal, 10000.3, with a comma grouping the thousands; 42.0 shows
        // no decimal at all.
        assertEquals("10,000.3", NumberFormatter.formatNumber(10000.26))
        assertEquals("42", NumberFormatter.formatNumber(42.0))
    }
}
