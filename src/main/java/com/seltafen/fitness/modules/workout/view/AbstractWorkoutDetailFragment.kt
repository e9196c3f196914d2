/*
 * Base fragment for a workout detail screen that shares one WorkoutDetailViewModel, obtained
 * through Koin's getSharedViewModel, with other fragments of the host activity. When the view is
 * ready, it reads the workout, selected date and last-week flag from the arguments and passes them
 * with the cardio flag to setUp. It observes list results, aggregate changes, download info and
 * download errors, and forwards each to an abstract hook a subclass implements. It repeats setUp
 * whenever the fragment is shown again after being hidden.
 */
package com.seltafen.fitness.modules.workout.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.DownloadableFile
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

@Suppress("DEPRECATION")
abstract class AbstractWorkoutDetailFragment<T : ViewBinding> :
    BaseFragment<WorkoutDetailViewModel, T>() {

    /**
     * With LazyThreadSafetyMode.NONE the shared view model is resolved on first access without
     * locking, so it should only be read from the main thread.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<WorkoutDetailViewModel>()
    }

    override val viewModel: WorkoutDetailViewModel by viewModelDelegate

    /**
     * Read only when setUp runs, so a subclass must call setCardio before onPreparationFinished or
     * before the fragment is un-hidden for the value to apply.
     */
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
        val data = requireArguments().getParcelable<Workout>("workoutData")
        val selectedDate = requireArguments().getString("selectedDate")
        // A missing "last_week" argument counts as false, and a null workout simply skips the
        // assignment.
        val isLastWeek = arguments?.getBoolean("last_week", false) ?: false
        data?.isFromLastWeek = isLastWeek

        viewModel.workoutLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DataState.Success<*> -> {
                    // The Success payload is cast unchecked to List<Cell>, and states other than
                    // Success and Failure are ignored.
                    onGetWorkoutDetailResponse(it.data as List<Cell>)
                }

                is DataState.Failure -> {
                    onError(getString(R.string.errorMessage))
                }

                else -> {}
            }
        })

        // Any aggregate change triggers a reload of the list
        viewModel.workoutAggregateObserver().observe(viewLifecycleOwner, Observer {
            viewModel.requestList()
        })

        // The observers above are registered before this call, and the fourth argument is always
        // null here.
        viewModel.setUp(data, isCardio, selectedDate, null)

        viewModel.mWorkoutDownloadInfoLive.observe(
            viewLifecycleOwner,
            EventObserver<DwWorkoutWithDwExercise?> {
                // A null event payload is skipped, so the loader stays visible until real download
                // info arrives.
                it?.apply {
                    showLoading(false)
                    startWorkoutDownload(this)
                }
            }
        )

        viewModel.downloadApiErrorLive.observe(
            viewLifecycleOwner,
            EventObserver<Boolean> {
                onError(getString(R.string.errorMessage))
            }
        )
    }

    /**
     * Arguments are read again on every change, but setUp runs only when the fragment becomes
     * visible, so the list reloads with the current cardio flag.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val data = requireArguments().getParcelable<Workout>("workoutData")
        val selectedDate = requireArguments().getString("selectedDate")
        val isLastWeek = arguments?.getBoolean("last_week", false) ?: false
        data?.isFromLastWeek = isLastWeek
        if (!hidden) {

            viewModel.setUp(data, isCardio, selectedDate, null)
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    abstract fun onError(message: String)

    abstract fun onGetWorkoutDetailResponse(list: List<Cell>)

    abstract fun startWorkoutDownload(workoutWithExercise: DwWorkoutWithDwExercise)

    abstract fun startWorkoutDownload(downloadList: ArrayList<DownloadableFile>)
}
