/*
 * Builds the RecyclerView adapter delegate that draws an exercise progression card, along with
 * helpers that style the card and turn an exercise's start and end records into styled text
 * pieces. The delegate accepts every ProgressionExerciseCell. While resolving the view type it
 * records the list size in a shared AtomicReference. When a holder is created it binds the layout
 * and passes the binding, holder, orientation, count, screen width and listener into the bind
 * callback. adjustView reads that stored count to set edge margins and card width. getValueSpan
 * and getChangeInValueSpan both choose a tracker from the exercise type string and split its
 * formatted text into number and unit spans.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressExerciseBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseValueModel
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseType
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.data.ExerciseMax
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.concurrent.atomic.AtomicReference

fun exerciseProgressionDelegate(
    isHorizontal: Boolean,
    interactionListener: ExerciseProgressionAdapter.ExerciseInteractionListener
): AdapterDelegate<List<Cell>> {
    // Holds the size of the list last seen while resolving the view type
    val itemCount = AtomicReference<Int?>(0)

    return adapterDelegateLayoutContainer<ProgressionExerciseCell, Cell>(
        R.layout.cell_home_progress_exercise,
        on = { item, items, position ->
            itemCount.set(items.size)
            item is ProgressionExerciseCell
        }
    ) {
        // This block runs once per created holder, so the screen width is read once and reused for
        // every later bind of that holder.
        val screenWidth = getScreenWidth()
        val binding = CellHomeProgressExerciseBinding.bind(this.itemView)
        // Registers the bind callback and hands it every value the card setup needs, including the
        // shared count reference.
        bind(
            ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1(
                binding,
                this,
                isHorizontal,
                itemCount,
                screenWidth,
                interactionListener
            )
        )
    }
}

/**
 * Horizontal example: with 3 items every card gets an 8dp start margin, and only position 2 also
 * gets an 8dp end margin. Vertical cards always get 8dp left and right, plus 8dp top at position 0
 * and 8dp bottom at the last position.
 */
internal fun adjustView(
    binding: CellHomeProgressExerciseBinding,
    isHorizontal: Boolean,
    itemCount: AtomicReference<Int?>,
    screenWidth: Int,
    holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>
) {
    binding.root.setCardBackgroundColor(Colors.bg.card)
    binding.root.setShadow(Shadows.large)
    if (isHorizontal) {
        (binding.cvExercise.layoutParams as RecyclerView.LayoutParams).setMargins(
            holder.context.dipToPixels(8f),
            0,
            if (((itemCount.get() ?: 0).minus(1) == holder.adapterPosition)) holder.context.dipToPixels(8f) else 0,
            0
        )
        // Only when there is more than one item is the card narrowed to 85% of the screen, so 1080
        // px gives 918 px; a single card keeps the width from its layout.
        if ((itemCount.get() ?: 0) > 1) binding.root.layoutParams.width =
            ((screenWidth) * 0.85).toInt()
        binding.tvTitle.ellipsize = TextUtils.TruncateAt.END
        Visibility(false, binding.ivBookmark)
    } else {
        (binding.cvExercise.layoutParams as RecyclerView.LayoutParams).setMargins(
            holder.context.dipToPixels(8f),
            if ((holder.adapterPosition == 0)) holder.context.dipToPixels(8f) else 0,
            holder.context.dipToPixels(8f),
            if (((itemCount.get() ?: 0).minus(1) == holder.adapterPosition)) holder.context.dipToPixels(8f) else 0
        )
        (binding.cvExercise.layoutParams as RecyclerView.LayoutParams).height =
            ViewGroup.LayoutParams.WRAP_CONTENT

        binding.tvTitle.ellipsize = TextUtils.TruncateAt.END
    }
}


/**
 * Picks the checked or unchecked icon from the item's current isBookmarked flag and tints it with
 * the toolbar colour; it is called again after a bookmark click to redraw the toggled state.
 */
internal fun setupBookmark(
    binding: CellHomeProgressExerciseBinding,
    holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>
) {
    if (holder.item.exercise.isBookmarked) binding.ivBookmark.setIcon(R.drawable.ic_fd_bookmark_checked) else binding.ivBookmark.setIcon(
        R.drawable.ic_fd_bookmark_unchecked
    )
    binding.ivBookmark.setTint(Colors.toolbar)
}

/**
 * Returns the value spans first and the date spans second. The end record is used when present and
 * the start record otherwise, for both the value and its date, and the value is cast to
 * ExerciseMax.
 */
