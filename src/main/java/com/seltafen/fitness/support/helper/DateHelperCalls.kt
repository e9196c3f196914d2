package com.seltafen.fitness.support.helper

/**
 * dayId and format for callers that pass the time as an argument.
 */
fun dayId(millis: Long): String = millis.dayId()

fun format(millis: Long, format: String): String = millis.format(format)
