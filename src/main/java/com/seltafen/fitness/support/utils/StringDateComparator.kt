package com.seltafen.fitness.support.utils

import java.text.SimpleDateFormat

/**
 * Orders date strings by the date they stand for in the given format, oldest first. Strings that
 * do not parse are compared as text, after any that do.
 */
class StringDateComparator(private val dateFormat: SimpleDateFormat) : Comparator<String> {
    override fun compare(lhs: String, rhs: String): Int {
        val left = parse(lhs)
        val right = parse(rhs)
        return when {
            left != null && right != null -> left.compareTo(right)
            left != null -> -1
            right != null -> 1
            else -> lhs.compareTo(rhs)
        }
    }

    private fun parse(value: String) = try {
        dateFormat.parse(value)
    } catch (e: Exception) {
        null
    }
}
