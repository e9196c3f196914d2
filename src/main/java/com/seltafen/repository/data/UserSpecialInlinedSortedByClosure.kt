package com.seltafen.repository.data

/**
 * Orders Purchase objects by dateLast ascending
 */
class UserSpecialInlinedSortedByClosure<T>: java.util.Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Casts fail with ClassCastException on non-Purchase items; null dateLast sorts before any
        // non-null value.
        return compareValues((first as Purchase).dateLast, (second as Purchase).dateLast)
    }
}
