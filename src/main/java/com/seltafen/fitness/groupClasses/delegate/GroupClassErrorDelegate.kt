/*
 * Shows each GroupClassErrorCell in a Cell list as an empty-state view. The adapter framework
 * calls isForViewType to choose this delegate, onCreateViewHolder to inflate a new binding, and
 * onBindViewHolder to pass the cell to the holder. The holder's bind then fills in the title, the
 * description and the placeholder image, and hands the call-to-action view to Visibility.
 */
package com.seltafen.fitness.groupClasses.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemGroupClassErrorBinding
import com.seltafen.fitness.modules.groupClasses.GroupClassErrorCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.FBError
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GroupClassErrorDelegate :
    AbsListItemAdapterDelegate<GroupClassErrorCell, Cell, GroupClassErrorDelegate.GroupClassErrorViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Only the item's type is checked; the list and the position are ignored.
        return item is GroupClassErrorCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroupClassErrorViewHolder {
        // The row is inflated with attachToParent set to false because RecyclerView adds the row
        // view itself.
        return GroupClassErrorViewHolder(
            ItemGroupClassErrorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: GroupClassErrorCell,
        holder: GroupClassErrorViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial update still rebinds the whole cell.
        holder.bind(item)
    }

    class GroupClassErrorViewHolder(private val binding: ItemGroupClassErrorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(cell: GroupClassErrorCell) = binding.run {
            noDataLayout.apply {
                tvNoDataTitle.setContents(
                    TextContent(content = cell.title, spec = Font.title.h17, color = Colors.fg.primary)
                )
                tvNoDataSubtitle.setContent(
                    TextContent(content = cell.desc, spec = Font.body.regular, color = Colors.fg.gray)
                )
                // The placeholder is always the no-group-class image, whatever the cell holds.
                ivNoDataPlaceholder.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_GROUP_CLASS))
                // When FBError gives no colour, the tint list is set to null, which clears any
                // tint left on a recycled view.
                ivNoDataPlaceholder.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_GROUP_CLASS)?.let {
                    ColorStateList.valueOf(it)
                }
                Visibility(false, noDataCTA)
            }
        }
    }
}
