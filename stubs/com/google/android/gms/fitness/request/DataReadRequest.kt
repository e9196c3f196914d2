// Stand-in for Google Fit's DataReadRequest: the data types to aggregate, the time range and the bucket length
// (none: the whole range is one bucket).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val aggregatedTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val bucketMillis: Long
) {

    class Builder {
        private val types = ArrayList<DataType>()
        private var start = 0L
        private var end = 0L
        private var bucket = 0L

        fun aggregate(dataType: DataType): Builder = apply { types.add(dataType) }

        fun bucketByTime(duration: Int, unit: TimeUnit): Builder = apply { bucket = unit.toMillis(duration.toLong()) }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit): Builder = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }

        fun build(): DataReadRequest = DataReadRequest(types, start, end, bucket)
    }
}
