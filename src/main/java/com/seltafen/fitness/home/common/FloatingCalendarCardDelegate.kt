/*
 * Renders FloatingCalendarDashCell items of a shared Cell list as a card that holds a title and a
 * week calendar. isForViewType claims the items. onCreateViewHolder inflates the layout and sets
 * up the calendar view once for each holder. onBindViewHolder hands each item to the holder's
 * bind, which styles the card, sets the title and spacing, and pushes in the week data. Both card
 * taps and calendar day picks report the whole cell to the one onCellSelectListener.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellCardFloatingCalendarBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.FloatingCalendarDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.views.FDCalendarCallback
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import unnamed.FDCalendarDay

/**
 * Every holder this delegate creates shares the single listener, so card taps and day picks from
 * every row reach the same receiver.
 */
class FloatingCalendarCardDelegate(
    val onCellSelectListener: OnCellSelectListener
) :
    AbsListItemAdapterDelegate<FloatingCalendarDashCell, Cell, FloatingCalendarCardDelegate.FloatingCalendarCardViewHolder>() {
    /**
     * Only the item's type decides; items and position are ignored, so where the cell sits in the
     * list has no effect on the choice.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int) =
        item is FloatingCalendarDashCell

    /**
     * attachToRoot is false because RecyclerView attaches the view itself. initCalendarView runs
     * here once per holder, while the week data is pushed in on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        FloatingCalendarCardViewHolder(
            CellCardFloatingCalendarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply { fdCalendarView.initCalendarView() }
        )

    /**
     * payloads are ignored, so even a partial update runs the full bind.
     */
    override fun onBindViewHolder(
        item: FloatingCalendarDashCell,
        holder: FloatingCalendarCardViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The class is inner so that bind can reach the delegate's onCellSelectListener.
     */
    inner class FloatingCalendarCardViewHolder(private val binding: CellCardFloatingCalendarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: FloatingCalendarDashCell) {
            binding.root.rootMargins(cell.lastInSection)
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.root.setShadow(Shadows.large)

            // The safe call skips empty drawable slots, so only the start, top, end or bottom
            // drawables that are actually set get the icon tint.
            binding.tvTitle.compoundDrawablesRelative.forEach { it?.setTint(Colors.iconTint) }

            binding.tvTitle.setContent(
                TextContent(
                    cell.title, DashboardStyle.Calendar.titleFont, Colors.fg.primary
                )
            )

            // Both paddings are 20dp. They are converted to pixels because setMargins and
            // setPadding take pixel values.
            val hPadding = 20f.dpToPixels()
            val vPadding = 20f.dpToPixels()
            val labelBottomMargin = 15f.dpToPixels()

            // The cast needs the title's parent to supply MarginLayoutParams; any other params
            // type throws ClassCastException. The margins are changed on the existing params
            // object.
            val titleParams =
                binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            titleParams.setMargins(hPadding, 0, hPadding, labelBottomMargin)

            binding.fdCalendarView.updateCalendarWeek(cell.calendarWeek)

            binding.cardContainer.setPadding(0, vPadding, 0, vPadding)

            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
            // The callback passes on the cell rather than the picked day, so the listener cannot
            // tell a day pick from a card tap.
            binding.fdCalendarView.addCalendarCallback(object : FDCalendarCallback {
                override fun onDaySelected(day: FDCalendarDay) {
                    onCellSelectListener.onCellSelected(cell)
                }
            })
        }
    }

}
