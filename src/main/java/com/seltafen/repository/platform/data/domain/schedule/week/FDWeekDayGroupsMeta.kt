/*
 * Wraps a single quantity stored under "quantity". parse returns null for any non-map input and
 * otherwise converts that entry with doublify.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.doublify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayGroupsMeta(

        @get:PropertyName("quantity")
        @set:PropertyName("quantity")
        var quantity: Double? = null

) {

    companion object {
        fun parse(any: Any?): FDWeekDayGroupsMeta? {
            val map = any as? Map<*, *> ?: return null

            return FDWeekDayGroupsMeta(
                    quantity = map["quantity"].doublify())
        }
    }
}
