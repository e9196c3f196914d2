package com.seltafen.fitness.ui.home

/**
 * [Long], empty observer
 * */
object HomeActivitySetupViewModelObserverClosure2 : (Long?) -> Unit {
    /**
     * Ignores the value, including null when nothing has been emitted.
     */
    override fun invoke(value: Long?) {
        // Do nothing
    }
}
