/*
 * Renders each UserInputCell as an editable profile form row inside a list of Cell items.
 * onCreateViewHolder gives every holder its own EditTextListener, which the holder attaches to the
 * field once and then points at the current item on each bind through updatePosition. While the
 * user types, the listener copies the text back into that item's value and clears the error
 * colouring unless the item still has showError set. Date-of-birth rows cannot take focus, and a
 * tap on them sends the field's text, the item and the adapter position to the click callback.
 */
package com.seltafen.fitness.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellFormInputProfileBinding
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The callback may be null, and then date-of-birth taps do nothing; it is the only route by which
 * this delegate reports taps.
 */
class UserProfileInputDelegate(private val clickListener: ((String, UserInputCell, Int) -> Unit)?) :
  AbsListItemAdapterDelegate<UserInputCell, Cell, UserProfileInputDelegate.CardAdapterViewHolder>() {

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is UserInputCell
  }

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    val binding = CellFormInputProfileBinding.inflate(
      LayoutInflater.from(
        parent.context
      ), parent, false
    )
    // The listener gets the same binding as the holder, so its colour resets act on this row's
    // views and on no other row.
    return CardAdapterViewHolder(
      binding,
      clickListener,
      EditTextListener(binding)
    )
  }

  override fun onBindViewHolder(
    item: UserInputCell,
    holder: CardAdapterViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item)
  }

  /**
   * There is one instance per holder, and the item it writes to is mutable; after a holder is
   * recycled, edits go to the new item only once updatePosition has run.
   */
  class EditTextListener(val binding: CellFormInputProfileBinding) : TextWatcher {
    private var itemView: View? = null
    private var position = 0
    private var item: UserInputCell? = null

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    fun updatePosition(position: Int, item: UserInputCell, itemView: View) {
      this.position = position
      this.item = item
      this.itemView = itemView
    }

    /**
     * The raw text is stored as the item's value, so the cell list mirrors what is typed. Nothing
     * runs before the first updatePosition, because item and itemView are still null. While
     * showError is true, the red set by compose stays in place.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
      if (item != null) {
        item?.value = charSequence.toString()
      }
      if (itemView != null && itemView?.context != null) {
        if (item == null || !item!!.showError) {
          binding.bottomView.setBackgroundColor(Colors.strokes.regular)
          binding.etValueText.setHintTextColor(
            ContextCompat.getColor(
              itemView!!.context,
              R.color.hint_default_color
            )
          )
        }
      }
    }
  }

  class CardAdapterViewHolder(
    val binding: CellFormInputProfileBinding,
    private val onItemClick: ((String, UserInputCell, Int) -> Unit)?,
    editTextListener: EditTextListener
  ) : AppHolder<CellFormInputProfileBinding, UserInputCell>(binding) {

    init {
      // The watcher is attached here rather than in compose, so binding a recycled holder again
      // does not add a second watcher.
      binding.etValueText.addTextChangedListener(editTextListener)
    }

    var editTextListener: EditTextListener? = editTextListener

    private fun dobClick(item: UserInputCell) {
      // adapterPosition is read when the tap happens, not when the row was bound.
      onItemClick?.invoke(binding.etValueText.text.toString(), item, adapterPosition)
    }

    override fun CellFormInputProfileBinding.compose(item: UserInputCell) {
      // Colours are reset on every bind because holders are reused; without this, red from an
      // earlier error item would carry over.
      root.setBackgroundColor(Colors.bg.card)
      bottomView.setBackgroundColor(Colors.strokes.regular)
      topView.setBackgroundColor(Colors.strokes.regular)

      // The row's input rules come first, so a recycled row's filters (the height's length cap)
      // never cut the text set below; the field may re-set its old text here, which must still
      // land on the item previously shown in the holder.
      etValueText.setViewInputType(
        item.textInputType,
        item.numberBeforeDecimals,
        item.numberOfDecimals
      )
      editTextListener?.updatePosition(adapterPosition, item, itemView)
      setContents(tvKeyName, TextContent(item.key, Appearance.form.label, Colors.fg.dark))

      // A stored "0" is shown as an empty field
      if (!item.value.isNullOrEmpty() && item.value.equals("0")) {
        setContent(etValueText, TextContent("", Appearance.input.field, Colors.input))
      } else {
        setContent(etValueText, TextContent(item.value, Appearance.input.field, Colors.input))
      }

      // The top divider appears only when the name row sits at adapter position 1; any other
      // position or key hides it.
      if (adapterPosition == 1 && item.firestoreKey == UserProfileTagKeys.NAME.value) {
        topView.visibility = VISIBLE
      } else {
        topView.visibility = GONE
      }
      etValueText.hint = item.valueHint

      // This block only turns things red; the regular colours come from the reset at the top of
      // compose or from the watcher.
      if (item.showError) {
        bottomView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
        etValueText.setHintTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
      }

      if (!item.isLastElement) {
        val params = bottomView.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(15.toPx(), 0, 0, 0)
        bottomView.layoutParams = params
      }


      // The units label sits next to the value and is hidden when units is null or empty.
      when (item.units.isNullOrEmpty()) {
        true -> tvConcatText.visibility = GONE
        false -> {
          tvConcatText.visibility = VISIBLE
          setContent(tvConcatText, TextContent(item.units, Appearance.form.unit, Colors.fg.primary))
        }
      }

      // The date of birth is not typed, so the field cannot take focus and the keyboard stays
      // closed; taps on the field or anywhere on the row call dobClick. The false branch restores
      // focus and removes both listeners, because this holder may have shown a date-of-birth row
      // before.
      when (item.firestoreKey == UserProfileTagKeys.DOB.value) {
        true -> {
          etValueText.isFocusable = false
          etValueText.isClickable = true
          etValueText.setOnClickListener {
            dobClick(item)
          }
          itemView.setOnClickListener {
            dobClick(item)
          }
          if (!item.bottomBorder) {
            bottomView.visibility = GONE
          } else {
            bottomView.visibility = VISIBLE
          }
        }
        false -> {
          etValueText.isFocusable = true
          etValueText.isClickable = false
          etValueText.setOnClickListener(null)
          itemView.setOnClickListener(null)
        }
      }
    }
  }
}
