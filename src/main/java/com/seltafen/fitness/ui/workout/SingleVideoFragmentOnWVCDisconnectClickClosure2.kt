package com.seltafen.fitness.ui.workout

/**
 * Negative-button action of the WVC disconnect dialog; changes no state.
 */
internal object SingleVideoFragmentOnWVCDisconnectClickClosure2 : () -> Unit {
    override fun invoke() {

    }
}
