/*
 * Configures MPAndroidChart charts for progress screens from a list of dated entries.
 * setUpLineChart plots each entry's value as a filled line, with an optional goal marker.
 * setUpCombinedChart overlays a line of value on the left axis with bars of value2 on the right
 * axis. In both charts the x coordinate is the entry's list index, and an IndexAxisValueFormatter
 * turns that index back into an MM/dd label parsed from the yyyyMMdd date, or "N/A" when
 * formatting returns null. Private helpers derive the y-axis bounds by padding the data range by
 * 10% of its span, at least 1, with the lower bound clamped at zero.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.progress.model.GraphMultiEntryModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.GraphColors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.progress.BarValueFormatter
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.max
import kotlin.math.min

object ChartUI {
    /**
     * Styles a static line chart, builds one data set from graphEntriesList and, when goal is
     * positive, a second single-point data set. It then sets the left-axis bounds from the
     * goal-aware getAxisValue and adds a vertical "goal" limit line.
     */
    fun setUpLineChart(
        context: Context,
        lineChart: LineChart,
        graphEntriesList: List<GraphMultiEntryModel>,
        goal: Int?,
        holeColor: Int?,
        vf: ValueFormatter?,
        goalInnerColor: Int = Color.MAGENTA,
    ) {
        // Always uses the dark-style primary colour, whatever theme is active, for the line,
        // circles and holes.
        val primaryColor = Colors.fg.primary(Theme.Style.Dark)
        // Loaded once and handed to prepareLimitLine for the goal label.
        val montserratTypeFace = ResourcesCompat.getFont(context, R.font.montserratmedium)
        // These six calls turn off zoom, scaling and highlighting, so the chart only displays and
        // never reacts to touch.
        lineChart.setPinchZoom(false)
        lineChart.setScaleYEnabled(false)
        lineChart.setScaleXEnabled(false)
        lineChart.setHighlightPerTapEnabled(false)
        lineChart.setHighlightPerDragEnabled(false)
        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.description.isEnabled = false
        lineChart.setExtraTopOffset(8f)
        lineChart.setExtraLeftOffset(8f)
        lineChart.setExtraRightOffset(18f)
        lineChart.setExtraBottomOffset(18f)
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawMarkers(true)
        lineChart.legend.isEnabled = false
        // Only the left axis shows values; the right axis is hidden entirely.
        lineChart.getAxisRight().setEnabled(false)
        val yAxisLeft: YAxis = lineChart.getAxisLeft()
        yAxisLeft.setDrawAxisLine(true)
        yAxisLeft.setDrawGridLines(true)
        yAxisLeft.setDrawLabels(true)
        yAxisLeft.textColor = StatsCardAppearance.graphLabelColor
        yAxisLeft.gridColor = StatsCardAppearance.gridLineColor
        yAxisLeft.axisLineColor = StatsCardAppearance.gridLineColor
        // Dash pattern is 15 units drawn, 15 units gap, phase 0; the same pattern is reused for
        // every dashed line in this object.
        yAxisLeft.enableGridDashedLine(15f, 15f, 0f)
        yAxisLeft.enableAxisLineDashedLine(15f, 15f, 0f)
        // With granularity 1, left-axis labels are never spaced closer than one unit, so small
        // ranges do not show fractional steps.
        yAxisLeft.isGranularityEnabled = true
        yAxisLeft.granularity = 1f
        yAxisLeft.valueFormatter = vf
        yAxisLeft.setTypeface(StatsCardAppearance.graphLabelFont.typeface)

        // One label per entry, in the same order as the entries, so label index i matches the x
        // value i given to Entry below.
        val xValues = graphEntriesList.map {
            DateHelper.formatDate(
                "yyyyMMdd", "MM/dd", it.date
            ) ?: "N/A"
        }
        val xAxis = lineChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.setTypeface(StatsCardAppearance.graphLabelFont.typeface)
        xAxis.textColor = StatsCardAppearance.graphLabelColor
        xAxis.setGranularityEnabled(true)
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Keeps the first and last x labels inside the chart bounds instead of letting them be cut
        // off at the edges.
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.valueFormatter = IndexAxisValueFormatter(xValues)

        val values = mutableListOf<Entry>()
        // Points are spaced evenly by index, so gaps between actual dates are not reflected on the
        // x axis.
        for (i in graphEntriesList.indices) {
            val value = graphEntriesList[i].value.toFloat()
            values.add(Entry(i.toFloat(), value))
        }


        val lineSet = LineDataSet(values, "")
        lineSet.lineWidth = 2f
        lineSet.setDrawCircles(true)
        lineSet.setCircleHoleColor(primaryColor)
        lineSet.setCircleColors(listOf(primaryColor))
        lineSet.circleRadius = 4f
        lineSet.setDrawValues(false)
        // The area under the line is filled with a vertical gradient, from lineHeavy at the top to
        // lineLight at the bottom.
        lineSet.fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                GraphColors.lineHeavy, GraphColors.lineLight
            )
        )
        lineSet.setDrawFilled(true)
        lineSet.setColors(listOf(primaryColor))
        // A null goal becomes 0, and any goal of 0 or less means no goal point, no goal padding
        // and no limit line.
        val goalVal = goal ?: 0
        val dataSet = mutableListOf<LineDataSet>()
        dataSet.add(lineSet)
        if (goalVal > 0) {
            // Single point at the last x position marking the goal value
            val goalValues = mutableListOf<Entry>()
            goalValues.add(Entry((values.size - 1).toFloat(), goalVal.toFloat()))

            val goalLineSet = LineDataSet(goalValues, "")
            if (holeColor != null) {
                goalLineSet.setCircleHoleColor(holeColor)
            }
            goalLineSet.setCircleColor(StatsCardAppearance.gridLineColor)
            goalLineSet.setCircleHoleColor(goalInnerColor)
            goalLineSet.circleHoleRadius = 3f
            goalLineSet.circleRadius = 6f
            goalLineSet.valueTextColor = StatsCardAppearance.graphLabelColor
            goalLineSet.valueTextSize = 10f
            goalLineSet.valueTypeface = StatsCardAppearance.graphLabelFont.typeface
            goalLineSet.setDrawHorizontalHighlightIndicator(false)
            goalLineSet.setDrawVerticalHighlightIndicator(false)
            dataSet.add(goalLineSet)
        }
        // Data is assigned before the axis bounds are set; the explicit minimum and maximum below
        // fix the range instead of letting it follow the data.
        lineChart.setData(LineData(dataSet.toList()))
        // This overload returns (maximum, minimum), the reverse of the two-argument overload, so
        // the destructuring order matters.
        val (yMax, yMin) = getAxisValue(goalVal.toDouble(), graphEntriesList)
        lineChart.getAxisLeft().axisMaximum = yMax.toFloat()
        lineChart.getAxisLeft().axisMinimum = yMin.toFloat()
        // The goal limit line is drawn vertically at the last index, only when there are at least
        // two labels and a positive goal.
        if (xValues.size > 1 && goalVal > 0) {
            lineChart.xAxis.addLimitLine(
                prepareLimitLine(
                    context, (xValues.size - 1).toFloat(),
                    context.keyToString("goal"),
                    montserratTypeFace
                )
            )
        }
    }

    // Returns (axis maximum, axis minimum), widened so the goal stays visible
    private fun getAxisValue(
        goal: Double, graphEntriesList: List<GraphMultiEntryModel>
    ): Pair<Double, Double> {
        // An empty list yields 0 for both, so the axis becomes 0 to 1.
        val minDate = graphEntriesList.minOfOrNull {
            it.value
        } ?: 0.0
        val maxDate = graphEntriesList.maxOfOrNull {
            it.value
        } ?: 0.0

        val max = if (goal > 0) goal else maxDate
        val minVal = if (goal > 0) goal else minDate
        // A positive goal can lower the bottom when it is below the smallest value, and the result
        // is never negative.
        val min = max(0.0, min(minDate, minVal))
        val maxVal = max(maxDate, max)
        // The offset is at least 1, so a flat series such as all 10s still gets the range 9 to 11
        // instead of zero height.
        val offset = max(1.0, (maxVal - min) * 0.1)
        val minAxisVal = max(0.0, min - offset)
        val maxAxisVal = maxVal + offset
        return Pair(maxAxisVal, minAxisVal)
    }

    /**
     * Builds a thin dashed vertical line at x = limit, with the label at its top-left, styled in
     * the grid and label colours.
     */
    private fun prepareLimitLine(
        context: Context, limit: Float, label: String, tf: Typeface?
    ): LimitLine {
        val llXAxis = LimitLine(limit, label)
        llXAxis.lineWidth = 0.5f
        llXAxis.enableDashedLine(15f, 15f, 0f)
        llXAxis.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        llXAxis.typeface = StatsCardAppearance.graphLabelFont.typeface
        llXAxis.textColor = StatsCardAppearance.graphLabelColor
        llXAxis.lineColor = StatsCardAppearance.gridLineColor
        return llXAxis
    }

    /**
     * Returns (minimum, maximum). For example, 2 to 12 gives offset max(1, 1) = 1 and range 1 to
     * 13; a negative minimum is first raised to 0.
     */
    private fun getAxisValue(minDate: Double, maxDate: Double): Pair<Double, Double> {
        val min = max(0.0, minDate)
        val offset = max(1.0, (maxDate - min) * 0.1)
        val minAxisVal = max(0.0, min - offset)
        val maxAxisVal = maxDate + offset
        return Pair(minAxisVal, maxAxisVal)
    }

    /**
     * An empty list gives min and max 0, so the range is 0 to 1.
     */
    private fun getLeftAxisValue(values: List<Double>): Pair<Double, Double> {
        val minDate = values.minOrNull() ?: 0.0
        val maxDate = values.maxOrNull() ?: 0.0
        val axis = getAxisValue(minDate, maxDate)
        return Pair(axis.first, axis.second)
    }

    /**
     * Bars always start at 0 on the right axis; only the top uses the padded maximum. For example,
     * values 5 to 20 give offset 2 and range 0 to 22.
     */
    private fun getRightAxisValue(values: List<Double>): Pair<Double, Double> {
        val minMax = getLeftAxisValue(values)
        return Pair(0.0, minMax.second)
    }

    /**
     * Builds a CombinedData holding one line set and one bar set, styles both y axes and the x
     * axis, and assigns the data to the chart only at the end.
     */
    fun setUpCombinedChart(
        context: Context,
        combinedChart: CombinedChart,
        graphEntriesList: List<GraphMultiEntryModel>,

        ) {
        val primaryColor = Colors.fg.primary(Theme.Style.Dark)
        val combinedData = CombinedData()

        val xValues =
            graphEntriesList.map { DateHelper.formatDate("yyyyMMdd", "MM/dd", it.date) ?: "N/A" }
        // The line uses value; the bars below use value2, with a missing value2 drawn as a
        // 0-height bar.
        val lineData = graphEntriesList.map {
            it.value
        }

        val lineEntries = lineData.mapIndexed { index, value ->
            Entry(index.toFloat(), value.toFloat())
        }.toMutableList()


        val lineSet = LineDataSet(lineEntries, "")
        lineSet.setDrawValues(false)
        lineSet.setHighlightEnabled(false)
        lineSet.color = primaryColor
        lineSet.lineWidth = 2f
        lineSet.setDrawCircles(true)
        lineSet.setCircleHoleColor(primaryColor)
        lineSet.setCircleColors(listOf(primaryColor))
        lineSet.circleRadius = 4f
        lineSet.setDrawValues(false)
        lineSet.setDrawFilled(false)
        lineSet.setColors(listOf(primaryColor))
        // The line scales against the left axis and the bars against the right, so two quantities
        // with different ranges share one chart.
        lineSet.axisDependency = YAxis.AxisDependency.LEFT
        combinedData.setData(LineData(lineSet))

        val barValues = graphEntriesList.map {
            it.value2 ?: 0.0

        }

        val barEntries = barValues.mapIndexed { index, value ->
            BarEntry(index.toFloat(), value.toFloat())
        }.toMutableList()

        val barDataSet = BarDataSet(barEntries, "")
        barDataSet.setDrawValues(false)
        barDataSet.setHighlightEnabled(false)
        // Bars are filled with a gradient from combinedBarLight to combinedBarHeavy.
        barDataSet.setGradientColor(
            GraphColors.combinedBarLight, GraphColors.combinedBarHeavy
        )
        val barData = BarData(barDataSet)

        barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        // Bar width in x units is 0.4 once there are 8 or more entries and shrinks in proportion
        // below that. For example, 4 entries give 0.4 * 4 / 8 = 0.2, and no entries give 0.
        val idealCount = 8
        val sizeReqd = idealCount.coerceAtMost(barEntries.size)
        barData.barWidth = ((0.4 * sizeReqd) / idealCount).toFloat()
        combinedData.setData(barData)


        val montserratTypeFace = ResourcesCompat.getFont(context, R.font.montserratmedium)
        // Bars are drawn first so the line is painted on top of them.
        combinedChart.drawOrder = (arrayOf(
            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        ))
        combinedChart.setPinchZoom(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.setScaleXEnabled(false)
        combinedChart.setScaleYEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setHighlightPerDragEnabled(false)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawMarkers(true)
        combinedChart.legend.isEnabled = false
        combinedChart.setNoDataTextTypeface(StatsCardAppearance.current.noDataPlaceholder.font.typeface)
        combinedChart.setNoDataTextColor(Color.MAGENTA)
        combinedChart.description.isEnabled = false
        combinedChart.setExtraTopOffset(8f)
        combinedChart.setExtraLeftOffset(8f)
        combinedChart.setExtraRightOffset(8f)
        combinedChart.setExtraBottomOffset(12f)


        // The left-axis range comes from the line values alone, padded as in the two-argument
        // getAxisValue.
        val (leftAxisMin, leftAxisMax) = getLeftAxisValue(lineData)
        combinedChart.axisLeft.apply {
            setTypeface(montserratTypeFace)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setDrawLabels(true)
            this.textColor = StatsCardAppearance.graphLabelColor
            this.gridColor = StatsCardAppearance.gridLineColor
            enableGridDashedLine(15f, 15f, 0f)
            axisMinimum = leftAxisMin.toFloat()
            axisMaximum = leftAxisMax.toFloat()
            isGranularityEnabled = true
            granularity = 1f
        }
        // The right-axis range comes from the bar values, with 0 used for entries that have no
        // value2.
        val (rightAxisMin, rightAxisMax) = getRightAxisValue(barValues)
        combinedChart.axisRight.apply {
            setEnabled(true)
            setTypeface(StatsCardAppearance.graphLabelFont.typeface)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setDrawLabels(true)
            this.textColor = StatsCardAppearance.graphLabelColor
            this.gridColor = StatsCardAppearance.gridLineColor
            enableGridDashedLine(15f, 15f, 0f)
            isGranularityEnabled = true
            granularity = 1f
            axisMinimum = rightAxisMin.toFloat()
            axisMaximum = rightAxisMax.toFloat()
            // Right-axis labels use BarValueFormatter, while the left axis keeps the default
            // formatting.
            valueFormatter = BarValueFormatter()
        }

        val xAxis = combinedChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(true)
        xAxis.gridColor = StatsCardAppearance.gridLineColor
        xAxis.enableGridDashedLine(15f, 15f, 0f)
        xAxis.textColor = StatsCardAppearance.graphLabelColor
        xAxis.setTypeface(StatsCardAppearance.graphLabelFont.typeface)
        xAxis.setGranularityEnabled(true)
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawLabels(true)
        // xMin and xMax are read from combinedData, so this must come after both setData calls.
        // The 0.3 padding keeps the first and last bars, at most 0.2 wide on each side of their
        // index, inside the plot. With 5 entries the x axis runs from -0.3 to 4.3.
        xAxis.axisMinimum = combinedData.xMin - 0.3f
        xAxis.axisMaximum = combinedData.xMax + 0.3f

        xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
        // The data is assigned last, after every axis and data set has been configured.
        combinedChart.data = combinedData
    }
}
