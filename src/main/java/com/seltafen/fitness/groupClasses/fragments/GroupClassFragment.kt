/*
 * Shows the group-class landing screen: a list of cards fed by a shared GroupClassViewModel, a
 * header, a shortcut to upcoming sessions and a retry placeholder when the list is empty.
 * viewInitialization runs setupView, which builds the RecyclerView and click handlers, then
 * observeData, which subscribes to the view-model's LiveData. A change of current user posts to
 * mPurchaseStatusLive, whose observer calls classListApiCall to request bookings and classes. Card
 * results update the adapter and hide the loader. A successful, non-empty booking result starts
 * the view-model timer, each true tick redraws the horizontal booking card, and onDestroyView
 * cancels the timer.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroupClassBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.groupClasses.adapter.GcLandingAdapter
import com.seltafen.fitness.modules.groupClasses.GcBookAppointmentCell
import com.seltafen.fitness.modules.groupClasses.GcBookingHorizontalCell
import com.seltafen.fitness.modules.groupClasses.GcUpcomingClassesCell
import com.seltafen.fitness.modules.groupClasses.GroupClassCell
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FontColor
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.views.FBError
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.util.GCLaunchSource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GroupClassFragment : BaseFragment<GroupClassViewModel, FragmentGroupClassBinding>(),
    OnCellSelectListener {

    /**
     * Created in setupView; observers reach it through ?., so an update arriving before then does
     * nothing.
     */
    private var mAdapter: GcLandingAdapter? = null
    private var isClassListLoaded: Boolean = false
    /**
     * Set on the first booking result of either Success or Failure; isAllLoaded becomes true only
     * if isClassListLoaded is already true at that moment.
     */
    private var isBookingLoaded: Boolean = false
    private var isAllLoaded: Boolean = false


    /**
     * Koin's sharedViewModel scopes the view-model to the host activity, so its LiveData values
     * and timer outlive this fragment's view.
     */
    override val viewModel: GroupClassViewModel by sharedViewModel()


    /**
     * setupView must run before observeData, because the observers push data into mAdapter.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        (activity as? HomeActivity)?.showBottomNavigation()
        setupView()
        observeData()
    }

    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentGroupClassBinding {
        return FragmentGroupClassBinding.inflate(inflater, container, false)
    }

    private fun setupView() {
        // Returns early once the view binding is gone, so no views are touched after view
        // destruction.
        val binding = _binding ?: return
        binding.ivUpcomingBooking.setButtonBackgroundColor(Color.TRANSPARENT)
        binding.rvGc.setBackgroundColor(Colors.bg.primary)

        mAdapter = GcLandingAdapter(this)
        // With no item animator, the repeated notifyItemChanged calls from the timer redraw the
        // booking card without running a change animation each time.
        binding.rvGc.itemAnimator = null
        binding.rvGc.layoutManager = LinearLayoutManager(activity)
        // 30dp is converted to pixels and used only as top padding for the list.
        val dp = 30f.dpToPixels()
        binding.rvGc.setPadding(0, dp, 0, 0)
        binding.rvGc.adapter = mAdapter
        binding.tvHeaderTitle.setContent(
            TextContent(
            binding.root.context.keyToString("gcHeaderTitle", R.string.gcHeaderTitle),
            Appearance.explore.itemTitleLarge,
            FontColor.Primary.color
        ))

        // Leads to the same upcoming-sessions screen as tapping a GcUpcomingClassesCell.
        binding.ivUpcomingBooking.setSafeOnClickListener {
            val intent = Intent(activity, GroupClassActivity::class.java)
            intent.putExtra("source", GCLaunchSource.GC_UPCOMING_SESSIONS.value)
            startActivity(intent)
            activity?.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left
            )
        }

        binding.noDataLayout.apply {
            ivNoDataPlaceholder.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_GROUP_CLASS))
            ivNoDataPlaceholder.imageTintList =
                FBError.tintColor(FBError.PlaceHolderImage.NO_GROUP_CLASS)?.let { ColorStateList.valueOf(it) }
            noDataCTA.setTitle(root.context.keyToString("retry", R.string.retry))
            // Retry reruns both requests through classListApiCall.
            noDataCTA.setSafeOnClickListener {
                classListApiCall()
            }
        }
    }

    private fun classListApiCall() {
        val binding = _binding ?: return
        // Hides the placeholder and shows the loader before the requests; the gcCardsLiveData
        // observer reverses both when cards arrive.
        Visibility(false, binding.noDataLayout.root)
        showLoading(true, true)
        viewModel.getMyGCBooking()
        viewModel.getGroupClasses()
    }

    private fun observeData() {
        val binding = _binding ?: return
        // Removing any earlier registration first lets observeData run again without LiveData
        // rejecting the same observer bound to a different owner.
        viewModel.staffList.removeObserver(staffObserver)
        viewModel.staffList.observe(this, staffObserver)

        // An empty card list shows the no-data placeholder and hides the list, and a non-empty one
        // does the opposite; for example, zero cards leaves only the placeholder with its retry
        // button.
        viewModel.gcCardsLiveData.observe(this) {
            mAdapter?.update(it)
            showLoading(false, true)

            Visibility(it.isEmpty(), binding.noDataLayout.root)
            Visibility(it.isNotEmpty(), binding.rvGc)
        }

        viewModel.groupClassesLiveData.observe(this) {
            //Not Used
        }

        // Only Success and Failure are handled; any other DataState leaves the loader as it is.
        viewModel.bookingLiveData.observe(viewLifecycleOwner) {
            isBookingLoaded = true
            if (isClassListLoaded) isAllLoaded = true
            when (it) {
                is DataState.Success -> {
                    setApiData()
                }
                is DataState.Failure -> showLoading(false, true)
            }
        }

        // If UserRepository.current already holds a user, observe delivers it at once, so the
        // screen loads on first display and reloads on every later user change.
        UserRepository.current.observe(viewLifecycleOwner) {
            viewModel.mPurchaseStatusLive.postValue(true)
        }

        viewModel.mPurchaseStatusLive.observe(viewLifecycleOwner) {
            classListApiCall()
        }


        // Finds the first GcBookingHorizontalCell and redraws only that card; for cards [section
        // title, horizontal booking, class] the index is 1. If gcCardsLiveData has no value, the
        // index falls back to -1.
        viewModel.timerLiveData.observe(viewLifecycleOwner) {
            if (it) {
                activity?.runOnUiThread {
                    val index = (viewModel.gcCardsLiveData.value as? List<Cell>)?.indexOfFirst { item ->
                        item is GcBookingHorizontalCell
                    } ?: -1
                    mAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Only logs the staff list size, which prints null when the resource has no data.
     */
    private val staffObserver =
        Observer<Resource<List<StaffWrap>>> {
            dump("StaffList - ${it.data()?.size}")
        }

    /**
     * The timer starts only when bookings exist; an empty booking list leaves it stopped, so no
     * card refresh happens.
     */
    private fun setApiData() {
        if (viewModel.bookingList.isNotEmpty()) {
            viewModel.startTimer()
        }
    }

    /**
     * Sends booking_available false and no booking_id, unlike the booking taps in onCellSelected,
     * which send true.
     */
    private fun openBookingFragment() {
        val intent = Intent(requireActivity(), LiveSessionActivity::class.java)
        intent.putExtra("booking_available", false)
        startActivity(intent)
        activity?.overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            GroupClassFragment().apply {
                // Passes an empty Bundle; the fragment reads no arguments.
                arguments = Bundle()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer lives in the activity-scoped view-model, so it has to be stopped here or it
        // would keep ticking after the view is gone.
        viewModel.cancelTimer()
    }

    /**
     * Routes a tapped card by its type; a cell type with no branch here is ignored.
     */
    override fun onCellSelected(cell: Cell) {
        if (cell is SectionTitleDashCell) {
            // Only the my-bookings section title navigates; taps on other section titles do
            // nothing.
            if (cell.sectionType == SectionType.GCLandingMyBookings.type) {
                val intent = Intent(
                    requireActivity(), LiveSessionActivity::class.java
                )
                intent.putExtra("booking_available", true)
                startActivity(intent)
                activity?.overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )
            }
        } else if (cell is AppointmentSessionDashCell) {
            // Group-class appointments open the class detail with both class and instance ids;
            // appointments from any other provider open LiveSessionActivity with their booking id.
            if (cell.provider == "group-classes") {
                val intent = Intent(activity, GroupClassActivity::class.java)
                intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
                intent.putExtra("bundleClassId", cell.classId)
                intent.putExtra("bundleInstanceId", cell.instanceId)
                startActivity(intent)
                activity?.overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )
            } else {
                val intent = Intent(requireActivity(), LiveSessionActivity::class.java)
                intent.putExtra("booking_available", true)
                intent.putExtra("booking_id", cell.bookingId)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            }
        } else if (cell is GcUpcomingClassesCell) {
                val intent = Intent(activity, GroupClassActivity::class.java)
                intent.putExtra("source", GCLaunchSource.GC_UPCOMING_SESSIONS.value)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        }
        else if (cell is GcBookAppointmentCell) {
            openBookingFragment()
        }
        else if (cell is GroupClassCell) {
            // Class cards pass only the class id, with no instance id, unlike group-class
            // appointment cards.
            val intent = Intent(activity, GroupClassActivity::class.java)
            intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
            intent.putExtra("bundleClassId", cell.classId)
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        }
    }
}
