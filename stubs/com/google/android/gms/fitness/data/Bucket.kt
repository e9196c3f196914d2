// Stand-in for Google Fit's Bucket: the data sets of one time slice of a read.
package com.google.android.gms.fitness.data

class Bucket(
    val startTimeMillis: Long = 0L,
    val endTimeMillis: Long = 0L,
    val dataSets: List<DataSet> = emptyList()
)
