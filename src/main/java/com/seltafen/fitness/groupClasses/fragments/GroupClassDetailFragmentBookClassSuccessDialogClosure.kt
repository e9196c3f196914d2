/*
 * Singleton no-argument callback; calling invoke has no effect at all.
 */
package com.seltafen.fitness.groupClasses.fragments

internal object GroupClassDetailFragmentBookClassSuccessDialogClosure : () -> Unit {
    override fun invoke() {
    }
}
