/*
 * Pairs a day id and index with optional restricted and hidden date strings, each checked by
 * passing it to DateHelper.isDateAfter.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.helper.DateHelper

data class DateMasterInfo(
    val id: String,
    val dayIndex: Int,
    val restricted: String? = null,
    val hidden: String? = null
) {
    fun isRestricted(): Boolean {
        return DateHelper.isDateAfter(restricted)
    }

    fun isHidden(): Boolean {
        return DateHelper.isDateAfter(hidden)
    }
}
