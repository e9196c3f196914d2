/*
 * Supplies the same empty string on every call, reading no state.
 */
package com.seltafen.fitness.modules.home.viewmodel

internal object HomeActivityViewModelOnDestroyUserIdClosure1x1 : () -> String {
    override fun invoke(): String {
        return ""
    }
}
