// Stand-in for Google Fit's HistoryClient: keeps the data points inserted (no device records any here) and
// answers an aggregate read with one data set per requested type and bucket, summed over the bucket's points
// (heart rate as its average, max and min); a bucket with no points has empty data sets.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Inserted points live in one in-process list shared by every client and account, not per account
 * as in Google Fit. A request with no bucket length gives one bucket over the whole range, where
 * the library returns data sets and no buckets.
 */
class HistoryClient internal constructor() {

    fun insertData(dataSet: DataSet): Task<Void> {
        synchronized(points) { points.addAll(dataSet.dataPoints) }
        return Tasks.forResult(null)
    }

    fun readData(request: DataReadRequest): Task<DataReadResponse> {
        val buckets = ArrayList<Bucket>()
        var start = request.startTimeMillis
        while (start < request.endTimeMillis) {
            val end = if (request.bucketMillis <= 0) request.endTimeMillis else minOf(start + request.bucketMillis, request.endTimeMillis)
            val inBucket = synchronized(points) { points.filter { it.startTimeMillis in start until end } }
            buckets.add(Bucket(start, end, request.aggregatedTypes.map { aggregate(it, inBucket) }))
            start = end
        }
        return Tasks.forResult(DataReadResponse(buckets))
    }

    private fun aggregate(type: DataType, points: List<DataPoint>): DataSet {
        val of = points.filter { it.dataType == type }
        if (of.isEmpty()) return DataSet(outputType(type))
        if (type == DataType.TYPE_HEART_RATE_BPM) {
            val bpm = of.map { it.getValue(Field.FIELD_BPM).asFloat() }
            val summary = mapOf<Field, Number>(Field.FIELD_AVERAGE to bpm.average().toFloat(), Field.FIELD_MAX to bpm.max(), Field.FIELD_MIN to bpm.min())
            return DataSet(DataType.AGGREGATE_HEART_RATE_SUMMARY, listOf(DataPoint(DataType.AGGREGATE_HEART_RATE_SUMMARY, summary, of.first().startTimeMillis)))
        }
        val sums = type.fields.associateWith { field ->
            if (field.format == Field.FORMAT_INT32) of.sumOf { it.getValue(field).asInt() } else of.sumOf { it.getValue(field).asFloat().toDouble() }.toFloat()
        }
        return DataSet(type, listOf(DataPoint(type, sums, of.first().startTimeMillis)))
    }

    private fun outputType(type: DataType) = if (type == DataType.TYPE_HEART_RATE_BPM) DataType.AGGREGATE_HEART_RATE_SUMMARY else type

    companion object {
        private val points = ArrayList<DataPoint>()
    }
}
