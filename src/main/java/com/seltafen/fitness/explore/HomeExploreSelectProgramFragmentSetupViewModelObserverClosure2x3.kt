package com.seltafen.fitness.explore

import androidx.recyclerview.widget.GridLayoutManager
import java.util.concurrent.atomic.AtomicReference

/**
 * Span lookup of the explore grid: the header rows at the top of the list (title, description:
 * headerCount of them) take the whole row, every item after them one column.
 */
internal class HomeExploreSelectProgramFragmentSetupViewModelObserverClosure2x3(
	private val headerCount: AtomicReference<Int?>,
	private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
	override fun getSpanSize(position: Int): Int =
		if (position < (headerCount.get() ?: 0)) spanCount else 1
}
