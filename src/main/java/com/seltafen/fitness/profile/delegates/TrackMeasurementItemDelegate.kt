/*
 * Renders one toggleable measurement row in a tracking list. The delegate picks out
 * TrackMeasurementItemCell entries from the Cell items, inflates TrackMeasurementItemBinding and
 * passes binding to its holder. The holder draws the check icon and the label style from the
 * cell's tracking state. Its click handlers write item.trackStatus directly on the cell object, so
 * the adapter's data keeps the user's choice and a later rebind shows it. Rows marked mandatory
 * but not enabled by the user are dimmed, and a tap on them shows a toast instead of toggling.
 */
package com.seltafen.fitness.profile.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.trackmeasurementcells.TrackMeasurementItemCell
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.TrackMeasurementItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrackMeasurementItemDelegate :
    AbsListItemAdapterDelegate<TrackMeasurementItemCell, Cell, TrackMeasurementItemDelegate.TrackMeasurementItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): TrackMeasurementItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TrackMeasurementItemBinding.inflate(inflater, parent, false)
        return TrackMeasurementItemViewHolder(binding)
    }

    override fun isForViewType(
        item: Cell, items: MutableList<Cell>, position: Int
    ): Boolean {
        return item is TrackMeasurementItemCell
    }

    override fun onBindViewHolder(
        item: TrackMeasurementItemCell,
        holder: TrackMeasurementItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Nested rather than inner, because it needs nothing from the delegate.
     */
    class TrackMeasurementItemViewHolder(binding: TrackMeasurementItemBinding) :
        AppHolder<TrackMeasurementItemBinding, TrackMeasurementItemCell>(binding) {

        override fun TrackMeasurementItemBinding.compose(item: TrackMeasurementItemCell) {
            val binding = this
            binding.root.setBackgroundColor(Colors.bg.card)
            binding.bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)
            // Mandatory items the user has not enabled cannot be toggled
            val disableCheck = item.isMandatory && !item.userEnabled

            // A row counts as tracked when its status is set or when it is not optional. For
            // example, optional=false with trackStatus=false still draws checked with the heavy
            // label.
            val track = item.trackStatus || !item.optional

            updateCheckState(binding, track)

            if (track) {
                binding.tvMeasurementItemText.setContent(
                    TextContent(
                        item.titleText,
                        Appearance.form.labelHeavy,
                        Colors.fg.primary
                    )
                )
            } else {
                binding.tvMeasurementItemText.setContent(
                    TextContent(
                        item.titleText,
                        Appearance.form.label,
                        Colors.fg.dark
                    )
                )
            }

            // Disabling the check icon and setting 40% alpha marks it as locked. The row container
            // keeps its listener, so a tap on the row can still show the toast.
            binding.ivSelection.isEnabled = !disableCheck
            binding.ivSelection.alpha = if (disableCheck) 0.4f else 1f

            // Logs the cell's string form through dump on every bind.
            dump("TrackMeasurementItemCell $item")

            // The check icon forwards its tap to the row, so both share one toggle path. When
            // disableCheck is set, the tap is not forwarded.
            binding.ivSelection.setOnClickListener {
                if (!disableCheck) {
                    binding.clItem.callOnClick()
                }
            }
            // The toggle branches on item.trackStatus alone, not on track. A non-optional row with
            // trackStatus=false draws checked, yet its first tap takes the else branch, sets the
            // status to true and stays checked. Only a later tap unchecks it.
            binding.clItem.setOnClickListener {
                if (!disableCheck) {
                    if (item.trackStatus) {
                        updateCheckState(binding, false)
                        item.trackStatus = false
                        // The immediate restyle uses color and font resources instead of the
                        // Appearance styles compose applies. The next bind of this row restyles
                        // the label through Appearance again.
                        binding.tvMeasurementItemText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.steel_color
                            )
                        )

                        binding.tvMeasurementItemText.typeface = ResourcesCompat.getFont(
                            binding.root.context, R.font.montserratmedium
                        );
                    } else {
                        // The icon is updated before the cell changes. Both follow the same new
                        // value, so the view and the data agree once the handler returns.
                        updateCheckState(binding, true)
                        item.trackStatus = true

                        binding.tvMeasurementItemText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.black
                            )
                        )

                        binding.tvMeasurementItemText.setTypeface(
                            ResourcesCompat.getFont(
                                binding.root.context, R.font.montserratsemibold
                            )
                        );
                    }

                } else {
                    // Reached only for locked rows. The message comes from the coach_mandatory
                    // string.
                    Toast.makeText(
                        itemView.context,
                        binding.root.context.getString(R.string.coach_mandatory),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        /**
         * A checked row gets the selected drawable tinted with Colors.toolbar. An unchecked row
         * gets the empty box tinted with Colors.fg.dark. The tint is set each time, so a recycled
         * icon never keeps its old color.
         */
        private fun updateCheckState(binding: TrackMeasurementItemBinding, isSelected: Boolean) {
            if (isSelected) {
                binding.ivSelection.setImageResource(R.drawable.ic_food_selected)
                binding.ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            } else {
                binding.ivSelection.setImageResource(R.drawable.unchecked_checkview)
                binding.ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
            }
        }
    }

}
