/*
 * Integer helpers that turn null into zero, split seconds into clock-style parts, and compute a
 * percentage that is safe against a zero divisor.
 */
package com.seltafen.fitness.support.extension

@Suppress("NOTHING_TO_INLINE")
inline fun Int?.zeroIfNull(): Int {
    return if (this == null) 0 else this
}

/**
 * The branch depends on size: from 3600 seconds it gives hours, minutes and seconds, from 60
 * minutes and seconds, and below that "00:" before the seconds; e.g. 3725 splits into 1, 2 and 5,
 * each passed through roundTo(2).
 */
fun Int.toChronometerTimeString(): String {
    if (this >= 3600) {
        val hours = this / 3600
        val minutes = (this % 3600) / 60
        val seconds = (this % 3600) % 60

        val hoursText = hours.roundTo(2)
        val minutesText = minutes.roundTo(2)
        val secondsText = seconds.roundTo(2)

        return hoursText.plus(":").plus(minutesText).plus(":").plus(secondsText)
    } else {
        if (this >= 60) {
            val minutes = this / 60
            val seconds = this % 60

            val minutesText = minutes.roundTo(2)
            val secondsText = seconds.roundTo(2)

            return minutesText.plus(":").plus(secondsText)
        } else {
            val secondsText = this.roundTo(2)
            return "00:$secondsText"
        }
    }
}

/**
 * A zero divisor returns 0.0 instead of dividing; e.g. 25.0.percentage(200.0) is 12.5.
 */
fun Double.percentage(to: Double) = if (to == 0.0) 0.0 else this.div(to) * 100
