/*
 * Adapts FlexItemClicks.onDeleteItemClick to an (Int) -> Unit callback and passes the position on
 * unchanged.
 */
package com.seltafen.fitness.ui.onboarding.adapter

internal class FlexBoxAdapterClosure2 constructor(private val listener: FlexBoxAdapter.FlexItemClicks) :
    Function1<Int, Unit> {
    override fun invoke(pos: Int) {
        listener.onDeleteItemClick(pos)
    }
}
