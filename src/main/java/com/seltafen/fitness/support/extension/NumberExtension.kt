package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.utils.NumberFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The "%0Nd" pattern zero-pads to at least N digits and only accepts integral types; a Float or
 * Double throws IllegalFormatConversionException.
 */
fun Number.roundTo(numFractionDigits: Int): String {
    return String.format("%0${numFractionDigits}d", this)
}

/**
 * Returns a Float number having [numFractionDigits] digits after decimal point.
 * This method is used instead of [roundTo] when we need a Float number to be returned instead of the round String.
 */
fun Number.floatRoundTo(numFractionDigits: Int): Float {
    // Locale.ENGLISH keeps "." as the decimal separator so toFloat() can parse it; a comma locale
    // would make it throw.
    return String.format(Locale.ENGLISH, "%.${numFractionDigits}f", this).toFloat()
}

fun Number.format(): String {
    return NumberFormatter.formatNumber(this.toDouble())
}

// The value-first forms many callers use (format(x), format(x, 2), localeDouble(s)).
@JvmName("formatValue")
fun format(value: Number): String = value.format()

@JvmName("formatValue")
fun format(value: Double, decimalPlaces: Int): String = value.format(decimalPlaces)

@JvmName("localeDoubleOf")
fun localeDouble(value: String): Double = value.localeDouble()

/**
 * Returns a formatted Double, rounded at the required decimal place
 */
fun Double.format(decimalPlaces: Int): String {
    if (isNaN()) return ""
    var doubleValue = this
    var format = "#"
    // With no fraction digits the value is rounded half-up first, so 2.5 gives "3" instead of
    // DecimalFormat's half-even "2".
    if (decimalPlaces == 0) {
        doubleValue = doubleValue.roundToInt().toDouble()
    } else {
        format = "0.${"#".repeat(decimalPlaces)}"
    }
    var result: String
    try {
        // Trailing zeros are dropped, so 1.50 with two places gives "1.5", and a separator follows
        // the default locale.
        result = DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.getDefault())).format(doubleValue)
    } catch (e: Exception) {
        result = ""
    }
    return result
}

/**
 * Returns a formatted Double, rounded at the required decimal place with the given rounding mode
 */
fun Double.format(precision: Int, roundingMode: RoundingMode): String {
    // Zero precision bypasses roundingMode and always rounds half-up via roundToInt.
    if (precision == 0) {
        return roundToInt().toString()
    }
    return try {
        // The "0" keeps a leading zero, so 0.5 gives "0.5", not ".5".
        val df = DecimalFormat("0.${"#".repeat(precision)}", DecimalFormatSymbols.getInstance(Locale.getDefault()))
        df.roundingMode = roundingMode
        df.format(this)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Returns a formatted Float, rounded at the required decimal place with the given rounding mode
 */
fun Float.format(precision: Int, roundingMode: RoundingMode): String {
    if (precision == 0) {
        return roundToInt().toString()
    }
    return try {
        val df = DecimalFormat("0.${"#".repeat(precision)}", DecimalFormatSymbols.getInstance(Locale.getDefault()))
        df.roundingMode = roundingMode
        df.format(this)
    } catch (e: Exception) {
        ""
    }
}


// Returns the value as per locale
fun String.localeDouble(): Double {
    // Blank or unparseable input yields 0.0 instead of throwing; parse reads only the leading
    // number, so "1,5x" in a comma locale gives 1.5.
    return if (this.trim().isEmpty()) 0.0
    else {
        try {
            val format = DecimalFormat.getInstance(Locale.getDefault())
            val number = format.parse(this)
            number?.toDouble() ?: 0.0
        } catch (e: Exception) {
            0.0
        }
    }
}

fun String.toSafeInt(fallback: Int = 0): Int {
    return try {
        this.toInt()
    } catch (e: NumberFormatException){
        fallback
    }
}

/**
 * Returns a safe Long value for a string
 * returns [fallback] (zero by default) in case of a NumberFormatException
 */
fun String.toSafeLong(fallback: Long = 0): Long {
    return try {
        this.toLong()
    } catch (e: NumberFormatException) {
        fallback
    }
}

/**
 * Returns formatted double
 * 21229636.0 -> 21,229,636
 */
fun Double.addSeparator(): String {
    return NumberFormat.getNumberInstance(Locale.getDefault()).format(this)
}

fun Double.toDecimalOrIntString(numFractionDigits: Int = 2): String {
    val toInt = this.toInt()
    // Whole values print with no fraction: 3.0 gives "3", 3.456 gives "3.46".
    return if (toInt.toDouble() == this) toInt.toString() else format(numFractionDigits, RoundingMode.HALF_UP)
}

/**
 * Returns formatted number
 * [1234] a comma separated format number to be use as display string:
 *
 * ```kotlin
 * "1234.456".toCommaReadableString() // Output:"1,234.456"
 * ```
 */
fun String.toCommaReadableString(): String {
    return this.toDoubleOrNull()?.let { doubleValue ->
        NumberFormat.getNumberInstance(Locale.getDefault()).format(doubleValue)
    } ?: this
}

/**
 * Returns the value rounded to the nearest quarter
 */
fun Double.roundToDecimalForth(): Double = Math.round(this * 4.0) / 4.0


/**
 * Returns stringified representation of an integer but stringified in multiple with K
 * in case these values are bigger
 */
fun Int.stringifyToThousands(): String {
    return when {
        this in 0..999 -> this.toString()
        // Example: 1234 gives "1.23k", 12345 gives "12.3k"; negatives fall through to one decimal
        // place.
        this in 1000..9999 -> "${(this / 1000.0).format(2)}k"
        this in 10000..99999 -> "${(this / 1000.0).format(1)}k"
        else -> "${(this / 1000.0).format(1)}k"
    }
}

fun Double.toDoubleOrInt(): String {
    return if (this.toString().endsWith(".0")) {
        // replace removes every ".0", not just the suffix, so 10.05 never reaches here but 100.0
        // yields "100".
        this.toString().replace(".0", "")
    } else {
        this.format(2)
    }
}

/**
 * "%,d" only accepts integral types; a Double throws IllegalFormatConversionException.
 */
fun Number.toCommaReadableValue(): String = String.format("%,d", this)

fun Double.roundedValueAfterDecimal(): Int {
    // Rounding to two places first, then parsing back in the same locale, keeps the cents from
    // floating error: 1.239 gives 24.
    val value = this.format(2).localeDouble()
    val decimalValue = value - value.toInt()
    return ((decimalValue).times(100)).roundToInt()
}

fun Double.ifZero(value: Int): Number = if (this == 0.0) value else this

fun Double?.ifZero(block: (d: Double?) -> Double): Double {
    return if (this == null || this == 0.0) {
        block.invoke(this)
    } else {
        this
    }
}

/**
 * Returns null for an empty list; on a tie the earlier element wins.
 */
fun List<Int>.closestValue(value: Int) = minByOrNull { abs(value - it) }
