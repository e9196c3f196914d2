/*
 * Base fragment for the home progress screen that connects HomeProgressionViewModel's LiveData
 * streams to abstract callbacks, which subclasses implement to render each section.
 * viewInitialization runs the base setup and then registers every observer on viewLifecycleOwner,
 * so the observers stop with the view. Plan loading in the view model starts only after the
 * current user arrives successfully. The plan stream then reports a success or error flag, and the
 * check-in, image, measurement, target, exercise and count streams each map to one callback.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.viewmodel.HomeProgressionViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.repository.core.UserRepository
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractHomeProgressionFragment<T : ViewBinding> : BaseScopeFragment<HomeProgressionViewModel, T>() {

    override val viewModel: HomeProgressionViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {

        UserRepository.getCurrent().observe(viewLifecycleOwner) { user ->
            if (user.isSuccessful()) {
                // This runs on each successful user emission, so observePlanLiveData may be called
                // more than once while the view is alive.
                viewModel.observePlanLiveData()
            }
        }

        viewModel.mPlanLive.observe(viewLifecycleOwner) {
            // A null plan is passed as isError = true, and any non-null plan is passed as false.
            onPlanValue(it == null)
        }

        // The observer has an empty body, so aggregate values are observed but never forwarded to
        // subclasses.
        viewModel.mCheckInAggregateLive.observe(viewLifecycleOwner) {
        }

        dumpError("setupViewModelObserver " + viewModel.mCheckinCellLive.value)
        viewModel.mCheckinCellLive.observe(viewLifecycleOwner) {
            // A failed result is turned into a null header, so subclasses must treat null as the
            // error or empty case.
            if (it.isSuccessful()) {
                onCheckinHeaderValue(it.data())
            } else {
                onCheckinHeaderValue(null)
            }
        }

        viewModel.mComparisonImageListLive.observe(viewLifecycleOwner, EventObserver { onComparisonImageValue(it) })

        viewModel.mMeasurementListLive.observe(viewLifecycleOwner, EventObserver { onMeasurementProgressionValue(it) })

        viewModel.mMeasurementTargetLive.observe(viewLifecycleOwner, EventObserver { onMeasurementTargetValue(it) })

        viewModel.mExerciseProgressionLive.observe(viewLifecycleOwner, EventObserver { onExerciseProgressionValue(it) })

        viewModel.mCheckInCountLive.observe(viewLifecycleOwner, EventObserver { onCheckInCountValue(it) })
    }


    abstract fun onPlanValue(isError: Boolean)

    abstract fun onCheckinHeaderValue(checkInHeaderModel: CheckInHeaderModel?)

    abstract fun onMeasurementTargetValue(target: Boolean)

    abstract fun onComparisonImageValue(imageCellList: List<Cell>?)

    abstract fun onMeasurementProgressionValue(measurementCellList: List<ProgressionMeasurementCell>)

    abstract fun onExerciseProgressionValue(exerciseCellList: List<ProgressionExerciseCell>)

    abstract fun onCheckInCountValue(count: Int)
}
