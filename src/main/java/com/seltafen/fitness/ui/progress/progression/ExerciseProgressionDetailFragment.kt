/*
 * Shows one exercise's progression screen. The screen has a header with the latest value and its
 * change, optional tabs for each log type, a chart and a list of logs. onCreate reads cell and
 * type from the arguments set by newInstance. viewInitialization then passes them to
 * viewModel.setValues, styles the screen and wires up the tab and back listeners. The view model
 * answers through the on...Loaded callbacks, which fill the header, tabs, chart and adapter; the
 * header, tab and chart callbacks have no effect once _binding is null. Picking a tab updates both
 * the view model's log type and the type field, which inflateGraphData reads to choose a chart and
 * onSaveInstanceState stores.
 */
package com.seltafen.fitness.ui.progress.progression

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentExerciseProgressionDetailBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.cell.StatsExerciseCell
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.model.GraphMultiEntryModel
import com.seltafen.fitness.modules.progress.view.AbstractExerciseProgressionDetailFragment
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.DetailLogListAdapter
import com.seltafen.fitness.views.ChartUI
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ExerciseType
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayout
import java.util.Locale

class ExerciseProgressionDetailFragment :
    AbstractExerciseProgressionDetailFragment<FragmentExerciseProgressionDetailBinding>(),
    FragmentNavigation, DetailLogListAdapter.CellListener {

    /**
     * Created in setupRecyclerView, so onLogLoaded does nothing through the safe call while this
     * is still null.
     */
    var mAdapter: DetailLogListAdapter? = null

    /**
     * Set in onCreate around exercise.deepCopy() of the argument cell; setupView reads it, so it
     * must exist before viewInitialization.
     */
    lateinit var cell: ProgressionExerciseCell
    /**
     * Log type key compared against ExerciseType values. Written in onCreate, by the single-tab
     * case of onTabLoaded and on every tab selection, then read when drawing the graph and saving
     * state.
     */
    lateinit var type: String

    /**
     * setupView runs before setupListener, so viewModel.setValues has received cell and type
     * before any tab selection can call changeLogType.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
    }

    /**
     * Splits each title into number and unit spans. A non-duration "80 kg" gives number "80" and
     * unit "kg". A duration "1 min 30 sec" gives "1" number, "min" unit, "30" number, "sec" unit.
     */
    override fun onHeaderInfoLoaded(headerModel: GraphHeaderModel, isPositive: Boolean?) {
        val leftTitleSpanList = mutableListOf<TextContent>()
        val newLeftTitle = headerModel.leftTitle.trim()
        // Duration titles can alternate several numbers and units, so every space-separated token
        // is classified on its own. The localized min/sec keys and the short m/s forms are matched
        // ignoring case.
        if (viewModel.getLogType() == ExerciseType.DURATION.value) {
            // Unit tokens (min/m, sec/s) get unit styling, the rest number styling
            val strings = newLeftTitle.split(" ")
            strings.forEach {
                if (it.equals(context?.keyToString("min"), true) || it.equals(
                        "m",
                        true
                    ) || it.equals(context?.keyToString("sec"), true) || it.equals(
                        "s",
                        true
                    )
                ) leftTitleSpanList.add(StatsCardAppearance.current.unitAtts(it.trim(), Theme.Style.Dark))
                else leftTitleSpanList.add(StatsCardAppearance.current.numberAtts(it.trim(), Theme.Style.Dark))
            }
        } else {

            // Only the first space splits here, so "12.5 kg x" becomes number "12.5" and unit "kg
            // x". A title with no space is styled as one number.
            if (newLeftTitle.contains(" ")) {
                val leftTitle = newLeftTitle.substring(0, newLeftTitle.indexOf(" "))
                leftTitleSpanList.add(
                    StatsCardAppearance.current.numberAtts(
                        leftTitle.trim(),
                        Theme.Style.Dark
                    )
                )
                val leftUnit = newLeftTitle.substring(newLeftTitle.indexOf(" "), newLeftTitle.length)
                leftTitleSpanList.add(StatsCardAppearance.current.unitAtts(leftUnit.trim(), Theme.Style.Dark))
            } else {
                leftTitleSpanList.add(
                    StatsCardAppearance.current.numberAtts(
                        newLeftTitle.trim(),
                        Theme.Style.Dark
                    )
                )
            }
        }

        // The spans are built first, but nothing is applied once the view is gone.
        val binding = _binding ?: return

        binding.tvLatestValue.setContents(*leftTitleSpanList.toTypedArray())
        binding.tvDateLabel.setContent(
            TextContent(
                headerModel.leftSubTitle.trim(),
                StatsCardAppearance.current.infoFont,
                StatsCardAppearance.current.infoColor(Theme.Style.Dark)
            )
        )

        // The change value and its period are shown only when rightTitle has text; otherwise both
        // views are hidden.
        if (headerModel.rightTitle.isNullOrEmpty().not()) {
            val rightTitleSpanList = mutableListOf<TextContent>()
            // rightTitle was checked above, so the empty fallback only satisfies the nullable
            // type.
            val newRightTitle = headerModel.rightTitle?.trim() ?: ""

            if (viewModel.getLogType() == ExerciseType.DURATION.value) {
                val strings = newRightTitle.split(" ")
                strings.forEach {
                    if (it.equals(context?.keyToString("min"), true) || it.equals(
                            "m",
                            true
                        ) || it.equals(context?.keyToString("sec"), true) || it.equals(
                            "s",
                            true
                        )
                    ) rightTitleSpanList.add(StatsCardAppearance.current.unitAtts(it, Theme.Style.Dark))
                    else rightTitleSpanList.add(StatsCardAppearance.current.numberAtts(it, Theme.Style.Dark))
                }
            } else {

                if (newRightTitle.contains(" ")) {
                    val rightTitle = newRightTitle.substring(0, newRightTitle.indexOf(" "))
                    rightTitleSpanList.add(
                        StatsCardAppearance.current.numberAtts(
                            rightTitle.trim(),
                            Theme.Style.Dark
                        )
                    )
                    val rightUnit =
                        newRightTitle.substring(newRightTitle.indexOf(" "), newRightTitle.length)
                    rightTitleSpanList.add(
                        StatsCardAppearance.current.unitAtts(rightUnit.trim(), Theme.Style.Dark)
                    )
                } else {
                    rightTitleSpanList.add(
                        StatsCardAppearance.current.numberAtts(
                            newRightTitle.trim(),
                            Theme.Style.Dark
                        )
                    )
                }
            }

            binding.tvChangeInValue.setContents(*rightTitleSpanList.toTypedArray())
            binding.tvChangeDuration.setContent(
                TextContent(
                    headerModel.rightSubTitle?.trim(),
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )
            )
            Visibility(true, binding.tvChangeInValue, binding.tvChangeDuration)
        } else
            Visibility(false, binding.tvChangeInValue, binding.tvChangeDuration)

        // The tint is set once to white here and again after the icon is chosen; the later
        // primaryOpacity2 tint is the one left applied.
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvChangeInValue,
            ColorStateList.valueOf(Color.WHITE)
        )
        // true gives the up arrow, false the down arrow, and null (no direction known) the
        // no-progression icon.
        isPositive?.let {
            binding.tvChangeInValue.setCompoundDrawablesWithIntrinsicBounds(
                if (it) com.seltafen.fitness.ui.R.drawable.ic_up_arrow_full else com.seltafen.fitness.ui.R.drawable.ic_down_arrow_full,
                0,
                0,
                0
            )
        } ?: binding.tvChangeInValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_ex_progression,
        0,
        0,
        0)

        TextViewCompat.setCompoundDrawableTintList(
            binding.tvChangeInValue,
            ColorStateList.valueOf(
                Colors.fg.primaryOpacity2(
                    Theme.Style.Dark
                )
            )
        )
    }

    /**
     * Rebuilds the tabs only when their count differs from the new list. An empty list hides the
     * layout.
     */
    override fun onTabLoaded(tabList: List<String>) {
        val binding = _binding ?: return
        if (binding.tabLayout.tabCount == tabList.size) return
        binding.tabLayout.removeAllTabs()

        val tabs = mutableListOf<TabLayout.Tab>()
        if (tabList.isEmpty()) Visibility(false, binding.tabLayout)
        else {
            // A single type needs no tabs. The layout stays hidden and the type is pushed to the
            // view model and the field directly, since no selection listener will fire.
            if (tabList.size == 1) {
                Visibility(false, binding.tabLayout)
                viewModel.changeLogType(tabList.first())
                type = tabList.first()
                return
            }
            tabList.forEach {
                tabs.add(getTabByType(it))
            }
            // Adding tabs to an empty TabLayout selects the first one, which triggers the listener
            // and sets the initial log type.
            tabs.forEach { binding.tabLayout.addTab(it) }
            binding.tabLayout.invalidate()
            Visibility(true, binding.tabLayout)

            // A deep-linked type is used once and then removed from the arguments, so later
            // rebuilds keep whatever tab the user chose.
            val deepLinkingType = arguments?.getSerializable(EXERCISE_TYPE) as? String
            arguments?.remove(EXERCISE_TYPE)

            for (i in 0..binding.tabLayout.tabCount) {
                if (binding.tabLayout.getTabAt(i)?.tag == deepLinkingType) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(i))
                    return
                }
            }
        }
    }

    /**
     * Maps a type key to a labelled tab whose tag is the key itself, which the selection listener
     * reads back. Unknown keys get a blank label but still carry their tag. Only called after
     * onTabLoaded has confirmed the binding, hence the non-null assertions.
     */
    private fun getTabByType(type: String): TabLayout.Tab {
        when {
            type == ExerciseType.REPS_W_WEIGHT.value -> {
                return _binding!!.tabLayout.newTab().apply {
                    text = getString(com.seltafen.fitness.R.string.weight)
                    tag = type
                }
            }

            type == ExerciseType.REPS.value -> {
                return _binding!!.tabLayout.newTab().apply {
                    text = getString(R.string.reps).capitalize()
                    tag = type
                }
            }
            type == ExerciseType.DURATION.value -> {
                return _binding!!.tabLayout.newTab().apply {
                    text = getString(com.seltafen.fitness.R.string.duration)
                    tag = type
                }
            }
            else -> {
                return _binding!!.tabLayout.newTab().apply {
                    text = ""
                    tag = type
                }
            }
        }
    }

    /**
     * goal reaches only the line chart; the combined chart setup does not take it.
     */
    override fun onGraphLoaded(graph: List<GraphMultiEntryModel>, goal: Int) {
        inflateGraphData(graph, goal)
    }

    /**
     * The no-logs text is passed along with the rows for the adapter to use when the list is
     * empty.
     */
    override fun onLogLoaded(logs: List<StatsExerciseCell>) {
        mAdapter?.setData(
            logs.toMutableList(),
            resources.getString(R.string.noLogsAvailableInRange)
        )
    }

    /**
     * viewModel.setValues depends on cell and type having been set in onCreate.
     */
    private fun setupView() {
        val binding = _binding ?: return

        viewModel.setValues(cell, type)

        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.tvTitle.setContents(
            TextContent(
                cell.exercise.exName,
                Appearance.barTitle,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )
        binding.tabDivider.setBackgroundColor(Colors.strokes.regular)
        // With Theme.layout.tintOnColoredBg the back icon uses the toolbar colour; otherwise it
        // uses the primary foreground.
        binding.ivBack.setTint(
            if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark)
            else Colors.fg.primary(Theme.Style.Dark))
        Visibility(false, binding.ivAdd) // the header's add has no action here

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val binding = _binding ?: return
        // rvLogs is nullable in the binding. Without it no adapter is made, and log updates are
        // dropped.
        if (binding.rvLogs != null) {
            binding.rvLogs.layoutManager = LinearLayoutManager(context)
            mAdapter = DetailLogListAdapter(this)
            binding.rvLogs.adapter = mAdapter
        }
    }

    private fun setupListener() {
        val binding = _binding ?: return
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tags set by getTabByType are Strings, so a tab without one is ignored rather
                // than cast.
                if (tab != null && tab.tag is String) {
                    viewModel.changeLogType(tab.tag as String)
                    type = tab.tag as String
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No impl
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No impl
            }
        })

        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * A weight type shows combinedChart with the reps/weights legend icons; every other type shows
     * lineChart. Only the duration type gets a value formatter.
     */
    private fun inflateGraphData(graphEntriesList: List<GraphMultiEntryModel>, goal: Int) {
        val binding = _binding ?: return

        val isDurationGraph = type == ExerciseType.DURATION.value
        val isWeightGraph = (type == ExerciseType.WEIGHT.value)
        Visibility(
            isWeightGraph,
            binding.combinedChart,
            binding.tvRepsIcon,
            binding.tvWeightsIcon
        )

        binding.tvRepsIcon.setTextColor(Colors.fg.primary(Theme.Style.Dark))
        binding.tvWeightsIcon.setTextColor(Colors.fg.primary(Theme.Style.Dark))

        Visibility(!isWeightGraph, binding.lineChart)

        // Capitalises just the first letter of the localized weight unit for the legend, for
        // example "kg" to "Kg".
        binding.tvWeightsIcon.text = localUnit("weight").replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        val chartInstance: BarLineChartBase<*> =
            if (isWeightGraph) binding.combinedChart else binding.lineChart

        // Old offsets and data are cleared before the new set is applied. fitScreen,
        // notifyDataSetChanged and invalidate then reset the zoom and redraw with the new entries.
        chartInstance.apply {
            resetViewPortOffsets()
            clear()
            setupViewBackGround()
            val formatter: ValueFormatter? = if (isDurationGraph) {
                ExerciseProgressionDetailFragmentInflateGraphDataValueFormatterClosure()
            } else {
                null
            }
            // The casts match the chart instance chosen from isWeightGraph above.
            if (!isWeightGraph) {
                ChartUI.setUpLineChart(
                    requireContext(),
                    this as LineChart,
                    graphEntriesList,
                    goal,
                    null,
                    formatter
                )
            } else
                ChartUI.setUpCombinedChart(
                    requireContext(),
                    this as CombinedChart,
                    graphEntriesList
                )

            fitScreen()
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Paints the header and chart container with the Workout card gradient, running right to left.
     * The status and navigation bars use the gradient's end colour so they join the header.
     * Returns that gradient.
     */
    private fun setupViewBackGround(): GradientColor {
        val gradientColor = CardColor.Workout.gradient
        initStatusAndNavigationBar(
            statusParsedColor = gradientColor.end,
            navigationParsedColor = gradientColor.end
        )
        _binding?.headerView?.background =
            getGradientDrawable(gradientColor, GradientDrawable.Orientation.RIGHT_LEFT)
        _binding?.layoutChart?.background =
            getGradientDrawable(gradientColor, GradientDrawable.Orientation.RIGHT_LEFT)

        return gradientColor
    }

    override fun onCellClick(cell: Cell) {
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned root view to the
     * container.
     */
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExerciseProgressionDetailBinding {
        return FragmentExerciseProgressionDetailBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The argument under EXERCISE_MODEL must be a ProgressionExerciseCell; anything else fails at
     * this cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cell = ProgressionExerciseCell(
            (arguments?.getSerializable(EXERCISE_MODEL) as ProgressionExerciseCell).exercise.deepCopy()
        )
        // type is set here, before viewInitialization runs setupView, which reads it through
        // viewModel.setValues; a saved type is preferred, otherwise a missing argument throws at this cast.
        type = savedInstanceState?.getString(EXERCISE_TYPE) ?: arguments?.getString(EXERCISE_TYPE) as String
    }

    /**
     * Storing the current type lets onCreate after recreation restore the last selected tab's type
     * instead of the original argument.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXERCISE_TYPE, type)
    }

    /**
     * The argument keys are shared by newInstance, onCreate, onSaveInstanceState and onTabLoaded.
     */
    companion object {

        const val EXERCISE_MODEL = "exercise"
        const val EXERCISE_TYPE = "type"

        const val GRAPH_MAX_ENTRY_SIZE_X = 8F
        const val GRAPH_MAX_ENTRY_SIZE_Y = 6F
        /**
         * Puts the model and type into the arguments under the keys above. onTabLoaded also reads
         * EXERCISE_TYPE there to select the matching tab once.
         */
        fun newInstance(model: ProgressionExerciseCell, type: String?) =
            ExerciseProgressionDetailFragment().apply {
                arguments = bundleOf(EXERCISE_MODEL to model, EXERCISE_TYPE to type)
            }
    }
}
