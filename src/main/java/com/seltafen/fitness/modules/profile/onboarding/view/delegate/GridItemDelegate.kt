/*
 * Shows each GridItemCell as a tile with the title of its OnBoardingResponse.Items, and highlights
 * the tile when it is selected. The delegate takes GridItemCell items and creates a holder for
 * each inflated CellGridItemBinding. On bind it passes the cell's items and the holder's
 * layoutPosition to the holder's own bind, which sets the text, colours, background and click
 * listener. The compose override is empty, so all styling happens in that bind method.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.onboarding.cell.GridItemCell
import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGridItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GridItemDelegate(private val onGridItemClick: ((position: Int) -> Unit)) :
    AbsListItemAdapterDelegate<GridItemCell, Cell, GridItemDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        pos = position
        return item is GridItemCell

    }

    class CardAdapterViewHolder(
        val binding: CellGridItemBinding,
        val onGridItemClick: ((position: Int) -> Unit)
    ) :
        AppHolder<CellGridItemBinding, GridItemCell>(binding) {

        override fun CellGridItemBinding.compose(item: GridItemCell) {

        }


        /**
         * The click listener reports the pos passed in at bind time; it does not read the position
         * again when the tap happens.
         */
        fun bind(item: OnBoardingResponse.Items, pos: Int) {
            binding.tvGridTitle.text = item.title
            if (item.isSelected) {
                binding.gridLayoutView.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.grid_click_background)
                binding.tvGridTitle.setTextColor(binding.root.resources.getColor(R.color.fd_highlight))
            } else {
                binding.gridLayoutView.background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.grid_default_background
                    )
                binding.tvGridTitle.setTextColor(binding.root.resources.getColor(R.color.quantum_black_100))
            }

            binding.gridLayoutView.setOnClickListener {
                // A tap on a tile that is already selected is ignored, so the callback fires only
                // to select a different tile.
                if (!item.isSelected) {
                    onGridItemClick.invoke(pos)
                }
            }
        }
    }

    override fun onBindViewHolder(
        item: GridItemCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // layoutPosition is the holder's position in the latest layout pass. The tile keeps this
        // value and reports it when tapped.
        holder.bind(item.items, holder.layoutPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val binding = CellGridItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return CardAdapterViewHolder(binding, onGridItemClick)
    }

    private var pos: Int = 0

}
