/*
 * Shows a booking screen where the user picks one available video-call slot over a range of weeks
 * and books it, or reschedules an existing booking when one is passed in the arguments. On start
 * it themes the views, stores any booking being rescheduled in the view model, and asks the view
 * model for week data if the network is up. When the weeks arrive in onWeeksLoaded, it builds the
 * slot adapter and requests availability for the whole range with a Firebase ID token.
 * checkAvailabilityResponse groups the returned slots into one header cell per day. Tapping
 * confirm turns the selected slot into a BookSessionTimeCell and sends a booking request;
 * showMessage then picks the reschedule or normal result dialog.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentBookSessionBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.adapter.GroupClassSlotsAdapter
import com.seltafen.fitness.home.disableBtn
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.modules.home.cell.BookSessionTimeCell
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.modules.home.model.VideoCallBookingStatus
import com.seltafen.fitness.modules.home.view.AbstractBookSessionFragment
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.isNetworkAvailable
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.GCMode
import com.seltafen.repository.model.videocall.CheckAvailabilityResponse
import com.seltafen.repository.model.videocall.DayAvailability
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import java.util.Locale

class BookSessionFragment : AbstractBookSessionFragment<FragmentBookSessionBinding>() {

    override fun statusBarParsedColor(): Int? {
        return com.seltafen.fitness.theme.Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return com.seltafen.fitness.theme.Colors.bg.default
    }

    /**
     * The order matters: checkBookingType must store the reschedule booking before apiCall starts
     * loading, because the availability and booking requests later read
     * viewModel.mCancellationBooking.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupHeader()
        setupView()
        checkBookingType()
        setupListeners()
        apiCall()
    }

    /**
     * Offline, the retry layout is shown and the bottom confirm bar is hidden; its reload button
     * calls this method again.
     */
    private fun apiCall() {
        val binding = _binding ?: return

        if (activity?.isNetworkAvailable() == true) {
            viewModel.getWeeklySessionData()
            Visibility(false, binding.noInternetLayout.root)
        } else {
            Visibility(true, binding.noInternetLayout.root)
            Visibility(false, binding.bottomView)
        }
    }

    private fun setupHeader() {
        val binding = _binding ?: return

        // rvSlots is passed as the header's top-level view reference, presumably so the header can
        // react to the list's scrolling.
        with(binding.fdHeader) {
            setTopLevelViewRef(binding.rvSlots, requireActivity())
            setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    context?.keyToString(
                        "gcSelectAvailableSlotsTitle", R.string.gcSelectAvailableSlotsTitle
                    ).orEmpty()
                ), Colors.bg.primary, Colors.bg.default, Colors.bg.separator,
                false
            )

            // Set listener for common button(Leftmost fixed button)
            setLeftButton(R.drawable.ic_back) {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupView() {
        val binding = _binding ?: return

        binding.container.setBackgroundColor(Colors.bg.primary)
        binding.rvSlots.setBackgroundColor(Colors.bg.primary)
        binding.bottomView.setBackgroundColor(Colors.bg.default)

        binding.loader.progressTintList = ColorStateList.valueOf(Colors.progress())
        binding.loader.progressBackgroundTintList = ColorStateList.valueOf(Colors.track())
        binding.loader.indeterminateTintList = ColorStateList.valueOf(Colors.progress())

        binding.viewHorizontalBottom.layoutParams.height = Theme.sepWidth
        binding.viewHorizontalBottom.setBackgroundColor(com.seltafen.fitness.theme.Colors.bg.separator)


        // Shown in place of innerContainer when the server reports failure or returns no
        // availability.
        binding.tvNoDataTitle.setContent(
            TextContent(
                context?.keyToString("noSlotsAvaiableMessage", R.string.noSlotsAvaiableMessage),
                com.seltafen.fitness.theme.Font.title.h17, com.seltafen.fitness.theme.Colors.fg.primary
            )
        )
        binding.noInternetLayout.apply {
            root.setBackgroundColor(Colors.bg.primary)
            Visibility(false, tvBrowseWorkout)
            ivNoInternet.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_INTERNET))
            ivNoInternet.imageTintList = FBError.tintColor(
                FBError.PlaceHolderImage.NO_INTERNET
            )?.let { ColorStateList.valueOf(it) }
            btnReload.setTitle(root.context.keyToString("retry", R.string.retry))
        }

        binding.btConfirm.setTitle(
            context?.keyToString("bookCall", com.seltafen.fitness.R.string.bookCall).orEmpty()
        )

        // Disable book session button(Theme it as per button status)
        disableConfirmBtn(true)
    }

    /**
     * The argument key is the same one newInstance writes and showMessage checks, so its presence
     * alone marks the reschedule flow.
     */
    private fun checkBookingType() {
        if (arguments?.containsKey("cancellation_booking_time") == true) {
            val bookingTime: BookingWrap =
                arguments?.getSerializable("cancellation_booking_time") as BookingWrap
            viewModel.mCancellationBooking = bookingTime
        }
    }

    private fun setupListeners() {
        val binding = _binding ?: return

        disableConfirmBtn(true)

        // The adapter's click handler selects at most one slot time, so the scan normally finds
        // one slot; if several were flagged, the last one in list order wins. Nothing happens
        // until onWeeksLoaded has created the adapter.
        binding.btConfirm.setSafeOnClickListener {
            var selectedCall: GroupClassSlotCell? = null

            // check selected call from the adapter,
            adapter?.items?.forEach {
                val groupClassSlots = it as GroupClassSlotCell
                groupClassSlots.slotList?.forEach {
                    if (it.isSelected) {
                        selectedCall = it
                    }
                }
            }

            // if a slot is selected then book it
            var finalSlotSelection = selectedCall
            if (finalSlotSelection != null) {

                val cal = Calendar.getInstance()
                finalSlotSelection?.time?.let {
                    // Slot times are stored as UTC "yyyyMMddHHmm" strings by
                    // checkAvailabilityResponse, so they are parsed back as UTC here; if the time
                    // is null, the calendar keeps the current moment.
                    cal.time = DateHelper.getUTCDate(it, "yyyyMMddHHmm")
                }

                val currentCal = Calendar.getInstance()
                // A slot without a duration is booked as 15 minutes.
                onTimeSelected(
                    BookSessionTimeCell(
                        cal,
                        currentCal,
                        finalSlotSelection?.duration ?: 15
                    )
                )
            }
        }

        binding.noInternetLayout.btnReload.setSafeOnClickListener {
            apiCall()
        }
    }


    /**
     * Used only in the reschedule flow. On failure the server message is shown and OK just closes
     * the dialog; on success the fixed booked message is shown and OK finishes the activity.
     */
    private fun showRescheduleDialog(message: String, isSuccess: Boolean = false) {

        val title: String = getString(if (isSuccess) R.string.callBooked else R.string.alert)

        DialogPopup.setTitle(title)
            .setMessage(
                message = if (isSuccess) getBookingSuccessDialogMessage() else message
            )
            .isCancellable()
            .setPositiveButtonText(
                text = getString(if (isSuccess) R.string.go_home else R.string.okay),
                positiveClickListener = {
                    // On success finish the activity to go back to the home screen
                    if (isSuccess) {
                        requireActivity().finish()
                    }
                }
            ).show(childFragmentManager)
    }

    /**
     * Only the success path finishes the activity. Any failure clears the current selection, and
     * only error code 3003 reloads the weekly data when OK is tapped; other codes close the dialog
     * and leave the screen as it is.
     */
    private fun showDialog(message: String, isSuccess: Boolean, errorCode: Int) {
        val title: String = getString(if (isSuccess) R.string.callBooked else R.string.alert)
        val positiveButtonText: String =
            getString(if (isSuccess) R.string.done else R.string.okay)

        var listener: (() -> Unit) = {}

        var msg = message
        if (isSuccess) {
            msg = getBookingSuccessDialogMessage()
            listener = { (requireActivity() as BaseActivity<*, *>).finish() }
        } else {
            clearSelection()
            when (errorCode) {
                3003 -> {
                    listener = { viewModel.getWeeklySessionData() }
                }
            }
        }

        DialogPopup.setTitle(title)
            .setMessage(
                message = msg
            )
            .isCancellable()
            .setPositiveButtonText(
                text = positiveButtonText, positiveClickListener = listener
            )
            .show(childFragmentManager)
    }

    /**
     * The date comes from mSelectedSession, which onTimeSelected sets before booking; without it,
     * the current time is shown. The duration prefers the user's video-call setting and falls back
     * to the selected session's duration.
     */
    private fun getBookingSuccessDialogMessage(): String {
        var calendar = Calendar.getInstance()
        viewModel.mSelectedSession?.let {
            calendar.time = it.date.time
        }

        return context?.keyToString(
            "callBookedMessage",
            R.string.callBookedMessage,
            "",
            UserRepository.currentUser?.user?.vid_call?.duration?.toString()
                ?: viewModel.mSelectedSession?.duration.toString(),
            DateHelper.format("EEE, dd MMM yyyy", calendar.time),
            DateHelper.format("hh:mm a", calendar.time)
        ) ?: ""
    }

    /**
     * Called with the booking result; the reschedule flow gets its own dialog so that success goes
     * straight back home.
     */
    override fun showMessage(message: String, isSuccess: Boolean, statusCode: Int) {
        // If booking type is reschedule session then need to show reschedule flow dialog
        if (arguments?.containsKey("cancellation_booking_time") == true) {
            showRescheduleDialog(message, isSuccess)
        } else {
            showDialog(message, isSuccess, statusCode)
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentBookSessionBinding {
        return FragmentBookSessionBinding.inflate(inflater, container, false)
    }

    /**
     * Both stay null until onWeeksLoaded runs; until then, confirm clicks, clearSelection and the
     * availability start date have nothing to work on.
     */
    private var adapter: GroupClassSlotsAdapter? = null
    private var mWeekInfo: BookSessionWeekCell? = null

    /**
     * Turns the availability response into a list of day cells for the adapter. The server's
     * success flag and an empty data list both lead to the "no slots" message.
     */
    private fun checkAvailabilityResponse(listState: DataState<CheckAvailabilityResponse>) {
        if (listState is DataState.Success) {
            if (!listState.data.success) {
                Visibility(true, _binding?.tvNoDataTitle)
                Visibility(false, _binding?.innerContainer)
            } else {
                Visibility(listState.data.data.isEmpty(), _binding?.tvNoDataTitle)
                Visibility(listState.data.data.isNotEmpty(), _binding?.innerContainer)

                val startCal = Calendar.getInstance()
                // If the week info is missing, day offsets are counted from today.
                mWeekInfo?.startDate?.let { startCal.time = DateHelper.getDate(it, "yyyyMMdd") }

                val gcSessionList: MutableList<GroupClassSlotCell> = ArrayList()

                // The range is eight days per loaded week and the loop below is inclusive: with 2
                // weeks, listSize is 16 and offsets 0 to 16 give 17 days. Days without any
                // bookable slot are skipped, so extra days add no empty cells.
                val listSize = (viewModel.mWeekDataList.value?.peekContent()?.size ?: 0) * 8

                for (i in 0..listSize) {
                    val selectedDate = Calendar.getInstance()
                    selectedDate.time = startCal.time
                    CalendarExtension.addField(selectedDate, Calendar.DAY_OF_MONTH, i)

                    // check Availability for the selected date from the server data
                    val selectedDayAvailabilityList = listState.data.data.filter {
                        val availCal: Calendar = Calendar.getInstance()
                        availCal.time = (it.availabilityDateCal.time)

                        // Keep only the availabilities on the selected date
                        CalendarExtension.isDateSame(selectedDate, availCal)
                    }

                    val slotList = ArrayList<GroupClassSlotCell>()
                    selectedDayAvailabilityList.forEach {
                        if (isBookingAllowed(it)) {
                            // The server time is reformatted from the ISO pattern to
                            // "yyyyMMddHHmm" and then converted to a UTC string; an unparsable
                            // time becomes an empty string before conversion.
                            val localDate = DateHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyyMMddHHmm",it.time) ?: ""
                            val date = DateHelper.convertToUTCString(localDate,"yyyyMMddHHmm")
                            slotList.add(
                                GroupClassSlotCell(
                                    time = date,
                                    mode = GCMode.ONLINE.value,
                                    duration = it.slot_duration
                                )
                            )
                        }
                    }

                    // The day cell reuses the time field for its "dd MMM yyyy EEEE" header title
                    // and holds that day's slots as children.
                    if (slotList.isNotEmpty()) {
                        val title = DateHelper.formatDate(
                            "yyyyMMdd", "dd MMM yyyy EEEE",
                            DateHelper.format(selectedDate.time, "yyyyMMdd")
                        )

                        gcSessionList.add(
                            GroupClassSlotCell(
                                time = title,
                                mode = GCMode.ONLINE.value,
                                slotList = slotList,
                            )
                        )
                    }
                }
                // Replaces all items, which also drops any earlier selection.
                adapter?.updateItems(gcSessionList)
            }
        } else if (listState is DataState.Failure) {
            // Show the retry layout so the user can reload the weeks and their availability.
            Visibility(true, _binding?.noInternetLayout?.root)
            Visibility(false, _binding?.bottomView)
        }
        // The loader is hidden on every outcome, including Failure.
        _binding?.loader?.visibility = View.GONE
    }

    /**
     * A slot is bookable only if its start has not passed and its status, lowercased, equals the
     * AVAILABLE status value; for example, a status of "Available" counts if that value is
     * "available".
     */
    private fun isBookingAllowed(availability: DayAvailability): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = availability.availabilityDateCal.time
        if (calendar.before(Calendar.getInstance())) return false

        return availability.status.lowercase(Locale.ROOT) == VideoCallBookingStatus.AVAILABLE.value
    }

    private fun onTimeSelected(selectedValue: BookSessionTimeCell) {
        // Stored before the request so getBookingSuccessDialogMessage can show the booked date and
        // duration.
        viewModel.mSelectedSession = selectedValue
        bookSession(selectedValue)
    }


    /**
     * A new adapter is created on every call, so earlier selections are lost. The click handler
     * flags every slot whose time equals the tapped one and clears all others, which keeps a
     * single selection across every day group.
     */
    override fun onWeeksLoaded(sessions: MutableList<BookSessionWeekCell>) {
        val binding = _binding ?: return
        // Show book call layout in bottom of the screen
        Visibility(true, binding.bottomView)

        adapter = GroupClassSlotsAdapter { cell ->
            adapter?.items?.forEach {
                val classSession = it as GroupClassSlotCell
                classSession.slotList?.forEach { slot ->
                    slot.isSelected = slot.time == cell.time
                }
            }
            // update the same to recyclerView
            adapter?.notifyDataSetChanged()

            // Enable book call button(Theme it as per button status)
            disableConfirmBtn(false)
        }
        binding.rvSlots.adapter = adapter

        // sessions must hold at least one week; the availability range runs from the first week's
        // start to the last week's end.
        mWeekInfo = sessions[0]

        mWeekInfo?.let { weekInfo ->
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                it.token?.let {
                    _binding?.loader?.visibility = View.VISIBLE
                    sessionAvailabilityViewModel.getWeekAvailability(
                        it, weekInfo.startDate, sessions[sessions.size - 1].endDate,viewModel.mCancellationBooking
                    )
                }
            }
        }

        // The observer is registered here rather than at view creation, so availability results
        // are handled only after the weeks and adapter exist.
        sessionAvailabilityViewModel.mCheckAvailabilityResponse.observe(
            viewLifecycleOwner, EventObserver { listState ->
                checkAvailabilityResponse(listState)
            })
    }

    /**
     * Also called after any failed booking in showDialog, so the user must pick a slot again
     * before retrying.
     */
    fun clearSelection() {
        adapter?.items?.forEach {
            val groupClassSlots = it as GroupClassSlotCell
            groupClassSlots.slotList?.forEach {
                it.isSelected = false
            }
        }
        adapter?.notifyDataSetChanged()
        disableConfirmBtn(true)
    }

    /**
     * The selected time goes out as separate "yyyyMMdd" date and "hh:mm a" time strings, along
     * with the booking being rescheduled, which is null for a new booking.
     */
    private fun bookSession(bookSessionTimeCell: BookSessionTimeCell) {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener { result ->
            result.token?.let {
                val time = bookSessionTimeCell.date.time
                // Book session API will be called
                sessionAvailabilityViewModel.bookSession(
                    idToken = it,
                    startDate = DateHelper.format(time, "yyyyMMdd"),
                    startTime = DateHelper.format("hh:mm a", time),
                    cancellationBooking = viewModel.mCancellationBooking
                )
            }
        }
    }

    /**
     * True disables the button and false enables it; it does nothing once the view binding is
     * gone.
     */
    private fun disableConfirmBtn(isDisable: Boolean) {
        val binding = _binding ?: return
        binding.btConfirm.disableBtn(isDisable)
    }

    companion object {
        /**
         * Passing no booking leaves the bundle empty, which makes the screen a normal new booking
         * rather than a reschedule.
         */
        fun newInstance(cancellationBooking: BookingWrap? =null): BookSessionFragment {
            val fragment = BookSessionFragment()
            val bundle = Bundle()
            cancellationBooking?.let {
                bundle.putSerializable("cancellation_booking_time", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
