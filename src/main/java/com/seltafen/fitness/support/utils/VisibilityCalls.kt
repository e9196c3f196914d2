package com.seltafen.fitness.support.utils

import android.view.View

/**
 * Visibility with the flag as receiver, as show.Visibility(view).
 */
fun Boolean.Visibility(vararg views: View?) {
    Visibility(this, *views)
}
