/*
 * Shows the ingredients section header, with an editable serving count when the cell allows it.
 * The delegate handles only IngredientsTitleCell, inflates through view binding, and passes one
 * shared listener into every bind. bind styles the title and "for" label and writes the cell's
 * quantity into the EditText. It then attaches a TextWatcher that stores each edit back into the
 * cell and reports it to the listener. Each holder keeps its last watcher so that a rebind
 * detaches it before calling setText, which stops a recycled row from reporting that text or
 * writing into the previously bound cell.
 */
package com.seltafen.fitness.nutrition.delegates

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellIngredientsTitleBinding
import com.seltafen.fitness.nutrition.IngredientsTitleCell
import com.seltafen.fitness.nutrition.adapters.FoodDetailAdapter
import com.seltafen.fitness.support.extension.toDoubleOrInt
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale

/**
 * A single listener instance is shared by every holder this delegate binds.
 */
class IngredientsTitleDelegate(val listener: FoodDetailAdapter.AddFoodListener) :
  AbsListItemAdapterDelegate<IngredientsTitleCell, Cell, IngredientsTitleDelegate.CardAdapterViewHolder>() {

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is IngredientsTitleCell
  }

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    val binding = CellIngredientsTitleBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return CardAdapterViewHolder(binding)
  }

  override fun onBindViewHolder(
    item: IngredientsTitleCell,
    viewHolder: CardAdapterViewHolder,
    payloads: List<Any>
  ) {
    viewHolder.bind(item, listener)
  }

  class CardAdapterViewHolder(val binding: CellIngredientsTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; afterwards it holds the watcher attached to the currently bound
     * cell.
     */
    private var servingWatcher: TextWatcher? = null

    fun bind(item: IngredientsTitleCell, listener: FoodDetailAdapter.AddFoodListener) {
      binding.run {
        cardServingQty.setStrokeColor(Colors.strokes.regular)
        tvTitle.setContent(
          TextContent(
            item.title.uppercase(Locale.getDefault()),
            Appearance.detail.uppercaseTitle,
            Colors.tints.meal
          ),
        )
        tvForLabel.setContent(
          TextContent(
            tvForLabel.context.getString(R.string.forText).uppercase(Locale.getDefault()),
            Appearance.detail.uppercaseTitle,
            Colors.tints.meal
          ),
        )

        // servesChangeEnabled controls whether the serving label, field and "for" label are shown,
        // while servesChangeEditable below separately controls whether the field accepts input.
        Visibility(item.servesChangeEnabled, tvServing, etServingQty, tvForLabel)
        tvServing.setContent(
          TextContent(
            item.serving,
            Font.body.info.font,
            Colors.fg.primary,
          )
        )

        // Restricts input to unsigned decimal numbers.
        etServingQty.setViewInputType(
          InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
          4,
          2,
        )
        cardServingQty.setCardBackgroundColor(Colors.bg.default)
        etServingQty.setTextColor(Colors.fg.primary)
        // The watcher from the previous bind is removed before setText, so it does not fire on it.
        servingWatcher?.let { etServingQty.removeTextChangedListener(it) }
        etServingQty.setText(item.servesQuantity.toDoubleOrInt())
        etServingQty.isEnabled = item.servesChangeEditable
        // The watcher is kept so the next bind can remove it before rebinding.
        val watcher = object : TextWatcher {
          override fun afterTextChanged(s: Editable?) = Unit

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Empty, unparsable or zero text falls back to fallbackServesQty, so clearing the
            // field reports the fallback while the field itself stays empty.
            var value = s.toString().toDoubleOrNull()
            if (value == null || value == 0.0) value = item.fallbackServesQty
            item.servesQuantity = value
            // Called on every text change, so each keystroke reports a new value.
            listener.onIngredientServesValueChanged(item, value)
          }
        }
        servingWatcher = watcher
        // Added only after setText, so the quantity set during bind does not trigger it.
        etServingQty.addTextChangedListener(watcher)
      }
    }
  }
}
