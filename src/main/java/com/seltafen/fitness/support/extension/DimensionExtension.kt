package com.seltafen.fitness.support.extension

import android.content.Context

/**
 * This many dp in pixels, as dpToPixels(dp).
 */
fun Float.dpToPixels(): Int = dpToPixels(this)

fun Int.dpToPixels(): Int = dpToPixels(this)

/**
 * Context.dipToPixels called with the context as first argument (FDCalendarView's form).
 */
fun dipToPixels(context: Context, dipValue: Float): Int = context.dipToPixels(dipValue)
