/*
 * Shows CidItemCell rows in a RecyclerView. update swaps in a new list of cells, and the one
 * registered delegate claims each CidItemCell and inflates an ItemCidBinding row for it. The row's
 * holder then sets the name, either the circular picture or the initials placeholder, and a click
 * that hands the cell to the listener given to the adapter.
 */
package com.seltafen.fitness

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemCidBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.CidItemCell
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The trainers (company ids) a user belongs to: name, and picture or initials; a tap passes the
 * cell on.
 */
class CidItemAdapter(onCellClickListener: OnCellClickListner) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(CidItemDelegate(onCellClickListener))
        // Starts empty, so no rows show until update is called.
        items = listOf()
    }

    fun update(list: List<Cell>) {
        items = list
        // No diff is made, so every visible row is rebound on each update.
        notifyDataSetChanged()
    }

    class CidItemDelegate(private val onCellClickListener: OnCellClickListner) :
        AbsListItemAdapterDelegate<CidItemCell, Cell, CidItemDelegate.CidItemViewHolder>() {

        /**
         * This is the only delegate added, so only CidItemCell instances are claimed by any
         * delegate.
         */
        override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
            item is CidItemCell

        /**
         * The row is inflated with attachToParent false, and RecyclerView adds it to the parent
         * itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup) = CidItemViewHolder(
            ItemCidBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onCellClickListener
        )

        /**
         * Payloads are ignored, so even a partial change redraws the whole row.
         */
        override fun onBindViewHolder(
            item: CidItemCell,
            holder: CidItemViewHolder,
            payloads: MutableList<Any>
        ) = holder.bind(item)

        class CidItemViewHolder(
            binding: ItemCidBinding,
            private val onCellClickListener: OnCellClickListner
        ) : AppHolder<ItemCidBinding, CidItemCell>(binding) {

            override fun ItemCidBinding.compose(item: CidItemCell) {
                val profile = item.trainerWrap?.trainer?.profile
                // The company id stands in for a trainer whose profile has no name.
                val name = profile?.name?.takeIf { it.isNotBlank() } ?: item.cid
                cidName.text = name
                val image = profile?.image
                // Both views' visibility is set on each bind because holders are reused. A row
                // that showed a picture must hide it again when it is rebound to a cell whose
                // image is null or empty.
                if (image.isNullOrEmpty()) {
                    placeholderInitials.text = name.initials(2)
                    placeholderInitials.visibility = View.VISIBLE
                    imageCid.visibility = View.GONE
                } else {
                    placeholderInitials.visibility = View.GONE
                    imageCid.visibility = View.VISIBLE
                    imageCid.loadCircularImage(image)
                }
                // The click listener is set again on each bind, so a reused holder reports its
                // current cell and not an earlier one.
                root.setOnClickListener { onCellClickListener.onCellClick(item) }
            }
        }
    }
}
