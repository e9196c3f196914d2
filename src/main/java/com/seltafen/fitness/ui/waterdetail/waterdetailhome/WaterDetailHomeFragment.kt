package com.seltafen.fitness.ui.waterdetail.waterdetailhome

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWaterDetailHomeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.WaterHomeListCell
import com.seltafen.fitness.modules.home.view.AbstractWaterDetailHomeFragment
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.GraphColors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.waterdetail.adapter.WaterHomeListAdapter
import com.seltafen.fitness.ui.waterdetail.addwater.AddWaterFragment
import com.seltafen.fitness.ui.waterdetail.watersettings.WaterSettingsFragment
import com.seltafen.fitness.views.FDButton
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils

class WaterDetailHomeFragment :
    AbstractWaterDetailHomeFragment<FragmentWaterDetailHomeBinding>(), FragmentNavigation,
    View.OnClickListener, OnCellClickListner {

    override fun navigationBarParsedColor(): Int? = Colors.bg.primary
    override fun statusBarParsedColor(): Int? = CardColor.Water.gradient.start

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.run {
            root.setBackgroundColor(Colors.bg.primary)

            with(waterHeaderLayout) {
                waveLoadingView.setAnimDuration(3000)
                waveLoadingView.setWaveColor(GraphColors.filledWaterHeavy)
            }

            // Arguments come from newInstance; a missing key yields an empty string, not null.
            arguments?.run {
                viewModel.setSelectedDate(getString("selectedDate", ""))
                viewModel.setWorkoutWeekId(getString("weekId", ""))
            }

            // The title date depends on selectedDate, so it is set after the arguments are read.
            with(dateText) { setContent(TextContent(viewModel.getTitleDate(), Font.title.h17, -1)) }

            with(waterHeaderLayout.btnAddWater) {
                setType(
                    ButtonAppearance.ButtonType.Stroke,
                    Theme.Style.Dark,
                    if (Theme.layout.tintOnColoredBg) FDButton.Placement.Default else FDButton.Placement.AlwaysNeutral
                )
                setTint(if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(Theme.Style.Dark))
                setTextColor(if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(Theme.Style.Dark))
            }

            waterHeaderLayout.quickAdd.setColorFilter(Colors.fg.primary(Theme.Style.Dark))

            with(ivBack) { setTint(if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(Theme.Style.Dark)) }
            with(ivEdit) { setTint(if (Theme.layout.tintOnColoredBg) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(Theme.Style.Dark)) }
            // Date and week id must be set on the view model above before details are requested.
            viewModel.getWaterDetails()
            setValues()
            ivEdit.setOnClickListener(this@WaterDetailHomeFragment)

            ivBack.setOnClickListener(this@WaterDetailHomeFragment)

            with(tvNoLogs) {
                setContent(
                    TextContent(
                        requireContext().keyToString(
                            "noWaterLogPlaceholder",
                            com.seltafen.fitness.ui.R.string.noWaterLogPlaceholder
                        ),
                        Font.body.regular2, Colors.fg.gray
                    )
                )
            }

            with(waterHeaderLayout.btnAddWater) {
                setTitle(
                    requireContext().keyToString(
                        "addCustom",
                        com.seltafen.fitness.ui.R.string.addCustom
                    )
                )
            }
            waterHeaderLayout.waveLoadingView.setOnClickListener(this@WaterDetailHomeFragment)
            waterHeaderLayout.btnAddWater.setOnClickListener(this@WaterDetailHomeFragment)

            waterHeaderLayout.appCompatImageView2.background = getGradientDrawable(
                CardColor.Water.gradient,
                GradientDrawable.Orientation.TR_BL
            )

            AnalyticsUtils.logEvent("screen_view", hashMapOf("screen_name" to "water"))

        }
    }

    /**
     * A new adapter and layout manager are created on every call, so the list is fully rebuilt
     * rather than diffed.
     */
    override fun setList(list: MutableList<Cell>) {
        _binding?.run {
            // The placeholder shows only for an empty list; the recycler is still given the empty
            // adapter.
            tvNoLogs.toggleVisibility(list.size == 0)
            val mAdapter = WaterHomeListAdapter(this@WaterDetailHomeFragment)
            waterDetailRecyclerview.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            waterDetailRecyclerview.adapter = mAdapter
            mAdapter.setData(list)
        }
    }

    override fun setAvlMaxWater(avlWater: Double?, maxWater: Double?) {
        _binding?.run {
            if (maxWater != null) {

                with(waterHeaderLayout.tvAvailableWater) {
                    setContent(
                        TextContent(
                            format(localUnit(avlWater ?: 0.0, "water"), 1)
                                .localeDouble()
                                .addSeparator(),
                            StatsCardAppearance.current.numberFont,
                            Colors.fg.primary(Theme.Style.Dark)
                        )
                    )
                }
                with(waterHeaderLayout.tvMaxWater) {
                    setContent(
                        TextContent(
                            // The target is shown only when water is required or the user has a default water goal
                            if (viewModel.waterRequired ||
                                UserRepository.currentUser?.user?.defaults?.get("defaultWater") != null
                            ) {
                                " / " + format(
                                    localUnit(
                                        maxWater,
                                        "water"
                                    ),
                                    1
                                ).localeDouble().addSeparator() + " " + localUnit("water")
                            } else {
                                // Without a shown target only the unit label remains beside the
                                // available amount.
                                localUnit("water")
                            },
                            StatsCardAppearance.current.unitFont,
                            Colors.fg.primary(Theme.Style.Dark)
                        )
                    )
                }

                // With maxWater known but avlWater null, the wave progress is left unchanged
                // rather than reset.
                avlWater?.run {
                    waterHeaderLayout.waveLoadingView.setProgressValue(
                        if ((avlWater / maxWater * 100).toInt() == 0) -3
                        else (avlWater / maxWater * 100).toInt()
                    )
                }
            } else waterHeaderLayout.waveLoadingView.setProgressValue(0)
        }
    }

    companion object {
        /**
         * Date and week id travel in the arguments bundle so they survive fragment recreation.
         */
        fun newInstance(date: String, weekId: String): WaterDetailHomeFragment {
            val fragment = WaterDetailHomeFragment()
            val bundle = Bundle()
            bundle.putString("selectedDate", date)
            bundle.putString("weekId", weekId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun statusBarColor(): Int = R.color.water_blue

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWaterDetailHomeBinding =
        FragmentWaterDetailHomeBinding.inflate(inflater, container, false)

    /**
     * Dispatches by view id; all clicks are ignored once the binding is gone.
     */
    override fun onClick(v: View?) {
        _binding?.let {
            when (v?.id) {
                // Opens water settings into addWaterFrame; requires the host activity to be a
                // BaseActivity.
                it.ivEdit.id -> {
                    activity?.let { fragmentActivity ->
                        addFragments(
                            fragmentActivity as BaseActivity<*, *>, WaterSettingsFragment(),
                            R.id.addWaterFrame, true, false, true
                        )
                    }
                }

                // Tapping the wave performs a quick add; the analytics values are read before
                // addWater runs, so they reflect the state before this entry.
                it.waterHeaderLayout.waveLoadingView.id -> {
                    AnalyticsUtils.logEvent(
                        "water_entry_quick_logged", hashMapOf(
                            "water_volume" to viewModel.volume.toString(),
                            "target_volume" to viewModel.maximumWater.toString(),
                            "water_assigned_date" to viewModel.getWaterAssignedDate().toString()
                        )
                    )

                    HubSpotManager.logHubSpotEvent("client_logged_water")
                    viewModel.addWater(quickAdd = true)
                }

                // Opens the custom add screen with no preset entry.
                it.waterHeaderLayout.btnAddWater.id -> {
                    activity?.let { fragmentActivity ->
                        addFragments(
                            fragmentActivity as BaseActivity<*, *>, AddWaterFragment(),
                            R.id.addWaterFrame, true, false, true
                        )
                    }
                }

                it.ivBack.id -> {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Tapping a logged row opens AddWaterFragment preloaded with that cell; other cell types are
     * ignored.
     */
    override fun onCellClick(cell: Cell) {
        if (cell is WaterHomeListCell) {
            addFragments(
                requireActivity() as BaseActivity<*, *>, AddWaterFragment.newInstance(cell),
                R.id.addWaterFrame, true, false, true
            )
        }
    }
}
