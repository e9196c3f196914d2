/*
 * Shows one week of the calendar as a page of the week pager. The week index comes in through the
 * arguments that instance sets. The activity-scoped view model supplies that week's data through
 * LiveData and receives day taps from the calendar view, so every week page shares one source of
 * state.
 */
package com.seltafen.fitness.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentCalendarWeekBinding
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.views.FDCalendarCallback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.FDCalendarDay

class FDCalendarWeekFragment : BaseFragment<HomeActivityViewModel, FragmentCalendarWeekBinding>() {

    /**
     * sharedViewModel resolves the activity's instance, so a day selected on any page reaches the
     * same view model.
     */
    override val viewModel: HomeActivityViewModel by sharedViewModel()

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCalendarWeekBinding {
        return FragmentCalendarWeekBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Stops here if the binding is already gone, so nothing below touches a null view.
        val binding = _binding ?: return

        // Missing arguments or a missing key fall back to week 0, so a fragment built without
        // instance shows the first week.
        val calendarWeekIndex =
            arguments?.getInt(Key_Calendar_Week_Index, 0) ?: 0
        binding.root.initCalendarView()
        binding.root.addCalendarCallback(object : FDCalendarCallback {
            override fun onDaySelected(day: FDCalendarDay) {
                viewModel.requestCalendarDay(day)
            }
        })
        // A null LiveData for this index means nothing is observed. Observation is bound to the
        // view lifecycle, so updates stop once the view is destroyed.
        viewModel.getCalendarWeekLiveData(calendarWeekIndex)?.observe(viewLifecycleOwner) {
            binding.root.updateCalendarWeek(it)
        }
    }

    companion object {
        const val Key_Calendar_Week_Index = "key_calendar_week_index"

        /**
         * Use this instead of the constructor. Storing weekIndex in the arguments bundle lets it
         * survive when the system recreates the fragment.
         */
        fun instance(weekIndex: Int): FDCalendarWeekFragment {
            val fragment = FDCalendarWeekFragment()
            val bundle = Bundle()
            bundle.putInt(Key_Calendar_Week_Index, weekIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
