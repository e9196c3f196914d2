/*
 * Two separate email checks: an extension using Android's address pattern that rejects empty
 * input, and an anchored regex object.
 */
package com.seltafen.fitness.support.utils

import android.util.Patterns

fun String.isValidMail(): Boolean {
    return isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

object RegexUtil {
    private val EMAIL_REGEX =
        Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun isEmailValid(email: String): Boolean {
        return EMAIL_REGEX.matches(email)
    }
}
