/*
 * Draws a single seven-day row of day cells inside a frame and keeps it up to date. setDays,
 * reached through initCalendarView, clears the frame and inflates one row. It then inflates and
 * sizes one cell per day, chains the cells side by side with ConstraintSet and adds the row.
 * updateCalendarWeek later rebinds that row and restyles its first seven cells in place, so
 * initCalendarView must run first. The isToday flag, read from XML attributes, changes cell width,
 * row padding and row height, and clicks on enabled cells go to whichever FDCalendarCallback is
 * registered at click time.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutFdCalendarDayItemBinding
import com.seltafen.fitness.databinding.LayoutFdCalendarRowBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.CalendarAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.sequencelayout.children
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.google.android.material.card.MaterialCardView
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.FDCalendarDay
import unnamed.FDCalendarWeek
import unnamed.WorkoutDayState

class FDCalendarView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Single listener for day clicks; null means clicks are ignored.
     */
    private var calendarCallback: FDCalendarCallback? = null
    /**
     * Comes from XML and selects the narrower cell width, the dashboard insets and the 64dp row
     * height.
     */
    private var isToday: Boolean = false

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.FDCalendarView
        )

        // Index 0 is the first entry of the FDCalendarView styleable; a missing attribute leaves
        // the flag false.
        isToday = attributes.getBoolean(0, false)
        // The TypedArray must be recycled once read and must not be used afterwards.
        attributes.recycle()
    }

    /**
     * Picks the fill of the day-state dot: only WORKOUT_PARTIAL gets the partial color, and every
     * other state, pending included, gets the regular image color.
     */
    private fun dayStateColor(dayState: WorkoutDayState): Int {
        return when (dayState) {
            WorkoutDayState.WORKOUT_PENDING -> CalendarAppearance.current.imageColor

            WorkoutDayState.WORKOUT_PARTIAL -> CalendarAppearance.current.partialImageColor

            else -> CalendarAppearance.current.imageColor
        }
    }


    /**
     * Prepares a freshly inflated cell by giving it an id, sizing it and setting inner margins,
     * then styles it through updateCalendarDay. It must run before the cell is added to the row,
     * so that addView takes these layout params.
     */
    private fun setCalendarDay(
        calendarDay: LayoutFdCalendarDayItemBinding,
        day: FDCalendarDay
    ) {
        // Every cell inflates from the same layout and so shares one root id; a unique id is
        // needed because setConstraints links cells by id.
        calendarDay.root.id = View.generateViewId()
        // The tag records the day the cell was first built with.
        calendarDay.root.tag = day

        // Upper bound on the cell width: 44dp converted to pixels.
        val containerMaxWidth = dipToPixels(context, 44f).toInt()

        val leftToDefault = dipToPixels(context, CalendarAppearance.Style.homeViewInsets.left).toInt()
        val rightToDefault = dipToPixels(context, CalendarAppearance.Style.homeViewInsets.right).toInt()
        val calendarDayViewHeightToParentHeight = dipToPixels(context, 3f).toInt()
        val calendarDayViewTopMarginToParentHeight = dipToPixels(context, 7f).toInt()

        val calendarDayViewTopMargin = dipToPixels(context, 2f).toInt()

        // With the flag set, 30dp is taken off the screen width before cells are sized.
        val displayWidth = if (isToday)
            getScreenWidth() - dipToPixels(context, 30.0f).toInt()
        else
            getScreenWidth()

        // Cell width fits eight and a half cells across the inset width, capped at the max width
        val width =
            min(
                containerMaxWidth,
                (((displayWidth) - (leftToDefault + rightToDefault)) / 8.5).roundToInt()
            )

        // Worked example, assuming dipToPixels scales by density 3: a 1080 px screen with 16dp
        // side insets (96 px together) and the flag off gives (1080 - 96) / 8.5 = 115.76. That
        // rounds to 116, below the 132 px cap, so each cell is 116 px wide; with the flag on,
        // another 90 px is removed and cells are 105 px. The insets in this sum always come from
        // the home style, whatever the flag.
        val containerParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        // Chain style only takes effect on a chain head, which is the first cell once
        // setConstraints links the cells.
        containerParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
        calendarDay.root.layoutParams = containerParams

        val stateLayoutParams = calendarDay.indicatorContainer.layoutParams as ConstraintLayout.LayoutParams
        stateLayoutParams.setMargins(0, calendarDayViewTopMarginToParentHeight, 0, 0)

        stateLayoutParams.setMargins(
            0,
            calendarDayViewHeightToParentHeight,
            0,
            calendarDayViewHeightToParentHeight
        )

        (calendarDay.tvDayOfMonth.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            calendarDayViewTopMargin,
            0,
            0
        )


        // Styling is shared with updateCalendarWeek, which reuses cells instead of rebuilding
        // them.
        updateCalendarDay(calendarDay, day)
    }

    /**
     * Applies a day's data to a cell without touching its size or constraints; runs for new cells
     * and again for each reused cell when a week is updated.
     */
    private fun updateCalendarDay(
        calendarDay: LayoutFdCalendarDayItemBinding,
        day: FDCalendarDay
    ) {

        (calendarDay.root as MaterialCardView).apply {
            // Selected cells get a 2dp outline, all others 1dp.
            strokeWidth = dpToPixels(if (day.isSelected) 2f else 1f)
            // Checks today first, then selected, then past: a day that is both today and selected
            // keeps the today outline color but still gets the thicker 2dp stroke.
            strokeColor =
                when {
                    day.isToday -> CalendarAppearance.current.todayOutlineColor
                    day.isSelected -> CalendarAppearance.current.highlightColor
                    day.isPastDate -> CalendarAppearance.current.pastOutlineColor
                    else -> CalendarAppearance.current.outlineColor
                }
        }

        val letterFont =
            if (day.isSelected) CalendarAppearance.current.letterFontSelected else CalendarAppearance.current.letterFont
        // Disabled wins over selected: a disabled selected day uses the disabled color with the
        // selected font.
        val letterColor = when {
            !day.isEnabled -> CalendarAppearance.current.disabledColor
            day.isSelected -> CalendarAppearance.current.selectedColor
            else -> CalendarAppearance.current.letterColor
        }

        val numberFont =
            if (day.isSelected) CalendarAppearance.current.numberFontSelected else CalendarAppearance.current.numberFont
        val numberColor = when {
            !day.isEnabled -> CalendarAppearance.current.disabledColor
            day.isSelected -> CalendarAppearance.current.selectedColor
            else -> CalendarAppearance.current.numberColor
        }

        calendarDay.tvDayOfWeek.setContent(
            TextContent(
                day.getWeekDayNotation(Theme.template == ThemeConfig.Template.Silbe),
                letterFont,
                letterColor
            )
        )
        calendarDay.tvDayOfMonth.setContent(
            TextContent(
                day.dayOfMonth, numberFont, numberColor
            )
        )

        // Each branch passes exactly one of the tick, the state dot and the no-state dot with true
        // and the other two with false, so each cell gets one marker. Pending and partial share
        // the state dot; no-workout, rest and any other state share the no-state dot.
        when (day.dayState) {
            WorkoutDayState.WORKOUT_COMPLETE -> {
                Visibility(true, calendarDay.ivTick)
                Visibility(false, calendarDay.vDayNoState, calendarDay.vDayState)

                // Only the completed tick is tinted, using the highlight color.
                calendarDay.ivTick.setColorFilter(CalendarAppearance.current.highlightColor)
            }

            WorkoutDayState.WORKOUT_PENDING -> {
                Visibility(true, calendarDay.vDayState)
                Visibility(false, calendarDay.vDayNoState, calendarDay.ivTick)
            }

            WorkoutDayState.WORKOUT_PARTIAL -> {
                Visibility(true, calendarDay.vDayState)
                Visibility(false, calendarDay.vDayNoState, calendarDay.ivTick)
            }

            WorkoutDayState.NO_WORKOUT -> {
                Visibility(true, calendarDay.vDayNoState)
                Visibility(false, calendarDay.vDayState, calendarDay.ivTick)
            }

            WorkoutDayState.REST -> {
                Visibility(true, calendarDay.vDayNoState)
                Visibility(false, calendarDay.vDayState, calendarDay.ivTick)
            }

            else -> {
                Visibility(true, calendarDay.vDayNoState)
                Visibility(false, calendarDay.vDayState, calendarDay.ivTick)
            }
        }

        // The color comes from dayStateFinal, not dayState, so the marker chosen above and its
        // color can follow different states.
        calendarDay.vDayState.setCardBackgroundColor(dayStateColor(day.dayStateFinal))

        // The listener captures this exact day and is replaced on every update, so a click reports
        // the latest data; disabled cells have their listener cleared.
        if (day.isEnabled) {
            calendarDay.root.setOnClickListener {
                // The callback field is read at click time, so a later add or remove takes effect
                // without restyling.
                calendarCallback?.onDaySelected(day)
            }
        } else {
            calendarDay.root.setOnClickListener(null)
        }
    }

    /**
     * Inflates with no parent; the caller adds the root to a row itself.
     */
    private fun getCalendarItemContainer(): LayoutFdCalendarDayItemBinding {
        return LayoutFdCalendarDayItemBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Builds one cell per day in list order and appends it, so each child's index matches its
     * day's index in the week; then pads the row.
     */
    private fun setCalendarDays(
        calendarRow: LayoutFdCalendarRowBinding,
        weekDays: List<FDCalendarDay>
    ) {
        val calendarDayViewList = weekDays.map { day ->
            getCalendarItemContainer().apply {
                setCalendarDay(this, day)
                calendarRow.root.addView(root)
            }
        }

        // Padding uses the dashboard insets when the flag is set, otherwise the home insets.
        val insets = if(isToday)
            DashboardStyle.Calendar.dashboardInsets
        else
            CalendarAppearance.Style.homeViewInsets

        val leftPadding = dipToPixels(context, insets.left).toInt()
        val rightPadding = dipToPixels(context, insets.right).toInt()
        val topPadding = dipToPixels(context, insets.top).toInt()
        val bottomPadding = dipToPixels(context, insets.bottom).toInt()

        calendarRow.root.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

    }


    /**
     * Links the row's children into a horizontal chain, each pinned to the row's top and bottom.
     * Each pass clones the row's current constraints, adds one cell's links and applies them, so
     * later passes build on earlier ones. For ids [a, b, c]: a runs from the parent start to b's
     * start, b sits between a's end and c's start, and c runs from b's end to the parent end. An
     * empty row does nothing.
     */
    private fun setConstraints(calendarRow: LayoutFdCalendarRowBinding) {

        calendarRow.root.children().map { it.id }
            .apply {
                forEachIndexed { index, viewId ->
                    ConstraintSet().apply {
                        clone(calendarRow.root)
                        connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        connect(
                            viewId,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM
                        )

                        when (index) {
                            0 -> {
                                connect(
                                    viewId,
                                    ConstraintSet.START,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.START
                                )
                                // A single cell is both first and last, so it is pinned to both
                                // parent edges here; the lastIndex branch never sees it because
                                // index 0 matches first.
                                if (index == lastIndex) {
                                    connect(
                                        viewId,
                                        ConstraintSet.END,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.END
                                    )
                                } else {
                                    getOrNull(index + 1)?.also { nextId ->

                                        connect(viewId, ConstraintSet.END, nextId, ConstraintSet.START)
                                    }
                                }
                            }

                            lastIndex -> {
                                connect(
                                    viewId,
                                    ConstraintSet.END,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.END
                                )
                                getOrNull(index - 1)?.also { previousId ->
                                    connect(
                                        viewId,
                                        ConstraintSet.START,
                                        previousId,
                                        ConstraintSet.END
                                    )
                                }
                            }

                            else -> {
                                // For middle cells both neighbours always exist, so both links are
                                // made.
                                getOrNull(index + 1)?.also { nextId ->
                                    getOrNull(index - 1)?.also { previousId ->

                                        connect(
                                            viewId,
                                            ConstraintSet.START,
                                            previousId,
                                            ConstraintSet.END
                                        )
                                        connect(
                                            viewId,
                                            ConstraintSet.END,
                                            nextId,
                                            ConstraintSet.START
                                        )

                                    }
                                }
                            }
                        }
                    }.apply {
                        applyTo(calendarRow.root)
                    }
                }

            }
    }


    /**
     * Inflates with no parent; setDays adds the root to this frame.
     */
    private fun getCalendarRowContainer(): LayoutFdCalendarRowBinding {
        return LayoutFdCalendarRowBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Rebuilds the whole view for a week. Removing old views first keeps exactly one row as child
     * 0, which updateCalendarWeek relies on.
     */
    private fun setDays(week: FDCalendarWeek) {
        removeAllViews()

        val calendarRow = getCalendarRowContainer().apply {
            setCalendarDays(this, week.weekDays)
            setConstraints(this)
            root.tag = week

            // Row height is 64dp with the flag set and 84dp otherwise.
            val componentHeight = (if (isToday) 64f else 84f)

            // LayoutParams here is FrameLayout's, since the row is a direct child of this view.
            val containerLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                dipToPixels(
                    context,
                    componentHeight
                ).toInt()
            )
            root.layoutParams = containerLayoutParams
        }
        addView(calendarRow.root)
    }

    /**
     * Builds a placeholder week of seven identical days stamped with the current time and
     * NO_WORKOUT, so the row has seven cells for updateCalendarWeek to rebind.
     */
    fun initCalendarView() {
        setCalendarWeek(
            FDCalendarWeek(
                0, (1..7).map { i ->
                    FDCalendarDay(
                        System.currentTimeMillis(),
                        0,
                        WorkoutDayState.NO_WORKOUT,
                        false
                    )
                }
            )
        )
    }

    private fun setCalendarWeek(week: FDCalendarWeek) {
        setDays(week)
    }

    /**
     * Restyles the existing cells in place, keeping their ids, sizes and constraints. It needs an
     * earlier initCalendarView, because with no row getChildAt(0) returns null and binding fails.
     * It reads exactly seven days and seven cells: a week with fewer than seven days throws
     * IndexOutOfBoundsException, and extra days are ignored.
     */
    fun updateCalendarWeek(week: FDCalendarWeek) {
        LayoutFdCalendarRowBinding.bind(
            getChildAt(0)
        ).apply {
            // The row tag follows the latest week.
            root.tag = week
            for (index in 0 until 7) {
                val calendarItemLayout = LayoutFdCalendarDayItemBinding.bind(root.getChildAt(index))
                updateCalendarDay(calendarItemLayout, week.weekDays[index])
            }
        }
    }


    /**
     * Holds one callback only; a second call replaces the first.
     */
    fun addCalendarCallback(callback: FDCalendarCallback) {
        calendarCallback = callback
    }

    /**
     * Afterwards clicks on enabled cells still fire but reach no callback.
     */
    fun removeCalendarCallback() {
        calendarCallback = null
    }

}
