/*
 * A single shared function object whose invoke does nothing.
 */
package com.seltafen.fitness.ui.userprofile

internal object UserProfileFragmentUpdateHeaderDetailsClosure1x5 : Function0<Unit> {
    override fun invoke() {}
}
