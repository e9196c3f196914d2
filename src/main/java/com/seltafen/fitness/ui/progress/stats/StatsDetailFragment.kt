/*
 * Shows the detail screen for one progress stats card: a header with totals, optional tabs for
 * switching the log type, a list of log rows and a bar chart with an optional goal line. setupView
 * reads the tab model and cell from the fragment arguments and passes them to viewModel.setValues.
 * Results then arrive through the overridden callbacks onHeaderInfoLoaded, onTabLoaded,
 * onLogLoaded and onGraphLoaded. Picking a tab sends the chosen type back through
 * viewModel.changeLogType. The header and chart colours follow the selected cell's class, and
 * onDetach resets the status and navigation bar colours.
 */
package com.seltafen.fitness.ui.progress.stats

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentProgressStatsDetailBinding
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.modules.progress.cell.StatsActivityCell
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.modules.progress.cell.StatsWaterCell
import com.seltafen.fitness.modules.progress.cell.StatsWorkoutCell
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.view.AbstractStatsDetailFragment
import com.seltafen.fitness.modules.progress.viewmodel.StatsTabModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getStatsNumberTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.BarValueFormatter
import com.seltafen.fitness.ui.progress.DayAxisValueFormatter
import com.seltafen.fitness.ui.progress.adapter.DetailLogListAdapter
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.io.Serializable
import java.math.RoundingMode
import kotlin.math.min

/**
 * Implements FragmentNavigation and DetailLogListAdapter.CellListener; the list callback
 * onCellClick does nothing here.
 */
