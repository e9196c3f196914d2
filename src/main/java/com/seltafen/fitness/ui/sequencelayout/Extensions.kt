/*
 * Small view helpers: converting an Int to pixels and listing a ViewGroup's children in index
 * order.
 */
package com.seltafen.fitness.ui.sequencelayout

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

fun Int.toPx(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // The result is truncated. 10 at density 2.75 gives 27.
    return (this * metrics.density).toInt()
}

fun ViewGroup.children(): List<View> =
    (0 until childCount).map {
        getChildAt(it)
    }
