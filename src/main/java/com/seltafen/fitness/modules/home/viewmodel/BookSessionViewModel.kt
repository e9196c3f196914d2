/*
 * Backs the session-booking screen. It splits the span from the plan start into week cells, builds
 * week title ranges, and sends book, reschedule and cancel requests for video calls. Week cells
 * and titles both count from mStartDate and shift by getCurrentWeekIndex, so index 0 of the posted
 * list and of getWeekTitleString is the week containing today. Each request method posts a loader
 * pair, launches a coroutine, calls the repository through safeApiCall, then posts the loader pair
 * back and an Event-wrapped DataState to its own LiveData. Every value goes out with postValue, so
 * observers receive it on the main thread.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.cell.BookSessionTimeCell
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.VideoCallRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.model.videocall.BookVideoCallRequest
import com.seltafen.repository.model.videocall.BookVideoCallResponse
import com.seltafen.repository.model.videocall.CancelVideoCallRequest
import com.seltafen.repository.model.videocall.CancelVideoCallResponse
import com.seltafen.repository.model.videocall.RescheduleVideoCallRequest
import com.seltafen.repository.model.videocall.RescheduleVideoCallResponse
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * appPreference supplies the trainerId sent in every request, and videoCallRepository makes the
 * three network calls.
 */
class BookSessionViewModel(
    val app: Application,
    val appPreference: AppPreference,
    private val videoCallRepository: VideoCallRepository
) : BaseScopeViewModel(app) {

    /**
     * Plan start as a "yyyyMMdd" string, read once when the view model is built. With no active
     * plan it falls back to today, so week 0 starts today.
     */
    val mStartDate =
        PlanRepository.getActivePlan()?.plan?.startDate ?: DateHelper.parseDate(
            Date(),
            "yyyyMMdd"
        )
    /**
     * Callers set and read these two fields. rescheduleSession and cancelSession take their
     * booking as a parameter rather than reading mCancellationBooking.
     */
    var mCancellationBooking: BookingWrap? = null
    var mSelectedSession: BookSessionTimeCell? = null
    /**
     * Gets (true, true) when a request starts and (false, false) once it returns, whatever the
     * outcome.
     */
    val loader = MutableLiveData<Event<Pair<Boolean, Boolean>>>()

    private val _mWeekDataList = MutableLiveData<Event<List<BookSessionWeekCell>>>()
    val mWeekDataList: LiveData<Event<List<BookSessionWeekCell>>>
        get() = _mWeekDataList

    /**
     * Each public response LiveData lazily returns its private mutable counterpart, so observers
     * and postValue share one instance.
     */
    private val _bookCallResponse by lazy { MutableLiveData<Event<DataState<BookVideoCallResponse>>>() }
    val mBookCallResponse: LiveData<Event<DataState<BookVideoCallResponse>>> by lazy { _bookCallResponse }

    private val _rescheduleCallResponse by lazy { MutableLiveData<Event<DataState<RescheduleVideoCallResponse>>>() }
    val mRescheduleCallResponse: LiveData<Event<DataState<RescheduleVideoCallResponse>>> by lazy { _rescheduleCallResponse }

    private val _cancelCallResponse by lazy { MutableLiveData<Event<DataState<CancelVideoCallResponse>>>() }
    val mCancelCallResponse: LiveData<Event<DataState<CancelVideoCallResponse>>> by lazy { _cancelCallResponse }

    fun getWeeklySessionData() {
        // postValue lets this be called from any thread, and the list is delivered on the main
        // thread. An empty list is not posted, since the booking screen reads its first week.
        getWeekData().takeIf { it.isNotEmpty() }?.let { _mWeekDataList.postValue(Event(it)) }
    }

    /**
     * Builds one cell per week from the plan start, limited to the smaller of the plan's week
     * count and the weeks the trainer has published, then trims the weeks already past.
     */
    private fun getWeekData(): List<BookSessionWeekCell> {
        val list = ArrayList<BookSessionWeekCell>()

        mStartDate?.let {
            val instance = Calendar.getInstance()
            instance.time = DateHelper.getDate(it, "yyyyMMdd")

            // Plan length in weeks, rounded up. A preferred duration of 30 gives ceil(30 / 7.0) =
            // 5, and no preferred duration gives 1.
            val maxVideoSessionDuration = ceil(
                (PlanRepository.getPreferredPlanDuration()
                    ?.let {
                        it / 7.0
                    }
                    ?: 1.0)
            ).toInt()

            // 14 days is the default when the trainer has no published_till
            val maxVideoSessionDurationBasedOnTrainer =
                ceil(
                    ((TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.published_till
                        ?: 14)
                            + DateHelper.getDaysDifference(
                        DateHelper.parseDate(Date(), "yyyyMMdd"),
                        DateHelper.parseDate(instance.time, "yyyyMMdd"),
                        "yyyyMMdd"
                    )) / 7.0
                ).toInt()

            // The trainer bound adds the days already elapsed since the plan start to
            // published_till, because weeks are counted from the start rather than from today.
            // With published_till 14 and a start 10 days ago it is ceil(24 / 7.0) = 4.
            val days = if (maxVideoSessionDuration < maxVideoSessionDurationBasedOnTrainer)
                maxVideoSessionDuration else
                maxVideoSessionDurationBasedOnTrainer

            // Last date the trainer has published slots for
            val endDate = Calendar.getInstance()
            // endDate is counted from now, not from the plan start, and is where the last week
            // gets cut.
            CalendarExtension.addField(
                endDate,
                Calendar.DATE,
                TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.published_till ?: 14
            )

            repeat(days) { counter ->
                val weekStartCalendar = Calendar.getInstance()
                // Both week calendars copy instance rather than advancing it, so instance stays at
                // the plan start for every iteration. The week end is start + counter * 7 + 7
                // days, passed through markDayEnd.
                weekStartCalendar.time = instance.time
                CalendarExtension.addField(weekStartCalendar, Calendar.DATE, counter * 7)

                val weekEndCalendar = Calendar.getInstance()
                weekEndCalendar.time = instance.time
                CalendarExtension.addField(weekEndCalendar, Calendar.DATE, (counter * 7) + 7)
                CalendarExtension.markDayEnd(weekEndCalendar)
                // The id is the counter from the untrimmed list, so after trimming the first
                // cell's id can be above "0". The start string falls back to empty, and endDate's
                // string is passed only when the week runs past endDate, otherwise null.
                list.add(
                    BookSessionWeekCell(
                        counter.toString(),
                        DateHelper.parseDate(
                            weekStartCalendar.time,
                            "yyyyMMdd"
                        ) ?: "",
                        if (weekEndCalendar.after(endDate)) DateHelper.parseDate(
                            endDate.time,
                            "yyyyMMdd"
                        ) else null
                    )
                )
            }
        }
        // Drops the weeks that already ended before today, so the first cell is the week
        // containing today, or the list is empty when every built week has ended. If today is
        // before the plan start, the index is 0 and nothing is dropped.
        return list.subList(minOf(getCurrentWeekIndex(), list.size), list.size)
    }

    /**
     * Formats a span of duration days from a "yyyyMMdd" date, ending duration - 1 days after the
     * start. With duration 7 it covers the start day and the six after it, the start shown as "dd
     * MMM" and the end with its year.
     */
    private fun getDateRange(date: String, duration: Int): String {

        val cal = Calendar.getInstance()
        cal.time = DateHelper.getDate(date, "yyyyMMdd")
        val startD = DateHelper.parseDate(cal.time, "dd MMM")
        cal.add(Calendar.DATE, duration - 1)
        return startD + " - " + DateHelper.parseDate(cal.time, "dd MMM yyyy")
    }

    /**
     * index counts from the current week, matching positions in the trimmed list from getWeekData.
     * Index 1 with a current week index of 2 titles the week starting 21 days after mStartDate. If
     * mStartDate is null the range starts today.
     */
    fun getWeekTitleString(index: Int): String {
        val serviceDate = Calendar.getInstance()
        val weekCounter = Calendar.getInstance()
        mStartDate?.let {
            serviceDate.time = DateHelper.getDate(it, "yyyyMMdd")
            weekCounter.time = serviceDate.time
            CalendarExtension.addField(
                CalendarExtension.addField(weekCounter, Calendar.DATE, getCurrentWeekIndex() * 7),
                Calendar.DATE,
                index * 7
            )
        }
        return getDateRange(DateHelper.format("yyyyMMdd", weekCounter.time), 7)
    }

    /**
     * Whole weeks from the plan start to today, truncated, so 15 days gives 2 and 6 gives 0. A
     * future start gives a negative difference, which is clamped to 0.
     */
    private fun getCurrentWeekIndex(): Int {
        val today = Calendar.getInstance()
        val serviceDate = Calendar.getInstance()
        mStartDate?.let {
            serviceDate.time = DateHelper.getDate(it, "yyyyMMdd")
        }
        val diff = DateHelper.getDaysDifference(
            DateHelper.parseDate(today.time, "yyyyMMdd"),
            DateHelper.parseDate(serviceDate.time, "yyyyMMdd"),
            "yyyyMMdd"
        )
        val index = diff / 7
        return if (index < 0) 0 else index
    }

    /**
     * Books the slot in cell for appPreference.trainerId, sending its date as an ISO string.
     */
    fun bookSession(token: String, cell: BookSessionTimeCell) {
        loader.postValue(Event(Pair(true, true)))
        launch {
            val deferResponse = safeApiCall {
                videoCallRepository.bookVideoCallSessionAsync(
                    token,
                    BookVideoCallRequest(appPreference.trainerId, CalendarExtension.toISODateString(cell.date))
                )
            }
            when (deferResponse) {
                is Result.Success -> {
                    loader.postValue(Event(Pair(false, false)))
                    // When the body is null, null is posted in place of an Event.
                    _bookCallResponse.postValue(deferResponse.body?.let { Event(DataState.Success(it)) })
                }
                is Result.Failure -> {
                    loader.postValue(Event(Pair(false, false)))
                    // Failures are turned into a DataState by toFailureDataState and posted in the
                    // same Event wrapper as a success.
                    _bookCallResponse.postValue(Event(deferResponse.toFailureDataState()))
                }
            }
        }
    }

    /**
     * Moves cancellationBooking to the slot in cell. The request carries the booking id, its
     * current time and the new slot time, each as an ISO string.
     */
    fun rescheduleSession(
        token: String,
        cell: BookSessionTimeCell,
        cancellationBooking: BookingWrap
    ) {
        loader.postValue(Event(Pair(true, true)))
        val date = Calendar.getInstance()
        // The old booking time is read on the caller's thread, before the coroutine starts.
        date.time = cancellationBooking.booking.time?.toDate()
        launch {
            val deferResponse = safeApiCall {
                videoCallRepository.rescheduleBookingAsync(
                    token,
                    RescheduleVideoCallRequest(
                        appPreference.trainerId,
                        cancellationBooking.id,
                        CalendarExtension.toISODateString(date),
                        CalendarExtension.toISODateString(cell.date)
                    )
                )
            }
            when (deferResponse) {
                is Result.Success -> {
                    loader.postValue(Event(Pair(false, false)))
                    _rescheduleCallResponse.postValue(deferResponse.body?.let { Event(DataState.Success(it)) })
                }
                is Result.Failure -> {
                    loader.postValue(Event(Pair(false, false)))
                    _rescheduleCallResponse.postValue(Event(deferResponse.toFailureDataState()))
                }
            }
        }
    }

    /**
     * Cancels booking by its id and its booked time as an ISO string. Success or failure goes only
     * to mCancelCallResponse.
     */
    fun cancelSession(
        token: String,
        booking: BookingWrap
    ) {
        loader.postValue(Event(Pair(true, true)))
        val date = Calendar.getInstance()
        date.time = booking.booking.time?.toDate()
        launch {
            val deferResponse = safeApiCall {
                videoCallRepository.cancelBookingAsync(
                    token,
                    CancelVideoCallRequest(
                        appPreference.trainerId,
                        booking.id,
                        CalendarExtension.toISODateString(date)
                    )
                )
            }
            when (deferResponse) {
                is Result.Success -> {
                    loader.postValue(Event(Pair(false, false)))
                    _cancelCallResponse.postValue(deferResponse.body?.let { Event(DataState.Success(it)) })
                }
                is Result.Failure -> {
                    loader.postValue(Event(Pair(false, false)))
                    _cancelCallResponse.postValue(Event(deferResponse.toFailureDataState()))
                }
            }
        }
    }
}
