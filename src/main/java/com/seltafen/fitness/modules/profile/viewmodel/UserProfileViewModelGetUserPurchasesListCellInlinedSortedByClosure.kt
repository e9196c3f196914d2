/*
 * Orders Purchase items by dateExpiry, earliest first, with compareValues placing null dates
 * first; any other item type throws a ClassCastException.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import com.seltafen.repository.data.Purchase
import kotlin.comparisons.compareValues

class UserProfileViewModelGetUserPurchasesListCellInlinedSortedByClosure<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Purchase).dateExpiry, (o2 as Purchase).dateExpiry)
    }
}
