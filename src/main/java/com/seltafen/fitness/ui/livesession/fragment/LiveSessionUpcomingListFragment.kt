/*
 * Shows the user's upcoming bookings in a scrolling list with a sticky date header, loading them
 * through a view model and switching between the list and an empty-state layout.
 * viewInitialization sets up the views and header, registers the observers, then requests the
 * data. The booking observer parses the result, fills the adapter and starts a one-second timer
 * when any booking falls on the current UTC day. Scrolling refreshes the sticky date from the
 * first visible cell. A selected cell opens either the group class screen or a booking detail
 * fragment, chosen by the cell's provider.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentLiveSessionUpcomingListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.groupClasses.adapter.UpcomingClassAdapter
import com.seltafen.fitness.home.gcDateFormatValue
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionUpcomingViewModel
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.GCLaunchSource
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveSessionUpcomingListFragment : BaseFragment<LiveSessionUpcomingViewModel,FragmentLiveSessionUpcomingListBinding>(),
    OnCellSelectListener {

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so its state outlives
     * this fragment's view and is shared with other fragments of that activity.
     */
    override val viewModel: LiveSessionUpcomingViewModel by sharedViewModel()
    var mAdapter: UpcomingClassAdapter? = null
    /**
     * Holds at most one running Timer: startTimer cancels the previous one before replacing it,
     * and onDestroyView cancels it.
     */
    private var timer: Timer? = null
    private val appPreference: AppPreference by inject()

    companion object {
        // Attaches an empty arguments bundle, so the fragment reads no launch parameters.
        fun newInstance(): LiveSessionUpcomingListFragment {
            val fragment = LiveSessionUpcomingListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveSessionUpcomingListBinding {
        return FragmentLiveSessionUpcomingListBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        (activity as? HomeActivity)?.showBottomNavigation()
        // setupView must run before observeData, because it creates mAdapter; if data arrived
        // first, mAdapter?.submit would skip the list without error.
        setupView()
        setupHeader()
        observeData()
        // The fetch is requested last, once the observers are registered to receive its result.
        upcomingInstanceList()
    }

    private fun setupHeader() {
        _binding?.apply {
            fdHeader.setTopLevelViewRef(rvLiveSession, requireActivity())
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(fdHeader.context?.keyToString("gcUpcomingBookings", R.string.gcUpcomingBookings).orEmpty()),
                Colors.bg.primary, Colors.bg.default, Colors.bg.separator, false )
            fdHeader.setLeftButton(com.seltafen.fitness.ui.R.drawable.ic_back){
                activity?.onBackPressed()
            }
        }
    }

    private fun setupView() {
        _binding?.apply {
            container.setBackgroundColor(Colors.bg.primary)
            rvLiveSession.setBackgroundColor(Colors.bg.primary)
            clStickyDate.setBackgroundColor(Colors.bg.primary)

            // The empty state shows only this title; the image, subtitle and button are hidden
            // just below.
            noDataLayout.tvNoDataTitle.setContent(
                TextContent(
                    context?.let {
                        it.keyToString(
                            "noUpcomingCallsMessage",
                            com.seltafen.fitness.ui.R.string.noUpcomingCallsMessage
                        )
                    }, Font.title.h17, Colors.fg.primary
                )
            )
            noDataLayout.ivNoDataPlaceholder.setVisibility(false)
            noDataLayout.tvNoDataSubtitle.setVisibility(false)
            noDataLayout.noDataCTA.setVisibility(false)

            mAdapter =  UpcomingClassAdapter(this@LiveSessionUpcomingListFragment)
            rvLiveSession.adapter = mAdapter

            noDataLayout.noDataCTA.setSafeOnClickListener {
                upcomingInstanceList()
            }

            rvLiveSession.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The sticky date is recomputed on every scroll event, so it always reflects
                    // the current first visible row.
                    setFloatingDate(mAdapter)

                    val verticalScrollOffset: Int = rvLiveSession.computeVerticalScrollOffset()
                    // With an offset of 19 pixels the header keeps the list's primary background;
                    // from 20 pixels it switches to the default background so it stands apart from
                    // the rows.
                    clStickyDate.setBackgroundColor(if (verticalScrollOffset < 20) Colors.bg.primary else Colors.bg.default)

                }
            })

        }
    }

    /**
     * Requires rvLiveSession to use a LinearLayoutManager, since the cast throws otherwise. A
     * first visible position of -1 (no rows) is skipped, and getOrNull covers a position past the
     * adapter's items. The time comes from either date cells or appointment cells; any other cell
     * type passes a null time to gcDateFormatValue.
     */
    private fun setFloatingDate(adapter: UpcomingClassAdapter?) {
        _binding?.apply {
            adapter?.let { adapter ->
                if ((rvLiveSession.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 0) {
                    val currentCell = adapter.items.getOrNull((rvLiveSession.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                    currentCell?.let { cell ->
                        tvDate.setContents(
                            *gcDateFormatValue(
                                root.context,
                                (cell as? UpcomingClassDateCell)?.time ?:(cell as? AppointmentSessionDashCell)?.time,
                                false,
                                Appearance.detail.uppercaseTitle.monospaced(),
                                Colors.tints.calendar,
                                Appearance.detail.uppercaseTitle,
                                Colors.tints.calendar
                            ).toTypedArray()
                        )
                    }
                }
            }
        }
    }

    private fun upcomingInstanceList() {
        _binding?.apply {
            // The loader is shown and the empty state hidden before the request; the observer
            // hides the loader again for every state it receives.
            showLoading(true)
            viewModel.getUpcomingBooking()
            Visibility(false, noDataLayout.root)
        }
    }



    private fun observeData() {
        _binding?.apply {

            viewModel.upcomingBookingLiveData.observe(viewLifecycleOwner) {
                showLoading(false)
                when (it) {
                    is DataState.Failure -> {
                        Visibility(false, clStickyDate)
                        Visibility(true, noDataLayout.root)
                    }

                    is DataState.Success -> {
                        // A Success with null data is treated like a Failure: the empty layout is
                        // shown and the sticky date hidden.
                        it.data?.let { bookingList->
                            val upcomingSessionList = viewModel.parseUpcomingData(bookingList)
                            // The sticky date and the empty layout are always toggled in opposite
                            // directions. For example, if parsing yields zero cells, the empty
                            // layout shows even when bookingList itself had entries.
                            Visibility(upcomingSessionList.isNotEmpty(), clStickyDate)
                            Visibility(upcomingSessionList.isEmpty(), noDataLayout.root)
                            mAdapter?.submit(upcomingSessionList)
                            (::startTimer)(bookingList)
                        }?:kotlin.run  {
                            Visibility(false, clStickyDate)
                            Visibility(true, noDataLayout.root)
                        }
                    }

                    else -> {}
                }
            }

            viewModel.staffList.observe(this@LiveSessionUpcomingListFragment) {

            }

        }
    }

    private fun startTimer(dataList: List<BookingWrap>) {
        // Keeps only bookings whose time, converted to UTC and formatted as yyyyMMdd, equals
        // today's UTC date. A booking with a null time falls back to the current date, so it
        // always counts as today.
        val list = dataList.filter {
            val time = it.booking.time?.toDate() ?: Date()
            val currentDateInUTC = DateHelper.getCurrentDateInUTC("yyyyMMdd")
            DateHelper.format(DateHelper.convertToUTCDate(time, "yyyyMMddHHmm"), "yyyyMMdd") == currentDateInUTC
        }

        // If list is empty, stop timer and return
        if (list.isEmpty()) {
            // With no same-day bookings, any timer left over from an earlier result is stopped so
            // it cannot keep ticking.
            timer?.cancel()
            return
        }

        // Cancel any existing timer and start a new one
        timer?.cancel()
        timer = Timer()

        // The first tick runs at once and then every 1000 ms. TimerTask runs on the Timer's own
        // background thread, so the work is posted to the UI thread. It is skipped while the
        // fragment has no activity.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread(LiveSessionUpcomingListFragmentStartTimerClosure1x1(this@LiveSessionUpcomingListFragment))
            }
        }, 0, 1000)

    }

    override fun onCellSelected(cell: Cell) {
        // Only AppointmentSessionDashCell selections are handled; other cell types are ignored.
        if (cell is AppointmentSessionDashCell){
            if (cell.provider == "group-classes") {
                val intent = Intent(activity, GroupClassActivity::class.java)
                intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
                intent.putExtra("bundleClassId", cell.classId)
                // Uses the segment after the first colon of bookingId as the instance id:
                // "abc:123" gives "123", while an id without a colon gives null.
                intent.putExtra("bundleInstanceId", cell.bookingId?.split(":")?.getOrNull(1))
                startActivity(intent)
                activity?.overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )
            } else
                addFragments(
                    activity as BaseActivity<*, *>,
                    LiveSessionUpcomingFragment.newInstance(cell.bookingId, false),
                    com.seltafen.fitness.ui.R.id.container,
                    addToBackStack = true,
                    replaceFragment = true,
                    animation = true
                )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops ticks from reaching the UI once the view is gone; a later
        // viewInitialization creates a new timer through startTimer when data arrives.
        timer?.cancel()
    }

}
