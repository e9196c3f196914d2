/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.seltafen.fitness.groupClasses.fragments

internal object GroupClassDetailFragmentAddressDialogClosure2 : () -> Unit {
    override fun invoke() {
    }
}
