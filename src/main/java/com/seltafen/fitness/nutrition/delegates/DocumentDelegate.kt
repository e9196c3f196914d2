/*
 * Renders an attached recipe document as a tappable card in a delegate-based RecyclerView list.
 * isForViewType claims DocumentCell items, onCreateViewHolder inflates the document card, and
 * onBindViewHolder hands each cell to the holder's bind. bind styles the card from the theme, sets
 * the title and the icon, and forwards taps to the meal-plan detail listener.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardFoodItemDocumentBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.RecipeDocumentType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

internal class DocumentDelegate(private val listener: MealPlanDetailAdapter.MealPlanDetailInteractionListener) :
    AbsListItemAdapterDelegate<DocumentCell, Cell, DocumentDelegate.DocumentCardViewHolder>() {
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is DocumentCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DocumentCardViewHolder {
        return DocumentCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.card_food_item_document, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: DocumentCell,
        viewHolder: DocumentCardViewHolder,
        payloads: MutableList<Any>
    ) {
        viewHolder.bind(item)
    }

    /**
     * The binding is created once from itemView when the holder is built and is reused on every
     * bind.
     */
    inner class DocumentCardViewHolder(
        itemView: View,
        private val cardFoodItemDocumentBinding: CardFoodItemDocumentBinding =
            CardFoodItemDocumentBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: DocumentCell) {
            cardFoodItemDocumentBinding.run {
                // The theme's corner size is in dp and is converted to pixels, the unit the card
                // radius takes.
                layoutCard.radius = dpToPixels(Shadows.small.corner).toFloat()
                layoutCard.setCardBackgroundColor(Colors.bg.offPrimary)
                ivAction.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
                // An empty title falls back to the view-details string, so the row never shows
                // blank text.
                tvFileName.setContents(
                    TextContent(
                        cell.documentTitle.takeIf { it.isNotEmpty() }
                            ?: this.root.context.getString(R.string.viewDetails), Font.body.mediumHeavy.font,
                        Colors.fg.primary
                    )
                )
                // The tap target is clContainer, not the root, and the listener receives the cell
                // itself.
                clContainer.setOnClickListener {
                    listener.onFoodDocumentClick(cell)
                }

                // Only the LINK value gets the link icon; any other document type, including an
                // unrecognised one, shows the PDF icon.
                ivAttachmentType.setImageResource(if (cell.documentType == RecipeDocumentType.LINK.value) R.drawable.ic_link else R.drawable.ic_pdf_small_red)
            }
        }
    }
}
