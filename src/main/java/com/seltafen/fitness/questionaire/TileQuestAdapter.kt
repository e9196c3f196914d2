/*
 * Fills the tile list of a select question from one Cell list served by two delegates: option
 * cells go to TileQuestDelegate and the AddTileCell goes to the nested typing delegate. The typing
 * holder keeps the typed text on its AddTileCell rather than in the view, so a rebind restores it.
 * The first non-empty text marks the cell selected and calls onAddClicked. The keyboard's done
 * action resets the cell and hands the trimmed text to onItemAdded.
 */
package com.seltafen.fitness.questionaire

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.TilesDelegateBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.data.AddTileCell
import com.seltafen.repository.data.OptionCell

/**
 * The tiles of a select question: one tile an option (TileQuestDelegate) and, when the question
 * takes the user's own text, a last tile to type it in.
 */
class TileQuestAdapter(
    addTileListener: AddTileListener,
    onCellClickListner: OnCellClickListner,
    tileQuestListener: TileQuestListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // Starts with an empty list so the adapter can report a count before the first update.
        items = arrayListOf()
        delegatesManager
            .addDelegate(TileQuestDelegate(onCellClickListner, tileQuestListener))
            .addDelegate(AddTileDelegate(addTileListener))
    }

    /**
     * Replaces the list and redraws every tile; typed text survives because it lives on the
     * AddTileCell.
     */
    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    interface AddTileListener {
        /** The user started typing an own answer. */
        fun onAddClicked()

        /** The user confirmed an own answer. */
        fun onItemAdded(text: String)
    }

    interface TileQuestListener {
        fun onDelete(optionCell: OptionCell)
    }

    /**
     * The typing tile: the text typed so far stays on the cell; the keyboard's done action adds it.
     */
    private class AddTileDelegate(val listener: AddTileListener) :
        AbsListItemAdapterDelegate<AddTileCell, Cell, AddTileDelegate.AddTileHolder>() {

        override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
            return item is AddTileCell
        }

        override fun onCreateViewHolder(parent: ViewGroup): AddTileHolder {
            return AddTileHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.tiles_delegate, parent, false)
            )
        }

        override fun onBindViewHolder(item: AddTileCell, holder: AddTileHolder, payloads: MutableList<Any>) {
            holder.bind(item)
        }

        inner class AddTileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val binding = TilesDelegateBinding.bind(itemView)
            /**
             * The cell bound most recently; while it is null, the text watcher returns early and
             * the done handler resets nothing.
             */
            private var cell: AddTileCell? = null

            init {
                // Listeners are attached once per holder, so a recycled holder never stacks
                // watchers; each acts on whichever cell is bound at that moment.
                binding.etTile.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val item = cell ?: return
                        val text = s?.toString()
                        // Absorbs the echo from setText in bind: restoring the cell's own text
                        // changes nothing and calls no listener.
                        if (item.text == text) return
                        item.text = text
                        // Only the first non-empty text after a reset calls onAddClicked; further
                        // typing finds isSelected already true.
                        if (!text.isNullOrEmpty() && !item.isSelected) {
                            item.isSelected = true
                            listener.onAddClicked()
                        }
                    }
                })
                binding.etTile.setOnEditorActionListener { view, actionId, _ ->
                    val text = view.text?.toString()?.trim()
                    // Any other action, or done on blank text, returns false so the system handles
                    // it as usual. For example, "  oats " is added as "oats", while "   " is
                    // refused.
                    if (actionId == EditorInfo.IME_ACTION_DONE && !text.isNullOrEmpty()) {
                        // The cell is reset before the view is cleared. Clearing fires the watcher
                        // with "", which is stored as the cell's text and reports nothing because
                        // it is empty. The next typed character calls onAddClicked again.
                        cell?.text = null
                        cell?.isSelected = false
                        view.text = null
                        listener.onItemAdded(text)
                        true
                    } else false
                }
            }

            fun bind(item: AddTileCell) {
                cell = item
                binding.root.setCardBackgroundColor(Colors.bg.card)
                binding.root.setShadow(Shadows.small)
                // The layout also holds a label and a delete icon; both are hidden so only the
                // edit field shows.
                Visibility(false, binding.tvTile, binding.ivDelete)
                Visibility(true, binding.etTile)
                // The done action and single-line mode make the keyboard offer the action the
                // editor listener waits for.
                binding.etTile.imeOptions = EditorInfo.IME_ACTION_DONE
                binding.etTile.setSingleLine()
                binding.etTile.setContent(TextContent(null, Font.body.mediumHeavy, Colors.fg.primary))
                // setText runs only when the view differs from the cell, with a null cell text
                // treated as empty. This way a rebind during typing leaves the cursor where it is.
                if (binding.etTile.text?.toString() != (item.text ?: "")) {
                    binding.etTile.setText(item.text)
                }
            }
        }
    }
}
