package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the current user present at one class instance at Mind Body and posts the outcome to the
 * attendance response LiveData, the answer tagged with the instance and mode.
 */
internal class GroupClassViewModelMarkAttendanceMindBodyClassClosure1x1x1(
    private val viewModel: GroupClassViewModel,
    private val token: String,
    private val instanceId: String,
    private val mode: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.safeApiCall(
            viewModel.mindBodyRepository.markAttendanceAsync(token, viewModel.mindBodyClassRequest(instanceId))
        )
        when (response) {
            is Result.Success -> viewModel._mindBodyMarkAttendanceResponse.postValue(
                response.body?.let {
                    it.instanceId = instanceId
                    it.mode = mode
                    Event(DataState.Success(it))
                }
            )
            is Result.Failure -> viewModel._mindBodyMarkAttendanceResponse.postValue(
                Event(with(viewModel) { response.toFailureDataState() })
            )
        }
    }
}
