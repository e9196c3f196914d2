/*
 * Formats amounts and symbols for currencies given as ISO codes. At start-up it builds a map from
 * each currency to one locale that uses it, so that a currency's symbol comes from its own locale.
 * The formatting extension parses a numeric string and formats it with the default locale's
 * currency layout, and the plain function is a thin wrapper around that extension.
 */
package com.seltafen.fitness.support.utils

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

object CurrencyUtil {
    /**
     * Keyed by currency code, so when several locales share a currency, each later locale
     * overwrites the earlier one and only the last locale seen is kept.
     */
    var currencyLocaleMap: SortedMap<Currency?, Locale?>? =
        TreeMap<Currency?, Locale?>(Comparator { c1, c2 -> c1!!.currencyCode.compareTo(c2!!.currencyCode) })

    init {
        for (locale in Locale.getAvailableLocales()) {
            // Locales with no country, such as a bare language, make Currency.getInstance throw,
            // so they are skipped.
            try {
                val currency = Currency.getInstance(locale)
                (currencyLocaleMap as TreeMap<Currency?, Locale?>)[currency] = locale
            } catch (e: Exception) {
            }
        }
    }

    /**
     * An unknown currency code makes Currency.getInstance throw IllegalArgumentException.
     */
    fun getCurrencySymbol(currencyCode: String?): String {
        val currency = Currency.getInstance(currencyCode)
        return currency.getSymbol(currencyLocaleMap?.get(currency))
    }

    /**
     * toLocaleCurrencyFormat for callers that pass the amount as an argument.
     */
    @JvmName("toLocaleCurrencyFormatOf")
    fun toLocaleCurrencyFormat(amount: String, currencyCode: String?, removeTrailingZeros: Boolean = true): String =
        amount.toLocaleCurrencyFormat(currencyCode, removeTrailingZeros)

    /**
     * Input that is not a number, or a null or blank code, comes back unchanged.
     */
    fun String.toLocaleCurrencyFormat(currencyCode: String?, removeTrailingZeros: Boolean = true): String {
        val amount = this.toDoubleOrNull()
        // Return static value if not able to convert to amount
        if (amount==null){
            return this
        }

        if(currencyCode.isNullOrBlank()){
            return this
        }
        return NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance(currencyCode)
            }.run {
                if (removeTrailingZeros){
                    // Only a ",00" or ".00" at the very end is stripped, so "$12.00" becomes
                    // "$12", while "$12.50" keeps its cents.
                    this.format(amount).replace(Regex("[,.]00$"), "")
                }else this.format(amount)
        }
    }
}
