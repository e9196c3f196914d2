/*
 * Renders one grocery food row per GroceryFoodCell in a RecyclerView list of Cell items, showing
 * an image, a title, a quantity line and a bottom border. The delegate selects items by type and
 * creates holders. The holder's compose fills the views and gets the quantity line from
 * getServingString, which assembles styled TextContent pieces from the cell's quantity, serving
 * label and serving size. The border's start constraint depends on whether the cell is the last
 * entry. onViewRecycled resets the image request whenever a holder is recycled.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import com.seltafen.fitness.modules.grocery.title
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGroceryFoodBinding
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.getUnitSystem
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ConsumptionType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GroceryFoodDelegate :
    AbsListItemAdapterDelegate<GroceryFoodCell, Cell, GroceryFoodDelegate.GroceryFoodViewHolder>() {

    var count = 0

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        count = items.size
        return item is GroceryFoodCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroceryFoodViewHolder {
        return GroceryFoodViewHolder(
            CellGroceryFoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        item: GroceryFoodCell,
        holder: GroceryFoodViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * binding is a val so onViewRecycled can reach ivImage from outside compose.
     */
    inner class GroceryFoodViewHolder(val binding: CellGroceryFoodBinding) :
        AppHolder<CellGroceryFoodBinding, GroceryFoodCell>(binding) {

        override fun CellGroceryFoodBinding.compose(
            item: GroceryFoodCell
        ) {
            // The context is needed to read the bullet string resource in getServingString.
            val context = root.context
            bottomBorder.setBackgroundColor(Colors.strokes.regular)

            ivImage.loadImage(
                item.food.imageUrl, PlaceHolderVariant.SMALL, PlaceHolderVariant.LOGO
            )
            tvTitle.setContent(
                TextContent(
                    item.title,
                    Appearance.list.title,
                    Colors.fg.dark
                )
            )

            // The list is spread into setContents as varargs; an empty list gives tvQuantity no
            // pieces.
            tvQuantity.setContents(*getServingString(item, context).toTypedArray())
            // Both branches assign startToStart because holders are reused. The last entry's
            // border starts at clHeader and every other row's border starts at tvTitle, so a
            // reused row must not keep the previous row's anchor.
            if (item.isLastEntry) {
                (bottomBorder.layoutParams as ConstraintLayout.LayoutParams).startToStart =
                    clHeader.id
            } else (bottomBorder.layoutParams as ConstraintLayout.LayoutParams).startToStart =
                tvTitle.id
        }

        /**
         * Builds up to three groups in order. The first is quantity plus serving label. The second
         * is serving size plus unit, preceded by a bullet only when the first group was added. The
         * third is a fallback, used only when neither group produced anything. Example: quantity
         * 2.0 with selectedType equal to the serving-size value and a positive serving size skips
         * the first group, so the line starts directly with the serving size and has no bullet.
         */
        private fun getServingString(
            cellItem: GroceryFoodCell,
            context: Context
        ): List<TextContent> {
            val meta = ArrayList<TextContent>()
            val bullet = context.resources.getString(R.string.bullet)
            // A null quantity counts as 0, so null, zero and negative quantities skip this group,
            // as does any cell whose selected consumption type is the serving size.
            if ((cellItem.quantity ?: 0.00) > 0 && cellItem.selectedType != ConsumptionType.SERVING_SIZE.value) {
                meta.add(
                    TextContent(
                        cellItem.quantity?.format(2)?.localeDouble()?.addSeparator(),
                        Appearance.list.subtitle.withSize(1f),
                        Colors.fg.primary
                    )
                )
                meta.add(
                    TextContent(
                        cellItem.serving,
                        Appearance.list.unit.withSize(1f),
                        Colors.fg.gray
                    )
                )
            }

            // servingSize is passed through localUnit with the food's servingType. A null result
            // yields 0.0, which skips the serving-size group.
            var servingSizeValue =
                cellItem.servingSize?.localUnit(cellItem.food.servingType ?: "") ?: 0.00
            // Both a positive size and a non-null servingUnit are required, so a size without a
            // unit shows nothing.
            if (servingSizeValue > 0.0 && cellItem.servingUnit != null) {
                if (meta.isNotEmpty()) meta.add(
                    (TextContent(
                        " $bullet ",
                        Appearance.list.subtitle.withSize(1f),
                        Colors.fg.primary
                    ))
                )
                // Metric units get format(1) and all other systems get format(2). The system is
                // read from servingUnit after localUnit.
                val isMetric =
                    cellItem.servingUnit?.localUnit()?.getUnitSystem() == UnitSystem.METRIC
                val servingText = if (isMetric) (servingSizeValue.format(1)
                    .localeDouble().addSeparator()) else (servingSizeValue
                    .format(2).localeDouble().addSeparator())
                meta.add(
                    TextContent(
                        servingText, Appearance.list.subtitle.withSize(1f), Colors.fg.primary
                    )
                )
                meta.add(
                    TextContent(
                        cellItem.servingUnit?.localUnit(),
                        Appearance.list.unit.withSize(1f),
                        Colors.fg.gray
                    )
                )
            }
            // Fall back to the plain quantity and serving label
            if (meta.isEmpty()) {
                // Without a serving label nothing is added, so the method can return an empty
                // list. The quantity shown here may be zero or null, because the first group's
                // checks are not repeated.
                if (!cellItem.serving.isNullOrEmpty()) {
                    meta.add(
                        TextContent(
                            cellItem.quantity?.format(2)?.localeDouble()?.addSeparator(),
                            Appearance.list.subtitle.withSize(1f),
                            Colors.fg.primary
                        )
                    )
                    meta.add(
                        TextContent(
                            cellItem.serving,
                            Appearance.list.unit.withSize(1f),
                            Colors.fg.gray
                        )
                    )
                }
            }
            return meta
        }
    }

    /**
     * The holder arrives as a plain RecyclerView.ViewHolder, so the type check is needed before
     * its binding is reachable. The image view then gets a null URL with the same placeholder
     * variants used in compose, replacing the previous food's image request.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder !is GroceryFoodViewHolder) return
        holder.binding.ivImage.loadImage(null, PlaceHolderVariant.SMALL, PlaceHolderVariant.LOGO)
    }
}
