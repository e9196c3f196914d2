package com.seltafen.fitness.support.extension

/**
 * This many dp in pixels, as dpToPixels(dp).
 */
fun Float.dpToPixels(): Int = dpToPixels(this)

fun Int.dpToPixels(): Int = dpToPixels(this)
