// Stand-in for Google Fit's DataSet: the data points of one data type.
package com.google.android.gms.fitness.data

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint> = emptyList())
