/*
 * Renders the time-slot rows of a group-class list of Cell items. The delegate claims only
 * GroupClassSlotCell items, inflates the slot row and hands each item to the inner holder. The
 * holder's compose shows the slot time, draws the status tag through setupTag, marks selection
 * with a bordered background and a tick, and hides the divider on the last row. The tag's display
 * state and slot threshold are read from TrainerRepository on every bind, so changes there show on
 * the next rebind. Taps reach onItemSelected only for cells whose bookingStatus is null.
 */
package com.seltafen.fitness.groupClasses.delegate

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.getColorForTag
import com.seltafen.fitness.home.getTextForTag
import com.seltafen.fitness.home.setupTagUi
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemGroupClassSlotsTimeBinding
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.GCTagDisplayState
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onItemSelected is called from the holder's click listener with the tapped cell.
 */
class GroupClassSlotsTimeDelegate(val onItemSelected: (GroupClassSlotCell) -> Unit) :
    AbsListItemAdapterDelegate<GroupClassSlotCell, Cell, GroupClassSlotsTimeDelegate.GroupClassSlotsViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GroupClassSlotCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroupClassSlotsViewHolder {
        val binding = ItemGroupClassSlotsTimeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GroupClassSlotsViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: GroupClassSlotCell,
        holder: GroupClassSlotsViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * Several Visibility calls can hit tvSlots here, and the last one run wins, so the branch for
     * the cell's status decides whether the tag is shown.
     */
    private fun setupTag(binding: ItemGroupClassSlotsTimeBinding, cell: GroupClassSlotCell) {
        val ui = TrainerRepository.trainer?.getGcTagDisplayState()
        val padding = 10f.dpToPixels()
        // The vertical padding is a third of the horizontal padding, using integer division, so
        // 10dp converted to 31px gives 10px on top and bottom.
        binding.tvSlots.setPadding(padding, (padding) / 3, padding, (padding) / 3)

        // This is the default visibility: the tag is hidden only for NONE, and the branches below
        // may override it.
        Visibility(cell.status != AppointmentStatus.NONE, binding.tvSlots)
        // When any link in the trainer chain is null, the threshold falls to 0, so the few-left
        // tag then shows only when there are 0 or fewer slots.
        val slotThreshold =
            TrainerRepository.trainer?.trainer?.features?.groupClass?.slotThreshold ?: 0
        when (cell.status) {
            AppointmentStatus.SLOT_TEXT -> {
                // A null slot count is treated as 0.
                val slots = cell.availableSlots ?: 0
                Visibility(ui != GCTagDisplayState.NONE.value, binding.tvSlots)
                // In number mode the count is capped for display, so 150 slots shows "99+" and 42
                // shows "42".
                if (ui == GCTagDisplayState.NUMBER.value) {
                    binding.tvSlots.setContent(
                        TextContent(
                            text = binding.root.context.keyToString(
                                "gcSlotCountTxt",
                                R.string.gcSlotCountTxt,
                                if (slots > 99) "99+" else "$slots"
                            ),
                            font = Appearance.groupClass.tagFontText,
                            color = cell.status.getColorForTag()
                        )
                    )
                } else {
                    // In the other modes the tag appears only when slots are scarce: with a
                    // threshold of 3, 5 slots hides it and 2 slots shows the few-left text.
                    if (slots > slotThreshold) {
                        Visibility(false, binding.tvSlots)
                    } else {
                        // The few-left text takes the JOIN_WAITLIST tag colour, not the SLOT_TEXT
                        // colour.
                        binding.tvSlots.setContent(
                            TextContent(
                                text = binding.root.context.keyToString(
                                    "gcSlotFewLeftTxt",
                                    R.string.gcSlotFewLeftTxt
                                ),
                                font = Appearance.groupClass.tagFontText,
                                color = AppointmentStatus.JOIN_WAITLIST.getColorForTag()
                            )
                        )
                    }
                }

            }

            // Waitlist statuses show their own text and colour, and they are hidden when the
            // display state is NONE.
            AppointmentStatus.WAITLISTED, AppointmentStatus.JOIN_WAITLIST -> {
                Visibility(ui != GCTagDisplayState.NONE.value, binding.tvSlots)
                binding.tvSlots.setContent(
                    TextContent(
                        text = cell.status.getTextForTag(binding.root.context),
                        font = Appearance.groupClass.tagFontText,
                        color = cell.status.getColorForTag()
                    )
                )
            }

            // FULLY_BOOKED keeps the visibility set by the default check above, regardless of the
            // display state.
            AppointmentStatus.FULLY_BOOKED -> {
                binding.tvSlots.setContent(
                    TextContent(
                        text = AppointmentStatus.FULLY_BOOKED.getTextForTag(binding.root.context),
                        font = Appearance.groupClass.tagFontText,
                        color = cell.status.getColorForTag()
                    )
                )
            }

            else -> {
                // Every other status, including NONE, where the tag is already hidden, uses its
                // own text with the CANCELLABLE colour.
                binding.tvSlots.setContent(
                    TextContent(
                        text = cell.status.getTextForTag(binding.root.context),
                        font = Appearance.groupClass.tagFontText,
                        color = AppointmentStatus.CANCELLABLE.getColorForTag()
                    )
                )
            }
        }
        // The shared tag styling is applied after the content is set, whichever branch ran.
        binding.tvSlots.setupTagUi()
    }

    /**
     * The holder is an inner class, so compose can reach the delegate's setupTag and
     * onItemSelected.
     */
    inner class GroupClassSlotsViewHolder(val binding: ItemGroupClassSlotsTimeBinding) : AppHolder<ItemGroupClassSlotsTimeBinding, GroupClassSlotCell>(binding) {
        override fun ItemGroupClassSlotsTimeBinding.compose(
            item: GroupClassSlotCell
        ) {
            // item.time is parsed as a UTC timestamp in the yyyyMMddHHmm pattern before it is
            // formatted.
            val time = DateHelper.getUTCDate(
                item.time,
                "yyyyMMddHHmm"
            ).time
            // The time is split into two styled spans, for example 14:30 becomes "02:30" plus
            // "pm".
            tvTime.setContents(
                TextContent(
                    text = time.format("hh:mm"),
                    font = Appearance.list.titleHeavy.monospaced(),
                    color = Colors.fg.primary
                ),
                TextContent(
                    text = time.format("aaa").lowercase(),
                    font = Appearance.groupClass.unit,
                    color = Colors.fg.gray,
                )
            )
            setupTag(binding, item)
            viewVerticalLine.layoutParams.width = Theme.sepWidth
            viewVerticalLine.setBackgroundColor(Colors.bg.separator)
            // The vertical connector line is hidden on the last slot.
            Visibility(!item.isLast, viewVerticalLine)

            // The selected border is built by recolouring the drawable's fill, stroke and corner
            // radius, and each step is skipped if the drawable is not a GradientDrawable.
            if (item.isSelected) {
                clInnerView.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.rounded_bg_orange_border
                    )
                (clInnerView.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(Colors.bg.translucent)
                )
                (clInnerView.background as? GradientDrawable)?.setStroke(
                    com.seltafen.fitness.theme.Theme.sepWidth,
                    ColorStateList.valueOf(Colors.toolbar)
                )
                (clInnerView.background as? GradientDrawable)?.cornerRadius =
                    ButtonAppearance.Style.corner.dpToPixels().toFloat()
            } else {
                // The background must be cleared here because holders are reused, and otherwise a
                // recycled row would keep another slot's selection border.
                clInnerView.background = null
            }
            icCheckTick.setColorFilter(Colors.primaryFg)
            cvCheckTick.setCardBackgroundColor(Colors.toolbar)
            // The tick badge is visible only on the selected slot.
            Visibility(item.isSelected, cvCheckTick)
            // The listener is replaced on every bind, so it captures the current item, and taps on
            // already booked slots do nothing.
            itemView.setSafeOnClickListener {
                if (item.bookingStatus == null)
                    onItemSelected(item)
            }

        }
    }
}
