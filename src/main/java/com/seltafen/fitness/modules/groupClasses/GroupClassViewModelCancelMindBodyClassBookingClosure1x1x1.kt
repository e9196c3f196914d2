package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.repository.model.mindbody.MindBodyBookClassRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Cancels the current user's booking of one class instance at Mind Body and posts the outcome to
 * the cancel response LiveData, the answer tagged with the instance.
 */
internal class GroupClassViewModelCancelMindBodyClassBookingClosure1x1x1(
    private val viewModel: GroupClassViewModel,
    private val token: String,
    private val instanceId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.safeApiCall(
            viewModel.mindBodyRepository.cancelGroupClassBookingAsync(token, viewModel.mindBodyClassRequest(instanceId))
        )
        when (response) {
            is Result.Success -> viewModel._mindBodyCancelBookingResponse.postValue(
                response.body?.let {
                    it.instanceId = instanceId
                    Event(DataState.Success(it))
                }
            )
            is Result.Failure -> viewModel._mindBodyCancelBookingResponse.postValue(
                Event(with(viewModel) { response.toFailureDataState() })
            )
        }
    }
}

/**
 * The Mind Body request for one class instance of the shown class, for the current user: the client id is
 * the part after ':' of the stored user id, or the whole id.
 */
internal fun GroupClassViewModel.mindBodyClassRequest(instanceId: String): MindBodyBookClassRequest {
    val clientId = appPreference.userId?.split(":")?.getOrNull(1) ?: appPreference.userId ?: ""
    return MindBodyBookClassRequest(appPreference.trainerId, gcDetailWrap?.id ?: "", instanceId, clientId)
}
