package com.seltafen.fitness.ui.workout

/**
 * Negative-button action of the remote-desktop disconnect dialog; changes no state.
 */
internal object SingleVideoFragmentOnRemoteDisconnectClickClosure2 : () -> Unit {
    override fun invoke() {

    }
}
