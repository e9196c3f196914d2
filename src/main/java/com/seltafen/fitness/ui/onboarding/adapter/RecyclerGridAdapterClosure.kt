/*
 * Adapts OnGridItemClick.onGridItemClick to an (Int) -> Unit callback that takes the clicked
 * position.
 */
package com.seltafen.fitness.ui.onboarding.adapter

internal class RecyclerGridAdapterClosure constructor(private val listener: RecyclerGridAdapter.OnGridItemClick) :
    Function1<Int, Unit> {
    override fun invoke(pos: Int) {
        listener.onGridItemClick(pos)
    }
}
