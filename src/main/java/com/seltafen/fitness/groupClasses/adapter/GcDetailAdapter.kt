/*
 * Lays out a group class's detail screen as a list of Cell rows. Shared delegates draw the header
 * offset, banner, title, staff, info and location rows. Two private delegates here draw the
 * description text and the nested steps list. Only the location delegate receives the interaction
 * listener, so a location tap is the one action passed back to the host. No items are set at
 * construction, so no rows show until updateItems assigns a list and redraws everything.
 */
package com.seltafen.fitness.groupClasses.adapter

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailsDescBinding
import com.seltafen.fitness.databinding.ItemGcDetailsStepsBinding
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.groupClasses.delegate.detailImageBannerDelegate
import com.seltafen.fitness.groupClasses.delegate.detailTitleDelegate
import com.seltafen.fitness.groupClasses.delegate.gcDetailsInfoDelegate
import com.seltafen.fitness.groupClasses.delegate.gcDetailsLocationDelegate
import com.seltafen.fitness.groupClasses.delegate.gcDetailsStaffDelegate
import com.seltafen.fitness.modules.groupClasses.ClassDetailCell
import com.seltafen.fitness.modules.groupClasses.GcDetailDescCell
import com.seltafen.fitness.modules.groupClasses.GcDetailLocationCell
import com.seltafen.fitness.modules.groupClasses.GcDetailStepsCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

/**
 * The rows of a group class's detail screen: the header's offset, banner, title, trainer, info, location, description
 * and steps. A tap on the location goes to the listener.
 */
class GcDetailAdapter(listener: GcDetailInteractionListener) : ListDelegationAdapter<List<Cell>>() {

    init {
        // detailImageBannerDelegate and detailTitleDelegate here come from the groupClasses
        // delegate package, not the explore ones of the same names that the schedule and meal plan
        // adapters use.
        delegatesManager.addDelegate(headerOffsetDelegate())
        delegatesManager.addDelegate(detailImageBannerDelegate())
        delegatesManager.addDelegate(detailTitleDelegate())
        delegatesManager.addDelegate(gcDetailsStaffDelegate())
        delegatesManager.addDelegate(gcDetailsInfoDelegate())
        delegatesManager.addDelegate(gcDetailsLocationDelegate(listener))
        delegatesManager.addDelegate(descriptionDelegate())
        delegatesManager.addDelegate(stepsDelegate())
    }

    /** Replaces the whole list and redraws it. */
    fun updateItems(list: List<Cell>) {
        // The list is kept as given rather than copied into the adapter.
        this.items = list
        notifyDataSetChanged()
    }

    /**
     * Implemented by the host screen and passed only to gcDetailsLocationDelegate.
     */
    interface GcDetailInteractionListener {
        fun onLocationClicked(cell: GcDetailLocationCell)
    }

    private fun descriptionDelegate(): AdapterDelegate<List<Cell>> =
        adapterDelegateLayoutContainer<GcDetailDescCell, Cell>(R.layout.item_gc_details_desc) {
            val binding = ItemGcDetailsDescBinding.bind(itemView)
            // The description is shown as given, with no trimming or empty check, so a null
            // description leaves the text view blank.
            bind { binding.tvDescription.text = item.description }
        }

    /** The class's steps, one row each. */
    private fun stepsDelegate(): AdapterDelegate<List<Cell>> =
        adapterDelegateLayoutContainer<GcDetailStepsCell, Cell>(R.layout.item_gc_details_steps) {
            val binding = ItemGcDetailsStepsBinding.bind(itemView)
            bind {
                // A new ClassDetailStepsAdapter is built on every bind, so a recycled row never
                // shows an earlier class's steps. A null steps list becomes an empty nested list.
                binding.rvClassDetailSteps.adapter = ClassDetailStepsAdapter().apply {
                    updateItems(item.steps.orEmpty().map { ClassDetailCell(it) })
                }
            }
        }
}
