/*
 * View holder that keeps its binding and, on bind, runs the subclass's compose extension with that
 * binding as receiver to fill it from a cell.
 */
package com.seltafen.fitness.common.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.ui.cell.Cell

abstract class AppHolder<D : ViewBinding, C : Cell>(private val binding: D) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(cell: C) {
        binding.compose(cell)
    }

    abstract fun D.compose(item: C)
}
