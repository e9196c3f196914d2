/*
 * Plain-function forms of this package's extensions. Each one only calls the extension of the same
 * name on its first argument and returns its result, adding no checks of its own. Behaviour
 * changes therefore belong in the extensions, not here.
 */
package com.seltafen.fitness.support.extension

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.util.Date

/**
 * The extensions of this package for callers that pass the receiver as the first argument.
 */
fun showShortToast(context: Context, str: String) = context.showShortToast(str)

fun showLongToast(context: Context, str: String) = context.showLongToast(str)

fun getTimeInFormat(date: Date, format: String) = date.getTimeInFormat(format)

fun hideKeyboard(activity: AppCompatActivity) = activity.hideKeyboard()

fun openAppSetting(activity: Activity) = activity.openAppSetting()

fun roundedValueAfterDecimal(value: Double) = value.roundedValueAfterDecimal()

@Suppress("NOTHING_TO_INLINE")
inline fun <T> ifNull(value: T?, defVal: () -> T): T = value.ifNull(defVal)
