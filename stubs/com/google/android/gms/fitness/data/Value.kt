// Stand-in for Google Fit's Value: one field's number in a data point; prints as that number, or empty when unset.
package com.google.android.gms.fitness.data

class Value(private val number: Number? = null) {

    val isSet: Boolean get() = number != null

    fun asInt(): Int = number?.toInt() ?: 0

    fun asFloat(): Float = number?.toFloat() ?: 0f

    override fun toString(): String = number?.toString() ?: ""
}
