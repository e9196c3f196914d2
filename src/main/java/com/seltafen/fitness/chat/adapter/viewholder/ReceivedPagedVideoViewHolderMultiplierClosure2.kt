/*
 * Supplies a fixed Double through a no-argument function object.
 */
package com.seltafen.fitness.chat.adapter.viewholder

internal object ReceivedPagedVideoViewHolderMultiplierClosure2 : () -> Double {
    override operator fun invoke(): Double {
        return 3.3333333333333335
    }
}
