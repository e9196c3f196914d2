/*
 * Base fragment for a screen of a user's workout reps that shares the same activity-scoped
 * WorkoutDetailViewModel. It only listens to workoutUserRepsLiveData and does not call setUp
 * itself. Successful cell lists go to the subclass hook, and failures are shown as a short toast.
 */
package com.seltafen.fitness.modules.workout.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractWorkoutUserRepsFragment<T : ViewBinding> :
    BaseFragment<WorkoutDetailViewModel, T>() {

    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<WorkoutDetailViewModel>()
    }

    override val viewModel: WorkoutDetailViewModel by viewModelDelegate

    /**
     * Resolved lazily by Koin on the first access.
     */
    private val firestore: FirebaseFirestore by inject()

    private var isCardio: Boolean = false

    protected fun isCardio(): Boolean = isCardio

    protected fun setCardio(value: Boolean) {
        isCardio = value
    }

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        observeDataChange()
    }

    private fun observeDataChange() {
        viewModel.workoutUserRepsLiveData.observe(viewLifecycleOwner, Observer {

            when (it) {
                is DataState.Success<*> -> {
                    // The Success payload is cast unchecked to List<Cell>.
                    onGetWorkoutUserRepsResponse(it.data as List<Cell>)
                }

                is DataState.Failure -> {
                    // When the fragment is detached and has no context, the failure message is
                    // dropped and no toast appears.
                    context?.let { ctx ->
                        ctx.showShortToast(it.errorMessage)
                    }
                }

                else -> {}
            }

        })
    }

    abstract fun onError(message: String)

    abstract fun onGetWorkoutUserRepsResponse(list: List<Cell>)
}
