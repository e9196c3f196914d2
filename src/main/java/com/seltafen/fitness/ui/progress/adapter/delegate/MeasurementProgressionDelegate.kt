/*
 * Builds the adapter delegate for measurement tiles with the adapter-delegates layout DSL. The on
 * check records the list size while it claims ProgressionMeasurementCell items. Each bind first
 * sizes the tile from that count, then fills the value, change, duration and progress bar from the
 * cell's measurement. valueSpans formats a value with its unit, and targetProgress turns the first
 * value, the latest value and the target into a percentage.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressMeasurementBinding
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.getDrawableWithTheme
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.MeasurementProgressionAdapter
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Builds the delegate for measurement tiles: the latest value with its date, the change since the
 * first value with its direction and span, and the way to the target. The add button shows only
 * when adding measurements is allowed.
 */
fun measurementProgressionDelegate(
    isHorizontal: Boolean,
    addMeasurementAllow: Boolean,
    interactionListener: MeasurementProgressionAdapter.MeasurementInteractionListener
): AdapterDelegate<List<Cell>> {
    // Size of the list last seen while resolving the view type, to find the last tile
    val itemCount = AtomicReference<Int?>(0)

    return adapterDelegateLayoutContainer<ProgressionMeasurementCell, Cell>(
        R.layout.cell_home_progress_measurement,
        on = { item, items, _ ->
            itemCount.set(items.size)
            item is ProgressionMeasurementCell
        }
    ) {
        // The screen width and the binding are taken once per holder, not on every bind.
        val screenWidth = getScreenWidth()
        val binding = CellHomeProgressMeasurementBinding.bind(itemView)
        bind {
            adjustMeasurementView(binding, isHorizontal, itemCount, screenWidth, this)
            val model = item.measurement
            binding.tvTitle.setContent(
                TextContent(model.name.trim(), StatsCardAppearance.current.cardTitleFont, Colors.fg.primary)
            )

            // The latest value is the end value, or the start value when only that exists; with
            // neither, the tile shows a dash and no date.
            val latest = model.endValue ?: model.startValue
            if (latest == null) {
                binding.tvValue.setContents(StatsCardAppearance.current.numberAtts("-"))
                binding.tvDate.setContents(StatsCardAppearance.current.infoAtts(""))
            } else {
                // Dates are stored as yyyyMMdd and shown as dd MMM yyyy; when formatDate gives
                // null, no date is shown.
                binding.tvValue.setContents(*valueSpans(latest.value, model.unitType).toTypedArray())
                binding.tvDate.setContents(
                    StatsCardAppearance.current.infoAtts(
                        DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", latest.date) ?: ""
                    )
                )
            }

            val start = model.startValue
            val end = model.endValue
            if (start != null && end != null) {
                // Both values are converted to the user's unit before subtracting; for example, 80
                // and 77.5 give -2.5, shown as 2.5, and the arrow gives the direction.
                val change = end.value.localUnit(model.unitType) - start.value.localUnit(model.unitType)
                binding.tvChangeValue.setContents(
                    StatsCardAppearance.current.numberSmallAtts(abs(change).toDecimalOrIntString(1)),
                    StatsCardAppearance.current.unitAtts(model.unitType.localUnit())
                )
                // The span is the day difference between the end and start dates, turned into text
                // by ProgressUtils.
                binding.tvDuration.setContents(
                    StatsCardAppearance.current.infoAtts(
                        ProgressUtils.getProgressionDayDurationValue(
                            DateHelper.getDaysDifference(end.date, start.date, "yyyyMMdd")
                        )
                    )
                )
                // Up or down by the value's move; the theme tells whether it went the wanted way.
                val positive = model.isPositiveChange
                binding.ivChangeValue.setImageDrawable(
                    when {
                        // Only an exact zero gets the no-progression icon; otherwise the arrow
                        // follows the sign of change, and isPositiveChange picks the theme, with
                        // null treated like true.
                        change == 0.0 -> context.getDrawable(com.seltafen.fitness.ui.R.drawable.ic_no_progression)
                        else -> context.getDrawableWithTheme(
                            if (change > 0) com.seltafen.fitness.ui.R.drawable.ic_up_arrow_full
                            else com.seltafen.fitness.ui.R.drawable.ic_down_arrow_full,
                            if (positive == false) com.seltafen.fitness.ui.R.style.Custom_View_Theme_NegativeProgression
                            else com.seltafen.fitness.ui.R.style.Custom_View_Theme_PositiveProgression
                        )
                    }
                )
                Visibility(true, binding.tvChangeValue, binding.tvDuration, binding.ivChangeValue)
            } else {
                // Without two values the texts are emptied and the arrow is cleared and hidden, so
                // a recycled tile shows no old change.
                binding.tvChangeValue.setContents(StatsCardAppearance.current.numberSmallAtts(""))
                binding.tvDuration.setContents(StatsCardAppearance.current.infoAtts(""))
                binding.ivChangeValue.setImageDrawable(null)
                Visibility(false, binding.ivChangeValue)
            }

            // The bar shows how far the latest value has come from the first toward the target.
            val progress = targetProgress(model)
            Visibility(progress != null, binding.pbMeasurement)
            // The bar is set up and given a value on every bind, 0 when there is no target
            // progress, so a recycled tile does not keep another tile's value.
            binding.pbMeasurement.setup()
            binding.pbMeasurement.progress = progress ?: 0

            Visibility(addMeasurementAllow, binding.ivActionAdd)
            binding.ivActionAdd.setIcon(context.getDrawable(com.seltafen.fitness.ui.R.drawable.ic_progress_add)?.mutate())
            // The add icon and the card report the same cell to different listener methods.
            binding.ivActionAdd.setSafeOnClickListener { interactionListener.onAddClicked(item) }
            binding.cvMeasurement.setSafeOnClickListener { interactionListener.onTileClicked(item) }
        }
    }
}