class StatsDetailFragment : AbstractStatsDetailFragment<FragmentProgressStatsDetailBinding>(),
    FragmentNavigation, DetailLogListAdapter.CellListener {
    /**
     * Stays null until setupRecyclerView finds a non-null rvLogs; while it is null, onLogLoaded
     * drops incoming logs.
     */
    var mAdapter: DetailLogListAdapter? = null

    companion object {
        /**
         * The cell is cast to Serializable, so a Cell implementation that is not Serializable
         * throws ClassCastException here. ACTIVITY_TYPE is written only when type is non-null.
         */
        fun newInstance(
            tabModel: StatsTabModel,
            cell: Cell,
            type: Int? = null
        ): StatsDetailFragment {
            return StatsDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TAB_MODEL, tabModel)
                    putSerializable(CELL, cell as Serializable)
                    type?.let { putInt(ACTIVITY_TYPE, it) }
                }
            }
        }

        const val TAB_MODEL = "tab_model"
        const val CELL = "cell"
        const val ACTIVITY_TYPE = "activity_type"
        /**
         * The X limit caps the visible bars and x-axis labels at 8 and also scales the bar width;
         * the Y value gives the left axis 6 + 1 = 7 labels.
         */
        const val GRAPH_MAX_ENTRY_SIZE_X = 8f
        const val GRAPH_MAX_ENTRY_SIZE_Y = 6f
    }

    /**
     * setupView must run first because it creates the adapter and feeds the view model; both
     * helpers return early when the binding is gone.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Calls initStatusAndNavigationBar with its defaults, replacing the gradient status colour
     * that setupViewBackGround applied.
     */
    override fun onDetach() {
        super.onDetach()
        initStatusAndNavigationBar()
    }

    private fun setupView() {

        val binding = _binding ?: return

        val tabModel =
            arguments?.getParcelable<StatsTabModel>(TAB_MODEL)
        val pageTitle = tabModel?.tabTitle
        val startDate = tabModel?.tabStartDate
        val endDate = tabModel?.tabEndDate
        val cell = arguments?.getSerializable(CELL)

        val statsCell = (cell as? Cell)

        // A missing arguments bundle also lands here, because every value read from it is then
        // null; pageTitle may be null and becomes "".
        if (statsCell == null || startDate == null || endDate == null) {
            throw IllegalArgumentException("CELL, START_DATE and END_DATE should present in argument")
        }

        // viewModel.mStartDate, mEndDate, mPageTitle and mSelectedCell are read back later by
        // onGraphLoaded and setupViewBackGround, so this call has to come before them.
        viewModel.setValues(pageTitle ?: "", statsCell, startDate, endDate)

        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.containerTab.cardElevation = 0f
        binding.containerTab.radius = dpToPixels(8f).toFloat()
        binding.containerTab.setCardBackgroundColor(Colors.bg.translucent)

        // The back icon uses the dark-style toolbar colour when Theme.layout.tintOnColoredBg is
        // set, otherwise the dark-style primary foreground colour.
        val style =
            if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(
                Theme.Style.Dark
            )

        binding.ivBack.setTint(style)

        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        val binding = _binding ?: return
        binding.rvLogs?.let {
            it.layoutManager = LinearLayoutManager(context)
            mAdapter = DetailLogListAdapter(this)
            it.adapter = mAdapter
        }
    }

    override fun onCellClick(cell: Cell) {
        // not to do anything here
    }

    private fun setupListener() {
        val binding = _binding ?: return

        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Each pair becomes GraphLogCell(first, second). An empty list is still passed, together with
     * the noLogsAvailableInRange text, so the adapter has empty-state text.
     */
    override fun onLogLoaded(logs: List<Pair<String, String>>) {
        mAdapter?.let {
            val list = logs.map { log -> GraphLogCell(log.first, log.second) }.toMutableList<Cell>()
            val emptyText = resources.getString(R.string.noLogsAvailableInRange)
            it.setData(list, emptyText)
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProgressStatsDetailBinding {
        return FragmentProgressStatsDetailBinding.inflate(inflater, container, false)
    }

    override fun onHeaderInfoLoaded(graphHeaderModel: GraphHeaderModel) {
        val binding = _binding ?: return

        // The separator passed is "/" when the left title contains one, otherwise a space; a title
        // such as "3/5" uses "/" and "1200 kcal" uses " ".
        val textContent =
            graphHeaderModel.leftTitle.getStatsNumberTextContent(
                if (graphHeaderModel.leftTitle.contains("/")) "/" else " ",
                Theme.Style.Dark
            )

        binding.tvTotalValue.setContents(
            *textContent.toTypedArray()
        )

        binding.tvTotalValueLabel.setContent(
            StatsCardAppearance.current.infoAtts(
                graphHeaderModel.leftSubTitle,
                Theme.Style.Dark
            )
        )

        // The compliance column is shown only when rightTitle is non-null, and its value uses "%"
        // as the separator when the title contains one.
        if (graphHeaderModel.rightTitle != null) {
            Visibility(
                true,
                binding.tvComplianceValue,
                binding.tvComplianceLabel
            )
            val rightTitle = graphHeaderModel.rightTitle ?: ""
            val rightTitleContent = rightTitle.getStatsNumberTextContent(
                if (rightTitle.contains("%")) "%" else " ",
                Theme.Style.Dark
            )
            binding.tvComplianceValue.setContents(
                *rightTitleContent.toTypedArray()
            )

            binding.tvComplianceLabel.setContent(
                StatsCardAppearance.current.infoAtts(
                    graphHeaderModel.rightSubTitle,
                    Theme.Style.Dark
                )
            )
        } else {
            Visibility(
                false,
                binding.tvComplianceValue,
                binding.tvComplianceLabel
            )
        }
    }

    /**
     * Zero types hide the tab bar and change nothing. One type hides the bar too, but selects that
     * type directly, because no tab click will ever do so. Two or more types build one tab per
     * type, in list order.
     */
    override fun onTabLoaded(typeList: List<Int>) {
        val binding = _binding ?: return
        val tabs = ArrayList<FDTab>()

        // If no tabs are present then tab layout should not be visible
        if (typeList.isEmpty()) {
            Visibility(false, binding.tabLayout)
            return
        }

        // If single tab is present then tab layout should not be visible
        if (typeList.size == 1) {
            Visibility(false, binding.tabLayout)
            viewModel.changeLogType(typeList.first())
            return
        }

        typeList.forEach {
            tabs.add(getTabByType(it))
        }

        // The click handler forwards the tab's Int tag to viewModel.changeLogType; a tag that is
        // not an Int is ignored.
        binding.tabLayout.setItems(
            tabs,
            FDTabBar.Config(
                layoutType = FDTabBar.LayoutType.Auto,
                normalFont = Font.button.small.font,
                selectedFont = Font.button.small.font,
                0,
                normalTextColor = Colors.fg.gray,
                selectedTextColor = Colors.toolbar,
                selectionStyle = FDTabBar.SelectionStyle.RoundedRect,
                selectionColor = Colors.common.segmentSelected,
                sideMargin = FDTabBar.EdgeMargin.Tiny,
                bottomMargin = FDTabBar.EdgeMargin.Tiny
            ).apply { actionBarHeight = false }) { tab ->
            (tab.tag as? Int)?.let { viewModel.changeLogType(it) }
        }
        Visibility(true, binding.tabLayout)

        // The key is removed after reading, so the preselection happens only on the first load and
        // later reloads keep the user's choice. An absent key reads as 0, so a tab is then
        // preselected only if some type equals 0.
        val activityType = arguments?.getInt(ACTIVITY_TYPE)
        arguments?.remove(ACTIVITY_TYPE)
        tabs.indexOfFirst { activityType == it.tag }.let {
            if (it != -1) binding.tabLayout.setCurrentItem(it)
        }
    }

    /**
     * Codes 3 and 13 share the energy title, and 8, 0 or any other unlisted code falls back to
     * sessions.
     */
    private fun getTabByType(type: Int): FDTab {
        val binding = _binding!!
        val title = when (type) {
            1 -> getString(R.string.sessions)
            2 -> getString(com.seltafen.fitness.R.string.duration)
            3 -> getString(com.seltafen.fitness.R.string.energy)
            4 -> getString(R.string.calories)
            5 -> getString(R.string.protein)
            6 -> getString(R.string.fat)
            7 -> getString(R.string.carb)
            9 -> getString(com.seltafen.fitness.R.string.steps)
            10 -> getString(com.seltafen.fitness.R.string.flights)
            11 -> getString(R.string.stats_tab_mov_min)
            12 -> getString(com.seltafen.fitness.R.string.distance)
            13 -> getString(com.seltafen.fitness.R.string.energy)
            else -> getString(R.string.sessions)
        }

        return FDTab(title, title, type)
    }

    override fun onGraphLoaded(graph: List<GraphEntryModel>, goal: Int) {

        // Both ends are converted from yyyyMMdd to "dd MMM"; when they match, the range shows as a
        // single day instead of "start - end".
        val startDateString =
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM",
                viewModel.mStartDate
            )
        val endDateString =
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM",
                viewModel.mEndDate
            )

        val todayWeekString =
            if (startDateString == endDateString) startDateString.toString() else "$startDateString - $endDateString"

        val title = viewModel.mPageTitle
        // With a page title the text is "<title> · <range>" with no year. Without one it is the
        // range followed by the end date's year.
        val text =
            "${if (!title.isNullOrEmpty()) "$title \u00b7 " else ""} $todayWeekString ${
                if (title.isNullOrEmpty()) DateHelper.formatDate(
                    "yyyyMMdd",
                    "yyyy",
                    viewModel.mEndDate
                ) else ""
            }"

        _binding?.tvTitle?.setContent(
            TextContent(
                text,
                Appearance.barTitle,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )

        inflateGraphData(graph, goal)
    }

    /**
     * Resets the offsets and clears old data before the post, so stale bars are not drawn. All
     * chart setup is deferred with post until the view has been laid out.
     */
    private fun inflateGraphData(graphEntryList: List<GraphEntryModel>, goal: Int) {
        val binding = _binding ?: return

        binding.barChart.resetViewPortOffsets()
        binding.barChart.clear()
        ResourcesCompat.getFont(
            requireContext(), com.seltafen.fitness.R.font.montserratmedium
        )

        binding.barChart.post {
            // Headroom above the goal: goal plus the integer part of goal/10 after format(1,
            // CEILING) and localeDouble. For goal 2000, 2000/10 gives 200.0, so yAxisMax becomes
            // 2200; for goal 0 it stays 0.
            val yAxisMax = goal.plus(
                ((goal / 10.0).format(1, RoundingMode.CEILING).localeDouble().toInt()))
            var max = yAxisMax
            val barChart = binding.barChart ?: return@post

            barChart.apply {
                animateXY(800, 800)
                setDrawMarkers(true)
                setPinchZoom(false)
                axisRight.isEnabled = false
                xAxis.setDrawGridLines(false)
                legend.isEnabled = false
                isScaleYEnabled = false
                isDoubleTapToZoomEnabled = false
                description.isEnabled = false
                setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                val values = ArrayList<BarEntry>()

                val xAxisLabelList = mutableListOf<String>()
                // Each entry's list index becomes its x position, and the label at the same index
                // is its date in "MM/dd", or "" when formatting returns null.
                graphEntryList.forEachIndexed { index, graphEntryModel ->

                    // Data Entries
                    val barEntry = BarEntry(index.toFloat(), graphEntryModel.value.toFloat())
                    values.add(barEntry)

                    // xAxis labels
                    val label =
                        DateHelper.formatDate(
                            "yyyyMMdd",
                            "MM/dd",
                            graphEntryModel.date
                        ) ?: ""
                    xAxisLabelList.add(label)

                    // yAxis maximum value
                    if (max < graphEntryModel.value)
                        max = (graphEntryModel.value + ((graphEntryModel.value / 10.0).format(
                            1,
                            RoundingMode.CEILING
                        ).localeDouble().toInt())).toInt()
                }

                val barDataSet: BarDataSet
                // create a dataset
                barDataSet = BarDataSet(values, "")
                barDataSet.valueFormatter = BarValueFormatter()
                barDataSet.setDrawIcons(false)
                barDataSet.setDrawValues(false)
                // Also recolours the status bar, header and chart container for the selected cell
                // type; the returned gradient is not used here.
                setupViewBackGround()
                barDataSet.setColor(StatsCardAppearance.graphLabelColor)
                barDataSet.setGradientColor(
                    StatsCardAppearance.gridLineColor,
                    StatsCardAppearance.graphLabelColor
                )
                val dataSets: MutableList<IBarDataSet> = ArrayList()
                dataSets.add(barDataSet)

                val data = BarData(dataSets)
                data.setHighlightEnabled(false)
                data.setValueTextSize(10f)
                data.setValueTextColor(StatsCardAppearance.graphLabelColor)
                // Width is min(n, 8) × 0.4 / 8 in x units, with bars one unit apart: 3 bars give
                // 0.15, and 8 or more give 0.4.
                data.barWidth = min(values.size, GRAPH_MAX_ENTRY_SIZE_X.toInt()).times(0.4)
                    .div(GRAPH_MAX_ENTRY_SIZE_X)
                    .toFloat()

                barChart.data = data

                val xAxis = xAxis
                xAxis.apply {
                    granularity = 1f
                    setDrawAxisLine(false)
                    setDrawGridLines(true)
                    enableGridDashedLine(10f, 10f, 10f)
                    gridColor = StatsCardAppearance.gridLineColor
                    isGranularityEnabled = true
                    valueFormatter = DayAxisValueFormatter(xAxisLabelList)
                    typeface = StatsCardAppearance.graphLabelFont.typeface
                    labelCount = min(values.size, GRAPH_MAX_ENTRY_SIZE_X.toInt())
                    textColor = StatsCardAppearance.graphLabelColor
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawLabels(true)
                    axisLineColor = StatsCardAppearance.gridLineColor
                    // Without a context, the remaining text size and colour settings are skipped.
                    barChart.context ?: return@apply
                    textSize = 10f
                    setTextColor(StatsCardAppearance.graphLabelColor)
                }

                val leftAxis = axisLeft
                leftAxis.apply {
                    removeAllLimitLines()
                    resetAxisMaximum()
                    setDrawAxisLine(false)
                    setDrawGridLines(true)
                    enableGridDashedLine(10f, 10f, 10f)
                    xOffset = 8f
                    // The maximum is pinned only when there is a goal or the data exceeds 1000.
                    // For example, goal 0 with peak 500 leaves the axis to auto-scale after
                    // resetAxisMaximum. When a goal exists, max is at least goal plus headroom, so
                    // the goal line stays inside the axis.
                    if (goal != 0) {
                        axisMaximum = max.toFloat()
                    }

                    if (max > 1000) {
                        axisMaximum = max.toFloat()
                    }
                    // An empty data set gets a single label; otherwise 7 labels are used.
                    labelCount = if (values.size == 0) 1 else GRAPH_MAX_ENTRY_SIZE_Y.toInt() + 1
                    axisMinimum = 0f
                    isGranularityEnabled = true
                    granularity = 1f
                    textColor = StatsCardAppearance.graphLabelColor
                    axisLineColor = StatsCardAppearance.gridLineColor
                    gridColor = StatsCardAppearance.gridLineColor
                    valueFormatter = BarValueFormatter()
                    typeface = StatsCardAppearance.graphLabelFont.typeface

                    // Adding Goal line only if there is a valid goal
                    if (goal != 0) {
                        val goalLine = LimitLine(
                            goal.toFloat(),
                            getString(com.seltafen.fitness.ui.R.string.goal)
                                .uppercase()
                        )
                        goalLine.lineColor = StatsCardAppearance.gridLineColor
                        goalLine.lineWidth = 1f
                        goalLine.textColor = StatsCardAppearance.graphLabelColor
                        goalLine.textSize = 12f
                        addLimitLine(goalLine)
                    }
                }
            }

            // A visible range of 1 to 8 x units means that more than 8 bars scroll horizontally.
            // fitScreen resets any zoom, and notifyDataSetChanged plus invalidate redraw with the
            // new data.
            with(binding.barChart) {
                setVisibleXRangeMinimum(1f)
                setVisibleXRangeMaximum(GRAPH_MAX_ENTRY_SIZE_X)
                fitScreen()
                isAutoScaleMinMaxEnabled = true
                setExtraLeftOffset(5f)
                notifyDataSetChanged()
                invalidate()
            }
        }
    }

    /**
     * Picks the gradient from the class of viewModel.mSelectedCell, falling back to the workout
     * gradient. The status bar takes the gradient's end colour, and the header and chart container
     * get the same gradient running right to left.
     */
    private fun setupViewBackGround(): GradientColor {
        val gradientColor = when (viewModel.mSelectedCell) {
            is StatsWorkoutCell -> CardColor.Workout.gradient
            is StatsNutritionCell -> CardColor.Meal.gradient
            is StatsWaterCell -> CardColor.Water.gradient
            is StatsActivityCell -> CardColor.Activity.gradient
            else -> CardColor.Workout.gradient
        }
        initStatusAndNavigationBar(
            statusParsedColor = gradientColor.end
        )
        with(_binding) {
            this?.headerView?.background = getGradientDrawable(
                gradientColor,
                GradientDrawable.Orientation.RIGHT_LEFT
            )
            this?.layoutChart?.background = getGradientDrawable(
                gradientColor,
                GradientDrawable.Orientation.RIGHT_LEFT
            )
        }
        return gradientColor
    }
}
