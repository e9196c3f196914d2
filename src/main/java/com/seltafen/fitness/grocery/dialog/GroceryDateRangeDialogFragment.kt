/*
 * Shows a bottom sheet for choosing a one- or two-week grocery range that starts at the host's
 * customSelectedDate. The start date and chosen week live in the activity-scoped GroceryViewModel,
 * so other pickers can read them. A dialog-scoped GroceryRangeDialogViewModel supplies the range
 * limits and emits the applied range. onViewCreated sets up the views, then the listeners, then
 * the observers. Apply hands the date and week to the dialog view model, and its
 * mRangeSelectedLive event is forwarded to the host before the sheet closes. The date and close
 * buttons ask the host to open another picker and then dismiss this sheet.
 */
package com.seltafen.fitness.grocery.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogGroceryDateRangeBinding
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryRangeDialogViewModel
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar

class GroceryDateRangeDialogFragment : BaseBottomSheetFragment<DialogGroceryDateRangeBinding>() {

    /**
     * Taken from the host scope, so the date and week written here outlive this dialog.
     */
    val activityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<GroceryViewModel>()
    }

    /**
     * Created on first access; NONE skips locking, since every shown use is in a view callback.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<GroceryRangeDialogViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogGroceryDateRangeBinding {
        return DialogGroceryDateRangeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        setupView()
        setupListeners()
        setupViewModelObserver()
    }

    private fun setupView() {
        val binding = _binding ?: return
        binding.cardLayout.setCardBackgroundColor(Colors.bg.popup)
        binding.cardLayout.radius = dpToPixels(Shadows.large.corner).toFloat()
        binding.divider.setBackgroundColor(Colors.strokes.regular)
        binding.tvTitle.setContent(TextContent(getString(R.string.groceryListCustomDateRangeTitle), Appearance.barTitle, Colors.fg.primary))
        // Seeds the dialog view model with the current start date before the range text is
        // computed further down.
        viewModel.setDate(activityViewModel.customSelectedDate)
        binding.tvStart.setContent(TextContent(getString(R.string.groceryListCustomStartDateTitle), Appearance.form.title, Colors.fg.primary))
        binding.tvDate.setContent(TextContent(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", activityViewModel.customSelectedDate), Font.title.h21, Colors.fg.primary))
        binding.tvDuration.setContent(TextContent(getString(R.string.duration), Appearance.form.title, Colors.fg.primary))
        binding.btnApply.setTitle(getString(R.string.proceed))
        binding.btnWeekOne.setTitle(resources.getQuantityString(R.plurals.week_data_plurals, 1, "1"))
        binding.btnWeekTwo.setTitle(resources.getQuantityString(R.plurals.week_data_plurals, 2, "2"))
        // Every time the sheet opens, the selection resets to one week and overwrites any earlier
        // customSelectedWeek.
        onWeekSelected(1)
    }

    private fun setupListeners() {
        val binding = _binding ?: return
        binding.btnDate.setSafeOnClickListener {
            // dismissAllowingStateLoss lets the sheet close even after the host's state has been
            // saved, instead of throwing.
            activityViewModel.openDateRangePicker()
            dismissAllowingStateLoss()
        }
        binding.btnApply.setSafeOnClickListener {
            onApplyClicked()
        }
        binding.ivClose.setSafeOnClickListener {
            activityViewModel.openModePicker()
            dismissAllowingStateLoss()
        }
        binding.btnWeekOne.setSafeOnClickListener {
            activityViewModel.customSelectedWeek = 1
            onWeekSelected(1)
        }
        binding.btnWeekTwo.setSafeOnClickListener {
            activityViewModel.customSelectedWeek = 2
            onWeekSelected(2)
        }
    }

    private fun setupViewModelObserver() {
        val binding = _binding ?: return
        viewModel.mWeekTwoCountLive.observe(viewLifecycleOwner, EventObserver {
            // The week-two button is enabled only for counts above 1, so an emitted 0 or 1
            // disables it.
            binding.btnWeekTwo.isEnabled = it > 1

        })
        viewModel.mRangeSelectedLive.observe(viewLifecycleOwner, EventObserver {
            // The range goes to the host first and the sheet closes afterwards; this is the only
            // path by which Apply closes the sheet.
            activityViewModel.setCustomRangeChanged(it)
            dismissAllowingStateLoss()
        })
    }

    private fun onApplyClicked() {
        _binding ?: return
        // Nothing is dismissed here; closing waits for mRangeSelectedLive to emit.
        viewModel.onDateRangeApply(activityViewModel.customSelectedDate, activityViewModel.customSelectedWeek)
    }

    private fun onWeekSelected(week: Int) {
        // Stored before the binding check, so the week is kept even when the view is already gone.
        activityViewModel.customSelectedWeek = week
        val binding = _binding ?: return
        // The selected week gets StrokeSmall and the other gets UnselectedOutlined; both lines
        // test week == 1, so any value other than 1 selects week two.
        binding.btnWeekOne.setType(if (week == 1) ButtonAppearance.ButtonType.StrokeSmall else ButtonAppearance.ButtonType.UnselectedOutlined, Theme.style)
        binding.btnWeekTwo.setType(if (week == 1) ButtonAppearance.ButtonType.UnselectedOutlined else ButtonAppearance.ButtonType.StrokeSmall, Theme.style)
        binding.btnWeekOne.setButtonBackgroundColor(Color.TRANSPARENT)
        binding.btnWeekTwo.setCardBackgroundColor(requireContext().getColorStateList(R.color.grocery_week_two_background))
        val selectedCalendar = Calendar.getInstance()
        selectedCalendar.time = DateHelper.getDate(activityViewModel.customSelectedDate, "yyyyMMdd")

        val rangeCalendar = Calendar.getInstance()
        rangeCalendar.time = selectedCalendar.time
        // The end date is inclusive, at start plus 7 × week − 1 days. For example, week 2 adds 13
        // days, giving a 14-day span that includes the start day.
        rangeCalendar.addField(Calendar.DAY_OF_YEAR, (7 * week) - 1)

        // The range end is capped at the view model's minimum end date
        var endDate = DateHelper.format(rangeCalendar.time, "yyyyMMdd").toIntOrNull() ?: 0
        // Values in yyyyMMdd form sort like dates, so min picks the earlier end. A failed parse
        // gives 0, which min keeps.
        endDate = Math.min(endDate, viewModel.minEndDate())

        // When the capped end falls on the start day, a single full date is shown. Otherwise the
        // text reads "start · end", with the year shown only on the end.
        if (DateHelper.isDateSame(selectedCalendar.time, DateHelper.getDate(endDate.toString(), "yyyyMMdd"))) {
            binding.tvDateRange.setContent(TextContent(DateHelper.parseDate(selectedCalendar.time, "MMM dd, yyyy"), Font.body.regular.font, Colors.fg.dark))
        } else {
            binding.tvDateRange.setContent(TextContent(DateHelper.parseDate(selectedCalendar.time, "MMM dd") + " · " + DateHelper.formatDate("yyyyMMdd", "MMM dd, yyyy", endDate.toString()), Font.body.regular.font, Colors.fg.dark))
        }
    }
}
