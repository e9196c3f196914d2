/*
 * Shows a GroceryAltFoodCell row with the food's image, trimmed name, a selection icon and one of
 * two dividers. The constructor's onCheckChanged is the only way a tap leaves the delegate, and it
 * fires only from a row that is not selected. onViewRecycled clears the icon's listener, so a
 * pooled row holds no lambda for its old item. isLastFood decides which divider shows.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.GroceryAltFoodCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGroceryDiffDayAltFoodBinding
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onCheckChanged receives the tapped cell. Nothing here changes isSelected, so the icon changes
 * only when the list is bound again with new cells.
 */
class GroceryAltFoodDelegate(val onCheckChanged: (GroceryAltFoodCell) -> Unit) :
    AbsListItemAdapterDelegate<GroceryAltFoodCell, Cell, GroceryAltFoodDelegate.GroceryFoodViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GroceryAltFoodCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroceryFoodViewHolder {
        val binding =
            CellGroceryDiffDayAltFoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroceryFoodViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: GroceryAltFoodCell,
        holder: GroceryFoodViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? GroceryFoodViewHolder)?.binding?.let { binding ->
            binding.ivSelection.setOnClickListener(null)
        }
    }

    inner class GroceryFoodViewHolder(val binding: CellGroceryDiffDayAltFoodBinding) :
        AppHolder<CellGroceryDiffDayAltFoodBinding, GroceryAltFoodCell>(binding) {

        override fun CellGroceryDiffDayAltFoodBinding.compose(item: GroceryAltFoodCell) {
            // The image loads from the food's picture URL, using the SMALL and LOGO placeholder
            // variants.
            ivImage.loadImage(item.food.getPicUrl(), PlaceHolderVariant.SMALL, PlaceHolderVariant.LOGO)
            tvTitle setContent TextContent(
                item.food.getName().trim(),
                Appearance.list.title,
                Colors.fg.primary
            )

            if (item.isSelected) {
                ivSelection.setImageResource(R.drawable.ic_food_selected)
                ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            } else {
                ivSelection.setImageResource(R.drawable.unchecked_checkview)
                ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
            }

            // A selected row gets an empty listener rather than null, so tapping the chosen
            // alternative does nothing.
            if (item.isSelected) {
                ivSelection.setOnClickListener { }
            } else {
                ivSelection.setOnClickListener {
                    // The lambda captures the item at bind time. Because the listener is replaced
                    // on every bind, a tap always reports the cell currently shown.
                    onCheckChanged.invoke(item)
                }
            }

            // Both dividers are coloured on every bind, whichever one ends up visible.
            bottomBorder.divider.setBackgroundColor(Colors.track())
            bottomBorderFull.divider.setBackgroundColor(Colors.track())

            // Exactly one divider shows: bottomBorderFull for the last food, bottomBorder for
            // every other row.
            if (item.isLastFood) {
                Visibility(false, bottomBorder.root)
                Visibility(true, bottomBorderFull.root)
            } else {
                Visibility(true, bottomBorder.root)
                Visibility(false, bottomBorderFull.root)
            }
        }

    }
}
