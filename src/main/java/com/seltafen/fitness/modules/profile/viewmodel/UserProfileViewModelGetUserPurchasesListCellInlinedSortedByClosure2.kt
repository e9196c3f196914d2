/*
 * Orders UserPurchasesCell items by dateLast, earliest first, with compareValues placing null
 * dates before all others; any other item type throws a ClassCastException.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import com.seltafen.fitness.modules.profile.cell.UserPurchasesCell
import kotlin.comparisons.compareValues

class UserProfileViewModelGetUserPurchasesListCellInlinedSortedByClosure2<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as UserPurchasesCell).dateLast, (o2 as UserPurchasesCell).dateLast)
    }
}
