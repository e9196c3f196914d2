package com.seltafen.fitness.support.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import java.util.Locale

/**
 * Returns the initials of the string, up to [amount] characters.
 *
 * @param amount the number of initials to return.
 * @return the initials of the string.
 */
fun String.initials(amount: Int = 3): String {
    val initials = split(' ')
        .mapNotNull { it.firstOrNull()?.toString() }
    if (initials.isEmpty()) {
        return ""
    }
    return initials
        .reduce(String::plus)
        .uppercase(Locale.getDefault())
        .take(amount)
}

/*
* Returns initials string consisting of the 1st and last initial
* of the split String, or the first two characters (uppercased)
* when the String is not split into several parts*/
fun String.firstAndLastInitials(): String {
    return if (this.isEmpty()) return this else {
        val split = split(' ')
        if (split.size == 1) {
            if (split[0].length > 1) split[0][0].uppercaseChar().toString() + split[0][1].uppercaseChar()
                .toString() else split[0][0].uppercaseChar().toString()
        } else {
            val initials = split.mapNotNull { it.firstOrNull()?.toString() }
            if (initials.isEmpty()) return ""
            val uppercaseInitials = initials
                .reduce(String::plus).uppercase(Locale.getDefault())
            uppercaseInitials.first().toString() + uppercaseInitials.last()
        }
    }
}

fun String.toSpannableString(): SpannableString {
    return SpannableString(this)
}

/**
 * Here we have
 * @param style to apply bold or italic style
 * @param start is the first character
 * @param end is the last character that you want to apply the style
 */
fun SpannableString.setStyle(
    style: Int,
    start: Int,
    end: Int
): SpannableString {
    setSpan(
        StyleSpan(style),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableString.setFontSize(
    relativeSize: Float,
    start: Int,
    end: Int
): SpannableString {
    setSpan(
        RelativeSizeSpan(relativeSize),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableString.setColor(
    color: Int,
    start: Int,
    end: Int
): SpannableString {
    setSpan(
        ForegroundColorSpan(color),
        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    return this
}

/**
 * Converts the first character of a string to title case if it is
 * lowercase and leaves the rest of the characters unchanged
 * Eg: iPhone will be converted to IPhone
 */
@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
fun String.camelCase(): String {
    if (this.isNotEmpty()) {
        var charAtZero: String = this[0].toString()
        val charAtZeroInChar: Char = this[0]
        if (Character.isLowerCase(charAtZeroInChar)) {
            charAtZero = charAtZeroInChar.titlecase(Locale.getDefault())
        }
        return charAtZero + this.substring(1)
    }
    return this
}
