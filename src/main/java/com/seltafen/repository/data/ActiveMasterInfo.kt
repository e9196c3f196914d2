/*
 * Holds an id and a start date, plus optional restricted and hidden strings.
 */
package com.seltafen.repository.data

import java.util.Date

data class ActiveMasterInfo(

    val id: String,

    val startDate: Date,

    val restricted: String? = null,

    val hidden: String? = null

) {
    /**
     * Only id and startDate decide equality and the hash, so records that differ just in
     * restricted or hidden compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActiveMasterInfo

        if (id != other.id) return false
        if (startDate != other.startDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startDate.hashCode()
        return result
    }
}
