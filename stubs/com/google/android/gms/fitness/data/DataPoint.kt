// Stand-in for Google Fit's DataPoint: the field values of one reading of a data type, and when it was taken.
package com.google.android.gms.fitness.data

class DataPoint(val dataType: DataType, private val values: Map<Field, Number> = emptyMap(), val startTimeMillis: Long = 0L) {

    fun getValue(field: Field): Value = Value(values[field])
}
