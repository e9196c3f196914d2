/*
 * Binds the header row of a check-in list: a timeline marker with week and date labels, connector
 * lines, and a card with a check-in title and a due or overdue note. The adapter picks this
 * delegate for CheckInHeaderCell items and inflates the shared check-in detail layout, of which
 * the holder shows only the header section. Every bind restyles and resets the views from the
 * cell's checkInHeaderModel, since holders are recycled between cells. Taps on the card reach the
 * DetailCellListener only while the card is marked clickable.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckInDetailBinding
import com.seltafen.fitness.modules.checkin.delegate.CheckInHeaderCell
import com.seltafen.fitness.modules.checkin.utils.CheckInState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Card taps go to the listener given here, the only outside dependency the holder uses.
 */
class CheckInHeaderDelegate(private val listener: DetailCellListener) :
    AbsListItemAdapterDelegate<CheckInHeaderCell, Cell, CheckInHeaderDelegate.CheckInHeaderViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CheckInHeaderCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CheckInHeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_check_in_detail, parent, false)
        return CheckInHeaderViewHolder(view)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole header.
     */
    override fun onBindViewHolder(
        item: CheckInHeaderCell,
        holder: CheckInHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Inner so the holder can reach the outer listener; the default argument binds the view once
     * per inflated holder.
     */
    inner class CheckInHeaderViewHolder(
        itemView: View,
        private val itemBinding: ItemCheckInDetailBinding = ItemCheckInDetailBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CheckInHeaderCell) {

            itemBinding.apply {
                root.apply {
                    // Shadow and colors are set on every bind instead of in the layout, taking
                    // their values from the theme objects at bind time.
                    cvCheck.setShadow(Shadows.large)
                    viewProgressBottom.setBackgroundColor(Colors.connectorLine())
                    viewProgressTop.setBackgroundColor(Colors.connectorLine())
                    ivDot.imageTintList = ColorStateList.valueOf(Colors.connectorDot())
                    viewProgress.setBackgroundColor(Colors.connectorLine())
                    cvCheck.setCardBackgroundColor(Colors.bg.card)

                }
                // INVISIBLE, unlike GONE, keeps the space the bottom connector takes in the
                // layout.
                if (item.checkInHeaderModel.showBottomConnector) {
                    viewProgressBottom.visibility = View.VISIBLE
                } else viewProgressBottom.visibility = View.INVISIBLE
                // The layout also serves detail rows; a header never shows the edit button or the
                // top connector, and only its header section is visible.
                btnEditCheckin.visibility = View.GONE
                viewProgressTop.visibility = View.GONE
                root.apply {
                    clCheckInHeader.visibility = View.VISIBLE
                    clCheckDetails.visibility = View.GONE
                }
                // When week and date are both blank, the labels and progress line go to Visibility
                // with false while the dot turns INVISIBLE and holds its place; otherwise all four
                // go with true.
                if (item.checkInHeaderModel.week.isNullOrBlank() && item.checkInHeaderModel.date.isNullOrBlank()) {
                    Visibility(
                        false,
                        tvWeek,
                        tvDate,
                        viewProgress,
                    )
                    ivDot.visibility = View.INVISIBLE
                } else Visibility(
                    true,
                    tvWeek,
                    tvDate,
                    ivDot,
                    viewProgress,
                )
                // These two calls then decide week and date apart: with week "Week 3" and a null
                // date, the branch above passes true for all four, and the next call passes false
                // for tvDate.
                Visibility(
                    !item.checkInHeaderModel.week.isNullOrBlank(),
                    tvWeek
                )
                Visibility(
                    !item.checkInHeaderModel.date.isNullOrBlank(),
                    tvDate
                )
                root.apply {
                    tvWeek.setContent(
                        TextContent(
                            item.checkInHeaderModel.week,
                            Appearance.form.title,
                            Colors.fg.primary
                        )
                    )
                    tvDate.setContent(
                        TextContent(
                            item.checkInHeaderModel.date,
                            Appearance.form.title,
                            Colors.fg.primary
                        )
                    )
                    // An empty title sets the label to GONE instead of showing blank text.
                    if (item.checkInHeaderModel.checkInCard.title.isNotEmpty()) {
                        tvCheckIn.visibility = View.VISIBLE
                        tvCheckIn.setContent(
                            TextContent(
                                item.checkInHeaderModel.checkInCard.title, Font.button.normal,
                                Colors.toolbar
                            )
                        )
                    } else
                        tvCheckIn.visibility = View.GONE
                }
                // At most one of the due and overdue notes is shown, and only when desc is
                // non-empty; any other status, or an empty desc, sets both to GONE, which the
                // margin check at the end of bind relies on.
                if (item.checkInHeaderModel.checkInCard.status == CheckInState.NEXT_ENTRY_DUE &&
                    item.checkInHeaderModel.checkInCard.desc.isNotEmpty()
                ) {
                    root.apply {
                        tvDueIn.visibility = View.VISIBLE
                        tvOverdue.visibility = View.GONE
                        tvDueIn.setContent(
                            TextContent(
                                item.checkInHeaderModel.checkInCard.desc,
                                Font.body.info.font,
                                Colors.fg.gray
                            )
                        )
                    }
                } else if (item.checkInHeaderModel.checkInCard.status == CheckInState.CURRENT_OVERDUE &&
                    item.checkInHeaderModel.checkInCard.desc.isNotEmpty()
                ) {
                    root.apply {
                        tvOverdue.visibility = View.VISIBLE
                        tvDueIn.visibility = View.GONE
                        tvOverdue.setContent(
                            TextContent(
                                item.checkInHeaderModel.checkInCard.desc,
                                Font.body.info.font,
                                Colors.fg.gray
                            )
                        )
                    }
                } else {
                    root.apply {
                        tvOverdue.visibility = View.GONE
                        tvDueIn.visibility = View.GONE
                    }
                }
                // Set on every bind; clickable is checked at tap time, on the cell captured by
                // this bind.
                cvCheck.setOnClickListener {
                    if (item.checkInHeaderModel.checkInCard.clickable) {
                        listener.onCheckIn(item.checkInHeaderModel)
                    }
                }
            }
            // Only when neither note is visible does the header get 10.toPx() top and bottom
            // margins; the cast requires the header's layout params to be
            // FrameLayout.LayoutParams.
            if (itemBinding.tvDueIn.isGone && itemBinding.tvOverdue.isGone) {
                // Cast the layout parameters to FrameLayout.LayoutParams
                val layoutParams =
                    itemBinding.clCheckInHeader.layoutParams as FrameLayout.LayoutParams
                // Set the top and bottom margins programmatically
                layoutParams.setMargins(0, 10.toPx(), 0, 10.toPx())
                // Reassigning layoutParams makes the view pick up the changed margins.
                itemBinding.clCheckInHeader.layoutParams =
                    layoutParams // Apply the updated layout parameters to your layout
            }
        }
    }
}
