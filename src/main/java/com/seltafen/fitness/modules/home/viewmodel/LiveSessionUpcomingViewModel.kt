/*
 * Turns the current user's bookings into data for the upcoming-sessions dashboard. It observes the
 * booking repository's live data and republishes either one booking (getBookingHistory) or the
 * whole list (getUpcomingBooking), requesting staff records for every trainer id the list
 * mentions. parseUpcomingData keeps bookings that have not passed their end buffer and are not
 * cancelled, orders them by start time and groups them under date header cells. Each appointment
 * cell gets its status from getBookingStatus, which compares the current time with windows built
 * from the start time, duration, join threshold, cancel deadline and end buffer.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.common.Status
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.components.DEFAULT_JOIN_THRESHOLD
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Booking
import com.seltafen.repository.data.BookingStatus
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.prefs.AppPreference
import java.util.Calendar
import java.util.Date

class LiveSessionUpcomingViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

    /**
     * Public read-only view of the private mediator; a success holds the booking matching
     * bookingId, or the latest upcoming booking when bookingId is null.
     */
    val bookingLiveData: LiveData<DataState<BookingWrap?>> by lazy { _bookingLiveData }
    private val _bookingLiveData: MediatorLiveData<DataState<BookingWrap?>> by lazy { MediatorLiveData<DataState<BookingWrap?>>() }

    /**
     * Each success carries the raw booking list from the repository; it can be posted twice per
     * emission, once straight away and again when staff loading resolves.
     */
    val upcomingBookingLiveData: LiveData<DataState<List<BookingWrap>?>> by lazy { _upcomingBookingLiveData }
    private val _upcomingBookingLiveData: MediatorLiveData<DataState<List<BookingWrap>?>> by lazy { MediatorLiveData<DataState<List<BookingWrap>?>>() }

    val staffList: LiveData<Resource<List<StaffWrap>>> by lazy { _staffList }
    private val _staffList: MediatorLiveData<Resource<List<StaffWrap>>> by lazy { MediatorLiveData() }

    /**
     * Replaced with a copy of the emitted list on each successful emission in getUpcomingBooking;
     * the parameter of parseUpcomingData with the same name shadows this field.
     */
    var bookingList: MutableList<BookingWrap> = ArrayList()
    /**
     * Read at every emission rather than at subscription, so setting it before data arrives
     * changes which booking getBookingHistory publishes.
     */
    var bookingId: String? = null

    /**
     * Only its smallAspect is used, as the aspect of every appointment cell.
     */
    private val dashboardConfig = DashboardConfig(true)

    fun getBookingHistory() {
        // If the repository returns null, nothing is observed and no value is ever posted.
        // Removing before adding matters because MediatorLiveData.addSource throws when the same
        // source is already registered with a different observer.
        BookingRepository.getCurrentUserBookings()?.let { liveData ->
            _bookingLiveData.removeSource(liveData)
            _bookingLiveData.addSource(liveData) {
                // The emitted list is not used on success; the published booking is looked up
                // again from the repository.
                if (it.isSuccessful()) {
                    _bookingLiveData.postValue(
                        DataState.Success(
                            if (bookingId != null) BookingRepository.getBookingById(bookingId as String)
                            else BookingRepository.getLatestUpcomingBooking()
                        )
                    )
                } else {
                    _bookingLiveData.postValue(it.error().toFailureDataState())
                }
            }
        }
    }

    fun getUpcomingBooking() {
        BookingRepository.getCurrentUserBookings()?.let { liveData ->
            _upcomingBookingLiveData.removeSource(liveData)
            _upcomingBookingLiveData.addSource(liveData) { res ->
                if (res.isSuccessful()) {
                    // A set drops duplicate trainer ids, and bookings without a trainer_id are
                    // skipped, so two bookings with one trainer give a single id.
                    fetchStaffData(mutableSetOf<String>().apply {
                        res.data()?.forEach { bookingItem ->
                            bookingItem.booking.trainer_id?.let { add(it) }
                        }
                    }) {
                        // The Boolean passed in is ignored. When no booking has a trainer id, this
                        // runs synchronously before the post below, so the same data is posted
                        // twice.
                        _upcomingBookingLiveData.postValue(DataState.Success(res.data()))
                    }
                    bookingList = res.data()?.toMutableList() ?: arrayListOf()
                    // Posting without waiting for staff lets observers render the list at once;
                    // the callback above posts it again after the staff request resolves.
                    _upcomingBookingLiveData.postValue(DataState.Success(res.data()))
                } else {
                    _upcomingBookingLiveData.postValue(res.error().toFailureDataState())
                }
            }
        }
    }

    /**
     * The callback gets true when the staff request ends in success or error, and false when the
     * id set is empty or the status is anything else, such as loading.
     */
    private fun fetchStaffData(staffIdList: MutableSet<String>, callback: (Boolean) -> Unit) {
        if (staffIdList.isEmpty()) {
            callback.invoke(false)
            return
        }

        // The request takes a list, so the set is converted; its order follows the set's iteration
        // order.
        val liveData = StaffRepository.getStaffListByIds(staffIdList.toList())
        _staffList.removeSource(liveData)
        _staffList.addSource(liveData) {
            when (it.status) {
                Status.SUCCESS -> {
                    callback.invoke(true)
                }
                Status.ERROR -> {
                    callback.invoke(true)
                }
                else -> {
                    callback.invoke(false)
                }
            }
        }
    }

    fun parseUpcomingData(bookingList: List<BookingWrap>): List<Cell> {
        val cells = ArrayList<Cell>()
        val upcomingList = bookingList.sortedByDescending { it.booking.time }

        /**
         * List of all bookings that are in the upcoming tab
         */
        val upcomingEvents = upcomingList.filter {
            // The calendar stays at the current time when the booking has no start, so such a
            // booking is kept only if the buffer is positive.
            val calendar = Calendar.getInstance().apply {
                val startTime = it.booking.time?.toDate()
                if (startTime != null) {
                    time = startTime
                }
            }

            // The end buffer is added only when a duration exists; a missing duration gives a
            // buffer of 0. Example: a booking at 10:00 lasting 30 minutes with an end buffer of 10
            // stays in the list until 10:40.
            val buffer = it.booking.duration?.plus(
                ConfigRepository.appConfig?.videoInfo?.end_buffer ?: DEFAULT_BUFFER
            ) ?: 0
            calendar.addField(Calendar.MINUTE, buffer)

            calendar.time.after(Date())
        }.sortedBy { it.booking.time }
            .filter { it.booking.status != BookingStatus.CANCELLED.value }

        // Starting from an empty string means the first event's formatted date always differs, so
        // the list always opens with a header.
        var date: String? = "" //Date used to separate different date in list
        upcomingEvents.forEachIndexed { index, event ->

            //Converting booking time to a local date string
            val bookingTime = event.booking.time ?: return@forEachIndexed
            // The UTC start is rendered as a local minute-precision string, parsed back and
            // formatted as day, month and weekday. Events on the same local day therefore share
            // one header.
            val bookingDate =
                DateHelper.format(
                    DateHelper.parse(
                        "yyyyMMddHHmm",
                        DateHelper.utcToLocale(bookingTime.toDate(), "yyyyMMddHHmm")
                    ),
                    "dd MMM \u2022 EEE"
                )


            //Date cell to set the date of upcoming call sessions
            if (date != bookingDate) {
                date = bookingDate
                // The header only records whether it belongs to the first event. Later headers
                // appear whenever the local day changes between consecutive, time-sorted events.
                cells.add(
                    UpcomingClassDateCell(
                        time = bookingTime.toDate().time, isFirst = index == 0
                    )
                )
            }

            // Group-class bookings take the name and image of the booking's own trainer, with the
            // image read from staff meta keyed by appPreference.trainerId. Other bookings show no
            // name and use the current user's trainer image, falling back to the trainer profile
            // image and then to an empty string.
            val isGroupProviderBooking = event.booking.provider == "group-classes"
            val instructorName: String
            val instructorImg: String?
            if (isGroupProviderBooking) {
                instructorName =
                    StaffRepository.getStaffFromLocalList(event.booking.trainer_id)?.staff?.name
                        ?: ""
                instructorImg =
                    StaffRepository.getStaffFromLocalList(event.booking.trainer_id)?.staff?.meta?.get(
                        appPreference.trainerId
                    )?.image
            } else {
                instructorName = ""
                instructorImg = (StaffRepository.getStaffFromLocalList(
                    UserRepository.getCurrentUser()?.user?.trainer_id
                )?.staff?.meta?.get(appPreference.trainerId)?.image
                    ?: (TrainerRepository.getTrainer()?.trainer?.profile?.image)) ?: ""
            }

            // Both index fields count within the filtered events, while totalItemCount is the size
            // of the unfiltered input list.
            val appointmentSessionDashCell = AppointmentSessionDashCell(
                sectionOrder = 0,
                intraSectionOrder = index,
                bookingId = event.id,
                time = event.booking.time?.toDate()?.time ?: 0,
                timerValue = "",
                sessionName = if (event.booking.title.isNullOrBlank()) keyToString(
                    app,
                    "videoCallTitle",
                    R.string.videoCallTitle
                ) else event.booking.title!!,
                durationInMins = event.booking.duration ?: 0,
                thumbnail = instructorImg,
                trainerName = instructorName,
                trainerId = event.booking.trainer_id,
                mode = event.booking.mode,
                classId = event.booking.classId ?: "",
                instanceId = event.booking.instanceId ?: "",
                provider = event.booking.provider ?: "",
                status = getBookingStatus(event.booking),
                layoutMode = AppointmentCellMode.NoTimeAndImage,
                cellType = AppointmentCellType.GcInstances,
                aspect = dashboardConfig.smallAspect.toFloat(),
                totalItemCount = bookingList.size,
                cellIndex = index
            )

            cells.add(appointmentSessionDashCell)
        }

        return cells
    }

    /**
     * The checks run from the latest threshold to the earliest, and the first match wins. Example:
     * with a start of 10:00, a 30-minute duration, a join threshold of 10, cancel_by of 15 and an
     * end buffer of 10, the status is CANCELLABLE before 9:45, NON_CANCELLABLE until 9:50,
     * STARTING until 10:00, STARTED until 10:30, COMPLETED until 10:40 and COMPLETED_WITH_BUFFER
     * after that.
     */
    fun getBookingStatus(data: Booking): AppointmentStatus {
        val eventStartDate = data.time?.toDate() ?: return AppointmentStatus.NONE
        // Without a trainer scheduling setting, bookings become non-cancellable 15 minutes before
        // the start.
        val cancelTime = TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by
            ?: 15
        val minimumMinutesToDisplay = Calendar.getInstance().apply {
            time = DateHelper.convertToUTCDate(eventStartDate, "yyyyMMddHHmm")
        }

        val nonCancellable = Calendar.getInstance().apply {
            time = DateHelper.convertToUTCDate(eventStartDate, "yyyyMMddHHmm")
            this.addField(Calendar.MINUTE, -cancelTime)
        }

        // If the join threshold is larger than cancel_by, the STARTING window begins first and
        // NON_CANCELLABLE is never returned.
        val minimumMinutesToEnable = ConfigRepository.appConfig?.videoInfo?.join_threshold ?: DEFAULT_JOIN_THRESHOLD

        val minimumMinutesToJoin = Calendar.getInstance().apply {
            time = DateHelper.convertToUTCDate(eventStartDate, "yyyyMMddHHmm")
            this.addField(Calendar.MINUTE, -minimumMinutesToEnable)
        }

        val minimumEndMinutesToJoin = Calendar.getInstance().apply {
            time = DateHelper.convertToUTCDate(eventStartDate, "yyyyMMddHHmm")
            this.addField(Calendar.MINUTE, data.duration ?: 0)
        }


        val endTime = Calendar.getInstance().apply {
            time = DateHelper.convertToUTCDate(eventStartDate, "yyyyMMddHHmm")
            // Without a duration, endTime equals the start, so the status jumps straight from
            // STARTING to COMPLETED_WITH_BUFFER once the start passes.
            data.duration?.let {
                this.addField(
                    Calendar.MINUTE,
                    it + (ConfigRepository.appConfig?.videoInfo?.end_buffer ?: DEFAULT_BUFFER)
                )
            }
        }

        val currentTime = Calendar.getInstance()

        return when {
            // Waitlisted bookings keep that status whatever the time, because this check comes
            // before all the time comparisons.
            data.status == BookingStatus.WAITING.value -> {
                AppointmentStatus.WAITLISTED
            }
            currentTime.after(endTime) -> {
                //If current time is crossed the buffer time
                AppointmentStatus.COMPLETED_WITH_BUFFER
            }
            currentTime.after(minimumEndMinutesToJoin) -> {
                //If current time is crossed the planned call duration
                AppointmentStatus.COMPLETED
            }
            currentTime.after(minimumMinutesToDisplay) -> {
                //If the call is already started and we're waiting for trainer to pick up the call
                AppointmentStatus.STARTED
            }
            currentTime.after(minimumMinutesToJoin) -> {
                //If the call is going to be started
                AppointmentStatus.STARTING
            }
            currentTime.after(nonCancellable) -> {
                //If the call is going to be non cancellable
                AppointmentStatus.NON_CANCELLABLE
            }
            else -> {
                //If the call is still cancellable
                AppointmentStatus.CANCELLABLE
            }
        }
    }
}
