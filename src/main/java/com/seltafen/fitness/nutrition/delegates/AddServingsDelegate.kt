/*
 * Renders a RecyclerView row where the user picks a serving option, enters a quantity and a meal
 * category, then adds, updates or removes the food. The delegate claims only AddServingCell items
 * and inflates item_add_serving. The holder's bind writes every edit back into that same
 * AddServingCell and reports it through listener.onCellChange, and the buttons pass the cell to
 * addFood, saveFood or removeFood. Two tags on the quantity field carry state between the serving
 * spinner and the text watcher: the plain tag holds the last applied spinner entry, and the
 * key_decimale tag holds an unrounded serving value.
 */
package com.seltafen.fitness.nutrition.delegates

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.common.adapter.SpinnerType
import com.seltafen.fitness.databinding.ItemAddServingBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.adapters.FoodDetailAdapter
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ConsumptionType
import com.google.android.material.card.MaterialCardView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AddServingsDelegate(val listener: FoodDetailAdapter.AddFoodListener) :
    AbsListItemAdapterDelegate<AddServingCell, Cell, AddServingsDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is AddServingCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_add_serving,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: AddServingCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // bind attaches fresh listeners, including a TextWatcher added on each call, so the holder
        // is marked not recyclable to stop RecyclerView from reusing it for another cell.
        holder.setIsRecyclable(false)
        holder.bind(item)
    }

    /**
     * The binding defaults to one bound from the inflated itemView, so callers only pass the view.
     */
    inner class CardAdapterViewHolder(
        itemView: View,
        private val binding: ItemAddServingBinding = ItemAddServingBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Gives the quantity, serving and category cards the same stroke, corner radius, flat
         * elevation and card background.
         */
        private fun setupCardView(view: MaterialCardView) {
            view.apply {
                strokeWidth = Theme.sepWidth
                strokeColor = Colors.strokes.prominent
                radius = ButtonAppearance.Style.corner.dpToPixels().toFloat()
                elevation = 0f

                setCardBackgroundColor(Colors.bg.card)
            }
        }

        fun bind(item: AddServingCell) {

            binding.layoutCard.apply {
                radius = Shadows.small.corner.dpToPixels().toFloat()
                setCardBackgroundColor(Colors.bg.offPrimary)
            }


            setupCardView(binding.cardServingQty)
            setupCardView(binding.cardServing)
            setupCardView(binding.cardCategory)

            binding.tvNoOfServing.setContent(
                TextContent(
                    binding.tvNoOfServing.context.resources.getString(R.string.howMuchDidYouEat),
                    Font.body.regularHeavy.font,
                    Colors.fg.dark
                )
            )

            binding.spinnerServing.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The selected entry is stored on the cell before anything else, so
                        // onCellChange and the buttons see the current choice.
                        item.selectedSpinner = item.list[position]
                        // The quantity text is rewritten only when the chosen entry differs from
                        // the one held in the tag. This keeps the callback from the initial
                        // setSelection from overwriting item.quantity.
                        if (binding.etServingQty.getTag() != item.selectedSpinner) {
                            if (item.selectedSpinner.selectedType == ConsumptionType.SERVING_SIZE.value) {
                                val servingSize = item.selectedSpinner.servingSize?.ifZero(1)
                                // The value is servingSize times qty: a null servingSize gives 0.0
                                // and a null qty counts as 1.0. For example, servingSize 100 with
                                // qty 1.5 gives 150.0, which localUnit then converts for the
                                // food's serving unit.
                                val value = (servingSize?.toDouble() ?: 0.0) * (item.selectedSpinner.qty ?: 1.0)
                                // Stores the unrounded converted value so afterTextChanged can
                                // recover the precision that format(2) drops from the displayed
                                // text.
                                binding.etServingQty.setTag(
                                    R.string.key_decimale,
                                    localUnit(value, item.food.getServingUnit())
                                )
                                binding.etServingQty.setContent(
                                    TextContent(
                                        localUnit(value, item.food.getServingUnit()).format(2),
                                        Appearance.input.field, Colors.input
                                    )
                                )
                            } else {
                                // Other consumption types show qty to two decimals and leave any
                                // earlier key_decimale tag untouched.
                                binding.etServingQty.setContent(
                                    TextContent(
                                        item.selectedSpinner.qty?.format(2),
                                        Appearance.input.field, Colors.input
                                    )
                                )
                            }
                            // Records this entry as applied, so choosing it again leaves the field
                            // alone.
                            binding.etServingQty.setTag(item.selectedSpinner)
                        }
                        // Called on every selection, even when the text was not rewritten.
                        listener.onCellChange(item)
                    }

                    // Restores the cell's stored entry, so the spinner always shows a selection.
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // cannot be de-selected
                        binding.spinnerServing.setSelection(item.list.indexOf(item.selectedSpinner))
                    }
                }
            // Seeded before the spinner gets its selection, so the first onItemSelected sees an
            // equal tag and keeps the stored quantity.
            binding.etServingQty.setTag(item.selectedSpinner)
            binding.etServingQty.apply {
                setContent(
                    TextContent(
                        item.quantity.format(2),
                        Appearance.input.field,
                        Colors.input
                    )
                )
                setViewInputType(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    4,
                    2
                )
            }

            // With more than one option the spinner is shown. With one option a static label shows
            // it instead, and onCellChange is called directly because no spinner callback will
            // report it.
            if (item.list.size > 1) {
                val adapter = FDSpinnerAdapter(
                    binding.root.context, R.layout.item_serving_spinner, item.list,
                    SpinnerType.MEAL
                )
                binding.spinnerServing.adapter = adapter
                binding.spinnerServing.setSelection(item.list.indexOf(item.selectedSpinner))
                Visibility(true, binding.spinnerServing)
                Visibility(false, binding.etServings)
            } else {
                Visibility(false, binding.spinnerServing)
                Visibility(true, binding.etServings)
                binding.etServings.setContent(
                    TextContent(
                        item.selectedSpinner.toString(),
                        Font.button.small,
                        Colors.fg.primary
                    )
                )
                listener.onCellChange(item)
            }
            // Cells already marked for saving get update and remove buttons; other cells get only
            // the add button.
            Visibility(item.shouldSave, binding.saveBtn, binding.removeBtn)
            Visibility(!item.shouldSave, binding.addMealBtn)

            binding.addMealBtn.setTitle(binding.addMealBtn.context.keyToString("add"))
            binding.saveBtn.setTitle(binding.saveBtn.context.keyToString("update"))

            binding.removeBtn.setTitle(binding.removeBtn.context.keyToString("remove"))


            binding.etServingQty.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    var value = s.toString().localeDouble()
                    // Only a parsed value of exactly 0.0 is replaced by the cell's
                    // fallbackQuantity.
                    if (value == 0.0) {
                        value = item.fallbackQuantity
                    }
                    var type =
                        binding.etServingQty.getTag(R.string.key_decimale)?.toString()?.localeDouble()
                    // When the typed value and the tagged value match at one decimal, the precise
                    // tagged value is kept. For example, a tag of 141.7476 shown as "141.75" gives
                    // "141.7" on both sides, so quantity becomes 141.7476. Typing 142 gives
                    // "142.0" against "141.7", so 142.0 is used. With no tag, the comparison is
                    // made against an empty string.
                    item.quantity = if (value.format(1) == type?.format(1) ?: "") {
                        type ?: value
                    } else {
                        value
                    }
                    // Reports every text change, including the one caused by the serving spinner
                    // rewriting the field.
                    listener.onCellChange(item)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            // The category card is hidden when there are no categories, but the adapter below is
            // still attached.
            Visibility(item.categoryList.isNotEmpty(), binding.cardCategory)

            binding.categorySpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // A category with a null key is stored as an empty string.
                        item.category = item.categoryList[position].key ?: ""
                        listener.onCellChange(item)
                    }

                    // Falls back to the first category when the spinner reports no selection and
                    // categories exist.
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        if (item.categoryList.isNotEmpty()) {
                            binding.categorySpinner.setSelection(
                                item.categoryList.indexOf(
                                    item.categoryList.first()
                                )
                            )

                        }
                    }
                }

            // SpinnerType.MEAL_CATEGORY selects the category presentation of the shared spinner
            // adapter, in contrast to MEAL for serving options.
            val categoryAdapter = FDSpinnerAdapter(
                binding.root.context, R.layout.item_serving_spinner, item.categoryList,
                SpinnerType.MEAL_CATEGORY
            )
            binding.categorySpinner.adapter = categoryAdapter
            if (item.categoryList.isNotEmpty()) {
                // Selects the item's own category on bind, or the first one when none matches,
                // which triggers onItemSelected and reports that category through onCellChange.
                val categoryIndex = item.categoryList.indexOfFirst { (it.key ?: "") == item.category }
                binding.categorySpinner.setSelection(if (categoryIndex >= 0) categoryIndex else 0)

            }

            // Each button hands the whole edited cell to the listener rather than individual
            // fields.
            binding.addMealBtn.setOnClickListener {
                listener.addFood(item)
            }

            binding.saveBtn.setOnClickListener {
                listener.saveFood(item)
            }

            binding.removeBtn.setOnClickListener {
                listener.removeFood(item)
            }
        }

    }
}
