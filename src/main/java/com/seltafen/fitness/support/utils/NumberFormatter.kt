/*
 * Formats numbers for display. formatNumber rounds to at most one decimal and groups digits for
 * the default locale, and formatActivityReadable shortens values of 1000 and above to a "k" form.
 */
package com.seltafen.fitness.support.utils

import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.NavigableMap
import java.util.TreeMap
import kotlin.text.indexOf

object NumberFormatter {
    private val suffixes: NavigableMap<Long, String> = TreeMap<Long, String>().apply {
        put(1_000L, "k")
    }

    /**
     * Format number as per locale e.g. en = 10,000
     * fr = 10.000
     */
    fun formatNumber(number: Double): String {
        try {
            // The "0.#" pattern rounds first, then localeDouble parses the text back for grouping.
            // In English, 12345.67 becomes "12345.7" and then "12,345.7". Any exception yields "".
            val stringCount = DecimalFormat(
                "0.#",
                DecimalFormatSymbols.getInstance(Locale.getDefault())
            ).format(number)
            val formattedNumber = stringCount.localeDouble()
            return NumberFormat.getNumberInstance(Locale.getDefault()).format(formattedNumber)
        } catch (e: Exception) {
            return ""
        }
    }

    fun formatActivityReadable(value: Long): String {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatActivityReadable(Long.MIN_VALUE + 1)
        // Negatives recurse on their absolute value with a "-" prefix; values under 1000 are
        // returned unshortened.
        if (value < 0) return "-" + formatActivityReadable(-value)
        if (value < 1000) return value.toString()

        // Only the 1000 key exists and value is at least 1000 here, so the entry is never null and
        // every value, even millions, gets "k".
        val e: Map.Entry<Long, String> = suffixes.floorEntry(value)
        val divideBy = e.key
        val suffix = e.value

        val truncated = value / (divideBy / 10.0) //the number part of the output times 10
        var roundedValue = truncated

        // Keeps the text up to and including the decimal point, dropping the fraction; 1234 gives
        // 12.34, then "12.", then 12, and /10 below gives 1.2 before "k". If parsing fails, the
        // untruncated value stays.
        try {
            val fstr = truncated.toString()
            val index = fstr.indexOf(".")
            val number = fstr.substring(0, index + 1)
            roundedValue = number.localeDouble()
        } catch (e: Exception) {
        }

        val hasDecimal = roundedValue < 100 && roundedValue / 10 != roundedValue / 10
        return if (hasDecimal) "" + (roundedValue / 10) + suffix else (roundedValue / 10).toDecimalOrIntString() + suffix
    }
}
