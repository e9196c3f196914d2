/*
 * Extension helpers that parse ISO-8601 date strings through DateHelper, pick a value by the
 * device language, build MD5 hex names and capitalize the first character; both MD5 helpers use
 * the same zero-padded hex encoding.
 */
package com.seltafen.repository.extension

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.FileUtils
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The millisecond pattern is tried first, with a trailing Z rewritten to -0000 so the Z pattern
 * letter can read it; then the seconds-only pattern is tried; if both throw, the current time is
 * returned.
 */
fun String.convertISODate(): Date {
    val calendar = Calendar.getInstance()
    try {
        calendar.time = DateHelper.getDate(
            this.replace(Regex("Z$"), "-0000"),
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        )
    } catch (e: Exception) {
        try {
            calendar.time = DateHelper.getDate(this, "yyyy-MM-dd'T'HH:mm:ssZ")
        } catch (e: Exception) {
            // Unparseable input keeps the current time
        }
    }
    return calendar.time
}

fun String.convertISOZoneDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = DateHelper.getDate(this, "yyyy-MM-dd'T'HH:mm:ssZ")
    return calendar.time
}

/**
 * The map is looked up by the default language code, e.g. "de"; a null map or a missing key
 * returns the receiver.
 */
fun String.localized(locales: Map<String, String>?): String {
    val language = Locale.getDefault().language
    return locales?.get(language) ?: this
}

fun <T> T.localized(locales: Map<String, T>?): T {
    val language = Locale.getDefault().language
    return locales?.get(language) ?: this
}

@Throws(NoSuchAlgorithmException::class)
fun String.md5String(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray())
    val bigInt = BigInteger(1, digest)
    // The hex form of the unsigned 128-bit value drops leading zeros, so the padding restores the
    // fixed 32 characters.
    return bigInt.toString(16).padStart(32, '0')
}

fun String.md5FileString(extension: String? = null, extraString: String? = null): String {
    val ext = extension ?: FileUtils.getExtentionName(this)
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest("$this${extraString ?: ""}".toByteArray())
    val bigInt = BigInteger(1, digest)
    return "${bigInt.toString(16).padStart(32, '0')}.$ext"
}


fun String.capitalize(): String {
    return if (this.isNotEmpty())
        this[0].let {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        } + this.substring(1)
    else this
}
