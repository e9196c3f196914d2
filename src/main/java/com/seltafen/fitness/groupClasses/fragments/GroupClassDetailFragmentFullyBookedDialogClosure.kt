/*
 * Singleton no-argument callback; invoke is empty and changes no state.
 */
package com.seltafen.fitness.groupClasses.fragments

internal object GroupClassDetailFragmentFullyBookedDialogClosure : () -> Unit {

    override fun invoke() {
    }
}
