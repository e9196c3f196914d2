/*
 * Builds a list adapter delegate that picks MeasurementHeaderCell items out of a Cell list,
 * inflates the comparison header layout and copies the header model's title, key and value into
 * three text views on every bind.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemComparisonHeaderBinding
import com.seltafen.fitness.modules.checkin.delegate.MeasurementHeaderCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun checkInComparisonHeaderDelegate(): AdapterDelegate<List<Cell>> {
    return DslLayoutContainerListAdapterDelegate<MeasurementHeaderCell, Cell>(
        R.layout.item_comparison_header,
        { data, _, _ ->
            data is MeasurementHeaderCell
        },
        {
            // The view binding is resolved once per created view holder, so every later bind
            // reuses the same view references instead of looking them up again.
            val binding = ItemComparisonHeaderBinding.bind(itemView)
            bind {
                binding.tvTitle.text = item.measurementHeaderModel.title
                binding.tvKey.text = item.measurementHeaderModel.key
                binding.tvValue.text = item.measurementHeaderModel.value
            }
        }) { parent, layoutId ->
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
