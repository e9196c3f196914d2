/*
 * Returns a fixed empty string each time, independent of any state.
 */
package com.seltafen.fitness.modules.home.viewmodel

internal object HomeActivityViewModelUserIdClosure4 : () -> String {
    override fun invoke(): String {
        return ""
    }
}
