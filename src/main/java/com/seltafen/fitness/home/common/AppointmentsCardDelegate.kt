/*
 * Renders session entries of a Cell list as appointment cards in a RecyclerView built on
 * AdapterDelegates. The delegate claims AppointmentSessionDashCell items, inflates the card
 * binding and hands each item to the holder's bind. bind sizes and styles the card by cellType,
 * fills the date, time, duration and title, and sets the status and mode tags through setupTag and
 * setUpModeTagUi. It then sets the trainer avatar, the click handler and the margins. Trainer-wide
 * settings are read from TrainerRepository on every bind, and because holders are reused across
 * items, each bind writes its layout, visibility and content values again.
 */
package com.seltafen.fitness.home.common

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardAppointmentsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.gcDateFormatValue
import com.seltafen.fitness.home.gcFormatDuration
import com.seltafen.fitness.home.getColorForTag
import com.seltafen.fitness.home.getTextForTag
import com.seltafen.fitness.home.setupTagUi
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.GCMode
import com.seltafen.repository.data.GCTagDisplayState
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale

/**
 * Adapter delegate for AppointmentSessionDashCell. The listener is passed on to every holder it
 * creates, and the holder calls it with the bound cell when the card is tapped.
 */
class AppointmentsCardDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<AppointmentSessionDashCell,
            Cell, AppointmentsCardDelegate.AppointmentsCardViewHolder>() {

    /**
     * Matches on the runtime type alone, so this delegate draws every AppointmentSessionDashCell
     * in the list, whatever its cellType or layoutMode.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is AppointmentSessionDashCell

    /**
     * Inflates with attachToParent set to false so the RecyclerView can add the view itself. The
     * parent is still passed so that layout params from the XML root are created.
     */
    override fun onCreateViewHolder(parent: ViewGroup): AppointmentsCardViewHolder =
        AppointmentsCardViewHolder(
            CellCardAppointmentsBinding
                .inflate(LayoutInflater.from(parent.context), parent, false),
            onCellSelectListener
        )

    /**
     * Payloads are ignored, so a partial update still runs the full bind.
     */
    override fun onBindViewHolder(
        item: AppointmentSessionDashCell,
        holder: AppointmentsCardViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Holds one card binding. All layout and content decisions are made in bind, which must run
     * again on each reuse.
     */
    class AppointmentsCardViewHolder(
        private val binding: CellCardAppointmentsBinding,
        val onCellSelectListener: OnCellSelectListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns the card width in pixels: the screen width minus 30dp, and for the narrow form
         * that remainder divided by 1.1 and truncated. Example: if the screen is 1080 px and 30dp
         * is 90 px, full width gives 990 and narrow gives 900.
         */
        private fun getCardWidth(fullWidth: Boolean): Int {
            val screenWidth = getScreenWidth()
            return if (fullWidth) {
                screenWidth - 30f.dpToPixels()
            } else {
                ((screenWidth - 30f.dpToPixels()) / 1.1f).toInt()
            }
        }

        /**
         * Fills the card for one cell. Several steps cast layout params to MarginLayoutParams, so
         * the inflated views must carry margin-capable params or the casts throw.
         */
        fun bind(cell: AppointmentSessionDashCell) {

            // Adjust card based on type
            when (cell.cellType) {

                // Flat row style: full screen width with no 15dp inset, a transparent square
                // background, no container elevation, a title of up to two lines and the
                // horizontal divider shown.
                AppointmentCellType.GcInstances -> {
                    (binding.container.layoutParams as ViewGroup.MarginLayoutParams).width =
                        getScreenWidth()
                    binding.root.apply {
                        setCardBackgroundColor(Color.TRANSPARENT)
                        radius = 0f
                    }
                    binding.container.cardElevation = 0f
                    binding.tvTitle.maxLines = 2
                    Visibility(true, binding.viewHorizontalLine)
                }

                // Stacked card style: full-width card with a large shadow, a one-line title and
                // the divider hidden.
                AppointmentCellType.Dashboard_Vertical -> {
                    binding.root.setCardBackgroundColor(Colors.bg.card)
                    binding.root.setShadow(Shadows.large)

                    val params =
                        (binding.container.layoutParams as ViewGroup.MarginLayoutParams)
                    params.width = getCardWidth(true)
                    // Every card after the first (cellIndex not 0) gets a 15dp top margin so
                    // consecutive cards are spaced, and the first gets 0. The start margin is 15dp
                    // only for isFromFancyHome cells and is written as 0 otherwise, so a reused
                    // holder does not keep the old inset.
                    if (cell.cellIndex != 0) {
                        params.setMargins(
                            if (cell.isFromFancyHome) 15.dpToPixels() else 0,
                            15f.dpToPixels(), params.rightMargin, params.bottomMargin
                        )
                    } else {
                        params.setMargins(
                            if (cell.isFromFancyHome) 15.dpToPixels() else 0,
                            0, params.rightMargin, params.bottomMargin
                        )
                    }

                    binding.tvTitle.maxLines = 1
                    Visibility(false, binding.viewHorizontalLine)
                }

                else -> {
                    // Default card style with a small shadow. Only when totalItemCount is exactly
                    // 1 does the card get full width; with any other count it gets the narrow
                    // width, e.g. 900 instead of 990 px in the getCardWidth example. The end
                    // margin is fixed at 15dp, and the top and bottom margins keep their current
                    // values.
                    binding.root.setCardBackgroundColor(Colors.bg.card)
                    binding.root.setShadow(Shadows.small)

                    val params =
                        (binding.container.layoutParams as ViewGroup.MarginLayoutParams)
                    params.width = getCardWidth(cell.totalItemCount == 1)
                    params.setMargins(
                        if (cell.isFromFancyHome) 15.dpToPixels() else 0, params.topMargin,
                        15f.dpToPixels(), params.bottomMargin
                    )
                    binding.tvTitle.maxLines = 1
                    Visibility(false, binding.viewHorizontalLine)
                }
            }

            // The separator width and the divider height both come from Theme.sepWidth and are set
            // on every bind.
            binding.separator.layoutParams.width =
                com.seltafen.fitness.theme.Theme.sepWidth
            binding.separator.setBackgroundColor(
                Colors.bg.separator
            )

            binding.viewHorizontalLine.layoutParams.height =
                com.seltafen.fitness.theme.Theme.sepWidth
            binding.viewHorizontalLine.setBackgroundColor(
                Colors.bg.separator
            )

            // Adjust layout margins and date
            val pad = 15f.dpToPixels()

            // Applies 15dp padding on all four sides of the inner container. The same pad is
            // reused below as the divider's start inset.
            binding.cardContainer.setPadding(pad, pad, pad, pad)

            // The last item in a section gets a divider that starts at the edge (start margin 0),
            // while other items inset it by the 15dp pad. The other three margins are forced to 0.
            if (binding.viewHorizontalLine.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.viewHorizontalLine.layoutParams as ViewGroup.MarginLayoutParams)
                    ?.setMargins(
                        if (cell.isSectionLastItem) {
                            0
                        } else {
                            pad
                        }, 0, 0, 0
                    )
            }

            // Date to be shown above time
            binding.tvDate.setContents(
                *gcDateFormatValue(
                    binding.root.context,
                    cell.time,
                    true,
                    Appearance.detail.uppercaseTitle.monospaced(),
                    Colors.tints.calendar,
                    Appearance.detail.uppercaseTitle,
                    Colors.tints.calendar
                ).toTypedArray()
            )

            // Session start time
            if (cell.time > 0) {
                // The time is split into two styled runs: the "hh:mm" part in a monospaced heavy
                // title style, and the "aaa" marker lowercased in the gray unit style.
                binding.tvTime.setContents(
                    TextContent(
                        format(cell.time, "hh:mm"), Appearance.list.titleHeavy.monospaced(),
                        Colors.fg.primary
                    ),
                    TextContent(
                        format(cell.time, "aaa").lowercase(),
                        Appearance.groupClass.unit,
                        Colors.fg.gray
                    ),
                )
            } else {
                // A time of 0 or less is treated as unset and shows "--" in the dashboard title
                // style instead of being formatted.
                binding.tvTime.setContent(
                    TextContent(
                        "--",
                        DashboardStyle.TextBelowImage.titleFont,
                        DashboardStyle.TextBelowImage.titleColor
                    ),
                )
            }

            // The duration is converted from minutes to seconds before formatting, e.g. 45 becomes
            // 2700. A zero or negative duration falls through to the "--" placeholder in detail
            // style.
            if (cell.durationInMins > 0) {
                binding.tvDuration.setContents(
                    *gcFormatDuration(
                        binding.root.context,
                        cell.durationInMins * 60,
                        Colors.fg.gray,
                        Appearance.groupClass.duration,
                        Appearance.groupClass.unit
                    ).toTypedArray()
                )
            } else {
                binding.tvDuration.setContent(
                    TextContent(
                        "--",
                        DashboardStyle.TextBelowImage.detailFont,
                        DashboardStyle.TextBelowImage.detailColor
                    ),
                )
            }

            // The title is always the session name; its line limit was already set per cellType
            // above.
            binding.tvTitle.setContent(
                TextContent(
                    cell.sessionName,
                    Appearance.list.title,
                    Colors.fg.primary
                ),
            )

            // Tag padding is 10dp horizontally and a third of that vertically using integer
            // division, e.g. 30 px gives 10 px top and bottom.
            val pad1 = 10f.dpToPixels()

            binding.tvStatus.setPadding(pad1, pad1 / 3, pad1, pad1 / 3)
            binding.tvMode.setPadding(pad1, pad1 / 3, pad1, pad1 / 3)

            // The status and mode tags are filled here, before the avatar constraints change.
            // setupTag reads the trainer settings itself.
            setupTag(binding, cell)

            // The layout mode decides the avatar size and what the title's end is tied to. In
            // TimeAndImage the avatar is 30dp and the title may run to the parent end; otherwise
            // it is 36dp and the title ends at the avatar's start.
            if (cell.layoutMode == AppointmentCellMode.TimeAndImage) {
                if (binding.holderImage.layoutParams is ConstraintLayout.LayoutParams) {
                    (binding.holderImage.layoutParams as ConstraintLayout.LayoutParams?)?.height =
                        30.dpToPixels()
                    (binding.holderImage.layoutParams as ConstraintLayout.LayoutParams?)?.width =
                        30.dpToPixels()
                }
                val constraintSet = ConstraintSet()
                // Cloning copies the container's current constraints, so applyTo changes only the
                // title's end connection. Rebuilding on every bind keeps a reused holder from
                // holding the other mode's constraint.
                constraintSet.clone(binding.cardContainer)
                constraintSet.connect(
                    binding.tvTitle.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.applyTo(binding.cardContainer)
            } else {
                if (binding.holderImage.layoutParams is ConstraintLayout.LayoutParams) {
                    (binding.holderImage.layoutParams as ConstraintLayout.LayoutParams?)?.height =
                        36.dpToPixels()
                    (binding.holderImage.layoutParams as ConstraintLayout.LayoutParams?)?.width =
                        36.dpToPixels()
                }
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.cardContainer)
                constraintSet.connect(
                    binding.tvTitle.id,
                    ConstraintSet.END,
                    binding.holderImage.id,
                    ConstraintSet.START
                )
                constraintSet.applyTo(binding.cardContainer)
            }

            // The date shows only in TimeAndImage mode. The avatar holder shows only when a
            // trainer exists and showGcTrainerDetails returns true, so a null trainer hides it.
            Visibility(cell.layoutMode == AppointmentCellMode.TimeAndImage, binding.tvDate)
            Visibility(
                TrainerRepository.getTrainer()?.showGcTrainerDetails() == true,
                binding.holderImage
            )

            // Show trainer initials if trainer image is empty else show image
            Visibility(cell.thumbnail.isNullOrBlank().not(), binding.ivTrainerImage)
            // A non-blank thumbnail shows the photo. A blank thumbnail with a non-blank trainer
            // name shows the initials. If both are blank, neither shows, while the holder itself
            // may still be visible.
            Visibility(
                cell.thumbnail.isNullOrBlank() && cell.trainerName.isNullOrBlank().not(),
                binding.placeholderInitials
            )

            // The image load runs on every bind, even when the thumbnail is null or blank.
            binding.ivTrainerImage.loadCircularImage(cell.thumbnail)

            // Takes up to two initials from trainerName. The text is set even when the initials
            // view is hidden, and a null name gives null text.
            binding.placeholderInitials.setContent(
                TextContent(
                    cell.trainerName?.initials(2),
                    Font.title.cap10.font,
                    Colors.fg.gray
                )
            )

            // The avatar holder gets a translucent fill and a stroke of separator width in the
            // regular stroke colour.
            binding.holderImage.setCardBackgroundColor(
                Colors.bg.translucent
            )

            binding.holderImage.strokeWidth = com.seltafen.fitness.theme.Theme.sepWidth
            binding.holderImage.strokeColor = Colors.strokes.regular

            // The listener is replaced on each bind so that it captures the current cell.
            // Otherwise a reused holder would report the item it showed before.
            binding.root.setSafeOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }

            // In TimeAndImage mode the time, separator and title get a 15dp top margin; otherwise
            // it is 0. The separator and title also get a 12dp start margin.
            val margin12dp = 12.dpToPixels()
            val topMargin = if (cell.layoutMode == AppointmentCellMode.TimeAndImage)
                15.dpToPixels() else 0

            (binding.tvTime.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0, topMargin, 0, 0
            )

            (binding.separator.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                margin12dp, topMargin, 0, 0
            )

            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                margin12dp, topMargin, 0, 0
            )
        }

        /**
         * Chooses the status tag's text, colour and visibility, then the mode tag. Hybrid sessions
         * combine online and offline availability, while other cells switch on cell.status. The
         * display state is compared against raw GCTagDisplayState values, so a missing trainer
         * gives null, which matches neither NONE nor NUMBER.
         */
        private fun setupTag(
            binding: CellCardAppointmentsBinding,
            cell: AppointmentSessionDashCell
        ) {
            val gcTagDisplayState = TrainerRepository.getTrainer()?.getGcTagDisplayState()

            // The status tag is reset to shown first because the branches below hide it only in
            // some cases. Without this, a tag hidden for a previous item would stay hidden.
            Visibility(true, binding.tvStatus)

            // Information about session's booking mode/location (in person, online or hybrid)
            // If cell is for a booked session and gc provider is not 'group-classes'
            // the mode tag is hidden
            if (cell.bookingId.isNotEmpty() && cell.provider != "group-classes") {
                Visibility(false, binding.tvMode)
            } else {
                Visibility(true, binding.tvMode)
            }

            // The threshold falls back to 0 when the trainer or any nested feature is missing.
            // With 0, any positive count is above it.
            val slotThreshold =
                TrainerRepository.getTrainer()?.trainer?.features?.groupClass?.slotThreshold ?: 0

            if (cell.status == AppointmentStatus.HYBRID_MODE) {
                // Gc Tag display setting, if none hide the status or else show whatever fits slot left
                Visibility(
                    gcTagDisplayState != GCTagDisplayState.NONE.value,
                    binding.tvStatus
                )

                // Missing slot and buffer counts are treated as 0.
                val offlineSlots = cell.slotOffline ?: 0
                val onlineSlots = cell.slotOnline ?: 0

                val offlineBuffer = cell.bufferOffline ?: 0
                val onlineBuffer = cell.bufferOnline ?: 0

                // Each channel gets its own status. Positive slots give SLOT_TEXT; no slots but
                // slots plus buffer above 0 give JOIN_WAITLIST; anything else gives FULLY_BOOKED.
                // Example: online 0 slots with buffer 2 gives waitlist, while online -1 with
                // buffer 1 sums to 0 and gives fully booked.
                val onlineStatus = if (onlineSlots <= 0) {
                    if (onlineSlots + onlineBuffer > 0) {
                        AppointmentStatus.JOIN_WAITLIST
                    } else {
                        AppointmentStatus.FULLY_BOOKED
                    }
                } else {
                    AppointmentStatus.SLOT_TEXT
                }

                val offlineStatus = if (offlineSlots <= 0) {
                    if (offlineSlots + offlineBuffer > 0) {
                        AppointmentStatus.JOIN_WAITLIST
                    } else {
                        AppointmentStatus.FULLY_BOOKED
                    }
                } else {
                    AppointmentStatus.SLOT_TEXT
                }

                // The combined status is FULLY_BOOKED only when both channels are fully booked. It
                // is JOIN_WAITLIST when both channels are closed and at least one allows a
                // waitlist. It is SLOT_TEXT whenever at least one channel has slots, e.g. online
                // waitlist with 3 offline slots.
                val finalStatus = if (
                    onlineStatus == AppointmentStatus.FULLY_BOOKED &&
                    offlineStatus == AppointmentStatus.FULLY_BOOKED
                ) {
                    AppointmentStatus.FULLY_BOOKED
                } else if (
                    (onlineStatus == AppointmentStatus.JOIN_WAITLIST &&
                            offlineStatus == AppointmentStatus.JOIN_WAITLIST) ||
                    (onlineStatus == AppointmentStatus.FULLY_BOOKED &&
                            offlineStatus == AppointmentStatus.JOIN_WAITLIST) ||
                    (offlineStatus == AppointmentStatus.FULLY_BOOKED &&
                            onlineStatus == AppointmentStatus.JOIN_WAITLIST)
                ) {
                    AppointmentStatus.JOIN_WAITLIST
                } else {
                    AppointmentStatus.SLOT_TEXT
                }

                // A closed channel is ignored and the other channel's slots are used; if both are
                // open, the smaller count is used. This value is read only when finalStatus is
                // SLOT_TEXT, so at least one channel is open and the value is at least 1. Example:
                // online waitlist and offline 3 gives 3.
                val minCount = if (onlineStatus == AppointmentStatus.FULLY_BOOKED ||
                    onlineStatus == AppointmentStatus.JOIN_WAITLIST
                ) {
                    offlineSlots
                } else if (offlineStatus == AppointmentStatus.FULLY_BOOKED ||
                    offlineStatus == AppointmentStatus.JOIN_WAITLIST
                ) {
                    onlineSlots
                } else {
                    minOf(onlineSlots, offlineSlots)
                }

                // Waitlist and fully-booked results use the shared tag text and colour for that
                // status.
                when (finalStatus) {
                    AppointmentStatus.JOIN_WAITLIST -> {
                        binding.tvStatus.setContent(
                            TextContent(
                                getTextForTag(AppointmentStatus.JOIN_WAITLIST, binding.root.context),
                                Appearance.groupClass.tagFontText,
                                getColorForTag(AppointmentStatus.JOIN_WAITLIST)
                            )
                        )
                    }

                    AppointmentStatus.FULLY_BOOKED -> {
                        binding.tvStatus.setContent(
                            TextContent(
                                getTextForTag(AppointmentStatus.FULLY_BOOKED, binding.root.context),
                                Appearance.groupClass.tagFontText,
                                getColorForTag(AppointmentStatus.FULLY_BOOKED)
                            )
                        )
                    }

                    else -> {
                        // In NUMBER state the count is shown, capped as "99+" above 99 (e.g. 150
                        // shows "99+"), in the colour for cell.status, which is HYBRID_MODE here.
                        // Any other state, including null, uses the fill-up rule below.
                        if (gcTagDisplayState == GCTagDisplayState.NUMBER.value) {
                            binding.tvStatus.setContent(
                                TextContent(
                                    keyToString(
                                        binding.root.context,
                                        "gcSlotCountTxt",
                                        R.string.gcSlotCountTxt,
                                        if (minCount > 99) {
                                            "99+"
                                        } else {
                                            minCount.toString()
                                        }
                                    ),
                                    Appearance.groupClass.tagFontText,
                                    getColorForTag(cell.status)
                                )
                            )
                        } else {
                            // Fill-up rule: a count above slotThreshold hides the tag, while a
                            // count at or below it shows the few-left text in the waitlist colour.
                            // Example with threshold 5: a count of 3 shows the text, and 8 hides
                            // the tag.
                            if (minCount > slotThreshold) {
                                // If fill up to be shown and slot count is greater than
                                // threshold, hide the status field
                                Visibility(false, binding.tvStatus)
                            } else {
                                binding.tvStatus.setContent(
                                    TextContent(
                                        keyToString(
                                            binding.root.context,
                                            "gcSlotFewLeftTxt",
                                            R.string.gcSlotFewLeftTxt,
                                        ),
                                        Appearance.groupClass.tagFontText,
                                        getColorForTag(
                                            AppointmentStatus.JOIN_WAITLIST
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // Non-hybrid cells. Only waitlist, fully booked and slot text apply the
                // display-state setting; every other status stays shown from the reset above.
                when (cell.status) {
                    AppointmentStatus.JOIN_WAITLIST -> {
                        // Gc Tag display setting, if none hide the status or else show whatever fits slot left
                        Visibility(
                            gcTagDisplayState != GCTagDisplayState.NONE.value,
                            binding.tvStatus
                        )
                        binding.tvStatus.setContent(
                            TextContent(
                                getTextForTag(cell.status, binding.root.context),
                                Appearance.groupClass.tagFontText,
                                getColorForTag(cell.status)
                            )
                        )
                    }
                    // Countdown tag: the startsInText string, with its first letter title-cased
                    // when it is lower case (e.g. "starts in" becomes "Starts in"), followed by
                    // cell.timerValue in the monospaced value style. The isNotEmpty check keeps
                    // status[0] from failing.
                    AppointmentStatus.STARTING, AppointmentStatus.NON_CANCELLABLE -> {
                        var status =
                            keyToString(binding.root.context, "startsInText", R.string.startsInText)
                        if (status.isNotEmpty()) {
                            status =
                                status[0].let {
                                    if (it.isLowerCase()) {
                                        it.titlecase(
                                            Locale.getDefault()
                                        )
                                    } else {
                                        it.toString()
                                    }
                                } + status.substring(1)
                        }
                        binding.tvStatus.setContents(
                            TextContent(
                                status,
                                Appearance.groupClass.tagFontText,
                                getColorForTag(cell.status)
                            ),
                            TextContent(
                                cell.timerValue,
                                Appearance.groupClass.tagFontValue.monospaced(),
                                getColorForTag(cell.status)
                            )
                        )
                    }
                    AppointmentStatus.FULLY_BOOKED -> {
                        // Gc Tag display setting, if none hide the status or else show whatever fits slot left
                        Visibility(
                            gcTagDisplayState != GCTagDisplayState.NONE.value,
                            binding.tvStatus
                        )
                        binding.tvStatus.setContent(
                            TextContent(
                                getTextForTag(cell.status, binding.root.context),
                                Appearance.groupClass.tagFontText,
                                getColorForTag(cell.status)
                            )
                        )
                    }
                    AppointmentStatus.SLOT_TEXT -> {
                        // Gc Tag display setting, if none hide the status or else show whatever fits slot left
                        Visibility(
                            gcTagDisplayState != GCTagDisplayState.NONE.value,
                            binding.tvStatus
                        )
                        // Uses slotOffline when instanceMode equals the OFFLINE value and
                        // slotOnline for any other value, including null. A missing count is
                        // treated as 0.
                        val slotCount =
                            if (cell.instanceMode == GCMode.OFFLINE.value) {
                                cell.slotOffline ?: 0
                            } else {
                                cell.slotOnline ?: 0
                            }
                        // Applies the same NUMBER and fill-up rules as the hybrid branch to this
                        // single count, e.g. 0 slots with threshold 0 shows the few-left text.
                        if (gcTagDisplayState == GCTagDisplayState.NUMBER.value) {
                            binding.tvStatus.setContent(
                                TextContent(
                                    keyToString(
                                        binding.root.context,
                                        "gcSlotCountTxt",
                                        R.string.gcSlotCountTxt,
                                        if (slotCount > 99) {
                                            "99+"
                                        } else {
                                            slotCount.toString()
                                        }
                                    ),
                                    Appearance.groupClass.tagFontText,
                                    getColorForTag(cell.status)
                                )
                            )
                        } else {
                            if (slotCount > slotThreshold) {
                                // If fill up to be shown and slot count is greater than
                                // threshold, hide the status field
                                Visibility(false, binding.tvStatus)
                            } else {
                                binding.tvStatus.setContent(
                                    TextContent(
                                        keyToString(
                                            binding.root.context,
                                            "gcSlotFewLeftTxt",
                                            R.string.gcSlotFewLeftTxt,
                                        ),
                                        Appearance.groupClass.tagFontText,
                                        getColorForTag(
                                            AppointmentStatus.JOIN_WAITLIST
                                        )
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        // Any other status shows its shared tag text and colour with no
                        // display-state check.
                        binding.tvStatus.setContent(
                            TextContent(
                                getTextForTag(cell.status, binding.root.context),
                                Appearance.groupClass.tagFontText,
                                getColorForTag(cell.status)
                            )
                        )
                    }
                }
            }
            // Tag styling is applied after the content on both the hybrid and non-hybrid paths.
            setupTagUi(binding.tvStatus)
            // The mode comes from cell.mode, then instanceMode, then an empty string, which
            // setUpModeTagUi labels as hybrid.
            val mode = cell.mode ?: cell.instanceMode

            setUpModeTagUi(binding, mode ?: "")
        }

        /**
         * The online and offline values map to their own strings, and any other value, including
         * an empty one, gets the hybrid label. The colour is always the SLOT_TEXT tag colour, and
         * the text is set even when setupTag hid the mode tag.
         */
        private fun setUpModeTagUi(binding: CellCardAppointmentsBinding, mode: String) {
            setupTagUi(binding.tvMode)
            binding.tvMode.setContent(
                TextContent(
                    when (mode) {
                        GCMode.ONLINE.value -> keyToString(
                            binding.root.context, "gcModeOnline",
                            R.string.gcModeOnline
                        )
                        GCMode.OFFLINE.value -> keyToString(
                            binding.root.context, "gcModeInPerson",
                            R.string.gcModeInPerson
                        )
                        else -> keyToString(
                            binding.root.context,
                            "gcModeHybrid",
                            R.string.gcModeHybrid
                        )
                    },
                    Appearance.groupClass.tagFontText,
                    getColorForTag(AppointmentStatus.SLOT_TEXT)
                )
            )
        }
    }
}
