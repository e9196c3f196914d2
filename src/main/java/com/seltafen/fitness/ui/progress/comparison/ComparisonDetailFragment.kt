/*
 * Shows the detail screen for one comparison: a header with the latest value, date, duration and
 * progress change, a list of log rows, and a chart drawn as a line chart for MEASUREMENT or a bar
 * chart for NUTRITION. newInstance stores the view type name and the comparison model in the
 * arguments. viewInitialization reads them back, wires click listeners and the log adapter,
 * observes the view model's graph LiveData and then asks the view model for data. Each emission
 * refreshes the header, the log rows and the goal, then redraws the chart. Overlay views such as
 * guidelines, limit lines and their containers are sized from the chart's viewport offsets so they
 * line up with the plotted area.
 */
package com.seltafen.fitness.ui.progress.comparison

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentProgressDetailBinding
import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.MeasurementModel
import com.seltafen.fitness.modules.progress.view.AbstractComparisonDetailFragment
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.progress.DayAxisValueFormatter
import com.seltafen.fitness.ui.progress.adapter.ComparisonLogAdapter
import com.seltafen.repository.util.ProgressViewType
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Header, chart and click handling all write through the nullable _binding with ?.run, so each
 * step is skipped once the view binding is gone.
 */
class ComparisonDetailFragment :
    AbstractComparisonDetailFragment<FragmentProgressDetailBinding>(), FragmentNavigation,
    View.OnClickListener {

    /**
     * Stays MEASUREMENT when the arguments carry no view type.
     */
    private var progressViewType = ProgressViewType.MEASUREMENT
    /**
     * Stays null without arguments; getData then receives null and the unit text falls back to an
     * empty string.
     */
    private var comparisonValueModel: ComparisonValueModel? = null
    private var regularTypeFace: Typeface? = null
    private lateinit var rvAdapter: ComparisonLogAdapter
    /**
     * Replaced on every graph emission; setupLineChart reads it to decide whether goal visuals
     * show and how far the y axis is widened.
     */
    private var goal: Float? = null
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentProgressDetailBinding {
        return FragmentProgressDetailBinding.inflate(inflater, container, false)
    }

    private fun getBundleArguments() {
        arguments?.let {
            // valueOf throws IllegalArgumentException for a string that is not a constant name;
            // newInstance stores progressViewType.name, so the round trip matches.
            progressViewType =
                ProgressViewType.valueOf(it.getString("progressViewType", ProgressViewType.MEASUREMENT.name))
            // The "comparisonModel" key must match the one written in newInstance, or the model
            // stays null.
            comparisonValueModel = it.getParcelable("comparisonModel")
        }
    }

    override fun statusBarColor() = R.color.weight_card_end_color

    /**
     * Order matters: arguments are read before getData uses them, and setAdapter must run before
     * the observer fires, because rvAdapter is lateinit and setData on it would otherwise throw
     * UninitializedPropertyAccessException.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        context?.let {
            regularTypeFace = ResourcesCompat.getFont(it, R.font.montserratmedium)
        }
        val activity = activity
        if (activity is HomeActivity) {
            activity.hideBottomNavigation()
        }
        getBundleArguments()
        setListeners()
        setAdapter()
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed rather than when
        // the fragment is.
        viewModel.getGraphLiveData().observe(viewLifecycleOwner) { model ->
            setHeaderViewData(model.measurementModel)
            rvAdapter.setData(viewModel.cellList.toMutableList())
            // goal is assigned before setGraph because setupLineChart reads the field, not the
            // model.
            goal = model.goal
            setGraph(model.graphValues.toMutableList())
        }
        viewModel.getData(progressViewType, comparisonValueModel)
    }

    private fun setHeaderViewData(measurementModel: MeasurementModel) {
        _binding?.run {
            tvLog.tvTitle.text = getString(com.seltafen.fitness.ui.R.string.title_logs)
            // Shows "-" when there is no latest value; otherwise the number goes through
            // NumberFormatter.
            tvUserWeight.text =
                if (measurementModel.latestValue == null) "-" else NumberFormatter.formatNumber(
                    measurementModel.latestValue!!
                )
            tvMeasurementType.text = measurementModel.title
            // Converts the stored yyyyMMdd date to dd MMM yyyy; a null date is passed on as an
            // empty string.
            tvWeightDate.text =
                DateHelper.formatDate(
                    "yyyyMMdd",
                    "dd MMM yyyy",
                    measurementModel.latestDate ?: ""
                )
            tvProgressDuration.text = getString(
                com.seltafen.fitness.ui.R.string.title_in_days,
                measurementModel.daysCount
            )

            val unit = comparisonValueModel?.unitType?.unit ?: ""
            tvDay.text = getString(com.seltafen.fitness.ui.R.string.string_with_space, unit)
            totalProgress.text = getString(
                com.seltafen.fitness.ui.R.string.text_progress_change_value, measurementModel.targetChangeValue,
                unit
            )
            // A progressValue of "_" marks an empty progress and is shown unchanged; progressValue
            // itself must be non-null here because of the !!.
            val isEmpty = measurementModel.progressValue?.equals("_")!!
            if (!isEmpty) {
                // Only positive values get a "+ " prefix, so "2.5" shows as "+ 2.5", while "-1.2"
                // and "0" show as they are.
                if (measurementModel.progressValue?.localeDouble()!! > 0.0) {
                    avlProgress.text =
                        "+ " + measurementModel.progressValue
                } else {
                    avlProgress.text = measurementModel.progressValue.toString()
                }
            } else {
                avlProgress.text = measurementModel.progressValue.toString()
            }
            avlProgressUnit.text = " $unit"
        }
    }

    /**
     * All three views share the fragment as listener and are told apart by id in onClick.
     */
    private fun setListeners() {
        _binding?.run {
            topBarView.setOnClickListener(this@ComparisonDetailFragment)
            ivAddData.setOnClickListener(this@ComparisonDetailFragment)
            ivBack.setOnClickListener(this@ComparisonDetailFragment)
        }
    }

    private fun setAdapter() {
        rvAdapter = ComparisonLogAdapter()
        _binding?.run {
            rvLogs.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )
            rvLogs.adapter = rvAdapter
            rvLogs.isNestedScrollingEnabled = true
        }
    }

    /**
     * Each type hides the other chart and colours the goal text; any other view type leaves the
     * chart views as they are.
     */
    private fun setGraph(graphEntriesList: List<GraphEntryModel>) {
        _binding?.run {
            when (progressViewType) {
                ProgressViewType.MEASUREMENT -> {
                    setupLineChart(graphEntriesList)
                    context?.let {
                        tvGoal.setTextColor(ContextCompat.getColor(it, R.color.white))
                    }
                }
                ProgressViewType.NUTRITION -> {
                    setupBarGraph()
                    context?.let {
                        tvGoal.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.nutrition_goal_text_color
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> activity?.onBackPressed()
            R.id.ivAddData -> {
            }
            // Resets the header to the last graph entry; the size check keeps an empty list from
            // indexing position -1.
            R.id.topBarView -> if (viewModel.graphEntries.size > 0) {
                changeCurrentValues(
                    NumberFormatter.formatNumber(
                        viewModel.graphEntries[viewModel.graphEntries.size - 1].value
                    ), DateHelper.formatDate(
                        "yyyyMMdd",
                        "dd MMM yyyy",
                        viewModel.graphEntries[viewModel.graphEntries.size - 1].date
                    )
                )
            }
        }
    }

    /**
     * Draws six constant bar entries rather than view model data, on a fixed 0 to 10 y axis, with
     * the nutrition gradient behind it.
     */
    private fun setupBarGraph() {
        _binding?.run {
            setupViewBackGround("per leg")
            lineChart.visibility = View.INVISIBLE
            barChart?.apply {
                visibility = View.VISIBLE
                animateXY(800, 800)
                setDrawMarkers(true)
                isDoubleTapToZoomEnabled = false
                setPinchZoom(false)
                axisRight.isEnabled = false
                xAxis.setDrawGridLines(false)
                legend.isEnabled = false
                isScaleYEnabled = false
            }

            val entries: MutableList<BarEntry> = ArrayList()
            entries.add(BarEntry(1F, 4F))
            entries.add(BarEntry(2F, 5F))
            entries.add(BarEntry(3F, 6F))
            entries.add(BarEntry(10F, 7F))
            entries.add(BarEntry(11F, 8F))
            entries.add(BarEntry(32F, 10F))

            val set = BarDataSet(entries, "")
            set.setDrawIcons(false)
            var gradientStartColor = 0
            var gradientEndColor = 0
            context?.let {
                gradientEndColor = ContextCompat.getColor(it, R.color.nutrition_card_end_color)
                gradientStartColor = ContextCompat.getColor(
                    it,
                    R.color.nutrition_card_start_color
                )
            }
            // The end colour is passed first, so the bar gradient runs in the reverse order of the
            // card background.
            set.setGradientColor(gradientEndColor, gradientStartColor)

            val dataSets: MutableList<IBarDataSet> = ArrayList()
            dataSets.add(set)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // The width is in x units; with x values from 1 to 32, each bar takes a tenth of one
            // step.
            data.barWidth = 0.1f

            barChart.data = data
            set.setDrawValues(false)
            barChart.description.isEnabled = false

            val xAxis = barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.granularity = 1f

            // An empty label list is given, since these bars have no dates attached.
            barChart.xAxis.valueFormatter = DayAxisValueFormatter(listOf())
            barChart.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    activity?.showLongToast("x=${e?.x}" + " y= ${e?.y}")
                }

                override fun onNothingSelected() {
                }
            })
            viewLineGraph.visibility = View.INVISIBLE
            verticalLimitLine.visibility = View.INVISIBLE

            // The viewport offsets are the gaps between the chart view's edges and its content
            // area, used below to inset the overlay views.
            val offsetTop = barChart.viewPortHandler.offsetTop()
            val offsetBottom = barChart.viewPortHandler.offsetBottom()
            val offsetRight = barChart.viewPortHandler.offsetRight()
            val offsetLeft = barChart.viewPortHandler.offsetLeft()


            var layoutParams = horizontalLineContainerLayout.layoutParams as ConstraintLayout.LayoutParams
            val layoutParams1 = horizontalLimitLineBar.layoutParams as ConstraintLayout.LayoutParams

            // Top and bottom margins fit the horizontal line container to the content area's
            // height.
            layoutParams.setMargins(0, offsetTop.toInt(), 0, offsetBottom.toInt())


            // Left and right margins fit the bar limit line to the content area's width.
            layoutParams1.setMargins(offsetLeft.toInt(), 0, offsetRight.toInt(), 0)

            horizontalLineContainerLayout.layoutParams = layoutParams
            horizontalLimitLineBar.layoutParams = layoutParams1

            val yAxis = barChart.axisLeft
            // Forcing six labels on a 0 to 10 axis puts them at 0, 2, 4, 6, 8 and 10.
            yAxis.setLabelCount(6, true)
            yAxis.axisMinimum = 0f
            yAxis.axisMaximum = 10f
            glHorizontalBar.setGuidelinePercent(.65f)
        }
    }

    private fun setupLineChart(graphEntriesList: List<GraphEntryModel>) {
        _binding?.run {
            // Goal visuals are hidden when there are fewer than two points or the goal is missing
            // or zero; nothing in this method makes them visible again.
            if (graphEntriesList.size <= 1 || goal == null || (goal != null && goal == 0.0f)) {
                viewLineGraph.visibility = View.GONE
                tvGoal.visibility = View.GONE
                verticalLimitLine.visibility = View.GONE
            }
            barChart.visibility = View.INVISIBLE
            setupViewBackGround("Measurements")
            lineChart?.apply {
                visibility = View.VISIBLE
                animateY(800)
                setDrawMarkers(true)
                isScaleYEnabled = false
                isDoubleTapToZoomEnabled = false
                setPinchZoom(false)
                axisRight.isEnabled = false
                xAxis.setDrawGridLines(false)
                legend.isEnabled = false
                isScaleYEnabled = false
                xAxis.isAvoidFirstLastClipping = true
                // x labels are built in the same order as the entries below, so the label at
                // position i belongs to the entry at x = i.
                val dateList = mutableListOf<String>()
                for (item in graphEntriesList) {
                    val date = DateHelper.formatDate(
                        "yyyyMMdd",
                        "MM/dd", item.date
                    )
                    // formatDate must return a non-null string for every entry, or the !! throws.
                    dateList.add(date!!)
                }

                xAxis.valueFormatter = DayAxisValueFormatter(dateList)
                // One forced label per entry, so three entries give three labels.
                xAxis.setLabelCount(dateList.size, true)
                xAxis.textColor = R.color.white
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawLabels(true)
                xAxis.isAvoidFirstLastClipping = true
                xAxis.axisLineColor = Color.WHITE
                lineChart.context?.let {
                    xAxis.textSize = 10f
                    xAxis.textColor = ContextCompat.getColor(it, R.color.white)
                }
                xAxis.typeface = regularTypeFace

                axisLeft?.apply {
                    setStartAtZero(true)
                    textColor = ContextCompat.getColor(lineChart.context, R.color.white)
                    axisLineColor = ContextCompat.getColor(lineChart.context, R.color.white)
                    gridColor = ContextCompat.getColor(lineChart.context, R.color.white)
                }

            }

            val values: MutableList<Float> = ArrayList()

            val entries: MutableList<Entry> = ArrayList()
            // Entry x values run from 0 to size - 1; three graph values become points at x = 0, 1
            // and 2.
            for (i in 1..graphEntriesList.size) {
                entries.add(Entry((i - 1).toFloat(), graphEntriesList[i - 1].value.toFloat()))
                values.add(graphEntriesList[i - 1].value.toFloat())
            }

            val lineDataSet = LineDataSet(entries, "")
            lineDataSet.apply {
                setDrawHorizontalHighlightIndicator(false)
                setDrawVerticalHighlightIndicator(false)
                setDrawCircles(true)

                // requireContext throws IllegalStateException if the fragment is not attached when
                // the chart is built.
                circleHoleColor = ContextCompat.getColor(requireContext(), R.color.white)
                color = ContextCompat.getColor(requireContext(), R.color.white)
                setCircleColor(ContextCompat.getColor(requireContext(), R.color.white))
                circleHoleRadius = 0f
                circleRadius = 3f
                valueTextColor = ContextCompat.getColor(requireContext(), R.color.white)
                highLightColor = ContextCompat.getColor(requireContext(), R.color.white)
                setDrawValues(false)
                fillDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.gradient_progress_line_set
                )
                setDrawFilled(true)
            }


            val dataSets: MutableList<ILineDataSet> = ArrayList()
            dataSets.add(lineDataSet)

            val lineData = LineData(dataSets)
            lineChart.data = lineData
            lineChart.description.isEnabled = false
            viewBarGraph.visibility = View.INVISIBLE
            horizontalLimitLineBar.visibility = View.INVISIBLE
            // Only the top and bottom offsets are needed, because the vertical line container
            // spans the content height.
            val offsetTop = lineChart.viewPortHandler.offsetTop()
            val offsetBottom = lineChart.viewPortHandler.offsetBottom()

            val layoutParams = verticalLineContainerLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, offsetTop.toInt(), 0, offsetBottom.toInt())
            verticalLineContainerLayout.layoutParams = layoutParams

            val yAxis = lineChart.axisLeft
            context?.let {
                yAxis.axisLineColor = ContextCompat.getColor(it, R.color.color_white)
            }

            // Both stay 0 when there are no values or no goal; the y axis range is then left as
            // the chart computed it.
            var xxAxisMin = 0f
            var xxAxisMax = 0f
            if (values.isNotEmpty() && goal != null) {
                val goalValue = goal!!
                // The range is widened so the goal has 10 units of room on each side; an axis of
                // 60 to 80 with a goal of 95 becomes 60 to 105.
                xxAxisMax = maxOf(yAxis.axisMaximum, goalValue + 10f)
                xxAxisMin = minOf(yAxis.axisMinimum, goalValue - 10f)
                yAxis.axisMinimum = xxAxisMin
                yAxis.axisMaximum = xxAxisMax
            }

            lineChart.xAxis.typeface = regularTypeFace
            context?.let {
                yAxis.textSize = 10f
            }

            goal?.let {
                // Guideline percent is measured from the top, so the goal's position in the range
                // is inverted; with a goal of 95 on 60 to 105, (95 - 60) / 45 ≈ 0.78, giving a
                // factor of about 0.22.
                val factor = (1 - ((it - xxAxisMin) / (xxAxisMax - xxAxisMin)))
                glHorizontal.setGuidelinePercent(factor)
            }
            glHorizontal.visibility = View.GONE

            // Redraws the chart with the new data and axis settings.
            lineChart.invalidate()
        }
    }

    /**
     * Only overwrites the header's value and date; the chart and the list are untouched.
     */
    private fun changeCurrentValues(value: String, date: String?) {
        _binding?.run {
            tvUserWeight.text = value
            tvWeightDate.text = date
        }
    }


    /**
     * chartType must be exactly "Measurements" or "per leg"; any other string, or a missing
     * context, leaves the colour array empty.
     */
    private fun setupViewBackGround(chartType: String) {
        var colors = intArrayOf()
        when (chartType) {
            "Measurements" -> {
                context?.let {
                    colors = intArrayOf(
                        ContextCompat.getColor(it, R.color.weight_card_start_color),
                        ContextCompat.getColor(it, R.color.weight_card_end_color)
                    )
                }
            }
            "per leg" -> {
                context?.let {
                    colors = intArrayOf(
                        ContextCompat.getColor(it, R.color.nutrition_card_start_color),
                        ContextCompat.getColor(it, R.color.nutrition_card_end_color)
                    )
                }
            }
        }
        _binding?.run {
            val drawable = ViewUtils.getGradientDrawable(
                colors,
                GradientDrawable.Orientation.RIGHT_LEFT
            )
            topBarView.background = drawable

            // A second drawable is built rather than reusing the top bar's, since one Drawable
            // instance holds a single set of bounds and one callback view.
            chartLayout.background = ViewUtils.getGradientDrawable(
                colors,
                GradientDrawable.Orientation.RIGHT_LEFT
            )
        }
    }

    companion object {
        /**
         * The argument keys written here are the ones getBundleArguments reads, and the view type
         * is stored by its enum name.
         */
        fun newInstance(
            progressViewType: ProgressViewType,
            comparisonValueModel: ComparisonValueModel
        ): ComparisonDetailFragment {
            val fragment = ComparisonDetailFragment()
            fragment.arguments = Bundle().apply {
                putString("progressViewType", progressViewType.name)
                putParcelable("comparisonModel", comparisonValueModel)
            }
            return fragment
        }
    }
}
