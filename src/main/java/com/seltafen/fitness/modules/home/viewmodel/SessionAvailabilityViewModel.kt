/*
 * Turns the screen's date strings into requests to check availability, book a slot or reschedule a
 * trainer's video calls, and reports the outcomes through LiveData wrapped in Event. Each request
 * first posts a loader pair, then runs in a coroutine started with launch from the base view
 * model. It turns the loader off before publishing a DataState. Availability errors go through
 * parseErrorResult, which turns a non-2xx response body into a RequestException, while booking and
 * rescheduling go through safeApiCall. The trainer id is read from appPreference when each request
 * is built.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.CalendarExtension.copyFields
import com.seltafen.fitness.support.extension.CalendarExtension.markDayEnd
import com.seltafen.fitness.support.extension.CalendarExtension.markDayStart
import com.seltafen.fitness.support.extension.CalendarExtension.toISODateString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.VideoCallRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.model.videocall.BookVideoCallRequest
import com.seltafen.repository.model.videocall.BookVideoCallResponse
import com.seltafen.repository.model.videocall.CheckAvailabilityRequest
import com.seltafen.repository.model.videocall.CheckAvailabilityResponse
import com.seltafen.repository.model.videocall.RescheduleVideoCallRequest
import com.seltafen.repository.model.videocall.RescheduleVideoCallResponse
import com.seltafen.repository.prefs.AppPreference
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

class SessionAvailabilityViewModel(
    val app: Application,
    val appPreference: AppPreference,
    private val videoCallRepository: VideoCallRepository
                                  ) : BaseScopeViewModel(app) {

	/**
	 * The pair is (show loader, full-screen). Availability requests pass false for the second
	 * value and booking passes true, and toggleLoading lets the screen set both values directly.
	 */
	val loader = MutableLiveData<Event<Pair<Boolean, Boolean>>>()

	private val _checkAvailabilityResponse: MutableLiveData<Event<DataState<CheckAvailabilityResponse>>> by lazy(SessionAvailabilityViewModel_checkAvailabilityResponseClosure2)
	val mCheckAvailabilityResponse: LiveData<Event<DataState<CheckAvailabilityResponse>>> by lazy { _checkAvailabilityResponse }

	/**
	 * weekStart and weekEnd use the yyyyMMdd format, and a null weekEnd means the range ends seven
	 * days after the start date.
	 */
	fun getWeekAvailability(token: String, weekStart: String, weekEnd: String?, cancellationBooking: BookingWrap?) {
		var requestStartDate = Calendar.getInstance()
		// Only the day, month and year come from the parsed date, so the time of day stays at the
		// current clock time until one of the branches below resets it.
		requestStartDate.time = requestStartDate.copyFields(DateHelper.getDate(weekStart, "yyyyMMdd"), Calendar.DATE, Calendar.MONTH, Calendar.YEAR).time

		val requestEndDate = if (weekEnd != null) {
			Calendar.getInstance().run {
				this.time = this.copyFields(DateHelper.getDate(weekEnd, "yyyyMMdd"), Calendar.DATE, Calendar.MONTH, Calendar.YEAR).time
				this
			}
		} else {
			Calendar.getInstance().run {
				this.time = this.copyFields(requestStartDate, Calendar.DATE, Calendar.MONTH, Calendar.YEAR).time
				// With no weekEnd the end date is the start date plus seven days, so a start on
				// the 1st gives an end on the 8th.
				this.addField(Calendar.DATE, 7)
			}
		}

		// When the range covers the present, start from now plus the trainer's booking lead time
		if (DateHelper.isToday(requestStartDate.timeInMillis) || (requestStartDate.before(Calendar.getInstance()) && requestEndDate.after(
				Calendar.getInstance()))) {
			requestStartDate = Calendar.getInstance()
			val bookBy = TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.book_by
			// book_by is added in minutes, so a value of 120 at 09:00 starts the range at 11:00.
			// With no trainer or no setting, the range starts now.
			requestStartDate.addField(Calendar.MINUTE, bookBy ?: 0)
		} else {
			// A range that does not cover the present starts at the beginning of its first day.
			requestStartDate.markDayStart()
		}

		// markDayEnd runs whichever start branch was taken.
		requestEndDate.markDayEnd()

		loader.postValue(Event(Pair(true, false)))

		launch {
			// The cancellation booking's id is sent only when rescheduling, and null is sent
			// otherwise.
			val availabilityCall = videoCallRepository.getAvailabilityForDatesAsync(
				token, CheckAvailabilityRequest(
				appPreference.trainerId,
				requestStartDate.toISODateString(),
				requestEndDate.toISODateString(),
				cancellationBooking?.id
				)
			)
			// A success keeps the HTTP code and a body that may be null.
			val result: Result<CheckAvailabilityResponse?> = try {
				val response = availabilityCall.await()
				if (response.isSuccessful) {
					Result.Success(response.body(), response.code())
				} else {
					parseErrorResult(response)
				}
			} catch (e: Exception) {
				// Connectivity and timeout exceptions are expected when the device is offline and
				// are not logged, while any other exception is logged. Every caught exception
				// becomes a Result.Failure.
				if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException && e !is TimeoutException && e !is ConnectException) {
					Timber.tag("Network Request").e(e)
				}
				Result.Failure(e)
			}

			// Both branches switch the loader off before posting the result.
			when (result) {
				is Result.Success -> {
					loader.postValue(Event(Pair(false, false)))
					_checkAvailabilityResponse.postValue(result.body?.let { Event(DataState.Success(it)) })
				}
				is Result.Failure -> {
					loader.postValue(Event(Pair(false, false)))
					_checkAvailabilityResponse.postValue(Event(result.toFailureDataState()))
				}
			}
		}
	}

	private val _bookCallResponse = MutableLiveData<Event<DataState<BookVideoCallResponse>>>()
	val mBookCallResponse: LiveData<Event<DataState<BookVideoCallResponse>>> get() = _bookCallResponse

	private val _rescheduleCallResponse = MutableLiveData<Event<DataState<RescheduleVideoCallResponse>>>()
	val mRescheduleCallResponse: LiveData<Event<DataState<RescheduleVideoCallResponse>>> get() = _rescheduleCallResponse

	/**
	 * Books the slot starting on [startDate] (yyyyMMdd) at [startTime] (hh:mm a, local time), or,
	 * with a [cancellationBooking], moves that booking to the slot.
	 */
	fun bookSession(idToken: String, startDate: String, startTime: String, cancellationBooking: BookingWrap?) {
		val slot = Calendar.getInstance()
		// The date and the 12-hour time are parsed together, so a startTime of "02:30 PM" gives
		// 14:30 local time on startDate.
		slot.time = DateHelper.getDate("$startDate $startTime", "yyyyMMdd hh:mm a")
		loader.postValue(Event(Pair(true, true)))
		launch {
			// With no booking to replace, a new booking is made and its result goes to
			// mBookCallResponse. Otherwise the existing booking is moved and its result goes to
			// mRescheduleCallResponse.
			if (cancellationBooking == null) {
				val result = safeApiCall {
					videoCallRepository.bookVideoCallSessionAsync(
						idToken, BookVideoCallRequest(appPreference.trainerId, slot.toISODateString())
					)
				}
				loader.postValue(Event(Pair(false, true)))
				when (result) {
					is Result.Success -> _bookCallResponse.postValue(result.body?.let { Event(DataState.Success(it)) })
					is Result.Failure -> _bookCallResponse.postValue(Event(result.toFailureDataState()))
				}
			} else {
				val oldSlot = Calendar.getInstance()
				// The old slot is the booking's stored time, and if that time is missing the
				// current moment is sent as the old slot.
				cancellationBooking.booking.time?.toDate()?.let { oldSlot.time = it }
				val result = safeApiCall {
					videoCallRepository.rescheduleBookingAsync(
						idToken, RescheduleVideoCallRequest(
							appPreference.trainerId, cancellationBooking.id,
							oldSlot.toISODateString(), slot.toISODateString()
						)
					)
				}
				loader.postValue(Event(Pair(false, true)))
				when (result) {
					is Result.Success -> _rescheduleCallResponse.postValue(result.body?.let { Event(DataState.Success(it)) })
					is Result.Failure -> _rescheduleCallResponse.postValue(Event(result.toFailureDataState()))
				}
			}
		}
	}

	fun toggleLoading(shouldShow: Boolean, isFullScreen: Boolean) {
		loader.postValue(Event(Pair(shouldShow, isFullScreen)))
	}

	/**
	 * Tries three error shapes on the same body in turn, and each attempt swallows its own parse
	 * error. A JSON:API error list takes priority. Otherwise the result is a single entry with a
	 * blank key, which prefers the default message over the joined dynamic messages.
	 */
	private fun parseErrorResult(response: Response<CheckAvailabilityResponse>): Result<CheckAvailabilityResponse> {
		// The error body is read once here, and all three adapters parse this same string.
		val errJson = response.errorBody()?.source()?.readUtf8()
		timber.log.Timber.e(errJson)

		val moshi = Moshi.Builder().build()
		val defaultErrorAdapter = moshi.adapter(DefaultErrorResponse::class.java)
		var errorMessage: String? = null
		try {
			errorMessage = defaultErrorAdapter.fromJson(errJson)?.message
		} catch (e: Exception) {

		}
		val dynamicErrorAdapter = moshi.adapter(DynamicErrorResponse::class.java)
		var dynamicErrorMessage: String? = null
		try {
			// Every list in the errors map is flattened and joined with ", ", so {a:[x], b:[y, z]}
			// gives "x, y, z".
			dynamicErrorMessage = dynamicErrorAdapter.fromJson(errJson)!!.errors.values.flatten().joinToString(", ")
		} catch (e: Exception) {

		}
		val jsonErrorAdapter = moshi.adapter(JsonApiErrorResponse::class.java)
		var jsonAPIErrorResponse: JsonApiErrorResponse? = null
		try {
			jsonAPIErrorResponse = jsonErrorAdapter.fromJson(errJson)
		} catch (e: Exception) {

		}
		return if (jsonAPIErrorResponse?.errorList != null) {
			Result.Failure(
				RequestException(
					response.code(), jsonAPIErrorResponse.errorList.associate {
						// An error without a source parameter is stored under a blank key, and
						// associate keeps the last detail when two errors share a parameter.
						it.source?.parameter.orEmpty() to it.detail.capitalize()
					}
				)
			)
		} else {
			Result.Failure(RequestException(response.code(), mapOf("" to (errorMessage ?: dynamicErrorMessage ?: ""))))
		}
	}
}
