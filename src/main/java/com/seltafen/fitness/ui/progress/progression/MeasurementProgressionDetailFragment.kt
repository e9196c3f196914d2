/*
 * Shows the detail screen for one measurement: a gradient header with the latest value and its
 * change, a line chart and a list of logged entries. newInstance packs the measurement list and
 * the selected name into the arguments. viewInitialization reads them back, hands them to the view
 * model, styles the view and builds the log list. The header, graph and log data then arrive
 * through the onHeaderLoaded, onGraphLoaded and onLogLoaded overrides, and each one redraws only
 * its own part. Tapping a log row or the add button opens AddMeasurementFragment in an overlay for
 * the selected measurement key.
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
import android.widget.PopupWindow
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentMeasurementProgressionDetailBinding
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.model.GraphMultiEntryModel
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.modules.progress.view.AbstractMeasurementProgressionDetailFragment
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.view.AddMeasurementFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.MeasurementsUtil
import com.seltafen.fitness.ui.progress.adapter.DetailLogListAdapter
import com.seltafen.fitness.views.ChartUI
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor

/**
 * Also acts as the cell listener for its own log adapter, so row taps come back to onCellClick.
 */
class MeasurementProgressionDetailFragment : AbstractMeasurementProgressionDetailFragment<FragmentMeasurementProgressionDetailBinding>(),
    FragmentNavigation, DetailLogListAdapter.CellListener {
    var typePopup: PopupWindow? = null
    /**
     * Created in setupRecyclerView; while it is still null, onLogLoaded does nothing.
     */
    var mAdapter: DetailLogListAdapter? = null

    /**
     * setupView runs first, so the arguments reach the view model and mAdapter exists before the
     * click listeners are wired.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun setupListener() {
        // Each setup helper returns early if the binding is gone, so a call made after the view is
        // destroyed does nothing.
        val binding = _binding ?: return
        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }
        binding.ivAdd.setSafeOnClickListener {
            openAddMeasurement()
        }
    }

    /**
     * A null logValue, as from the add button, passes no entry; a GraphLogCell from onCellClick is
     * passed on together with the selected measurement key.
     */
    private fun openAddMeasurement(logValue: GraphLogCell? = null) {
        addFragments(
            activity as BaseActivity<*, *>,
            AddMeasurementFragment.newInstance(
                viewModel.getSelectedMeasurementKey(),
                logValue
            ), com.seltafen.fitness.R.id.fl_content_overlay, true, false, true, true
        )
    }

    private fun setupView() {
        val binding = _binding ?: return
        arguments?.run {
            val selectedMeasurement = getString(MEASUREMENT_SELECTED)
            val
            // filterIsInstance drops any element that is not a ProgressionMeasurementModel. If the
            // argument is missing or is not an array, array is null and neither setMeasurement nor
            // the title update runs.
            array = (getSerializable(MEASUREMENT_LIST) as? Array<*>)?.filterIsInstance<ProgressionMeasurementModel>()
            array?.toMutableList()?.apply {
                // selectedMeasurement is null here when the string argument is absent.
                viewModel.setMeasurement(this, selectedMeasurement)
                binding.tvTitle.setContents(
                    TextContent(
                        text = selectedMeasurement,
                        spec = Font.title.h17,
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            }
        }
        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.tabDivider.setBackgroundColor(Colors.strokes.regular)
        // When the theme tints icons on coloured backgrounds, the back icon takes the toolbar
        // colour; otherwise it takes the dark-style primary foreground.
        binding.ivBack.setTint(if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(Theme.Style.Dark))

        Visibility(false, binding.ivAdd)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val binding = _binding ?: return
        if (binding.rvLogs != null) {
            binding.rvLogs.layoutManager = LinearLayoutManager(context)
            mAdapter = DetailLogListAdapter(this)
            binding.rvLogs.adapter = mAdapter
        }
    }

    override fun onCellClick(cell: Cell) {
        // Only users whose plan state is Activated or InGrace can open a tapped log. For any other
        // state, or for a cell that is not a GraphLogCell, the tap is ignored.
        val cellData = if (UserRepository.currentUser?.planState() == PlanState.Activated || UserRepository.currentUser?.planState() == PlanState.InGrace) cell as? GraphLogCell
            ?: return else return
        openAddMeasurement(cellData)
    }

    override fun onLogLoaded(logs: MutableList<GraphLogCell>?) {
        // A null list becomes an empty one and a non-null list is copied, so the adapter gets its
        // own list; the noLogsAvailable text is passed along with it.
        mAdapter?.setData(
            logs?.toMutableList() ?: mutableListOf(),
            resources.getString(R.string.noLogsAvailable)
        )
    }

    override fun onHeaderLoaded(headerModel: GraphHeaderModel, isPositiveChange: Boolean?, isEndValueMax: Boolean) {
        val binding = _binding ?: return
        run {
            // Titles are split at the first space into a number part and a unit part
            binding.tvLatestValue.setContents(
                *arrayListOf<TextContent>().apply {
                    // Example: "72.5 kg" gives number "72.5" and unit "kg", while "72.5" without a
                    // space gives the whole string as the number and no unit part.
                    add(StatsCardAppearance.current.numberAtts(headerModel.leftTitle.substring(0,if(headerModel.leftTitle.indexOf(" ")==-1) headerModel.leftTitle.length else headerModel.leftTitle.indexOf(" ")).trim(), Theme.Style.Dark))
                    if(headerModel.leftTitle.contains(" ")) {
                        add(StatsCardAppearance.current.unitAtts(headerModel.leftTitle.substring(headerModel.leftTitle.indexOf(" "),headerModel.leftTitle.length).trim(), Theme.Style.Dark))
                    }
                }.toTypedArray()
            )
            binding.tvDateLabel.setContent(
                TextContent(
                    headerModel.leftSubTitle,
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )
            )
         // When rightTitle is null, the change and duration texts keep whatever they showed
         // before.
         headerModel.rightTitle?.let {
             binding.tvChangeInValue.setContents(
                 *arrayListOf<TextContent>().apply {
                     val title = it ?: ""
                     // With a target, a title such as "3/10 kg" is split at the first slash into
                     // number "3" and unit "/10 kg", because the unit substring starts at the
                     // slash.
                     if(title.contains("/")&&headerModel.hasTarget) {
                         with(title.indexOf("/")) {
                             add(StatsCardAppearance.current.numberAtts(it?.substring(0,this)?.trim(), Theme.Style.Dark))
                             add(StatsCardAppearance.current.unitAtts(it?.substring(this,title.length)?.trim(), Theme.Style.Dark))
                         }
                     } else {
                         // Otherwise the split is at the second space. For "+ 2.5 kg", this is 2,
                         // test is "2.5 kg" and the split index is 3 + 2 = 5, giving number "+
                         // 2.5" and unit "kg". With only one space, "2.5 kg" gives 4, test "kg"
                         // and index -1 + 4 = 3, so the number is "2.5" and the unit is "kg".
                         with(title.indexOf(" ")+1) {
                             val test = title.substring(this)
                             with(test.indexOf(" ")+this) {
                                 // The index is -1 only when the title has no space at all (0 +
                                 // -1). In that case the whole title becomes the number and no
                                 // unit is added.
                                 add(StatsCardAppearance.current.numberAtts(it?.substring(0,if(this==-1) title.length else this)?.trim(), Theme.Style.Dark))
                                 if(this!=-1) {
                                     add(StatsCardAppearance.current.unitAtts(it?.substring(this,title.length)?.trim(), Theme.Style.Dark))
                                 }
                             }
                         }
                     }
                 }.toTypedArray()
             )
             binding.tvChangeDuration.setContents(
                 TextContent(
                     headerModel.rightSubTitle,
                     StatsCardAppearance.current.infoFont,
                     StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                 )
             )
         }
        }
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvChangeInValue,
            ColorStateList.valueOf(Color.MAGENTA)
        )
        // With a known direction, the arrow is chosen by isEndValueMax, not by isPositiveChange
        // itself. A null direction shows the no-progression icon only when the change text is
        // non-empty.
        isPositiveChange?.let {
            binding.tvChangeInValue.setCompoundDrawablesWithIntrinsicBounds(
                if (isEndValueMax) R.drawable.ic_up_arrow_full else R.drawable.ic_down_arrow_full,
                0,
                0,
                0
            )
        } ?: run {
            binding.tvChangeInValue.setCompoundDrawablesWithIntrinsicBounds(
                if (binding.tvChangeInValue.text.isEmpty()) 0 else R.drawable.ic_no_progression,
                0,
                0,
                0
            )
        }
        // This call comes after the icon is set and after the earlier tint call, so this colour is
        // the one the compound drawable keeps.
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvChangeInValue,
            ColorStateList.valueOf(Colors.fg.primaryOpacity2(Theme.Style.Dark))
        )
    }

    override fun onGraphLoaded(graph: List<GraphEntryModel>, goal: Double?) {
        // The goal is truncated to an Int, so 72.9 becomes 72, and a null goal becomes 0.
        inflateGraphData(graph, goal?.toInt() ?: 0)
    }

    private fun inflateGraphData(
        graphEntriesList: List<GraphEntryModel>,
        goal: Int
    ) {
        val binding = _binding ?: return
        // Offsets are reset and old data cleared, so each load redraws the chart from scratch
        // instead of adding to the previous one.
        binding.lineChart.resetViewPortOffsets()
        binding.lineChart.clear()
        // Also repaints the header and chart backgrounds; the gradient's start colour is passed to
        // the chart below.
        val theme = setupViewBackGround()
        val output = ArrayList<String>()
        graphEntriesList.forEach {
            output.add(
                DateHelper.formatDate(
                    "yyyyMMdd",
                    "MM/dd",
                    it.date
                ) ?: "N/A"
            )
        }
        ChartUI.setUpLineChart(
            requireContext(),
            binding.lineChart,
            graphEntriesList.map {
                // Each entry keeps its date and value, and the third field is left null.
                GraphMultiEntryModel(
                    it.date,
                    it.value,
                    null
                )
            },
            goal,
            theme.start,
            null,
            goalInnerColor = MeasurementsUtil.progressBarColor
        )
        // Notifying and invalidating after setup makes the chart redraw with the new data.
        binding.lineChart.notifyDataSetChanged()
        binding.lineChart.invalidate()

    }

    private fun setupViewBackGround():GradientColor {
        val gradient =CardColor.Measurement.gradient
        // The status bar takes the gradient's end colour, while the header and the chart area each
        // get the full gradient with the same orientation.
        initStatusAndNavigationBar(statusParsedColor = gradient.end)
        _binding?.headerView?.background =  getGradientDrawable(gradient, GradientDrawable.Orientation.RIGHT_LEFT)
        _binding?.layoutChart?.background =  getGradientDrawable(gradient, GradientDrawable.Orientation.RIGHT_LEFT)
        return gradient
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMeasurementProgressionDetailBinding {
        // Inflates without attaching to container, which then only supplies layout parameters.
        return FragmentMeasurementProgressionDetailBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val MEASUREMENT_LIST = "measurement_list"
        private const val MEASUREMENT_SELECTED = "measurement_selected"
        fun newInstance(
            measurement: MutableList<ProgressionMeasurementModel>,
            selected: String
        ): MeasurementProgressionDetailFragment {
            // The list is stored as a typed array under MEASUREMENT_LIST, which setupView reads
            // back as Array<*> and filters. Both keys must match the keys used in those reads.
            return MeasurementProgressionDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        MEASUREMENT_LIST,
                        measurement.toTypedArray()
                    )
                    putString(MEASUREMENT_SELECTED, selected)
                }
            }
        }
    }

}
