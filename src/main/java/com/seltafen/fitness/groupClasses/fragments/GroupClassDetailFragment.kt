/*
 * Shows one group class in detail and lets the user book it, cancel it, join it online or mark
 * attendance. The class is fetched by the id passed in the arguments, and its cell list is
 * rendered in a RecyclerView, with the banner cell lifted into the header view. The view-model
 * observers all funnel into setBookingData. When a booking for this class exists,
 * checkBookingStatus classifies it by the current time and updateBookingView draws it; otherwise
 * setSelectedInstanceUi shows the chosen upcoming instance and its slots. Both paths set
 * bookingStatus, which decides what the single bottom button does. Actions go either through
 * MindBody view-model calls, whose results arrive on event LiveData, or through task-returning
 * calls whose listeners are attached here.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroupClassDetailsBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.adapter.GcDetailAdapter
import com.seltafen.fitness.home.gcFormatDuration
import com.seltafen.fitness.home.setupTagUi
import com.seltafen.fitness.home.getTextForTag
import com.seltafen.fitness.home.getColorForTag
import com.seltafen.fitness.home.disableBtn
import com.seltafen.fitness.modules.groupClasses.GcDetailImageBannerCell
import com.seltafen.fitness.modules.groupClasses.GcDetailLocationCell
import com.seltafen.fitness.modules.groupClasses.GcDetailTitleCell
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.isNetworkAvailable
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.components.GCDetailWrap
import com.seltafen.fitness.support.utils.ClipBoardUtils
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Booking
import com.seltafen.repository.data.BookingStatus
import com.seltafen.repository.data.GCFirebaseFunctionError
import com.seltafen.repository.data.GCInstance
import com.seltafen.repository.data.GCMode
import com.seltafen.repository.data.GCTagDisplayState
import com.seltafen.repository.data.LocalBookingState
import com.seltafen.repository.platform.data.common.boolify
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.LazyThreadSafetyMode

/**
 * Fragment for one group class. It acts as the adapter's interaction listener, so location taps in
 * the list come back through onLocationClicked. Its mutable fields hold the current selection and
 * the booking state between observer callbacks.
 */
class GroupClassDetailFragment : BaseFragment<GroupClassViewModel, FragmentGroupClassDetailsBinding>(), GcDetailAdapter.GcDetailInteractionListener {

    companion object {
        /**
         * Builds the fragment with its argument bundle. The staff id goes under the key
         * "bundleStaffData", which viewInitialization reads back. Each of the three values may be
         * null.
         */
        fun newInstance(classId: String?, instanceId: String? = null, staffId: String? = null) = GroupClassDetailFragment().apply {
            arguments = Bundle().apply {
                putString("bundleClassId", classId)
                putString("bundleInstanceId", instanceId)
                putString("bundleStaffData", staffId)
            }
        }
    }

    /**
     * The lazy delegate uses LazyThreadSafetyMode.NONE, so there is no locking and the view model
     * must first be touched from one thread. Here that is the main thread during view setup.
     */
    override val viewModel: GroupClassViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        GroupClassDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    /**
     * Created in setupRecyclerView. It stays null until then, so the cell observer's safe call
     * skips any update that arrives earlier.
     */
    private var gcDetailAdapter: GcDetailAdapter? = null
    private var classId: String? = null
    /**
     * The instance the user picked. When set, setBookingData only matches a booking for this exact
     * instance. Cancelling sets it to "", and a finished booking sets it to null, so any booking
     * of the class matches again.
     */
    private var selectedInstanceId: String? = null
    /**
     * Mode of the current booking or of the chosen tab. It picks the button label (mark attendance
     * vs join now) and is sent with booking and attendance calls.
     */
    private var selectedMode: String? = null
    /**
     * The booking that setBookingData last matched for this class. It is null when none exists.
     */
    private var bookingCell: Booking? = null
    /**
     * At most one countdown timer runs at a time. Every show* method cancels the old one before
     * scheduling a new one.
     */
    private var timer: Timer? = null
    /**
     * Drives the bottom button's click dispatch in setupView. NONE and COMPLETED_WITH_BUFFER fall
     * through to the empty branch, so a click does nothing.
     */
    private var bookingStatus: LocalBookingState = LocalBookingState.NONE

    override fun statusBarParsedColor() = Colors.bg.primary
    override fun navigationBarParsedColor() = Colors.bg.default

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentGroupClassDetailsBinding.inflate(inflater, container, false)

