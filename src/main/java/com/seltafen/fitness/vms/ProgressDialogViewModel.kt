package com.seltafen.fitness.vms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.PaymentRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.CheckInWrap
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.CheckInRepository
import com.seltafen.repository.core.PackRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.payment.PaymentPrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

/**
 * Loads the one thing a deep link needs before it can navigate (a check-in, a pack, the latest
 * booking, or a plan's pre-pay check) while ProgressDialogFragment shows its spinner.
 */
class ProgressDialogViewModel(
    val app: Application,
    private val preference: AppPreference,
    private val paymentRepository: PaymentRepository
) : BaseScopeViewModel(app) {

    val checkInLiveData = MediatorLiveData<Resource<CheckInWrap>>()

    val prePayResponse = MutableLiveData<Event<DataState<PaymentPrePayCheckResponse>>>()

    /**
     * Whether a new check-in may be added now: only while the plan is active or in grace.
     */
    val isCheckInHeaderCardClickable: LiveData<Boolean> =
        MutableLiveData(CheckInUtils.isCheckInAllowed())

    /**
     * The earliest booked session that has not ended yet, once the user's bookings have loaded;
     * null when the trainer is not loaded.
     */
    val latestUpcomingBooking: LiveData<BookingWrap?>?
        get() = BookingRepository.getCurrentUserBookings()?.map {
            BookingRepository.getLatestUpcomingBooking()
        }

    fun getCheckInWrapById(checkInDocId: String) {
        val source = CheckInRepository.getCheckInWrapLiveData(checkInDocId)
        checkInLiveData.removeSource(source)
        checkInLiveData.addSource(source) { checkInLiveData.value = it }
    }

    /**
     * The pack at the given path under the trainer's packs; null when no trainer is loaded.
     */
    fun getActivePackWrap(packPath: String): LiveData<Resource<PackWrap>>? {
        return PackRepository.getPackLive(packPath)
    }

    /**
     * Asks the payment service whether the user may buy the pricing option of the plan; the
     * answer (or the failure) is posted once to prePayResponse.
     */
    fun getUserIdTokenForPrePay(planId: String, pricingId: String) {
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            prePayResponse.postValue(Event(DataState.Failure(null, "", emptyMap())))
            return
        }
        user.getIdToken(false)
            .addOnSuccessListener { tokenResult ->
                val token = tokenResult.token
                if (token == null) {
                    prePayResponse.postValue(Event(DataState.Failure(null, "", emptyMap())))
                } else {
                    prePayCheck(token, planId, pricingId)
                }
            }
            .addOnFailureListener {
                prePayResponse.postValue(Event(it.toFailureDataState()))
            }
    }

    private fun prePayCheck(token: String, planId: String, pricingId: String) {
        val request = PaymentPrePayCheckRequest(
            preference.trainerId,
            UserRepository.getCurrentUser()?.user?.profile?.email ?: "",
            planId,
            pricingId
        )
        launch {
            val result: Result<PaymentPrePayCheckResponse?> = try {
                val response = paymentRepository.getPaymentPreCheckAsync(token, request).await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    Result.Failure(RequestException(response.code(), mapOf("" to response.message())))
                }
            } catch (e: Exception) {
                Result.Failure(e)
            }
            val state: DataState<PaymentPrePayCheckResponse> = when (result) {
                is Result.Success -> result.body?.let { DataState.Success(it) }
                    ?: DataState.Failure(result.code, "", emptyMap())
                is Result.Failure -> result.toFailureDataState()
            }
            prePayResponse.postValue(Event(state))
        }
    }
}
