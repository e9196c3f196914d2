/*
 * Renders the header cell of a workout detail list: title, description, duration, intensity,
 * target areas, equipment, calories, heart-rate range, progress, an optional live-class card and a
 * download control. The delegate claims every WorkoutDetailHeaderCell, inflates one view holder
 * per header, and passes it the back callback and the optional header listener. A full bind styles
 * and fills every field, then ends in setupDownloadView. A bind whose first payload is the
 * download-progress update type calls setupDownloadView alone. That method therefore styles its
 * own views, so the partial redraw looks the same as a full bind.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailHeaderBinding
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutIntensityType
import com.seltafen.fitness.support.common.SafeClickListener
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.utils.AdapterUpdateTypes
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.WorkoutDetailAdapter
import com.seltafen.repository.data.displayDate
import com.seltafen.repository.data.displayTime
import com.seltafen.repository.data.isStarted
import com.seltafen.repository.db.entities.DWState
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * Delegate for header rows; onBackClick and headerListener are handed unchanged to each view
 * holder it creates, and a null headerListener makes every download tap a no-op.
 */
class WorkoutDetailHeaderDelegate(
    private val onBackClick: (WorkoutDetailHeaderCell) -> Unit,
    private val headerListener: WorkoutDetailAdapter.OnHeaderInteraction? = null
) :
    AbsListItemAdapterDelegate<
        WorkoutDetailHeaderCell,
        Cell,
        WorkoutDetailHeaderDelegate.WorkoutDetailHeaderViewHolder
        >() {

    // Inflates with attachToRoot set to false because RecyclerView attaches the returned view
    // itself; attaching it here as well would give the view a parent twice.
    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDetailHeaderViewHolder {
        return WorkoutDetailHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_detail_header, parent, false), onBackClick, headerListener
        )
    }

    // Selection is by runtime type only, so every WorkoutDetailHeaderCell in the list, at any
    // position, is bound by this delegate.
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailHeaderCell
    }

    override fun onBindViewHolder(
        item: WorkoutDetailHeaderCell,
        holder: WorkoutDetailHeaderViewHolder,
        payloads: MutableList<Any?>
    ) {
        // Only the first payload is checked. For example, notifyItemChanged(position,
        // WORKOUT_HEADER_DL_PROGRESS_UPDATE) redraws just the download area. An empty payload list
        // gives getOrNull(0) == null, and any other first payload also leads to a full bind.
        when (payloads.getOrNull(0)) {
            AdapterUpdateTypes.WORKOUT_HEADER_DL_PROGRESS_UPDATE -> {
                holder.setupDownloadView(item)
            }
            else -> {
                holder.bind(item)
            }
        }
    }

    // Holds the binding, created by default from itemView, and keeps no other state between binds;
    // each bind or setupDownloadView call rewrites the views it touches from the cell.
    class WorkoutDetailHeaderViewHolder(
        itemView: View,
        private val onBackClick: (WorkoutDetailHeaderCell) -> Unit,
        private val headerListener: WorkoutDetailAdapter.OnHeaderInteraction?,
        val workoutDetailHeaderBinding: WorkoutDetailHeaderBinding = WorkoutDetailHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Order matters at the end: setupDownloadView runs last, so the download area always
         * reflects the same cell as the rest of the header.
         */
        fun bind(workoutHeaderCell: WorkoutDetailHeaderCell) {
            workoutDetailHeaderBinding.tvExerciseType.setContent(
                TextContent(
                    workoutHeaderCell.name,
                    Appearance.detail.title,
                    Colors.fg.primary
                )
            )

            // One workout tint is applied to every feature icon. For the two TextViews, index 0 of
            // compoundDrawablesRelative is the start drawable; getOrNull skips the tint when no
            // start drawable is set.
            val tintColor = Colors.tints.workout
            workoutDetailHeaderBinding.ivDurationLogo.setColorFilter(tintColor)
            workoutDetailHeaderBinding.ivIntensityLogo.setColorFilter(tintColor)
            workoutDetailHeaderBinding.tvExerciseDuration.compoundDrawablesRelative.getOrNull(0)
                ?.run {
                    colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
                }
            workoutDetailHeaderBinding.tvExerciseHeartRate.compoundDrawablesRelative.getOrNull(0)
                ?.run {
                    colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
                }
            workoutDetailHeaderBinding.ivTargetLogo.setColorFilter(tintColor)
            workoutDetailHeaderBinding.ivEquipments.setColorFilter(tintColor)
            workoutDetailHeaderBinding.liveClassCard.setBackgroundColor(Colors.bg.offPrimary)

            // In the else branch a null duration is formatted as 0. formatDuration returns a list
            // of styled pieces, which the spread operator passes to setContents as varargs.
            if (workoutHeaderCell.duration.toString().isEmpty()) {
                workoutDetailHeaderBinding.ivDurationLogo.setVisibility(View.GONE)
            } else {
                workoutDetailHeaderBinding.tvExerciseDurationText
                    .setContents(
                        *(
                            formatDuration(
                                workoutDetailHeaderBinding.root.context,
                                workoutHeaderCell.duration ?: 0,
                                Colors.fg.primary,
                                Appearance.detail.featureNumber.font,
                                Appearance.detail.feature.font
                            ).toTypedArray()
                        )
                    )
            }

            // A null or empty desc leaves the text empty, which the next Visibility call then
            // reads.
            workoutDetailHeaderBinding.tvHeaderDescriptionText.setContent(
                TextContent(
                    workoutHeaderCell.desc,
                    Appearance.detail.body,
                    Colors.fg.dark
                )
            )

            // The flag is read back from the TextView after setContent, so it reflects what was
            // actually written rather than the raw desc field.
            Visibility(
                workoutDetailHeaderBinding.tvHeaderDescriptionText.text.isNotEmpty(),
                workoutDetailHeaderBinding.tvHeaderDescriptionText
            )

            // Icon and label share the same null check, so an intensity-less cell toggles both
            // together.
            workoutDetailHeaderBinding.ivIntensityLogo.toggleVisibility(workoutHeaderCell.intensity != null)
            workoutDetailHeaderBinding.tvExerciseIntensityText.toggleVisibility(workoutHeaderCell.intensity != null)
            // Drawable mapping: LOW gives the low bar, MODERATE the moderate-low bar, HIGH the
            // high bar, and null or any other value falls to the moderate-high bar. A null result
            // from getDrawable skips loadImage and leaves the previous image.
            ContextCompat.getDrawable(
                workoutDetailHeaderBinding.root.context,
                when (workoutHeaderCell.intensity) {
                    WorkoutIntensityType.LOW -> R.drawable.ic_fd_bar_low
                    WorkoutIntensityType.MODERATE -> R.drawable.ic_fd_bar_moderate_low
                    WorkoutIntensityType.HIGH -> R.drawable.ic_fd_bar_high
                    else -> R.drawable.ic_fd_bar_moderate_high
                }
            )?.let {
                workoutDetailHeaderBinding.ivIntensityLogo.loadImage(it)
            }

            // Label mapping differs from the drawable mapping above: null and LOW both give the
            // low string. A null intensity still sets the low text, but its views were toggled off
            // just before.
            val intensityString =
                when (workoutHeaderCell.intensity) {
                    WorkoutIntensityType.MODERATE -> workoutDetailHeaderBinding.root.context.getString(
                        com.seltafen.fitness.ui.R.string.intensityModerate
                    )
                    WorkoutIntensityType.HIGH -> workoutDetailHeaderBinding.root.context.getString(
                        com.seltafen.fitness.ui.R.string.intensityHigh
                    )
                    else -> workoutDetailHeaderBinding.root.context.getString(
                        com.seltafen.fitness.ui.R.string.intensityLow
                    )
                }

            workoutDetailHeaderBinding.tvExerciseIntensityText.setContent(
                TextContent(
                    intensityString,
                    Appearance.detail.featureNumber,
                    Colors.fg.primary
                )
            )

            // Each label and its icon use the same null-or-empty check on their list, so they are
            // toggled in pairs.
            workoutDetailHeaderBinding.tvExerciseTargetText.toggleVisibility(workoutHeaderCell.targetArea.isNullOrEmpty().not())
            workoutDetailHeaderBinding.tvEquipments.toggleVisibility(workoutHeaderCell.equipments.isNullOrEmpty().not())
            workoutDetailHeaderBinding.ivTargetLogo.toggleVisibility(workoutHeaderCell.targetArea.isNullOrEmpty().not())
            workoutDetailHeaderBinding.ivEquipments.toggleVisibility(workoutHeaderCell.equipments.isNullOrEmpty().not())

            // Items are joined with the bullet string padded by spaces, e.g. two target areas give
            // "A • B" if the bullet resource is •. A null list passes null text into TextContent.
            val bullet = workoutDetailHeaderBinding.root.context.getString(R.string.bullet)
            workoutDetailHeaderBinding.tvExerciseTargetText.setContent(
                TextContent(
                    workoutHeaderCell.targetArea?.joinToString(
                        separator = " $bullet "
                    ),
                    Appearance.detail.feature,
                    Colors.fg.primary
                )
            )
            workoutDetailHeaderBinding.tvEquipments.setContent(
                TextContent(
                    workoutHeaderCell.equipments?.joinToString(
                        separator = " $bullet "
                    ),
                    Appearance.detail.feature,
                    Colors.fg.primary
                )
            )
            // Compares the rounded progress, so 0.4 rounds to 0 and sets the flag to true for
            // pbInitView, while 0.6 rounds to 1 and sets it to false. roundToInt throws
            // IllegalArgumentException if progress is NaN.
            Visibility(workoutHeaderCell.progress.roundToInt() == 0, workoutDetailHeaderBinding.pbInitView)
            // The bar gets the workout tint through setup, and pbInitView gets the progress color
            // derived from the same tint, so both indicators match.
            workoutDetailHeaderBinding.vWorkoutProgressBar.setup(
                progressColor = Colors.tints.workout
            )
            workoutDetailHeaderBinding.pbInitView.backgroundTintList = ColorStateList.valueOf(
                Colors.progress(
                    tint = Colors.tints.workout
                )
            )
            // The same rounding as the check above, so a bar showing 0 and the pbInitView flag
            // being true always coincide.
            workoutDetailHeaderBinding.vWorkoutProgressBar.progress =
                workoutHeaderCell.progress.roundToInt()

            // With a live class the card is shown and titled with its formatted date and time.
            // Without one, the elvis run branch hides the card, which matters for recycled
            // holders.
            workoutHeaderCell.liveClass?.let {
                Visibility(true, workoutDetailHeaderBinding.liveClassCard)
                workoutDetailHeaderBinding.tvLveClassTitle.text =
                    workoutDetailHeaderBinding.root.context.getString(
                        R.string.live_class_title,
                        it.displayDate(),
                        it.displayTime()
                    )
                // A started class shows its link as the subtitle. A positive startBuffer, e.g. 15,
                // shows the subtitle resource filled with "15 mins". When neither holds, the
                // subtitle is not assigned here and keeps whatever text it already had.
                if (it.isStarted()) {
                    workoutDetailHeaderBinding.tvLiveClassSubtitle.text =
                        it.link
                } else if ((it.startBuffer ?: 0) > 0) {
                    workoutDetailHeaderBinding.tvLiveClassSubtitle.text =
                        workoutDetailHeaderBinding.root.context.getString(
                            R.string.live_class_subtitle,
                            "${it.startBuffer ?: 0} mins"
                        )
                }
            } ?: run {
                Visibility(false, workoutDetailHeaderBinding.liveClassCard)
            }

            // targetCals is rounded before formatting, e.g. 249.6 becomes 250, then passed to
            // toCommaReadableValue. The number and the cals label are drawn as two styled pieces
            // in one TextView.
            workoutHeaderCell.targetCals?.let {
                Visibility(true, workoutDetailHeaderBinding.tvExerciseDuration)
                workoutDetailHeaderBinding.tvExerciseDuration.setContents(
                    TextContent(
                        it.roundToInt().toCommaReadableValue().toString(),
                        Appearance.detail.featureNumber,
                        Colors.fg.primary
                    ),
                    TextContent(
                        workoutDetailHeaderBinding.root.context.getString(R.string.cals),
                        Appearance.detail.feature,
                        Colors.fg.primary
                    )
                )
            } ?: run {
                Visibility(false, workoutDetailHeaderBinding.tvExerciseDuration)
            }

            // Reads up to two entries. For example [120, 150] shows "120 - 150" with the bpm
            // label, [120] shows "120", and an empty list shows nothing; a null list also hides
            // the view.
            workoutHeaderCell.targetHr?.let { targetHr ->
                val start = targetHr.getOrNull(0)
                val end = targetHr.getOrNull(1)
                Visibility(true, workoutDetailHeaderBinding.tvExerciseHeartRate)
                if (end != null) {
                    workoutDetailHeaderBinding.tvExerciseHeartRate.setContents(
                        TextContent(
                            "$start - $end",
                            Appearance.detail.featureNumber,
                            Colors.fg.primary
                        ),
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(com.seltafen.fitness.ui.R.string.bmp),
                            Appearance.detail.feature,
                            Colors.fg.primary
                        )
                    )
                } else if (start != null) {
                    workoutDetailHeaderBinding.tvExerciseHeartRate.setContents(
                        TextContent(
                            start.toString(),
                            Appearance.detail.featureNumber,
                            Colors.fg.primary
                        ),
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(com.seltafen.fitness.ui.R.string.bmp),
                            Appearance.detail.feature,
                            Colors.fg.primary
                        )
                    )
                } else {
                    Visibility(false, workoutDetailHeaderBinding.tvExerciseHeartRate)
                }
            } ?: run {
                Visibility(false, workoutDetailHeaderBinding.tvExerciseHeartRate)
            }

            // The progress bar flag is the inverse of intro, so intro cells get a false flag
            // whatever progress was set above.
            Visibility(!workoutHeaderCell.intro, workoutDetailHeaderBinding.vWorkoutProgressBar)

            // Called last so a full bind and a progress-only payload bind end with the same
            // download-area state.
            setupDownloadView(workoutHeaderCell)
        }

        /**
         * Restyles the download area on every call because the progress payload path calls this
         * method without bind. The state comes from the first element of workoutDownloadStatus,
         * and the second element holds either a percentage or a counter, depending on the state.
         */
        fun setupDownloadView(workoutHeaderCell: WorkoutDetailHeaderCell) {
            val color = Colors.toolbar
            workoutDetailHeaderBinding.layoutDownloadProgressContainer.setCardBackgroundColor(
                Colors.bg.offPrimary
            )
            // Flat card with a corner radius taken from the small shadow token in dp, converted to
            // pixels and then to a float.
            workoutDetailHeaderBinding.layoutDownloadProgressContainer.cardElevation = 0f
            workoutDetailHeaderBinding.layoutDownloadProgressContainer.radius =
                Shadows.small.corner.dpToPixels().toFloat()
            workoutDetailHeaderBinding.layoutDownloadDeleteContainer.setCardBackgroundColor(
                Colors.bg.offPrimary
            )

            workoutDetailHeaderBinding.ivDownload.setColorFilter(color)
            workoutDetailHeaderBinding.ivActionDelete.setColorFilter(color)
            workoutDetailHeaderBinding.ivDownloadingBg.setColorFilter(color)
            // Start and end colors are the same, so the download ring is a single flat color over
            // the track color.
            workoutDetailHeaderBinding.pbDownloading.run {
                progressStartColor =
                    Colors.progress(
                        tint = Colors.tints.workout
                    )
                progressEndColor =
                    Colors.progress(
                        tint = Colors.tints.workout
                    )
                setProgressBackgroundColor(
                    Colors.track()
                )
            }

            // SRC_IN on the indeterminate drawable recolors the spinner to the workout progress
            // color while keeping its shape.
            workoutDetailHeaderBinding.loader.indeterminateDrawable.setColorFilter(
                Colors.progress(
                    tint = Colors.tints.workout
                ), PorterDuff.Mode.SRC_IN
            )
            val downloadStatus = workoutHeaderCell.workoutDownloadStatus?.first
            when (downloadStatus) {
                // No status at all sets the visibility flag to false for the download row, its
                // icon and the delete container.
                null -> {
                    Visibility(
                        false,
                        workoutDetailHeaderBinding.layoutHeaderDownload,
                        workoutDetailHeaderBinding.ivDownload,
                        workoutDetailHeaderBinding.layoutDownloadDeleteContainer
                    )
                }
                // START shows the download prompt unless the cell is an intro. A tap reports
                // onDownloadClicked with this cell, and every progress element gets a false flag.
                DWState.START -> {
                    Visibility(
                        workoutHeaderCell.intro.not(),
                        workoutDetailHeaderBinding.layoutHeaderDownload,
                        workoutDetailHeaderBinding.ivDownload
                    )
                    Visibility(
                        false,
                        workoutDetailHeaderBinding.pbDownloading,
                        workoutDetailHeaderBinding.ivDownloadingBg,
                        workoutDetailHeaderBinding.layoutDownloadDeleteContainer,
                        workoutDetailHeaderBinding.loader
                    )
                    workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(
                                com.seltafen.fitness.ui.R.string.toBeDownloadedState
                            ),
                            Font.button.normal,
                            Colors.fg.primary
                        )
                    )
                    workoutDetailHeaderBinding.ivDownload.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_wo_download)
                    workoutDetailHeaderBinding.layoutHeaderDownload.setSafeOnClickListener {
                        headerListener?.onDownloadClicked(workoutHeaderCell)
                    }
                }
                // FAILED gets a "stopped" label when the second value is above 0, e.g. 40, and a
                // "failed" label when it is 0 or absent. Both variants use the retry icon and call
                // onDownloadClicked on tap.
                DWState.FAILED -> {
                    Visibility(
                        true,
                        workoutDetailHeaderBinding.layoutHeaderDownload,
                        workoutDetailHeaderBinding.ivDownload
                    )
                    Visibility(
                        false,
                        workoutDetailHeaderBinding.pbDownloading,
                        workoutDetailHeaderBinding.ivDownloadingBg,
                        workoutDetailHeaderBinding.layoutDownloadDeleteContainer,
                        workoutDetailHeaderBinding.loader
                    )
                    if ((workoutHeaderCell.workoutDownloadStatus?.second ?: 0) > 0) {
                        workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                            TextContent(
                                workoutDetailHeaderBinding.root.context.getString(
                                    com.seltafen.fitness.ui.R.string.downloadStoppedState
                                ),
                                Font.button.normal,
                                Colors.fg.primary
                            )
                        )
                        workoutDetailHeaderBinding.ivDownload.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_retry_download)
                    } else {
                        workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                            TextContent(
                                workoutDetailHeaderBinding.root.context.getString(
                                    com.seltafen.fitness.ui.R.string.downloadFailedState
                                ),
                                Font.button.normal,
                                Colors.fg.primary
                            )
                        )
                        workoutDetailHeaderBinding.ivDownload.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_retry_download)
                    }
                    workoutDetailHeaderBinding.layoutHeaderDownload.setSafeOnClickListener {
                        headerListener?.onDownloadClicked(workoutHeaderCell)
                    }
                }
                // Pending and in-progress share one branch. With 0%, the loader flag is true and
                // the ring flag is false. With 37%, the ring and its background get a true flag
                // with progress 37 and the loader gets false. The plain icon is hidden in both
                // cases.
                DWState.PENDING, DWState.IN_PROGRESS -> {
                    Visibility(false, workoutDetailHeaderBinding.layoutDownloadDeleteContainer)
                    Visibility(true, workoutDetailHeaderBinding.layoutHeaderDownload)
                    val downloadPercentage =
                        workoutHeaderCell.workoutDownloadStatus?.second ?: 0
                    Visibility(
                        downloadPercentage > 0,
                        workoutDetailHeaderBinding.pbDownloading,
                        workoutDetailHeaderBinding.ivDownloadingBg
                    )
                    Visibility(downloadPercentage == 0, workoutDetailHeaderBinding.loader)
                    workoutDetailHeaderBinding.pbDownloading.progress = downloadPercentage
                    Visibility(false, workoutDetailHeaderBinding.ivDownload)
                    workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(
                                com.seltafen.fitness.ui.R.string.downloadDownloadingState
                            ),
                            Font.button.normal,
                            Colors.fg.primary
                        )
                    )
                    // Uses setOnClickListener with a SafeClickListener built with 2000, not the
                    // setSafeOnClickListener extension used by the other states. The tap calls
                    // onDownloadStopClicked rather than onDownloadClicked.
                    workoutDetailHeaderBinding.layoutHeaderDownload.setOnClickListener(
                        SafeClickListener(
                            2000, {
                                headerListener?.onDownloadStopClicked(workoutHeaderCell)
                            }
                        )
                    )
                }
                // PARTIAL renders like the stopped variant of FAILED: the retry icon and the
                // stopped label. A tap calls onDownloadClicked to start again.
                DWState.PARTIAL -> {
                    Visibility(
                        true,
                        workoutDetailHeaderBinding.layoutHeaderDownload,
                        workoutDetailHeaderBinding.ivDownload
                    )
                    Visibility(
                        false,
                        workoutDetailHeaderBinding.pbDownloading,
                        workoutDetailHeaderBinding.ivDownloadingBg,
                        workoutDetailHeaderBinding.layoutDownloadDeleteContainer,
                        workoutDetailHeaderBinding.loader
                    )
                    workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(com.seltafen.fitness.ui.R.string.downloadStoppedState),
                            Font.button.normal,
                            Colors.fg.primary
                        )
                    )
                    workoutDetailHeaderBinding.ivDownload.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_retry_download)
                    workoutDetailHeaderBinding.layoutHeaderDownload.setSafeOnClickListener {
                        headerListener?.onDownloadClicked(workoutHeaderCell)
                    }
                }
                // COMPLETE is the only state that sets the delete container flag to true. The
                // download row keeps the check icon, and the delete button reports
                // onDownloadDeleteClicked for this cell.
                DWState.COMPLETE -> {
                    Visibility(
                        true,
                        workoutDetailHeaderBinding.layoutHeaderDownload,
                        workoutDetailHeaderBinding.ivDownload,
                        workoutDetailHeaderBinding.layoutDownloadDeleteContainer
                    )
                    Visibility(
                        false,
                        workoutDetailHeaderBinding.pbDownloading,
                        workoutDetailHeaderBinding.ivDownloadingBg,
                        workoutDetailHeaderBinding.loader
                    )
                    workoutDetailHeaderBinding.tvHeaderDownloadText.setContent(
                        TextContent(
                            workoutDetailHeaderBinding.root.context.getString(com.seltafen.fitness.ui.R.string.downloadDownloadedState),
                            Font.button.normal,
                            Colors.fg.primary
                        )
                    )
                    workoutDetailHeaderBinding.ivDownload.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_check_dark)
                    // The download row gets the listener value named here, not a headerListener
                    // call, so tapping it does not go through onDownloadClicked.
                    workoutDetailHeaderBinding.layoutHeaderDownload.setSafeOnClickListener(
                        WorkoutDetailHeaderDelegateWorkoutDetailHeaderViewHolderSetupDownloadViewClosure1x5
                    )
                    workoutDetailHeaderBinding.layoutDownloadDelete.setSafeOnClickListener {
                        headerListener?.onDownloadDeleteClicked(workoutHeaderCell)
                    }
                }
                else -> {
                }
            }
        }

        /**
         * Screen width in pixels minus the default margin on both sides. For example, a 1080 px
         * width and a 48 px margin give 1080 − 96 = 984. getDimension has already scaled the
         * margin to pixels, so no further conversion is applied.
         */
        private fun getWidthWithoutMargin(view: View): Float {
            val displayMetrics: DisplayMetrics = view.resources.displayMetrics
            val margin =
                view.resources.getDimension(com.seltafen.fitness.R.dimen.workout_detail_default_margin)
            return displayMetrics.widthPixels - (2 * margin)
        }
    }
}
