/*
 * Draws each BmrTileCell as a card whose title is heavier and outlined when the cell's
 * buttonClicked flag is set, and plain otherwise. The adapter framework calls isForViewType to
 * route cells here, onCreateViewHolder to inflate the card layout, and onBindViewHolder to style
 * it. Tapping the title hides the delete button and reports the row's adapter position to the
 * onClick callback with false.
 */
package com.seltafen.fitness.ui.onboarding.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.TilesDelegateBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.BmrTileCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.FDButton
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onClick gets the tapped row's adapter position and a checked flag, which the title tap here
 * always sends as false.
 */
class BmrTilesDelegate(
    private val onClick: (position: Int, isChecked: Boolean) -> Unit,
    private val onCurrentTileSelected: (position: Int) -> Unit
) :
    AbsListItemAdapterDelegate<BmrTileCell, Cell, BmrTilesDelegate.TilesViewHolder>() {
    /**
     * Overwritten on every bind, so it points at whichever holder was bound last, not at any fixed
     * row; reading it before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder: TilesViewHolder
    private var getAddedDataArr: ArrayList<String> = arrayListOf()

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through here.
     */
    fun getArrayData(arrayList: ArrayList<String>) {
        getAddedDataArr = arrayList
    }

    override fun onBindViewHolder(
        item: BmrTileCell,
        holder: TilesViewHolder,
        payloads: MutableList<Any>
    ) {

        viewHolder = holder
        val binding = viewHolder.binding
        // The font weight tracks selection: mediumHeavy when buttonClicked is true, medium
        // otherwise.
        binding.tvTile.setContent(
            TextContent(
                item.tileData.title,
                if (item.buttonClicked) Font.body.mediumHeavy else Font.body.medium,
                Colors.fg.primary
            )
        )

        binding.etTile.setContent(TextContent(null, Font.body.mediumHeavy, Colors.fg.primary))
        // adapterPosition is read when the click happens, not at bind time, so it follows later
        // moves; it is RecyclerView.NO_POSITION (-1) if the row has already been removed.
        binding.tvTile.setOnClickListener {
            binding.ivDelete.visibility = View.GONE
            onClick(holder.adapterPosition, false)
        }

        binding.root.setCardBackgroundColor(Colors.bg.card)
        binding.root.setShadow(Shadows.small)
        // Both branches set the stroke because holders are recycled; without the reset, a reused
        // card would keep a previous row's outline.
        setSelectedBackground(binding, item.buttonClicked)

    }

    private fun setSelectedBackground(binding: TilesDelegateBinding, selected: Boolean) {
        if (selected) {
            binding.root.strokeWidth = 1.5f.dpToPixels()
            binding.root.strokeColor =
                Colors.toolbar
        } else {
            binding.root.strokeWidth = 0
            binding.root.strokeColor =
                0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TilesViewHolder {
        val binding =
            TilesDelegateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TilesViewHolder(
            binding
        )
    }

    /**
     * Matching is by type alone, so every BmrTileCell in the list is drawn by this delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is BmrTileCell
    }

    /**
     * compose is empty, so all drawing happens in the delegate's onBindViewHolder; the private
     * fields only cache views from the binding.
     */
    class TilesViewHolder(val binding: TilesDelegateBinding) :
        AppHolder<TilesDelegateBinding, BmrTileCell>(binding) {
        private var cvTile: FrameLayout = binding.cvTile
        private var tvTile: AppCompatTextView = binding.tvTile
        private var etTile: AppCompatEditText = binding.etTile
        private var ivDelete: FDButton = binding.ivDelete
        override fun TilesDelegateBinding.compose(item: BmrTileCell) {

        }
    }
}
