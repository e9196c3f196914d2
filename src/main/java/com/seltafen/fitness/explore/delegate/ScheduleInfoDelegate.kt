package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleMadeByBinding
import com.seltafen.fitness.databinding.ItemScheduleWorkoutInfoBinding
import com.seltafen.fitness.explore.adapter.ScheduleDetailAdapter
import com.seltafen.fitness.explore.cell.ScheduleDetailMadeByCell
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

/**
 * The day row both schedule kinds share: thumbnail, lock, day title, title and subtitle.
 */
private fun ItemScheduleWorkoutInfoBinding.showDay(
    imageUrl: String?, isLock: Boolean, dayTitle: String?, title: String?, subTitle: String?
) {
    ivIcon.loadImage(imageUrl)
    Visibility(isLock, ivLock)
    tvDayTitle.text = dayTitle
    Visibility(!dayTitle.isNullOrEmpty(), tvDayTitle)
    tvTitle.text = title
    tvSubTitle.text = subTitle
    Visibility(!subTitle.isNullOrEmpty(), tvSubTitle)
}

/**
 * A workout day of a program schedule: day, title, subtitle, thumbnail and the lock icon; the tap
 * goes to the listener, which decides what a locked day does.
 */
fun scheduleWorkoutInfoDelegate(
    listener: ScheduleDetailAdapter.ScheduleDetailInteractionListener
): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<ScheduleWorkoutInfoCell, Cell>(R.layout.item_schedule_workout_info) {
        val binding = ItemScheduleWorkoutInfoBinding.bind(itemView)
        bind {
            binding.showDay(item.imageUrl, item.isLock, item.dayTitle, item.title, item.subTitle)
            binding.root.setSafeOnClickListener { listener.onWorkoutClicked(item) }
        }
    }

/**
 * A meal day of a meal schedule, drawn like a workout day.
 */
fun scheduleMealInfoDelegate(
    listener: ScheduleDetailAdapter.ScheduleDetailInteractionListener
): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<ScheduleMealInfoCell, Cell>(R.layout.item_schedule_workout_info) {
        val binding = ItemScheduleWorkoutInfoBinding.bind(itemView)
        bind {
            binding.showDay(item.imageUrl, item.isLock, item.dayTitle, item.title, item.subTitle)
            binding.root.setSafeOnClickListener { listener.onMealClicked(item) }
        }
    }

/**
 * Who made the schedule: thumbnail and title; tapping opens the maker's link through the listener.
 */
fun scheduleMadeByDelegate(
    listener: ScheduleDetailAdapter.ScheduleDetailInteractionListener
): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<ScheduleDetailMadeByCell, Cell>(R.layout.item_schedule_made_by) {
        val binding = ItemScheduleMadeByBinding.bind(itemView)
        bind {
            binding.ivImage.loadImage(item.madeBy.thumbnail)
            binding.tvTitle.text = item.madeBy.titleLocalized
            binding.root.setSafeOnClickListener { listener.onMadeByClicked(item) }
        }
    }
