/*
 * Shows FlexCell items as chips in a list built with the AdapterDelegates library, and turns taps
 * into position callbacks. The delegate takes each FlexCell, inflates a FlexBoxItemBinding for
 * each new holder and passes both callbacks to it. Binding a cell leads to the holder's compose,
 * which sets the text, whether the delete icon shows, the selected style and the click listeners.
 * Which callback a tap fires depends on the cell's cancelable flag, not on whether it is selected.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.onboarding.cell.FlexCell
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.FlexBoxItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FlexBoxDelegate(
    private val onItemClick: ((position: Int) -> Unit),
    private val onDeleteItemClick: ((position: Int) -> Unit)
) : AbsListItemAdapterDelegate<FlexCell, Cell, FlexBoxDelegate.FlexViewHolder>() {


    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FlexCell
    }

    /**
     * position is read inside each listener, so a callback gets the holder's position at the
     * moment of the tap.
     */
    class FlexViewHolder(
        viewBinding: FlexBoxItemBinding,
        private val onItemClick: ((position: Int) -> Unit),
        private val onDeleteItemClick: ((position: Int) -> Unit)
    ) :
        AppHolder<FlexBoxItemBinding, FlexCell>(viewBinding) {

        override fun FlexBoxItemBinding.compose(item: FlexCell) {
            tvFlexItem.text = item.value

            // A cancelable chip shows the circle and cross. Otherwise both are removed from the
            // layout and the text gets 5px of horizontal padding.
            if (item.cancelable) {
                circularView.visibility = View.VISIBLE
                ivCross.visibility = View.VISIBLE
            } else {
                circularView.visibility = View.GONE
                ivCross.visibility = View.GONE
                tvFlexItem.setPadding(5, 0, 5, 0)
            }

            // Background, text colour and font change together, so both branches must set all
            // three or a recycled holder keeps the old style.
            if (item.isSelected) {
                root.setBackgroundResource(R.drawable.round_purple_corners_white_body)
                tvFlexItem.setTextColor(root.resources.getColor(R.color.fd_highlight))
                tvFlexItem.typeface = ResourcesCompat.getFont(root.context, R.font.montserratsemibold)
            } else {
                root.setBackgroundResource(R.drawable.round_grey_corners_white_body)
                tvFlexItem.setTextColor(root.resources.getColor(R.color.color_text_black))
                tvFlexItem.typeface = ResourcesCompat.getFont(root.context, R.font.montserratmedium)
            }

            // Tapping the chip body deletes a cancelable chip and selects any other chip, while
            // tapping the circle always deletes.
            root.setOnClickListener {
                if (item.cancelable) {
                    onDeleteItemClick.invoke(position)
                } else {
                    onItemClick.invoke(position)
                }
            }

            circularView.setOnClickListener {
                onDeleteItemClick.invoke(position)
            }
        }
    }

    /**
     * Payloads are ignored, so even a partial update rebinds the whole cell.
     */
    override fun onBindViewHolder(
        item: FlexCell,
        holder: FlexViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): FlexViewHolder {
        val binding = FlexBoxItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return FlexViewHolder(binding, onItemClick, onDeleteItemClick)
    }

}
