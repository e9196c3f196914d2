/*
 * Adapts FlexItemClicks.onItemClick to an (Int) -> Unit callback that takes the tapped position.
 */
package com.seltafen.fitness.ui.onboarding.adapter

internal class FlexBoxAdapterClosure constructor(private val listener: FlexBoxAdapter.FlexItemClicks) :
    Function1<Int, Unit> {
    override fun invoke(pos: Int) {
        listener.onItemClick(pos)
    }
}
