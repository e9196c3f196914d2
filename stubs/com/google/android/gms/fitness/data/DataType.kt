// Stand-in for Google Fit's DataType: the kind of a data set (step count, distance, calories, move minutes, heart rate summary) and its fields.
package com.google.android.gms.fitness.data

class DataType(val name: String, vararg fields: Field) {

    val fields: List<Field> = fields.toList()

    override fun equals(other: Any?): Boolean = other is DataType && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", Field.FIELD_STEPS)
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", Field.FIELD_DISTANCE)
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", Field.FIELD_CALORIES)
        @JvmField val TYPE_MOVE_MINUTES = DataType("com.google.active_minutes", Field.FIELD_DURATION)
        @JvmField val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm", Field.FIELD_BPM)
        @JvmField val AGGREGATE_HEART_RATE_SUMMARY =
            DataType("com.google.heart_rate.summary", Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN)
    }
}
