// Stand-in for Google Fit's DataReadResponse: the buckets a history read answers.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket

class DataReadResponse(val buckets: List<Bucket> = emptyList())
