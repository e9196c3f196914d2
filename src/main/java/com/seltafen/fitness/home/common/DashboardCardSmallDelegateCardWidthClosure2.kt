/*
 * Returns the screen width minus 30dp, which is computed again on every invocation.
 */
package com.seltafen.fitness.home.common

import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth

internal object DashboardCardSmallDelegateCardWidthClosure2 : () -> Int {
    override fun invoke(): Int {
        return getScreenWidth() - dpToPixels(30f)
    }
}
