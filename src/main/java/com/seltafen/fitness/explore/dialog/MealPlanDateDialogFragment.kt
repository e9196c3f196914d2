/*
 * Shows a bottom sheet where the user confirms a start date for a meal plan and keeps that date in
 * a view model shared with the host. When the view is created, the title, info text and button are
 * styled, and then configTodayStart sets up the date row. Tapping the add button schedules the
 * plan with the stored date. Tapping close clears the date. Tapping the date row asks the view
 * model to open a picker and dismisses this sheet.
 */
package com.seltafen.fitness.explore.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogScheduleDateBinding
import com.seltafen.fitness.explore.viewmodel.MealPlanDetailViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class MealPlanDateDialogFragment : BaseBottomSheetFragment<DialogScheduleDateBinding>() {

    /**
     * Obtained through Koin as a shared view model, so the host and this sheet see the same
     * mPickedDate. The lazy has no synchronization, so the first access must not race across
     * threads.
     */
    val viewModel: MealPlanDetailViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<MealPlanDetailViewModel>() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            com.seltafen.fitness.R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogScheduleDateBinding {
        return DialogScheduleDateBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Exits early if the binding has not been set, leaving the sheet unstyled.
        _binding ?: return
        _binding?.apply {
            cardView.setCardBackgroundColor(Colors.bg.focusPopupBg)
            cardView.radius = Shadows.large.corner.dpToPixels().toFloat()
            tvTitle.setContent(
                TextContent(
                    getString(com.seltafen.fitness.R.string.selectStartDate),
                    Appearance.sheet.titleSmall,
                    Colors.fg.primary
                )
            )
            tvInfo.setContent(
                TextContent(
                    getString(com.seltafen.fitness.R.string.addMealPlanMessage),
                    Appearance.sheet.detail,
                    Colors.fg.dark
                )
            )
            btnPurchase.setTitle(getString(com.seltafen.fitness.R.string.addToSchedule))

            configTodayStart()

            btnPurchase.setSafeOnClickListener {
                // mPickedDate here is the yyyyMMdd string written by configTodayStart. It is empty
                // if that conversion returned null.
                viewModel.enqueueScheduleMealPlan(startDate = viewModel.mPickedDate)
                dismissAllowingStateLoss()
            }
            ivClose.setSafeOnClickListener {
                // Clearing the date makes configTodayStart fall back to today's date the next time
                // the sheet is shown.
                viewModel.mPickedDate=""
                dismissAllowingStateLoss()
            }
        }
    }

    private fun configTodayStart() {
        // A stored yyyyMMdd value is reformatted as dd MMM yyyy for display. An empty value, or
        // one that formatDate cannot convert, falls back to today's date in the display format.
        val currentDate = if (viewModel.mPickedDate.isEmpty()) {
            DateHelper.getCurrentDate("dd MMM yyyy")
        } else
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM yyyy"
                , viewModel.mPickedDate
            )
                ?: DateHelper.getCurrentDate("dd MMM yyyy")
        // Converts the display string back to yyyyMMdd, so the view model holds the compact form
        // even when the date came from today's date. A null result becomes an empty string.
        viewModel.mPickedDate = DateHelper.formatDate(
            "dd MMM yyyy",
            "yyyyMMdd"
            , currentDate
        )
            ?: ""
        _binding ?: return
        _binding?.apply {
            tvDate.setContents(TextContent(currentDate, Font.title.h17, Colors.fg.primary))
            tvStart.setContents(
                TextContent(
                    getString(com.seltafen.fitness.R.string.select_start_date),
                    Appearance.detail.uppercaseTitle,
                    Colors.fg.dark
                )
            )
            // The sheet dismisses itself right after requesting the picker and does not wait for a
            // result.
            btnDate.setSafeOnClickListener {
                viewModel.openDatePicker()
                dismissAllowingStateLoss()
            }
        }
    }
}
