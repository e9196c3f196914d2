/*
 * Completion callback that ignores its result and takes no action.
 */
package com.seltafen.repository.core

internal object UserRepositoryUpdateTimeZoneClosure : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        // Do nothing
    }
}
