/*
 * Loads the current user's bookings, keeps those that have already ended, and turns them into a
 * day-grouped list of cells. getBookingHistory observes the repository through _bookingLiveData,
 * collects trainer ids and hands them to fetchStaffData, which observes the lookup through
 * _staffList. prepareList rebuilds the shared bookingList, which is posted as a success state at
 * once and again when the staff lookup reports.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.seltafen.fitness.modules.groupClasses.UpcomingClassCell
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.StaffRepository

import java.util.Calendar
import java.util.Date

class LiveSessionHistoryViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * prepareList clears and refills this one instance, and each success state posts it, so
     * observers receive the same list object every time.
     */
    internal var bookingList = mutableListOf<Cell>()
    /**
     * Sources added here deliver only while bookingLiveData has an active observer, so the booking
     * query has no effect until the screen observes it.
     */
    internal val _bookingLiveData by lazy { MediatorLiveData<DataState<List<Cell>>>() }
    val bookingLiveData: LiveData<DataState<List<Cell>>> by lazy { _bookingLiveData }
    /**
     * No value is set on this mediator here; it only hosts staff lookups, whose callbacks run only
     * while staffList is observed.
     */
    private val _staffList by lazy { MediatorLiveData<Resource<List<StaffWrap>>>() }
    val staffList: LiveData<Resource<List<StaffWrap>>> by lazy { _staffList }
    fun getBookingHistory() {
        val bookingLiveData = BookingRepository.getCurrentUserBookings()
        // A null from the repository adds no source, and no state is ever posted.
        bookingLiveData?.let {
            _bookingLiveData.addSource(bookingLiveData) {
                if (it.isSuccessful()) {
                    // The set keeps each trainer id once, and bookings with a null trainer_id add
                    // nothing.
                    val idSet = mutableSetOf<String>()
                    it.data()?.forEach { wrap ->
                        wrap.booking.trainer_id?.let { split -> idSet.add(split) }
                    }
                    // Runs whether the lookup succeeded or not; with no trainer ids it runs at
                    // once, before the build just below.
                    fetchStaffData(idSet) { _ ->
                        prepareList(it.data())
                        _bookingLiveData.postValue(DataState.Success(bookingList))
                    }
                    prepareList(it.data())
                    _bookingLiveData.postValue(DataState.Success(bookingList))
                } else {
                    // A failed query leaves bookingList as it was.
                    _bookingLiveData.postValue(it.error().toFailureDataState())
                }
            }
        }
    }

    internal fun prepareList(data: List<BookingWrap>?) {
        // keep only sessions whose end (duration plus end buffer) lies in the past
        val upcomingClasses = data?.sortedWith(LiveSessionHistoryViewModelPrepareListInlinedSortedByDescendingClosure<BookingWrap>())?.filter {
            val calendar = Calendar.getInstance()
            calendar.time = it.booking.time?.toDate() ?: calendar.time
            // Example: a booking at 10:00 with duration 45 and no configured end_buffer ends at
            // 10:55 (45 + 10) and is kept only once 10:55 is past. A null duration adds nothing,
            // and a null time measures from now.
            val duration = it.booking.duration?.plus(ConfigRepository.getAppConfig()?.videoInfo?.end_buffer
                    ?: 10) ?: 0
            calendar.addField(Calendar.MINUTE, duration)
            calendar.time.before(Date()) == true
        }
        bookingList.clear()
        var tempDateStr = ""

        upcomingClasses?.forEachIndexed { index, bookingWrap ->
            bookingWrap.booking.time?.let { time ->
                val dateStr = DateHelper.format(
                        DateHelper.parse("yyyyMMddHHmm", DateHelper.utcToLocale(time.toDate(), "yyyyMMddHHmm") ?: ""),
                        "dd MMM \u2022 EEE"
                )
                // Headers use the local day, so neighbouring bookings on one day share a header,
                // while a day recurring later in the sorted order gets another.
                if (tempDateStr != dateStr) {
                    tempDateStr = dateStr
                    bookingList.add(
                            UpcomingClassDateCell(
                                    time.toDate().time,
                                    index == 0
                            )
                    )
                }
                bookingList.add(
                        UpcomingClassCell(
                                bookingWrap.id,
                                bookingWrap.booking.ref_name,
                                bookingWrap.booking.classId,
                                DateHelper.format(DateHelper.convertToUTCDate(time.toDate(), "yyyyMMddHHmm"), "yyyyMMddHHmm"),
                                bookingWrap.booking.mode,
                                bookingWrap.booking.duration,
                                bookingWrap.booking.slots_offline ?: 0,
                                bookingWrap.booking.slots_online ?: 0,
                                0,
                                0,
                                StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id),
                                bookingWrap.booking.status,
                                bookingWrap.booking.mode,
                                bookingWrap.id,
                                bookingWrap.booking.provider,
                                bookingWrap.booking.trainerTime,
                                bookingWrap.booking.clientTime
                        )
                )
            }
        }
    }

    private fun fetchStaffData(staffIdList: MutableSet<String>, block: (isSuccess: Boolean) -> Unit) {
        if (staffIdList.isEmpty()) {
            // An empty id set reports false synchronously and starts no lookup.
            return block(false)
        }

        val liveData = StaffRepository.getStaffListByIds(staffIdList.toList())
        // Removing first keeps addSource from rejecting an instance already added with another
        // observer.
        _staffList.removeSource(liveData)
        _staffList.addSource(liveData) {
            block(it.isSuccessful())
        }
    }
}
