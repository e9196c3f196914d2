/*
 * Renders the macro-information title row in a RecyclerView list of Cell items, chosen for items
 * that are GroceryMacroInfoCell. The delegate inflates the row binding and passes each item to its
 * holder, whose compose sets one title text.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.GroceryMacroInfoCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGroceryMacroInfoBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GroceryMacroInfoDelegate :
    AbsListItemAdapterDelegate<GroceryMacroInfoCell, Cell, GroceryMacroInfoDelegate.GroceryFoodViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // The match depends only on the item's type, not on the list or position.
        return item is GroceryMacroInfoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroceryFoodViewHolder {
        // attachToRoot is false because RecyclerView attaches row views to their parent itself.
        return GroceryFoodViewHolder(
            CellGroceryMacroInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: GroceryMacroInfoCell,
        holder: GroceryFoodViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class GroceryFoodViewHolder(val binding: CellGroceryMacroInfoBinding) :
        AppHolder<CellGroceryMacroInfoBinding, GroceryMacroInfoCell>(binding) {

        override fun CellGroceryMacroInfoBinding.compose(
            item: GroceryMacroInfoCell
        ) {
            // No field of the item is read. The title comes from the groceryListMacroTitle string
            // resource with the regular body font and dark foreground, so every row of this type
            // shows the same text. The context used to read it is the title view's own.
            binding.tvTitle.setContent(
                TextContent(
                    binding.tvTitle.context.getString(R.string.groceryListMacroTitle),
                    Font.body.regular,
                    Colors.fg.dark
                )
            )
        }


    }
}
