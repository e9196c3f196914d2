/*
 * Pairs an optional state and error; it counts as failed only with no state but an error.
 */
package com.seltafen.repository.platform.data.common

class StateResult<out T : StateWrap<*>> private constructor(
    private val stateWrap: T?,
    private val error: Exception?,
) {

    val hasFailed: Boolean
        get() = stateWrap == null && error != null
}