/**
 * The value in the user's unit, number and unit styled apart ("72.5", "kg").
 */
private fun valueSpans(value: Double, unitType: String): List<TextContent> {
    val number = value.localUnit(unitType).toDecimalOrIntString(1)
    // A unitType of none means a unitless value, and a blank unit leaves only the number span.
    val unit = if (unitType == "none") "" else unitType.localUnit()
    return if (unit.isBlank()) listOf(StatsCardAppearance.current.numberAtts(number))
    else listOf(StatsCardAppearance.current.numberAtts(number), StatsCardAppearance.current.unitAtts(unit))
}

/**
 * Percent of the way from the first value to the target; null without a target or two values.
 */
private fun targetProgress(model: ProgressionMeasurementModel): Int? {
    // A target of 0.0 counts as no target, and both the start and end values are needed as well.
    val target = model.target?.takeIf { it != 0.0 } ?: return null
    val start = model.startValue?.value ?: return null
    val end = model.endValue?.value ?: return null
    // A start equal to the target would divide by zero, so it counts as fully done.
    if (target == start) return 100
    // Raw stored values are used here. For example, start 80, latest 77 and target 70 give 30.
    // Moving away to 82 gives -20, clamped to 0, and passing the target at 68 gives 120, clamped
    // to 100.
    return ((end - start) / (target - start) * 100).roundToInt().coerceIn(0, 100)
}

/**
 * Horizontal tiles take 85% of the screen when there are several, with a gap after the last one.
 */
private fun adjustMeasurementView(
    binding: CellHomeProgressMeasurementBinding,
    isHorizontal: Boolean,
    itemCount: AtomicReference<Int?>,
    screenWidth: Int,
    holder: AdapterDelegateLayoutContainerViewHolder<ProgressionMeasurementCell>
) {
    binding.root.setCardBackgroundColor(Colors.bg.card)
    binding.root.setShadow(Shadows.large)
    // With three tiles, the one at position 2 is last, judged by the size the on check recorded.
    val last = (itemCount.get() ?: 0) - 1 == holder.adapterPosition
    val params = binding.cvMeasurement.layoutParams as RecyclerView.LayoutParams
    if (isHorizontal) {
        // In a horizontal row each tile has an 8 dp start gap, and only the last tile also gets an
        // 8 dp end gap. With more than one tile each is 85% of the screen, for example 918 px on a
        // 1080 px screen.
        params.setMargins(
            holder.context.dipToPixels(8f), 0,
            if (last) holder.context.dipToPixels(8f) else 0, 0
        )
        if ((itemCount.get() ?: 0) > 1) params.width = (screenWidth * 0.85).toInt()
    } else {
        // In a vertical list tiles have 8 dp sides, the first also gets an 8 dp top and the last
        // an 8 dp bottom, and the height follows the content.
        params.setMargins(
            holder.context.dipToPixels(8f),
            if (holder.adapterPosition == 0) holder.context.dipToPixels(8f) else 0,
            holder.context.dipToPixels(8f),
            if (last) holder.context.dipToPixels(8f) else 0
        )
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    binding.tvTitle.ellipsize = TextUtils.TruncateAt.END
}
