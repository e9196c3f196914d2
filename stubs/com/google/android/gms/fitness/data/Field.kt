// Stand-in for Google Fit's Field: a named value of a data type (steps, distance, calories, ...).
package com.google.android.gms.fitness.data

/**
 * Names a data type's field and its number format; two fields are equal, and hash alike, only when
 * both agree.
 */
class Field(val name: String, val format: Int) {

    override fun equals(other: Any?): Boolean = other is Field && other.name == name && other.format == format

    override fun hashCode(): Int = name.hashCode() * 31 + format

    override fun toString(): String = name

    companion object {
        const val FORMAT_INT32 = 1
        const val FORMAT_FLOAT = 2

        @JvmField val FIELD_STEPS = Field("steps", FORMAT_INT32)
        @JvmField val FIELD_DISTANCE = Field("distance", FORMAT_FLOAT)
        @JvmField val FIELD_CALORIES = Field("calories", FORMAT_FLOAT)
        @JvmField val FIELD_DURATION = Field("duration", FORMAT_INT32)
        @JvmField val FIELD_BPM = Field("bpm", FORMAT_FLOAT)
        @JvmField val FIELD_AVERAGE = Field("average", FORMAT_FLOAT)
        @JvmField val FIELD_MAX = Field("max", FORMAT_FLOAT)
        @JvmField val FIELD_MIN = Field("min", FORMAT_FLOAT)
    }
}
