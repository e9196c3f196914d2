package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutItemSuggestedMealSeperatorBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.OrSeparatorCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class OrSeparatorDelegate(val addPaddingToSeparator: Boolean = false) :
  AbsListItemAdapterDelegate<OrSeparatorCell, Cell, OrSeparatorDelegate.HeaderViewHolder>() {
  /**
   * Creates a new [RecyclerView.ViewHolder] for this view type.
   *
   * @param parent [ViewGroup] that will be the parent of the created [RecyclerView.ViewHolder]
   */
  override fun onCreateViewHolder(parent: ViewGroup): HeaderViewHolder =
    HeaderViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_item_suggested_meal_seperator, parent, false)
    )


  /**
   * This is an inner class, so the holder can reach addPaddingToSeparator on its delegate.
   */
  inner class HeaderViewHolder(
    itemView: View, private val layoutItemSuggestedMealSeperatorBinding:
    LayoutItemSuggestedMealSeperatorBinding = LayoutItemSuggestedMealSeperatorBinding
      .bind(
        itemView
      )
  ) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: OrSeparatorCell) {

      // A colour on the item overrides the theme stroke colour. Both separator views always get
      // the same colour, so switching between them needs no extra setup.
      if (item.separatorColor != null) {
        layoutItemSuggestedMealSeperatorBinding.holderSeparator.setBackgroundColor(item.separatorColor)
        layoutItemSuggestedMealSeperatorBinding.holderSeparatorFull.setBackgroundColor(item.separatorColor)
      } else {
        layoutItemSuggestedMealSeperatorBinding.holderSeparator.setBackgroundColor(Colors.strokes.regular)
        layoutItemSuggestedMealSeperatorBinding.holderSeparatorFull.setBackgroundColor(Colors.strokes.regular)
      }
      // The "or" label comes from keyToString using the "orText" key, with R.string.orText as its
      // resource. It is upper-cased and wrapped in dashes.
      layoutItemSuggestedMealSeperatorBinding.holderOR.setContents(
        TextContent(
          "-- ${
            keyToString(
              layoutItemSuggestedMealSeperatorBinding.root.context,
              "orText",
              R.string.orText
            ).toUpperCase()
          } --",
          Font.title.cap11,
          Colors.fg.primary
        )
      )

      // At most one of the three views is visible. isOr shows the label. Otherwise isSeparatorFull
      // chooses between the full and the short line.
      Visibility(item.isOr, layoutItemSuggestedMealSeperatorBinding.holderOR)
      Visibility(
        !item.isOr && !item.isSeparatorFull,
        layoutItemSuggestedMealSeperatorBinding.holderSeparator
      )
      // When isOr is true, both lines stay hidden even if isSeparatorFull is set.
      Visibility(
        (!item.isOr && item.isSeparatorFull),
        layoutItemSuggestedMealSeperatorBinding.holderSeparatorFull
      )
    }
  }

  /**
   * Returns true if this delegate handles the given item.
   */
  override fun isForViewType(
    item: Cell,
    items: MutableList<Cell>,
    position: Int
  ): Boolean = item is OrSeparatorCell


  /**
   * Called to bind the data Object periodically to a [RecyclerView.ViewHolder].
   * That [RecyclerView.ViewHolder] was previously returned by your [onCreateViewHolder]
   * method.
   * This method is called whenever a [RecyclerView.ViewHolder] needs data because it is exposed
   * on the screen.
   * Implementations of this method should bind the data objects to the views in the [RecyclerView.ViewHolder].
   *
   * @param item     Object which needs to be bound to that [RecyclerView.ViewHolder]
   * @param holder   [RecyclerView.ViewHolder] which should be bound to that object
   * @param payloads A [List] of payloads that defined by the change producer.
   * An empty payload list should be handled as a full bind.
   */
  override fun onBindViewHolder(
    item: OrSeparatorCell,
    holder: HeaderViewHolder,
    payloads: MutableList<Any>
  ) {
    // Payloads are ignored, so every update rebinds the whole cell.
    holder.bind(item)
  }
}
