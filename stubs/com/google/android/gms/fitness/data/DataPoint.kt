// Stand-in for Google Fit's DataPoint: the field values of one reading of a data type.
package com.google.android.gms.fitness.data

class DataPoint(val dataType: DataType, private val values: Map<Field, Number> = emptyMap()) {

    fun getValue(field: Field): Value = Value(values[field])
}
