/*
 * Lets the user pick exactly two check-in dates from a list and hands them back to the fragment
 * that opened it. When the activity is created, it reads the two starting dates from its
 * arguments, builds the header and the list adapter, then asks the view model for check-ins and
 * observes the list and the preselected indices. Each overlay tap toggles a cell's selection.
 * selectedCounter counts the selected cells, and a pick made when two are already selected
 * replaces the most recent one. The adapter's click calls sendDataBack, which checks the count,
 * orders the dates, logs analytics and returns them through onActivityResult.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.FragmentSelectCheckInBinding
import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.modules.checkin.view.AbstractSelectCheckInFragment
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.SelectCheckInAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.util.AnalyticsUtils

class SelectCheckInFragment : AbstractSelectCheckInFragment<FragmentSelectCheckInBinding>(),
    View.OnClickListener, SelectCheckInAdapter.ShareOverlayListener {

    private var adapter: SelectCheckInAdapter? = null
    private var checkInList: MutableList<Cell> = arrayListOf()
    /**
     * Stays empty until getBundleData copies it from the arguments, and is then passed unchanged
     * to the view model and to analytics.
     */
    private var selectedDateBefore: String = ""
    private var selectedDateAfter: String = ""
    /**
     * Index into checkInList, where -1 means no index is known yet. Both indices are set by view
     * model LiveData, and the after index is also moved by onOverlayClick.
     */
    private var selectedIndexBeforeDate: Int = -1
    private var selectedIndexAfterDate: Int = -1
    /**
     * Starts at 2, so the fragment treats two dates as selected from the start. sendDataBack goes
     * ahead only while this equals 2.
     */
    var selectedCounter = 2

    companion object {
        /**
         * These bundle keys must match the ones read in getBundleData.
         */
        fun newInstance(selectedDateBefore: String, selectedDateAfter: String): SelectCheckInFragment {
            val fragment = SelectCheckInFragment()
            val bundle = Bundle()
            bundle.putString("selectedDateBefore", selectedDateBefore)
            bundle.putString("selectedDateAfter", selectedDateAfter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectCheckInBinding {
        return FragmentSelectCheckInBinding.inflate(inflater, container, false)
    }

    /**
     * setupView has to run before setViewModelObserver, because getBundleData fills the dates that
     * getCheckInList is called with.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        _binding?.root?.setBackgroundColor(Colors.bg.primary)

        setupView()
        setListeners()
        setViewModelObserver()
    }

    private fun setViewModelObserver() {
        viewModel.getCheckInList(selectedDateBefore, selectedDateAfter)
        // This observer has an empty body, so emissions from allCheckInLiveData change nothing
        // here.
        viewModel.allCheckInLiveData.observe(viewLifecycleOwner, {

        })
        viewModel.getCheckInLiveData().observe(viewLifecycleOwner, { data ->
            if (data.isSuccessful() && data.data() != null) {
                // toMutableList makes a new list that holds the same cell objects the adapter
                // gets. Selection flags set through checkInList are therefore seen by the adapter,
                // and positions line up.
                checkInList = data.data()!!.toMutableList()
                adapter?.setData(data.data()!!)

                AnalyticsUtils.logEvent(
                    "progress_comparison_date_selector_opens",
                    hashMapOf(
                        Pair("startDate", selectedDateBefore),
                        Pair("endDate", selectedDateAfter),
                        Pair("start_date", "")
                    )
                )
            }
        })

        viewModel.getSelectedIndexBeforeDateLiveData().observe(viewLifecycleOwner, {
            selectedIndexBeforeDate = it
        })

        viewModel.getSelectedIndexAfterDateLiveData().observe(viewLifecycleOwner, {
            selectedIndexAfterDate = it
        })
    }

    private fun setupView() {
        getBundleData()
        setupHeader()
        setAdapter()
    }

    private fun getBundleData() {
        arguments?.let {
            selectedDateBefore = it.getString("selectedDateBefore", "")
            selectedDateAfter = it.getString("selectedDateAfter", "")
        }
    }

    private fun setAdapter() {
        _binding?.rvSelectCheckIn?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter's click callback is the only path shown that reaches sendDataBack.
        adapter = SelectCheckInAdapter(this, onClick = {
            sendDataBack()
        })
        _binding?.rvSelectCheckIn?.adapter = adapter
    }

    private fun setListeners() {}

    private fun setupHeader(){
        _binding?.run {
            fdHeader.setTopLevelViewRef(rvSelectCheckIn, requireActivity())
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    getString(com.seltafen.fitness.ui.R.string.chooseTwoDates)
                )
            )
            fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_back, onLeftClicked = {
                activity?.onBackPressed()
            })
        }
    }

    override fun onClick(p0: View?) {

    }

    override fun onOverlayClick(position: Int, shareOverlayModel: ShareOverlayModel) {
        // Example: with the counter at 2, tapping a selected cell clears it and drops the count to
        // 1. Tapping an unselected cell then selects it, brings the count back to 2 and records it
        // as selectedIndexAfterDate.
        if ((checkInList[position] as ShareOverlayCell).shareOverlayModel.isSelected) {
            (checkInList[position] as ShareOverlayCell).shareOverlayModel.isSelected = false
            adapter?.notifyItemChanged(position)
            selectedCounter--
        } else {
            if(selectedCounter < 2){
                (checkInList[position] as ShareOverlayCell).shareOverlayModel.isSelected = true
                adapter?.notifyItemChanged(position)
                selectedCounter++
                if(selectedCounter == 2){
                    selectedIndexAfterDate = position
                }
            }else{
                // Two dates already selected: replace the latest selection with this one
                (checkInList[selectedIndexAfterDate] as ShareOverlayCell).shareOverlayModel.isSelected = false
                adapter?.notifyItemChanged(selectedIndexAfterDate)
                (checkInList[position] as ShareOverlayCell).shareOverlayModel.isSelected = true
                adapter?.notifyItemChanged(position)
                selectedIndexAfterDate = position
            }
        }
    }

    private fun sendDataBack() {
        val intent = Intent()
        // With fewer than two dates selected, a toast is shown and the fragment stays open.
        if(selectedCounter != 2){
            context?.showShortToast(getString(com.seltafen.fitness.ui.R.string.twoDateNotSelectedMessage))
            return
        }

        if(selectedIndexBeforeDate != -1 && selectedIndexAfterDate != -1){
            var dateBefore = ""
            var dateAfter = ""
            // filterIsInstance drops cells that are not ShareOverlayCell. In list order, the first
            // selected date becomes dateBefore and each later one overwrites dateAfter.
            val list = checkInList.filterIsInstance<ShareOverlayCell>()
            for(i in 0 until list.size){
                if(list[i].shareOverlayModel.isSelected){
                    if(dateBefore.isBlank()){
                        dateBefore = list[i].shareOverlayModel.date!!
                    }else{
                        dateAfter = list[i].shareOverlayModel.date!!
                    }
                }
            }

            // If formatDate returns null, the raw date is used instead. The check below compares
            // these formatted strings by string order, but it swaps the raw dates.
            var formattedDateBefore = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", dateBefore) ?: dateBefore
            var formattedDateAfter = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", dateAfter) ?: dateAfter

            // Keep the earlier date as the "before" date
            if(formattedDateAfter <= formattedDateBefore){
                val temp = dateBefore
                dateBefore = dateAfter
                dateAfter = temp
            }
            intent.putExtra("selectedDateBefore", dateBefore)
            intent.putExtra("selectedDateAfter", dateAfter)

            AnalyticsUtils.logEvent(
                "progress_comparison_date_changed",
                hashMapOf(
                    Pair("startDate", dateBefore),
                    Pair("endDate", dateAfter),
                    Pair("start_date", "")
                )
            )
        }
        // The fragment is popped before the target is notified. When either index is -1, the
        // intent reaches the target with no date extras.
        activity?.onBackPressed()
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }
}
