/*
 * Keeps the signed-in user's bookings, read from a booking sub-collection under the loaded
 * trainer, in the shared collectionLiveData and answers questions about them.
 * getCurrentUserBookings attaches a Firestore snapshot listener through list. The query is
 * filtered by user id and, when the active plan has a start date, by time from that day's
 * midnight. Each snapshot is mapped into BookingWrap objects and published whole, and the query
 * helpers read only that last published value, so they return null, false or 0 until a snapshot
 * has arrived. removeAllObservers clears the listeners and the init flag so the next call attaches
 * a fresh listener.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.CalendarExtension.setField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.Booking
import com.seltafen.repository.data.BookingStatus
import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import java.util.Calendar
import java.util.Date

object BookingRepository : BaseFireStoreRepository<BookingWrap>() {

    /**
     * Set only when a trainer exists and the listener is attached, and reset only in
     * removeAllObservers.
     */
    var isBookingInit = false

    /**
     * The first call attaches the listener and returns its data; later calls return the same
     * cached data until removeAllObservers resets the flag. With no trainer loaded yet, null is
     * returned and the flag stays unset, so a later call attaches the listener.
     */
    fun getCurrentUserBookings(): LiveData<Resource<List<BookingWrap>>>? {
        if (!isBookingInit) {
            val myBuddy = TrainerRepository.getTrainer()
            myBuddy?.let {
                isBookingInit = true
                return list(myBuddy.subCollection(TrainerWrap.SubCollections.BOOKING))
            }
        } else {
            return collectionLiveData
        }
        return null
    }

    override fun list(remotePath: String): LiveData<Resource<List<BookingWrap>>> {
        // A userId such as "x:42" yields "42"; one without a colon has no second part, so the
        // whole userId is used; a null userId falls through to an empty string.
        val id = preference.userId?.split(":")?.getOrNull(1)
        val user = id ?: preference.userId ?: ""
        val plan = PlanRepository.getActivePlan()

        val startDate = plan?.plan?.startDate
        var path = fireStore
            .collection(remotePath)
            .whereEqualTo("uid", user)

        if (startDate != null){
            val calendar = Calendar.getInstance()
            // The plan start date is parsed with the pattern yyyyMMdd and moved to local midnight,
            // so bookings earlier on the start day itself still match the query.
            calendar.time = DateHelper.getDate(startDate,"yyyyMMdd")
            calendar.setField(Calendar.HOUR_OF_DAY, 0)
            calendar.setField(Calendar.MINUTE, 0)
            calendar.setField(Calendar.SECOND, 0)
            val time = calendar.time
            path = path.whereGreaterThanOrEqualTo("time",time)
        }

        val listener = QueryEventListener(remotePath)
        // The registration is kept in collectionObserver, so each call to list replaces the stored
        // handle with the new listener's.
        collectionObserver = path.addSnapshotListener(listener)

        return collectionLiveData
    }

    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<BookingWrap>>>
    ) {
        val list = mutableListOf<BookingWrap>()
        // A non-empty snapshot has each document mapped; an empty one yields an empty list, so the
        // LiveData is cleared rather than keeping old bookings.
        if (!snapshot?.isEmpty!!) {
            snapshot!!.documents.forEach {
                // The document id and full reference path are kept next to the mapped object, so
                // later lookups by id and writes can address the same document.
                val booking = it.toObject(Booking::class.java)?.withId(it.id) as Booking
                val id = it.id
                val path = it.reference.path

                // The raw "time" field replaces the mapped value only when it really is a
                // Timestamp; otherwise the mapped value is kept.
                val timestamp = it.data?.get("time") as? Timestamp

                if(timestamp != null){
                    booking.time = timestamp
                }

                // Only the presence of clientTs and trainerTs is recorded, as flags; their values
                // are not copied into the booking.
                if(it.data?.get("clientTs") is Timestamp){
                    booking.clientTime = true
                }

                if(it.data?.get("trainerTs") is Timestamp){
                    booking.trainerTime = true
                }
                list.add(BookingWrap(id, path, booking))
            }
        } else {
            ld.value = Resource(list)
        }
        // Every snapshot publishes the full rebuilt list, replacing the previous value rather than
        // merging into it.
        ld.value = Resource(list)
    }

    /**
     * A booking counts as upcoming while status is BOOKED and its start lies after now minus
     * (duration + end buffer), so a running session still counts. Example: duration 60 with the
     * default buffer 10 gives a cutoff of 70 minutes ago; a booking that started 65 minutes ago
     * counts, one that started 75 minutes ago does not. The cutoff is built per booking because
     * durations differ, and a missing duration counts as 0.
     */
    fun hasUpcomingBooking(booking: List<BookingWrap>): Boolean {
        return booking.any {
            val currentTime = Calendar.getInstance().apply {
                addField(
                    Calendar.MINUTE,
                    -(
                            (
                                    it.booking.duration
                                        ?: 0
                            ) + (ConfigRepository.getAppConfig()?.getVideoInfo()?.end_buffer
                                ?: 10)
                            )
                )
            }
            it.booking.status == BookingStatus.BOOKED.value && it.booking.time
                ?.toDate()?.after(currentTime.time) == true
        }
    }

    /**
     * Same upcoming rule as hasUpcomingBooking, but it returns how many bookings pass instead of
     * whether any does.
     */
    fun getUpcomingBookingCount(booking: List<BookingWrap>): Int {
        return booking.count {
            val currentTime = Calendar.getInstance().apply {
                addField(
                    Calendar.MINUTE,
                    -(
                            (
                                    it.booking.duration
                                        ?: 0
                                    // session end buffer, 10 mins by default
                            ) + (ConfigRepository.getAppConfig()?.getVideoInfo()?.end_buffer
                                ?: 10)
                            )
                )
            }
            it.booking.status == BookingStatus.BOOKED.value && it.booking.time
                ?.toDate()?.after(currentTime.time) == true
        }
    }

    /**
     * Keeps the bookings that DateHelper.isDateSame places on the same day as selectedDate, sorts
     * them by start time, then keeps only those still upcoming under the duration-plus-buffer
     * rule; null before any snapshot.
     */
    fun getBookingForDay(selectedDate: Date): List<BookingWrap>? {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        return collectionLiveData.value?.data()?.filter {
            DateHelper.isDateSame(
                calendar.time,
                it?.booking?.time?.toDate()
            )
        }?.sortedBy { it.booking.time }?.filter {
            val currentTime = Calendar.getInstance().apply {
                addField(
                    Calendar.MINUTE,
                    -(
                            (
                                    it.booking.duration
                                        ?: 0
                                ) + (ConfigRepository.getAppConfig()?.getVideoInfo()?.end_buffer
                                ?: 10)
                            )
                )
            }
            it.booking.status == BookingStatus.BOOKED.value && it.booking.time
                ?.toDate()?.after(currentTime.time) == true
        }

    }

    /**
     * Sorting first makes find return the earliest-starting booking that is still BOOKED and not
     * yet past its end plus buffer.
     */
    fun getLatestUpcomingBooking(): BookingWrap? {
        return collectionLiveData.value?.data()?.sortedBy { it.booking.time }
            ?.find {
                val currentTime = Calendar.getInstance().apply {
                    addField(
                        Calendar.MINUTE,
                        -(
                                (
                                        it.booking.duration
                                            ?: 0
                                        // session end buffer, 10 mins by default
                                ) + (ConfigRepository.getAppConfig()?.getVideoInfo()?.end_buffer
                                    ?: 10)
                                )
                    )
                }
                it.booking.status == BookingStatus.BOOKED.value && it.booking.time
                    ?.toDate()?.after(currentTime.time) == true
            }
    }

    /**
     * Document ids are unique within the collection, so at most one booking can match; it is
     * returned only while it still passes the upcoming rule.
     */
    fun getUpComingSessionById(bookingId: String): BookingWrap? {
        return collectionLiveData.value?.data()?.sortedBy { it.booking.time }
            ?.find {
                val currentTime = Calendar.getInstance().apply {
                    addField(
                        Calendar.MINUTE,
                        -(
                                (
                                        it.booking.duration
                                            ?: 0
                                        // session end buffer, 10 mins by default
                                ) + (ConfigRepository.getAppConfig()?.getVideoInfo()?.end_buffer
                                    ?: 10)
                                )
                    )
                }
                it.id == bookingId && it.booking.status == BookingStatus.BOOKED.value && it.booking.time
                    ?.toDate()?.after(currentTime.time) == true
            }
    }

    //current time is between session's start and end time
    fun canDirectlyJoinSession(bookingId: String): Boolean {
        // Only sessions that pass the upcoming rule are considered. The window runs from start to
        // start plus duration, without the buffer: a 10:00 start with duration 45 ends at 10:45. A
        // missing duration makes the end equal the start.
        val session = getUpComingSessionById(bookingId)
        val sessionStartTime = session?.booking?.time?.toDate()
        return if (session != null && sessionStartTime != null) {
            val sessionEndTime = Calendar.getInstance().apply {
                time = sessionStartTime
                addField(
                    Calendar.MINUTE,
                    session.booking.duration ?: 0
                )
            }.time
            val clientTime = Calendar.getInstance().time
            DateHelper.isDateTimeInBetween(
                clientTime,
                sessionStartTime,
                sessionEndTime,
                true
            )
        } else {
            false
        }
    }

    /**
     * Here duration is in days, added with Calendar.DATE: a start on day D with duration 7 gives
     * an end on D+7 at the same clock time. Bookings are counted when their status equals BOOKED
     * ignoring case, their start is strictly inside that window and isTrainerBooking is not true,
     * so a null result still counts. Returns 0 when no snapshot has arrived.
     */
    fun getRemainingBookingFor(
        start: Calendar,
        duration: Int
    ): Int {
        // end is a separate Calendar copied from start, so adding days never moves the caller's
        // start.
        val end = Calendar.getInstance()
        end.time = start.time
        end.add(
            Calendar.DATE,
            duration
        )
        return collectionLiveData.value?.data()?.sortedBy { it.booking.time }
            ?.count {
                return@count it.booking.status
                    .equals(
                        BookingStatus.BOOKED.value,
                        true
                    ) && it.booking.time?.toDate()
                    ?.after(start.time) == true && it.booking.time?.toDate()
                    ?.before(end.time) == true && it.booking.isTrainerBooking() != true
            } ?: 0
    }

    /**
     * Both parent observer removals run before the flag is cleared, so the next
     * getCurrentUserBookings attaches a new listener.
     */
    override fun removeAllObservers() {
        super.removeAllObservers()
        super.removeListObserver()
        isBookingInit = false
    }

    /**
     * Searches only the last published snapshot, not the server, so a booking outside the query's
     * uid or time filter is not found.
     */
    fun getBookingById(bookingId: String): BookingWrap? {
        return collectionLiveData.value?.data()?.find {
            it.id == bookingId
        }
    }

    /**
     * Writes the current server-side time as clientCallEndTs on the booking document under the
     * current trainer; nothing is written when no trainer is loaded.
     */
    fun addSessionEndTimestamp(bookingId: String) {
        val user = TrainerRepository.getTrainer()
        val path = user?.subCollection(TrainerWrap.SubCollections.BOOKING)?.plus("/")?.plus(bookingId)
        //set session end time stamp by client
        if (path != null) {
            fireStore.document(path).update("clientCallEndTs", Timestamp.now())
        }
    }
}