fun getValueSpan(holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>,
                 pair: Pair<String, ProgressionExerciseValueModel>
): Pair<List<TextContent>, List<TextContent>> {
    val value = if (pair.second.endValue != null) pair.second.endValue?.second as ExerciseMax
    else pair.second.startValue.second as ExerciseMax
    val date = if (pair.second.endValue != null) pair.second.endValue?.first as String
    else pair.second.startValue.first
    // The stored date is parsed as yyyyMMdd and shown as dd MMM yyyy; a null result from
    // formatting leaves the date span with empty text.
    val dateString = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date) ?: ""
    val beforeAttributes = listOf(StatsCardAppearance.current.infoAtts(dateString))

    val exType = pair.first

    // The exercise type string selects the tracker that formats the value; only the third element
    // of its result is used below.
    val record = ExTracker.getTrackerType(
        holder.context, exType, null
    ).getTrackerValueSpanForExProgression(value)


    val numberWithUnitSpanList: MutableList<TextContent> = mutableListOf()
    // Duration text is split on single spaces and each token is styled on its own. Tokens equal to
    // the localized min or sec words, or to m or s, ignoring case, become unit spans; all others
    // become number spans. So 1 m 30 s gives number, unit, number, unit.
    if (exType == ExerciseType.DURATION.value) {
        var value = record.third
        value.split(" ").forEach {
            val key = it
            if (key.equals(holder.context.keyToString("min"), true) ||
                key.equals("m", true) ||
                key.equals(holder.context.keyToString("sec"), true) ||
                key.equals("s", true)
            ) numberWithUnitSpanList.add(StatsCardAppearance.current.unitAtts(key.trim()))
            else numberWithUnitSpanList.add(
                StatsCardAppearance.current.numberAtts(key.trim())
            )
        }
    } else {
        val valueString = record.third as CharSequence
        // Other types split only at the first space: 12.5 kg gives number 12.5 and unit kg, and
        // any later words stay in the unit span. Text with no space becomes one number span.
        if (record.third.contains(" ")) {
            numberWithUnitSpanList.add(
                StatsCardAppearance.current.numberAtts(
                    valueString.subSequence(0, valueString.indexOf(" ")).toString().trim()
                )
            )
            numberWithUnitSpanList.add(
                StatsCardAppearance.current.unitAtts(
                    valueString.subSequence(valueString.indexOf(" "), (record.third.length)).toString().trim()
                )
            )

        } else {
            numberWithUnitSpanList.add(
                StatsCardAppearance.current.numberAtts(
                    valueString.trim()
                )
            )
        }
    }

    return Pair(numberWithUnitSpanList, beforeAttributes)
}

/**
 * Returns the change spans, a header span holding the elapsed days, and a direction flag.
 */
fun getChangeInValueSpan(
    holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>,
    pair: Pair<String, ProgressionExerciseValueModel>
): Triple<List<TextContent>, List<TextContent>, Boolean?> {

    // Without an end record there is no change to show, so the fallback returns one empty number
    // span, one empty info span and a null flag.
    pair.second.endValue?.let {
        val startMax = pair.second.startValue.second as ExerciseMax
        val endMax = pair.second.endValue?.second as ExerciseMax
        val tracker =
            ExTracker.getTrackerType(holder.context, pair.first, null)
        val diff = tracker.getTrackerChangeInValueSpanForExProgression(startMax, endMax)
        val lastRecord = diff.third

        // Null means no change; otherwise the flag is true when the tracker's second value is
        // larger. For example, 50 then 55 gives true, and 55 then 50 gives false.
        val isImproved: Boolean? = if (diff.second == diff.first) null else diff.second > diff.first

        val numberWithUnitSpanList: MutableList<TextContent> = mutableListOf()
        if (pair.first == ExerciseType.DURATION.value) {
            var value = lastRecord
            value.split(" ").forEach {
                val key = it
                // Only literal m and s tokens, ignoring case, count as units here; every other
                // token gets the smaller number style used for change values.
                if (key.equals("m", true) ||
                    key.equals("s", true)
                ) numberWithUnitSpanList.add(StatsCardAppearance.current.unitAtts(key.trim()))
                else numberWithUnitSpanList.add(StatsCardAppearance.current.numberSmallAtts(key.trim()))
            }
        } else {
            val valueString = lastRecord as CharSequence
            // This is the same first-space split as getValueSpan, but with the smaller number
            // style; text with no space is added untrimmed.
            if (lastRecord.contains(" ")) {
                numberWithUnitSpanList.add(
                    StatsCardAppearance.current.numberSmallAtts(
                        valueString.subSequence(0, valueString.indexOf(" ")).toString().trim()
                    )
                )
                numberWithUnitSpanList.add(
                    StatsCardAppearance.current.unitAtts(
                        valueString.subSequence(valueString.indexOf(" "), (lastRecord.length)).toString().trim()
                    )
                )

            } else {
                numberWithUnitSpanList.add(StatsCardAppearance.current.numberSmallAtts(valueString))
            }
        }

        // Counts the days between the two record dates, both parsed as yyyyMMdd, with the end date
        // passed first; ProgressUtils then turns that count into the header text.
        val durationTime = DateHelper.getDaysDifference(
            pair.second.endValue?.first,
            pair.second.startValue.first,
            "yyyyMMdd"
        )
        val headerSpanList = listOf(
            StatsCardAppearance.current.infoAtts(
                ProgressUtils.getProgressionDayDurationValue(durationTime)
            )
        )
        return Triple(numberWithUnitSpanList, headerSpanList, isImproved)
    } ?: return Triple(listOf(StatsCardAppearance.current.numberSmallAtts("")), listOf(StatsCardAppearance.current.infoAtts("")), null)
}
