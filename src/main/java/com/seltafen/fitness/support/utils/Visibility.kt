package com.seltafen.fitness.support.utils

import android.view.View

/**
 * Shows every given view, or hides it as GONE so it also gives up its layout space. Null views
 * (e.g. from a cleared binding) are skipped.
 */
fun Visibility(visible: Boolean, vararg views: View?) {
    val visibility = if (visible) View.VISIBLE else View.GONE
    views.forEach { it?.visibility = visibility }
}
