// Stand-in for Google Fit's DataReadResponse: the buckets a history read answers; with no device or service behind it, a read answers empty buckets.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket

class DataReadResponse(val buckets: List<Bucket> = emptyList())
