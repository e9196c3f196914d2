/*
 * Completion callback whose result is ignored and which does nothing.
 */
package com.seltafen.repository.core

internal object UserRepositoryUpdateTncTimestampClosure1x1 : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        // Do nothing
    }
}
