package com.seltafen.fitness.ui.onboarding

/**
 * OK of the "account deleted" notice on the get-started screen: the notice only informs, so
 * closing it is all there is to do.
 */
internal object GetStartedActivityShowAccountDeletionCompleteClosure : () -> Unit {
    override fun invoke() {
    }
}
