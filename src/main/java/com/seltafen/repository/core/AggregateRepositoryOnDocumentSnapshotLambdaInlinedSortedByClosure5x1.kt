/*
 * Compares map entries by key alone so entry lists can be sorted by key.
 */
package com.seltafen.repository.core

import java.util.Comparator
import kotlin.comparisons.compareValues

// Orders map entries by their key
class AggregateRepositoryOnDocumentSnapshotLambdaInlinedSortedByClosure5x1<T> : Comparator<Map.Entry<String,T>> {
    override fun compare(first: Map.Entry<String, T>, second: Map.Entry<String, T>): Int {
        // compareValues uses String natural order and ignores the values, so "a" before "b" gives
        // a negative result.
        return compareValues(first.key,second.key)
    }
}