    /**
     * The call order matters. setupView reads classId in groupClassApiCall and creates the adapter
     * before any cell list is observed, and setupHeader needs the RecyclerView from the binding.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        classId = arguments?.getString("bundleClassId")
        selectedInstanceId = arguments?.getString("bundleInstanceId")
        // A missing staff argument becomes an empty id for the local staff lookup.
        viewModel.staffWrap = StaffRepository.getStaffFromLocalList(arguments?.getString("bundleStaffData") ?: "")
        // Overwrites whatever the LiveData still holds with an empty success. This way the
        // observers registered next do not first draw a class left from an earlier screen.
        viewModel.groupClassesByIdLiveData.postValue(DataState.Success(null) as DataState<GCDetailWrap>)
        setupView()
        observeData()
        setupHeader()
    }

    private fun setupHeader() {
        _binding?.apply {
            // Ties the header to the RecyclerView. The header starts with an empty title until the
            // cell list supplies one.
            fdHeader.setTopLevelViewRef(rv, requireActivity())
            fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(""))
            fdHeader.setLeftButton(R.drawable.ic_back) {
                activity?.onBackPressed()
            }
            // The add button asks for the class's upcoming instances. The gcInstanceLiveData
            // observer hides the loader and opens the slot sheet or shows a toast.
            fdHeader.setRightButton(R.drawable.add_button) {
                viewModel.showLoader.postValue(true)
                viewModel.getGCInstancesList(classId)
            }
        }
    }

    /**
     * Styles the content and the empty-state layouts, wires the bottom buttons, and then starts
     * the first class fetch.
     */
    private fun setupView() {
        _binding?.apply {
            setupRecyclerView()
            clContentView.setBackgroundColor(Colors.bg.primary)
            rv.setBackgroundColor(Colors.bg.primary)
            bottomView.setBackgroundColor(Colors.bg.default)
            bottomLine.layoutParams.height = Theme.sepWidth
            bottomLine.setBackgroundColor(Colors.bg.separator)

            Visibility(false, noInternetLayout.tvBrowseWorkout)
            noInternetLayout.ivNoInternet.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_INTERNET))
            noInternetLayout.ivNoInternet.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_INTERNET)?.let {
                ColorStateList.valueOf(it)
            }

            noDataLayout.ivNoDataPlaceholder.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_GROUP_CLASS))
            noDataLayout.ivNoDataPlaceholder.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_GROUP_CLASS)?.let {
                ColorStateList.valueOf(it)
            }

            noDataLayout.tvNoDataTitle.setContent(TextContent(context?.keyToString("errorTitle", R.string.errorTitle),
                    Font.title.h17, Colors.fg.primary))
            noDataLayout.tvNoDataSubtitle.setContent(TextContent(context?.keyToString("errorMessage", R.string.errorMessage),
                    Font.body.regular, Colors.fg.gray))
            noDataLayout.noDataCTA.setTitle(noDataLayout.root.context.keyToString("retry", R.string.retry))
            tvStatus.setupTagUi()
            // Setting an empty listener makes the view clickable, so taps on it are consumed here
            // rather than reaching views behind it.
            clGcDetails.setOnClickListener {  }
            // The secondary icon copies the online link or opens the offline location. It does
            // nothing while no mode is selected.
            ivSecondaryCta.setSafeOnClickListener {
                selectedMode?.apply {
                    locationClickHandling(this, isSecondaryClick = true)
                }
            }
            // The network check comes first, so an offline tap only shows the no-internet toast
            // and never reaches the booking calls.
            btBookClass.setSafeOnClickListener {
                if (activity?.isNetworkAvailable() == true) {
                    when (bookingStatus) {
                        // CONFIRM_BOOKING books the selected instance. Missing ids and modes are
                        // sent as empty strings.
                        LocalBookingState.CONFIRM_BOOKING -> bookClass(selectedInstanceId
                                ?: "", selectedMode ?: "")
                        // Both a confirmed cancellable booking and a waitlist entry go through the
                        // same confirmation dialog before cancelling.
                        LocalBookingState.CANCELLABLE, LocalBookingState.WAITLISTED -> cancelBookingConfirmationDialog(bookingCell?.instanceId
                                ?: "")
                        // Every state from shortly before the start up to COMPLETED marks
                        // attendance. For online bookings this also opens the class link.
                        LocalBookingState.STARTING, LocalBookingState.STARTED, LocalBookingState.NON_CANCELLABLE,
                        LocalBookingState.COMPLETED -> markAttendance(bookingCell?.instanceId ?: "",
                                selectedMode)
                        // With no instance chosen, the button fetches the schedule, just like the
                        // header's add button.
                        LocalBookingState.FETCH_SCHEDULE -> {
                            viewModel.showLoader.postValue(true)
                            viewModel.getGCInstancesList(classId)
                        }
                        else -> {}
                    }
                } else {
                    showToast(context?.keyToString("noInternetDescription", R.string.noInternetDescription)
                            ?: "")
                }
            }
            // Both retry buttons repeat the same fetch that runs at the end of this setup.
            noDataLayout.noDataCTA.setSafeOnClickListener { groupClassApiCall() }
            noInternetLayout.btnReload.setSafeOnClickListener { groupClassApiCall() }
            groupClassApiCall()
        }
    }

    /**
     * Uses a vertical linear layout. The adapter gets the fragment as its listener for cell
     * interactions.
     */
    private fun setupRecyclerView() {
        _binding?.apply {
            rv.layoutManager = LinearLayoutManager(context)
            gcDetailAdapter = GcDetailAdapter(this@GroupClassDetailFragment)
            rv.adapter = gcDetailAdapter
        }
    }

    /**
     * With a class id, it shows the loader and content and asks the view model for the class.
     * Without one, it can only show the no-data layout, and nothing is fetched.
     */
    private fun groupClassApiCall() {
        _binding?.apply {
            Visibility(false, noInternetLayout.root)
            classId?.let {
                Visibility(true, loader)
                Visibility(false, noDataLayout.root)
                Visibility(true, clContentView)
                viewModel.fetchGroupClassById(it)
            } ?: run {
                Visibility(true, noDataLayout.root)
                Visibility(false, clContentView)
            }

        }
    }

    /**
     * Registers every observer. Some use the fragment as owner and others use viewLifecycleOwner,
     * and the EventObserver wrappers are there for results that must be handled once.
     */
    private fun observeData() {
        _binding?.apply {
            viewModel.groupClassesByIdLiveData.observe(this@GroupClassDetailFragment,
                    GroupClassDetailFragmentObserveDataClosure(this, this@GroupClassDetailFragment)::invoke)

            // A loaded location can change whether the secondary link or pin is shown, so the
            // booking panel is redrawn.
            viewModel.gcLocationLiveData.observe(this@GroupClassDetailFragment) {
                setBookingData()
            }
            // Works on a mutable copy so the banner can be swapped out without touching the
            // emitted list. The title text, if any, becomes the header title.
            viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
                val list = it.toMutableList()
                val titleText = list.filterIsInstance<GcDetailTitleCell>().getOrNull(0)?.text
                    ?: ""
                val bannerCell = list.filterIsInstance<GcDetailImageBannerCell>().firstOrNull()

                // The banner is shown in the header instead of the list; an offset cell keeps its space
                bannerCell?.let { bannerCell ->
                    list.remove(bannerCell)
                    // Without an image URL the header is a title-only model. Otherwise it is an
                    // image model with the 1.5 ratio.
                    val headerModel = if (bannerCell.imageUrl.isNullOrEmpty()) {
                        HeaderMediaModel.getHeaderModel(titleText).also { model ->
                            fdHeader.setHeaderModel(
                                model
                            )
                        }
                    } else {
                        HeaderMediaModel.getImageHeaderMediaModel(
                            titleText, bannerCell.imageUrl ?: "", 1.5f
                        ).also { model ->
                            fdHeader.setHeaderModel(model)
                        }
                    }
                    // The offset cell uses the header's media type and the same 1.5 ratio, so the
                    // first list row reserves the header's space. For example, [Title, Banner,
                    // Location] becomes [Offset, Title, Location].
                    val cell =
                        HeaderOffsetCell(
                            headerModel.mediaType,
                            bannerCell.imageUrl.isNullOrEmpty(),
                            1.5f
                        )
                    list.add(0, cell)
                }
                gcDetailAdapter?.updateItems(list)
            })
            // Slot lookup result. A non-empty list opens the slot bottom sheet for this class,
            // while an empty list, a null list or a failure all show the same no-slots toast.
            viewModel.gcInstanceLiveData.observe(this@GroupClassDetailFragment) {
                viewModel.showLoader.postValue(false)
                when (it) {
                    is DataState.Success -> {
                        it.data?.let {
                            if (it.isNotEmpty()) {
                                GroupClassSlotsBottomSheetFragment.newInstance(classId)
                                    .show(childFragmentManager, GroupClassSlotsBottomSheetFragment::class.java.name)
                            } else {
                                showToast(context?.keyToString("gcNoSlotsAvailableMsg", R.string.gcNoSlotsAvailableMsg)
                                        ?: "")
                            }
                        } ?: showToast(context?.keyToString("gcNoSlotsAvailableMsg", R.string.gcNoSlotsAvailableMsg)
                                ?: "")
                    }
                    is DataState.Failure -> {
                        showToast(context?.keyToString("gcNoSlotsAvailableMsg", R.string.gcNoSlotsAvailableMsg) ?: "")
                    }
                    else -> {}
                }
            }
            // The loader's visibility follows showLoader, which every network action here sets to
            // true before the call and to false in each result path.
            viewModel.showLoader.observe(this@GroupClassDetailFragment,
                    GroupClassDetailFragmentObserveDataClosure5(this)::invoke)

            // A slot chosen in the bottom sheet arrives here. The value is cleared straight away,
            // so later emissions of the same LiveData carry null and do not book the instance a
            // second time.
            viewModel.selectedGCInstanceLiveData.observe(viewLifecycleOwner) {
                it?.apply {
                    viewModel.selectedGCInstanceLiveData.postValue(null)
                    bookClass(id ?: "", mode ?: "")
                }
            }

            // Changes to the booking list can create, remove or change the matched booking, so the
            // panel is rebuilt.
            viewModel.bookingLiveData.observe(viewLifecycleOwner) {
                setBookingData()
            }

            viewModel.staffList.observe(this@GroupClassDetailFragment, GroupClassDetailFragmentObserveDataClosure8::invoke)

            // Any change to the current user triggers a purchase-status update, which in turn
            // redraws the booking panel through the observer below.
            UserRepository.getCurrent().observe(viewLifecycleOwner) {
                viewModel.mPurchaseStatusLive.postValue(true)
            }

            viewModel.mPurchaseStatusLive.observe(viewLifecycleOwner) {
                setBookingData()
            }

            // MindBody booking result. A success with a false flag is handed to the error-code
            // mapping together with the instance and mode from the response, so a purchase
            // redirect keeps them.
            viewModel.mindBodyBookingResponse.observe(viewLifecycleOwner, EventObserver {
                viewModel.showLoader.postValue(false)
                if (it is DataState.Success) {
                    if (it.data.success)
                        bookClassSuccessDialog()
                    else
                        classErrorCodeHandling(it.data.code, it.data.instanceId, it.data.mode)
                } else if (it is DataState.Failure) {
                    showToast(getString(R.string.something_went_wrong))
                }
            })

            // MindBody cancel result. It follows the same success, error-code and failure split as
            // booking.
            viewModel.mindBodyCancelBookingResponse.observe(viewLifecycleOwner, EventObserver {
                viewModel.showLoader.postValue(false)
                if (it is DataState.Success) {
                    if (it.data.success)
                        cancelBookingSuccessDialog()
                    else
                        classErrorCodeHandling(it.data.code, it.data.instanceId, it.data.mode)
                } else if (it is DataState.Failure) {
                    showToast(getString(R.string.something_went_wrong))
                }
            })

            // On MindBody attendance success, online classes open their link, while in-person ones
            // only confirm with a toast.
            viewModel.mindBodyMarkAttendanceResponse.observe(viewLifecycleOwner, EventObserver {
                viewModel.showLoader.postValue(false)
                if (it is DataState.Success) {
                    if (it.data.success) {
                        if (it.data.mode == GCMode.ONLINE.value)
                            locationClickHandling(GCMode.ONLINE.value)
                        else
                            showToast(context?.keyToString("attendanceMarkedMessage", R.string.attendanceMarkedMessage) ?: "")
                    } else
                        classErrorCodeHandling(it.data.code, it.data.instanceId, it.data.mode)

                } else if (it is DataState.Failure) {
                    showToast(getString(R.string.something_went_wrong))
                }
            })
        }
    }

    /**
     * Chooses the backend from the trainer's MindBody flag. The MindBody path reports through
     * mindBodyBookingResponse, while the other path handles its task result right here.
     */
    private fun bookClass(instanceId: String, mode: String) {
        viewModel.showLoader.postValue(true)
        if (TrainerRepository.getTrainer()?.isMindBodyEnabled() == true) {
            viewModel.bookMindBodyClass(instanceId, mode)
        } else {
            viewModel.bookClass(instanceId, mode).addOnSuccessListener { map ->
                viewModel.showLoader.postValue(false)
                // boolify turns the map's success value into a boolean, with false as the
                // fallback, so a missing or unreadable flag counts as failure.
                if (boolify(map["success"], false) == true) {
                    bookClassSuccessDialog()
                } else {
                    // A missing code becomes the string "null" through toString. That matches no
                    // known error and ends in the generic toast.
                    classErrorCodeHandling(map["code"].toString(), instanceId, mode)
                }
            }
                .addOnFailureListener {
                    viewModel.showLoader.postValue(false)
                    showToast(getString(R.string.something_went_wrong))
                }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Only the okay button closes it.
     */
    private fun bookClassSuccessDialog() {
        DialogPopup.setTitle(context?.keyToString("classBooked", R.string.classBooked) ?: "")
            .setMessage(context?.keyToString("classBookedMessage",
                R.string.classBookedMessage) ?: "")
            .isCancellable(false)
            .setNegativeButtonText(context?.keyToString("okay", R.string.okay) ?: "") {
                GroupClassDetailFragmentBookClassSuccessDialogClosure.invoke()
            }.show(childFragmentManager)
    }

    /**
     * Shown for the CLASS_NO_VACANCY code. FULLY_BOOKED only gets a toast.
     */
    private fun fullyBookedDialog() {
        DialogPopup.setTitle(context?.keyToString("gcBtnFullyBooked", R.string.gcBtnFullyBooked) ?: "")
            .setMessage(context?.keyToString("gcNoVacancyError", R.string.gcNoVacancyError) ?: "")
            .isCancellable(false)
            .setNegativeButtonText(context?.keyToString("okay", R.string.okay) ?: "") {
                GroupClassDetailFragmentFullyBookedDialogClosure.invoke()
            }.show(childFragmentManager)
    }

    /**
     * Clearing the selected instance first means that the later setBookingData matches any
     * remaining booking of this class instead of the cancelled instance only.
     */
    private fun cancelClassBooking(instanceId: String) {
        selectedInstanceId = ""
        viewModel.showLoader.postValue(true)
        if (TrainerRepository.getTrainer()?.isMindBodyEnabled() == true) {
            viewModel.cancelMindBodyClassBooking(instanceId)
        } else {
            viewModel.cancelClassBooking(instanceId).addOnSuccessListener { map ->
                viewModel.showLoader.postValue(false)
                if (boolify(map["success"], false) == true) {
                    cancelBookingSuccessDialog()
                } else {
                    // Cancel errors pass an empty mode, so a purchase redirect from here carries
                    // no mode.
                    classErrorCodeHandling(map["code"].toString(), instanceId, "")
                }
            }
                .addOnFailureListener {
                    viewModel.showLoader.postValue(false)
                    showToast(getString(R.string.something_went_wrong))
                }
        }
    }

    /**
     * Marks attendance through MindBody or through the task call. The mode decides whether the
     * online link is opened afterwards.
     */
    private fun markAttendance(instanceId: String, mode: String?) {
        viewModel.showLoader.postValue(true)
        if (TrainerRepository.getTrainer()?.isMindBodyEnabled() == true) {
            viewModel.markAttendanceMindBodyClass(instanceId, mode)
        } else {
            viewModel.markAttendance(instanceId).addOnSuccessListener { map ->
                viewModel.showLoader.postValue(false)
                // On the non-MindBody path, online mode opens the link whatever the success flag
                // says. In-person mode toasts only when success is true and stays silent
                // otherwise.
                if (mode == GCMode.ONLINE.value) {
                    locationClickHandling(GCMode.ONLINE.value)
                } else if (boolify(map["success"], false) == true) {
                    showToast(context?.keyToString("attendanceMarkedMessage", R.string.attendanceMarkedMessage) ?: "")
                }
            }
                .addOnFailureListener {
                    viewModel.showLoader.postValue(false)
                    showToast(getString(R.string.something_went_wrong))
                }
        }
    }

    /**
     * Cancelling needs an explicit yes. The no button has no action attached.
     */
    private fun cancelBookingConfirmationDialog(instanceId: String) {
        DialogPopup.setTitle(context?.keyToString("cancelBooking", R.string.cancelBooking) ?: "")
            .setMessage(context?.keyToString("cancelBookingDescription",
                R.string.cancelBookingDescription) ?: "")
            .isCancellable(false)
            .setNegativeButtonText(context?.keyToString("no", R.string.no) ?: "")
            .setPositiveButtonText(context?.keyToString("yes", R.string.yes) ?: "") {
                cancelClassBooking(instanceId)
            }.show(childFragmentManager)
    }

    /**
     * After a cancellation the okay button leaves the screen through the activity's back handling.
     */
    private fun cancelBookingSuccessDialog() {
        DialogPopup.setTitle(context?.keyToString("callCancelledTitle", R.string.callCancelledTitle) ?: "")
            .setMessage(context?.keyToString("callCancelledMessage", R.string.callCancelledMessage) ?: "")
            .isCancellable(false)
            .setNegativeButtonText(context?.keyToString("okay", R.string.okay) ?: "") {
                activity?.onBackPressed()
            }.show(childFragmentManager)
    }

    /**
     * Maps a function error code to a toast, the fully booked dialog or the purchase screen. Any
     * code not listed here, null included, gives the generic error toast.
     */
    private fun classErrorCodeHandling(code: String?, instanceId: String?, mode: String?) {
        when (code) {
            GCFirebaseFunctionError.USER_KICKED.value -> {
                showToast(context?.keyToString("gcUserKickedError", R.string.gcUserKickedError)
                        ?: "")
            }
            GCFirebaseFunctionError.CLASS_NO_VACANCY.value -> {
                fullyBookedDialog()
            }
            GCFirebaseFunctionError.USER_ALREADY_REGISTERED.value -> {
                showToast(context?.keyToString("gcUserAlreadyRegisteredError",
                    R.string.gcUserAlreadyRegisteredError) ?: "")
            }
            GCFirebaseFunctionError.CLASS_PAST_EVENT.value -> {
                showToast(context?.keyToString("gcClassPastEventError", R.string.gcClassPastEventError)
                        ?: "")
            }
            GCFirebaseFunctionError.CLASS_BOOKING_WINDOW_NOT_OPEN.value -> {
                showToast(context?.keyToString("gcBookingWindowNotOpenError",
                    R.string.gcBookingWindowNotOpenError) ?: "")
            }
            GCFirebaseFunctionError.CLASS_BOOKING_WINDOW_CLOSED.value -> {
                showToast(context?.keyToString("gcBookingWindowClosedError",
                    R.string.gcBookingWindowClosedError) ?: "")
            }
            GCFirebaseFunctionError.BOOKING_MINDBODY_VISIT_ID_MISSING.value -> {
                showToast(context?.keyToString("gcMindbodyVisitIdMissingError",
                    R.string.gcMindbodyVisitIdMissingError) ?: "")
            }
            GCFirebaseFunctionError.FULLY_BOOKED.value -> {
                showToast(context?.keyToString("gcNoVacancyError", R.string.gcNoVacancyError)
                        ?: "")
            }
            // The instance and mode are passed on, so the purchase screen receives which slot the
            // user tried to book.
            GCFirebaseFunctionError.PURCHASE_REQUIRED.value -> {
                openPurchaseActivity(instanceId, mode)
            }
            else -> {
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Central redraw for the bottom panel. It is called by several observers and does nothing
     * without a binding or a context. It resets the button to enabled before one of the two
     * branches sets the final state.
     */
    fun setBookingData() {
        _binding?.apply {
            context?.apply {
                // Without a selected instance, the first booking of this class wins. With one,
                // class and instance must both match. For example, bookings for instances A and B
                // of this class with B selected pick B.
                bookingCell = if (selectedInstanceId.isNullOrEmpty())
                    viewModel.bookingList.firstOrNull { it.booking?.classId == classId }?.booking
                else viewModel.bookingList.firstOrNull { it.booking?.classId == classId && it.booking?.instanceId == selectedInstanceId }?.booking
                disableBookCta(false)
                Visibility(true, tvStatus, tvMode)
                bookingCell?.apply {
                    // An online booking whose online location is not the one already loaded
                    // triggers a fetch by id. The gcLocationLiveData observer then redraws this
                    // panel.
                    if (viewModel.gcLocationWrapOnline?.id != location_online && mode == GCMode.ONLINE.value) {
                        location_online?.apply {
                            viewModel.getGCLocationById(this)
                        }
                    }
                    selectedMode = mode
                    Visibility(true, clBookingView)
                    Visibility(false, mcTabsContainer)
                    checkBookingStatus(this)
                    setBookingDateTime(time?.toDate()?.time ?: 0, duration ?: 0)
                    setUpModeTagUi(mode)
                } ?: run {
                    // With no booking, it shows the selected upcoming instance. A null selection
                    // or an id not in the list passes null and leads to the fetch-schedule state.
                    setSelectedInstanceUi(viewModel.gcUpcomingInstancesList.firstOrNull { it.id == selectedInstanceId }?.gcInstance)
                }
            }
        }
    }

    /**
     * Builds the styled date line from separate pieces: weekday, comma, day, month, bullet,
     * 12-hour time, lowercase am/pm marker, bullet and duration. Numbers use the monospaced value
     * font.
     */
    private fun setBookingDateTime(fullDate: Long, duration: Int) {
        _binding?.apply {
            context?.apply {
                root.context.apply {
                    mutableListOf<TextContent>().apply {
                        add(TextContent(format(fullDate, "EEE"), Appearance.groupClass.detailBottomUnitFont, Colors.fg.primary))
                        add(TextContent(",", Appearance.groupClass.detailBottomUnitFont, Colors.fg.primary))
                        add(TextContent(format(fullDate, "dd"), Appearance.groupClass.detailBottomValueFont.monospaced(), Colors.fg.primary))
                        add(TextContent(format(fullDate, "MMM"), Appearance.groupClass.detailBottomUnitFont, Colors.fg.primary))
                        add(TextContent(" ${getString(R.string.bullet)} ", Appearance.groupClass.detailBottomValueFont, Colors.fg.primary))
                        add(TextContent(format(fullDate, "hh:mm"), Appearance.groupClass.detailBottomValueFont.monospaced(), Colors.fg.primary))
                        add(TextContent(format(fullDate, "aaa").lowercase(Locale.ROOT), Appearance.groupClass.detailBottomUnitFont, Colors.fg.primary))
                        add(TextContent(" ${getString(R.string.bullet)} ", Appearance.groupClass.detailBottomValueFont, Colors.fg.primary))
                        // The duration is in minutes (checkBookingStatus adds it as
                        // Calendar.MINUTE), and the helper gets it times 60, so 45 minutes is
                        // passed as 2700 seconds.
                        addAll(gcFormatDuration(root.context, duration * 60, Colors.fg.primary, Appearance.groupClass.detailBottomValueFont,
                                Appearance.groupClass.detailBottomUnitFont))
                        // The pieces are applied in one call, in the order they were added.
                        tvBookingDateTime.setContents(*toTypedArray())
                    }
                }
            }
        }
    }

    /**
     * Sets up the panel for booking a chosen instance, or for fetching the schedule when there is
     * none. In both cases it leaves bookingStatus ready for the button's click dispatch.
     */
    private fun setSelectedInstanceUi(gcInstance: GCInstance?) {
        _binding?.apply {
            context?.apply {
                if (gcInstance != null) {
                    // Set before any mode checks, so even a fully booked instance leaves the state
                    // at CONFIRM_BOOKING, and only the disabled button stops a booking.
                    bookingStatus = LocalBookingState.CONFIRM_BOOKING
                    Visibility(true, clBookingView, btBookClass)
                    btBookClass.setTitle(context?.keyToString("bookClass", R.string.bookClass)
                            ?: "")
                    setBookCtaType()

                    setBookingTitle(context?.keyToString("bookClass", R.string.gcMakeBookingTitle)
                            ?: "")
                    Visibility(false, mcTabsContainer)
                    setUpModeTagUi(gcInstance.mode ?: "")
                    // A single-mode instance fixes selectedMode and shows its own slots. A hybrid
                    // instance shows tabs instead. Any other mode hides both tags and leaves
                    // selectedMode unchanged.
                    when (gcInstance.mode) {
                        GCMode.OFFLINE.value -> {
                            selectedMode = GCMode.OFFLINE.value
                            updateSlotUI(gcInstance.slots_offline ?: 0,
                                gcInstance.buffer_offline ?: 0)
                        }
                        GCMode.ONLINE.value -> {
                            selectedMode = GCMode.ONLINE.value
                            updateSlotUI(gcInstance.slots_online ?: 0,
                                gcInstance.buffer_online ?: 0)
                        }
                        // For hybrid classes the mode tags give way to the tab bar. The button is
                        // disabled only when both modes are out of slots and waitlist buffer.
                        GCMode.HYBRID.value -> {
                            Visibility(false, tvStatus, tvMode)
                            Visibility(true, btBookClass, mcTabsContainer)
                            val slotOnline = gcInstance.slots_online ?: 0
                            val slotOffline = gcInstance.slots_offline ?: 0
                            if (slotOnline + (gcInstance.buffer_online
                                    ?: 0) <= 0 && slotOffline + (gcInstance.buffer_offline
                                    ?: 0) <= 0) {
                                btBookClass.setTitle(context?.keyToString("gcBtnFullyBooked", R.string.gcBtnFullyBooked) ?: "")
                                setBookCtaType()

                                setBookingTitle(context?.keyToString("gcNotAvailableTitle", R.string.gcNotAvailableTitle) ?: "")
                                disableBookCta(true)
                            }

                            // Tab labels add a slot count when tags are enabled and the mode has
                            // slots, capped at "99+". For example, 120 online slots show as Online
                            // (99+), while 0 slots show the bare label.
                            mutableListOf<FDTab>(
                                FDTab(GCMode.ONLINE.value, if (TrainerRepository.getTrainer()?.getGcTagDisplayState() != GCTagDisplayState.NONE.value
                                    && slotOnline > 0) "${context?.keyToString("gcModeOnline", R.string.gcModeOnline)} (${if (slotOnline > 99) "99+" else slotOnline})" else context?.keyToString("gcModeOnline", R.string.gcModeOnline) ?: ""), FDTab(GCMode.OFFLINE.value, if (TrainerRepository.getTrainer()?.getGcTagDisplayState() != GCTagDisplayState.NONE.value
                                    && slotOffline > 0) "${context?.keyToString("gcModeInPerson", R.string.gcModeInPerson)} (${if (slotOffline > 99) "99+" else slotOffline})" else context?.keyToString("gcModeInPerson", R.string.gcModeInPerson) ?: ""),
                            ).also { itemList ->
                                // Online is preselected unless it has neither slots nor waitlist buffer
                                selectedMode = GCMode.ONLINE.value
                                // With online at slots 0 and buffer 2 the total is 2, so online
                                // stays selected as a waitlist. Only when slots and buffer add up
                                // to 0 or less does offline get chosen.
                                if (gcInstance.slots_online ?: 0 <= 0
                                    && (gcInstance.slots_online ?: 0) + (gcInstance.buffer_online
                                            ?: 0) <= 0) {
                                    selectedMode = GCMode.OFFLINE.value
                                }
                                mcTabsContainer.apply {
                                    cardElevation = 0f
                                    radius = dpToPixels(8f).toFloat()
                                    setCardBackgroundColor(Colors.common.segmentBgInToolbar)
                                }

                                // The preselected index follows the list order above: 0 is online
                                // and 1 is offline. Tapping a tab updates selectedMode and sets
                                // the button for that mode's counts.
                                tabsModeSelection.setItems(itemList, FDTabBar.Config(FDTabBar.LayoutType.Auto,
                                    ButtonAppearance.ButtonType.Unselected.font.font,
                                    ButtonAppearance.ButtonType.Floating.font.font, 0,
                                    Colors.fg.gray, Colors.toolbar, FDTabBar.SelectionStyle.RoundedRect,
                                    Colors.common.segmentSelected, FDTabBar.EdgeMargin.Tiny,
                                    FDTabBar.EdgeMargin.Tiny).apply { setActionBarHeight(false) },
                                    if (selectedMode == GCMode.OFFLINE.value) 1 else 0
                                ) {
                                    if (it.id == GCMode.ONLINE.value) {
                                        selectedMode = GCMode.ONLINE.value
                                        tabClickHandling(gcInstance.slots_online,
                                            gcInstance.buffer_online)

                                    } else {
                                        selectedMode = GCMode.OFFLINE.value
                                        tabClickHandling(gcInstance.slots_offline,
                                            gcInstance.buffer_offline,)
                                    }
                                }
                            }
                        }
                        else -> {
                            Visibility(false, tvStatus, tvMode)
                        }
                    }
                    // The instance time is parsed from the "yyyyMMddHHmm" pattern as UTC and then
                    // formatted for the date line.
                    setBookingDateTime(DateHelper.getUTCDate(gcInstance.time, "yyyyMMddHHmm").time,
                        gcInstance.duration ?: 0)
                } else {
                    // With no instance, the panel is hidden and the button fetches the schedule,
                    // because bookingStatus becomes FETCH_SCHEDULE.
                    Visibility(false, clBookingView, mcTabsContainer, ivSecondaryCta)
                    Visibility(true, btBookClass)
                    btBookClass.setTitle(context?.keyToString("bookClass", R.string.bookClass)
                            ?: "")
                    setBookCtaType()
                    bookingStatus = LocalBookingState.FETCH_SCHEDULE
                }
            }
        }
    }

    /**
     * Sets the button for a hybrid tab. Free slots mean booking, no slots and no buffer mean fully
     * booked and disabled, and no slots with buffer left mean joining the waitlist. For example,
     * slots 0 and buffer 3 give Join waitlist.
     */
    private fun tabClickHandling(slotCount: Int?, bufferCount: Int?) {
        _binding?.apply {
            // Null counts are treated as 0, so a mode with no data shows as fully booked.
            when {
                (slotCount ?: 0) > 0 -> {
                    btBookClass.setTitle(context?.keyToString("bookClass", R.string.bookClass)
                            ?: "")
                    setBookCtaType()
                    disableBookCta(false)
                }
                (slotCount ?: 0) + (bufferCount ?: 0) <= 0 -> {
                    btBookClass.setTitle(context?.keyToString("gcBtnFullyBooked", R.string.gcBtnFullyBooked) ?: "")
                    setBookCtaType()
                    disableBookCta(true)
                }
                else -> {
                    btBookClass.setTitle(context?.keyToString("joinWaitlist", R.string.joinWaitlist) ?: "")
                    setBookCtaType()
                    disableBookCta(false)
                }
            }
        }
    }

    /**
     * Sets the status tag and button for one mode. The button starts enabled, and only the fully
     * booked case disables it.
     */
    private fun updateSlotUI(slotCount: Int, bufferCount: Int) {
        disableBookCta(false)
        _binding?.apply {
            val groupClassTagState = TrainerRepository.getTrainer()?.getGcTagDisplayState()
            // A missing slot threshold is 0. Then the few-left tag can only appear when slotCount
            // is 0 or less, which is handled above, so in non-number mode the tag stays hidden.
            val slotTreshhold = TrainerRepository.getTrainer()?.trainer?.features?.groupClass?.slotThreshold
                ?: 0
            Visibility(true, btBookClass)
            // Negative slot counts are treated like zero. With slots 0 and buffer 2 the tag and
            // button read Join waitlist, and with slots 0 and buffer 0 they read Fully booked.
            if (slotCount <= 0) {
                if (slotCount + bufferCount <= 0) {
                    Visibility(groupClassTagState != GCTagDisplayState.NONE.value, tvStatus)
                    tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.FULLY_BOOKED, root.context),
                            Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.FULLY_BOOKED)))
                    btBookClass.setTitle(context?.keyToString("gcBtnFullyBooked", R.string.gcBtnFullyBooked) ?: "")
                    setBookCtaType()

                    setBookingTitle(context?.keyToString("gcNotAvailableTitle", R.string.gcNotAvailableTitle) ?: "")
                    disableBookCta(true)
                    // This last call leaves both tags hidden in the fully booked case, whatever
                    // the visibility just set on tvStatus.
                    Visibility(false, tvStatus, tvMode)
                } else {
                    Visibility(groupClassTagState != GCTagDisplayState.NONE.value, tvStatus)
                    tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.JOIN_WAITLIST,
                            root.context), Appearance.groupClass.tagFontText,
                            getColorForTag(AppointmentStatus.JOIN_WAITLIST)))
                    btBookClass.setTitle(context?.keyToString("joinWaitlist", R.string.joinWaitlist) ?: "")
                    setBookCtaType()
                }
            } else {
                Visibility(groupClassTagState != GCTagDisplayState.NONE.value, tvStatus)
                // Number mode shows the slot count, capped at "99+". Other visible modes show the
                // few-left text only at or below the threshold. For example, with threshold 5, 3
                // slots show few left and 8 slots hide the tag.
                if (groupClassTagState == GCTagDisplayState.NUMBER.value) {
                    tvStatus.setContent(TextContent(root.context.keyToString("gcSlotCountTxt", R.string.gcSlotCountTxt, if (slotCount > 99) "99+" else slotCount.toString()), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.SLOT_TEXT)))
                } else {
                    if (slotCount > slotTreshhold) {
                        Visibility(false, tvStatus)
                    } else {
                        tvStatus.setContent(TextContent(root.context.keyToString("gcSlotFewLeftTxt", R.string.gcSlotFewLeftTxt), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.JOIN_WAITLIST)))
                    }
                }
            }
        }
    }

    /**
     * Classifies a booking by comparing now with thresholds derived from its time, and stores the
     * result in bookingStatus. A booking without a time leaves the state and the view untouched.
     */
    fun checkBookingStatus(data: Booking) {
        data.time?.toDate()?.also { bookingDate ->
            val cancelBy = TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by ?: 15
            // The last moment a booking can be cancelled: the start minus cancel_by minutes, which
            // is 15 when unset.
            val cancelTime = Calendar.getInstance().apply {
                time = bookingDate
                CalendarExtension.addField(this, Calendar.MINUTE, -cancelBy)
            }
            // The point where joining opens: the start minus join_threshold minutes, which is 5
            // when unset.
            val cancelWithBufferTime = Calendar.getInstance().apply {
                time = bookingDate
                CalendarExtension.addField(this, Calendar.MINUTE, -(ConfigRepository.getAppConfig()?.videoInfo?.join_threshold
                        ?: 5))
            }
            val startTime = Calendar.getInstance().apply { time = bookingDate }
            val endTime = Calendar.getInstance().apply {
                time = bookingDate
                CalendarExtension.addField(this, Calendar.MINUTE, data.duration ?: 0)
            }
            // The end plus end_buffer, or DEFAULT_BUFFER when it is unset. A null duration adds
            // nothing here or to endTime, so any moment past the start is classed
            // COMPLETED_WITH_BUFFER.
            val endTimeWithBuffer = Calendar.getInstance().apply {
                time = bookingDate
                CalendarExtension.addField(this, Calendar.MINUTE, data.duration?.let {
                    it + (ConfigRepository.getAppConfig()?.videoInfo?.end_buffer ?: DEFAULT_BUFFER)
                } ?: 0)
            }
            val currentDateTime = Calendar.getInstance()

            // Waitlisted wins regardless of time. After that, thresholds are checked from latest
            // to earliest. For a 10:00 start of 45 minutes with defaults: 09:40 gives CANCELLABLE,
            // 09:50 NON_CANCELLABLE, 09:57 STARTING, 10:20 STARTED and 10:50 COMPLETED, until the
            // end buffer passes.
            bookingStatus =
                if (data.status == BookingStatus.WAITING.value) {
                    LocalBookingState.WAITLISTED
                } else if (currentDateTime.after(endTimeWithBuffer)) {
                    LocalBookingState.COMPLETED_WITH_BUFFER
                } else if (currentDateTime.after(endTime)) {
                    LocalBookingState.COMPLETED
                } else if (currentDateTime.after(startTime)) {
                    LocalBookingState.STARTED
                } else if (currentDateTime.after(cancelWithBufferTime)) {
                    LocalBookingState.STARTING
                } else if (currentDateTime.after(cancelTime)) {
                    LocalBookingState.NON_CANCELLABLE
                } else {
                    LocalBookingState.CANCELLABLE
                }
            updateBookingView(bookingStatus, data)
        }
    }

    /**
     * Routes the classified state to its drawing method after re-enabling the button. States not
     * listed, such as NONE, FETCH_SCHEDULE and CONFIRM_BOOKING, draw nothing.
     */
    private fun updateBookingView(bookingStatus: LocalBookingState, data: Booking) {
        "GroupClass Booking Status - $bookingStatus".dump()
        disableBookCta(false)
        when (bookingStatus) {
            LocalBookingState.CANCELLABLE -> showCancellableBooking(data)
            // Non-cancellable and starting bookings share one view. In both the user may mark
            // attendance or join, and the button click dispatch treats them alike.
            LocalBookingState.NON_CANCELLABLE -> showStartingBooking(data)
            LocalBookingState.STARTING -> showStartingBooking(data)
            LocalBookingState.STARTED -> showStartedBooking(data)
            LocalBookingState.COMPLETED -> showCompletedBooking(data, true)
            LocalBookingState.COMPLETED_WITH_BUFFER -> showCompletedBooking(data, false)
            LocalBookingState.WAITLISTED -> showWaitlistedBooking()
            else -> {}
        }
    }

    /**
     * A confirmed booking still inside its cancel window. The button becomes an outlined Cancel
     * booking, and a per-second timer is started from the start time and cancel_by.
     */
    private fun showCancellableBooking(data: Booking) {
        _binding?.apply {
            Visibility(false, ivSecondaryCta)
            root.context.apply {
                setBookingTitle(keyToString("gcSlotFewLeftTxt", R.string.gcUpcomingBookings))

                Visibility(true, btBookClass)
                btBookClass.setTitle(context?.keyToString("cancelBooking", R.string.cancelBooking)
                        ?: "")
                setBookCtaType(ButtonAppearance.ButtonType.SecondaryOutlined)
                disableBookCta(false)

                tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.CANCELLABLE, root.context),
                        Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.CANCELLABLE)))

                // Same default of 15 minutes as in checkBookingStatus, so the timer works from the
                // same cancel deadline.
                val cancelBy = TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by
                    ?: 15

                val startTime = Calendar.getInstance()
                data.time?.also {
                    startTime.time = it.toDate()
                }

                // The previous timer is cancelled before a new one is created, so ticks from an
                // earlier state cannot keep running alongside. The timer fires at once and then
                // every 1000 ms.
                timer?.cancel()
                timer = Timer()
                timer?.scheduleAtFixedRate(GroupClassDetailFragmentShowCancellableBookingLambdaInlinedTimerTaskClosure45x1(startTime, cancelBy, this@GroupClassDetailFragment, data), 0, 1000)
            }
        }
    }

    /**
     * Shown from the cancel deadline until the start. The button label depends on selectedMode,
     * and the secondary icon is set from the booking's mode.
     */
    private fun showStartingBooking(data: Booking) {
        _binding?.apply binding@{
            root.context.apply {
                setBookingTitle(keyToString("gcStartingSoonTitle", R.string.gcStartingSoonTitle))

                Visibility(true, btBookClass)
                btBookClass.setTitle(if (selectedMode == GCMode.OFFLINE.value) context?.keyToString("markAttendance", R.string.markAttendance) ?: ""
                else context?.keyToString("joinNow", R.string.joinNow) ?: "")
                setBookCtaType()
                disableBookCta(false)

                Visibility(true, ivSecondaryCta)
                // For online bookings without a link this disables the main button again, which
                // overrides the enable just above.
                setSecondaryCta(data)

                val startTime = Calendar.getInstance()
                data.time?.also {
                    startTime.time = it.toDate()
                }
                // Restarts the per-second timer, counting against the booking's start time.
                timer?.cancel()
                timer = Timer()
                timer?.scheduleAtFixedRate(GroupClassDetailFragmentShowStartingBookingLambdaInlinedTimerTaskClosure48x1(startTime, this@GroupClassDetailFragment, this@binding, data), 0, 1000)
            }
        }
    }

    /**
     * Shown while the class runs. The first cancel stops any earlier timer even when the context
     * block below does not run.
     */
    private fun showStartedBooking(data: Booking) {
        _binding?.apply {
            timer?.cancel()
            root.context.apply {
                setBookingTitle(keyToString("gcCallStartedTitle", R.string.gcCallStartedTitle))


                Visibility(true, btBookClass)
                btBookClass.setTitle(if (selectedMode == GCMode.OFFLINE.value) context?.keyToString("markAttendance", R.string.markAttendance) ?: ""
                else context?.keyToString("joinNow", R.string.joinNow) ?: "")
                setBookCtaType()
                disableBookCta(false)


                Visibility(true, ivSecondaryCta)
                setSecondaryCta(data)

                tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.STARTED, root.context), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.STARTED)))

                val startTime = Calendar.getInstance()
                data.time?.also {
                    startTime.time = it.toDate()
                }
                // The timer's target is the end of the class: start plus duration in minutes, or
                // the start itself when duration is null.
                CalendarExtension.addField(startTime, Calendar.MINUTE, data.duration ?: 0)

                timer?.cancel()
                timer = Timer()
                timer?.scheduleAtFixedRate(GroupClassDetailFragmentShowStartedBookingLambdaInlinedTimerTaskClosure51x1(startTime, this@GroupClassDetailFragment, data), 0, 1000)
            }
        }
    }

    /**
     * With canJoin true, within the end buffer, joining or marking attendance is still allowed and
     * a timer counts to the end of the buffer. With false, the booking is treated as over and the
     * panel resets for a new booking.
     */
    private fun showCompletedBooking(data: Booking, canJoin: Boolean) {
        _binding?.apply {
            timer?.cancel()
            root.context.apply {
                setBookingTitle(keyToString("gcCallEndedTitle", R.string.gcCallEndedTitle))

                Visibility(true, btBookClass)
                btBookClass.setTitle(if (selectedMode == GCMode.OFFLINE.value) context?.keyToString("markAttendance", R.string.markAttendance) ?: ""
                else context?.keyToString("joinNow", R.string.joinNow) ?: "")
                setBookCtaType()

                tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.COMPLETED, root.context), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.COMPLETED)))

                // The button is disabled only once the end buffer has passed. The secondary icon
                // is shown only while joining is still possible.
                disableBookCta(!canJoin)
                Visibility(canJoin, ivSecondaryCta)
                setSecondaryCta(data)

                if (canJoin) {
                    val startTime = Calendar.getInstance()
                    data.time?.also {
                        startTime.time = it.toDate()
                    }
                    // The target is the start plus the duration and end_buffer (or
                    // DEFAULT_BUFFER), matching endTimeWithBuffer in checkBookingStatus.
                    CalendarExtension.addField(startTime, Calendar.MINUTE, data.duration?.let {
                        it + (ConfigRepository.getAppConfig()?.videoInfo?.end_buffer ?: DEFAULT_BUFFER)
                    } ?: 0)
                    timer?.cancel()
                    timer = Timer()
                    timer?.scheduleAtFixedRate(GroupClassDetailFragmentShowCompletedBookingLambdaInlinedTimerTaskClosure54x1(startTime, this@GroupClassDetailFragment, data), 0, 1000)
                } else {
                    // Once the buffer has passed, the panel is hidden and the selected instance is
                    // cleared. The button then fetches the schedule so another instance can be
                    // booked.
                    Visibility(false, clBookingView, mcTabsContainer, ivSecondaryCta)
                    Visibility(true, btBookClass)
                    btBookClass.setTitle(root.context.keyToString("gcBtnBookClass", R.string.gcBtnBookClass))
                    setBookCtaType()
                    selectedInstanceId = null
                    disableBookCta(false)
                    bookingStatus = LocalBookingState.FETCH_SCHEDULE
                }
            }
        }
    }

    /**
     * A waitlist entry has no time-based stages, so no timer runs. The button offers a cancel, and
     * the click dispatch sends WAITLISTED to the same confirmation as a cancellable booking.
     */
    private fun showWaitlistedBooking() {
        _binding?.apply {
            Visibility(false, ivSecondaryCta)
            timer?.cancel()
            root.context.apply {
                setBookingTitle(keyToString("gcWaitlistedTitle", R.string.gcWaitlistedTitle))

                Visibility(true, btBookClass)
                btBookClass.setTitle(root.context.keyToString("cancel", R.string.cancel))
                setBookCtaType(ButtonAppearance.ButtonType.SecondaryOutlined)
                disableBookCta(false)
                tvStatus.setContent(TextContent(getTextForTag(AppointmentStatus.WAITLISTED, root.context), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.WAITLISTED)))
            }
        }
    }

    /**
     * Primary is the default style. Only the cancel states pass SecondaryOutlined.
     */
    private fun setBookCtaType(buttonType: ButtonAppearance.ButtonType = ButtonAppearance.ButtonType.Primary) {
        _binding?.btBookClass?.setType(buttonType, Theme.Style.Light)
    }

    /**
     * true disables the book button and false enables it, with the call delegated to disableBtn.
     */
    private fun disableBookCta(disable: Boolean) {
        _binding?.apply {
            btBookClass.disableBtn(disable)
        }
    }

    /**
     * Chooses the secondary icon from the booking's mode. In-person bookings show a pin only when
     * a map link or an address is known, and online bookings show a link icon only when a URL
     * exists.
     */
    private fun setSecondaryCta(data: Booking) {
        _binding?.apply {
            when (data.mode) {
                GCMode.OFFLINE.value -> {
                    ivSecondaryCta.setIcon(R.drawable.ic_location_pin)
                    Visibility(!viewModel.gcLocationWrapOffline?.gcLocation?.gmap.isNullOrEmpty()
                            || !viewModel.gcLocationWrapOffline?.gcLocation?.address.isNullOrEmpty(), ivSecondaryCta)
                }
                GCMode.ONLINE.value -> {
                    // An online booking without a URL also has its main button disabled, because
                    // neither joining nor copying can work.
                    if (viewModel.getOnlineLocationUrl(bookingCell).isNotEmpty()) ivSecondaryCta.setIcon(R.drawable.ic_link) else {
                        Visibility(false, ivSecondaryCta)
                        disableBookCta(true)
                    }
                }
                else -> {
                    Visibility(false, ivSecondaryCta)
                }
            }
        }
    }

    /**
     * A location tap in the list always takes the in-person path, whatever the booking's mode.
     */
    override fun onLocationClicked(cell: GcDetailLocationCell) {
        locationClickHandling(GCMode.OFFLINE.value)
    }

    /**
     * In person, a map link opens in a viewer and the address dialog is the fallback. Online, the
     * secondary icon copies the URL and other callers open it, and a missing URL shows the generic
     * error toast.
     */
    private fun locationClickHandling(mode: String, isSecondaryClick: Boolean = false) {
        if (mode == GCMode.OFFLINE.value) {
            val locationUrl = viewModel.gcLocationWrapOffline?.gcLocation?.gmap
            if (!locationUrl.isNullOrEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(locationUrl)))
            } else addressDialog()
        } else {
            val locationUrl = viewModel.getOnlineLocationUrl(bookingCell)
            if (locationUrl.isNotEmpty()) {
                if (isSecondaryClick) {
                    copyToClipboard(locationUrl)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(locationUrl)))

                }
            } else {
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Shows the stored address with a copy button. The cancel button only runs its closure.
     */
    private fun addressDialog() {
        DialogPopup.setTitle(context?.keyToString("gcBookingCopyTitle", R.string.gcBookingCopyTitle)
            ?: "")
            .setMessage(viewModel.gcLocationWrapOffline?.gcLocation?.address ?: "")
            .isCancellable(false)
            .setPositiveButtonText(context?.keyToString("copy", R.string.copy) ?: "") {
                copyToClipboard(viewModel.gcLocationWrapOffline?.gcLocation?.address ?: "")
            }
            .setNegativeButtonText(context?.keyToString("cancel", R.string.cancel) ?: "") {
                GroupClassDetailFragmentAddressDialogClosure2.invoke()
            }.show(childFragmentManager)
    }

    /**
     * Copies the text with an empty label and the flag set to true, passing the localized copied
     * message.
     */
    private fun copyToClipboard(textToCopy: String) {
        ClipBoardUtils.copyTextToClipboard(
            requireContext(), textToCopy, "", true,
            context?.keyToString("textCopiedSuccessfully", R.string.textCopiedSuccessfully)
                ?: ""
        )
    }

    /**
     * Opens the plan purchase screen filtered to this class's packs. No packs means an empty-list
     * flag, "all" means everything except the listed exceptions, and otherwise only the listed
     * pack ids.
     */
    private fun openPurchaseActivity(instanceId: String?, mode: String?) {
        Intent(requireContext(), PlanPurchaseActivity::class.java).apply {
            val groupClassPack = viewModel.getGroupClassPack(classId)
            if (groupClassPack?.packs.isNullOrEmpty())
                putExtra("planEmptyList", true)
            else if (groupClassPack?.packs?.contains("all") == true) {
                // With "all" and no exceptions, no list extra is added, so the purchase screen
                // gets no plan filter.
                if (groupClassPack?.except.isNullOrEmpty().not()) {
                    groupClassPack?.except?.apply {
                        putStringArrayListExtra("planExceptList", ArrayList(this))
                    }
                }
            } else {
                // For example, packs [p1, p2] add planIdList containing p1 and p2.
                groupClassPack?.packs?.apply {
                    putStringArrayListExtra("planIdList", ArrayList(this))

                }
            }
            putExtra("bundleInstanceId", instanceId)
            putExtra("bundleGcMode", mode)
            // The drop-in rate and the class title come from the loaded class. Both are null when
            // the class is not loaded.
            putExtra("purchaseGCDropIn", viewModel.gcDetailWrap?.groupClass?.drop_in_rate)
            putExtra("bundleGcName", viewModel.gcDetailWrap?.groupClass?.title)
            startActivity(this)
            // The slide animation is applied after startActivity, as the activity transition
            // override requires.
            activity?.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left)
        }
    }

    /**
     * Every panel title uses the same uppercase detail style in gray.
     */
    private fun setBookingTitle(title: String?) {
        _binding?.tvBookingTitle?.setContent(TextContent(title, Appearance.detail.uppercaseTitle, Colors.fg.gray))
    }

    private fun setUpModeTagUi(mode: String?) {
        _binding?.apply {
            tvMode.setupTagUi()
            // Anything that is neither online nor offline, null included, is labelled hybrid.
            tvMode.setContent(TextContent(if (mode == GCMode.ONLINE.value) root.context.keyToString("gcModeOnline", R.string.gcModeOnline) else if (mode == GCMode.OFFLINE.value) root.context.keyToString("gcModeInPerson", R.string.gcModeInPerson) else root.context.keyToString("gcModeHybrid", R.string.gcModeHybrid), Appearance.groupClass.tagFontText, getColorForTag(AppointmentStatus.SLOT_TEXT)))
        }
    }

    /**
     * Tears down what outlives the view: the running timer and the class data the view model
     * cached for this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The timer must stop here. Otherwise its ticks would keep running after the binding is
        // gone.
        timer?.cancel()
        viewModel.apply {
            gcDetailWrap = null
            gcLocationWrapOffline = null
            gcLocationWrapOnline = null
            staffWrap = null
            // Posting true tells whoever observes refreshBackScreen to refresh when this screen
            // goes away.
            refreshBackScreen.postValue(true)
        }
    }
}
