/*
 * Shared callback that takes no arguments; invoking it performs no action.
 */
package com.seltafen.fitness.explore

object ResourceSearchFragmentOnItemClickClosure : () -> Unit {
    override fun invoke() {
    }
}
