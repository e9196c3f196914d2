package com.seltafen.fitness.groupClasses.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.groupClasses.UpcomingClassCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemUpcomingClassesBinding

/**
 * One past or upcoming session row (item_upcoming_classes): its name (a 1:1 call when it has
 * none), start time (the cell's UTC "yyyyMMddHHmm" shown in local time), duration, mode and status.
 */
fun upcomingClassDelegate(): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<UpcomingClassCell, Cell>(R.layout.item_upcoming_classes) {
        val binding = ItemUpcomingClassesBinding.bind(itemView)
        bind {
            binding.tvClassName.text = item.title ?: context.keyToString("videoCallTitle", R.string.videoCallTitle)
            binding.tvTime.text = item.time?.let { DateHelper.format(DateHelper.getUTCDate(it, "yyyyMMddHHmm"), "hh:mm a") }
            binding.tvDuration.text = item.duration?.let { "$it mins" }
            binding.tvMode.text = item.mode
            binding.tvStatus.text = item.bookingStatus
        }
    }
