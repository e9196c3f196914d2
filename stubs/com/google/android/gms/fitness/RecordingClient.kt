// Stand-in for Google Fit's RecordingClient: the data types the app has asked the device to record.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RecordingClient internal constructor() {

    fun subscribe(dataType: DataType): Task<Void> {
        subscriptions.add(dataType)
        return Tasks.forResult(null)
    }

    fun unsubscribe(dataType: DataType): Task<Void> {
        subscriptions.remove(dataType)
        return Tasks.forResult(null)
    }

    companion object {
        internal val subscriptions = LinkedHashSet<DataType>()
    }
}
