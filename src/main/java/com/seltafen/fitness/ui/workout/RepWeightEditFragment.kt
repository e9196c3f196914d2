/*
 * Hosts the rep and weight editing screen for one exercise of a workout. instance packs the
 * workout, day id, exercise and its group position into arguments. viewInitialization reads them
 * back, wires the adapter callbacks and header buttons to the view model, observes its LiveData
 * and then calls setUp. Each cell emission refreshes the list and the header's delete button, and
 * while sets are marked for deletion the back actions clear the marks instead of leaving. Saving
 * and leaving pop the activity's back stack, and destroying the view clears the repository's
 * shared localCopy.
 */
package com.seltafen.fitness.ui.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.seltafen.fitness.databinding.FragmentRepWeightEditBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.profile.SaveListener
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnAddSetClickListener
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import org.koin.android.ext.android.inject

class RepWeightEditFragment : BaseFragment<RepWeightEditViewModel, FragmentRepWeightEditBinding>(),
    OnAddSetClickListener, SaveListener {

    /**
     * Set in viewInitialization from ViewModelProvider(this). Every callback, observer and header
     * action below uses this instance, not the injected viewModel, so it must be set before any of
     * them can run.
     */
    private lateinit var repWeightViewModel: RepWeightEditViewModel

    companion object {
        fun instance(
            workout: Workout?,
            dayId: String?,
            selectedExercise: String,
            selectedGroupIndex: Int,
            exIndexInGroup: Int
        ): RepWeightEditFragment {
            // These keys must match the ones read back in viewInitialization; a missing int reads
            // back as 0.
            val repWeightEditFragment = RepWeightEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("workoutData", workout)
            bundle.putString("dayId", dayId)
            bundle.putString("selected_exercise", selectedExercise)
            bundle.putInt("selected_group_index", selectedGroupIndex)
            bundle.putInt("selected_ex_index_in_group", exIndexInGroup)
            repWeightEditFragment.arguments = bundle
            return repWeightEditFragment
        }
    }

    override val viewModel: RepWeightEditViewModel by inject()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        repWeightViewModel = ViewModelProvider(this).get(RepWeightEditViewModel::class.java)
        _binding?.let {
            setupHeader()
            it.root.setBackgroundColor(Colors.bg.secondary)
            it.recyclerView.layoutManager =
                LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false)
            // With no animator the list redraws directly. Under the adapter's equality-based diff,
            // every edited cell would otherwise animate as a removal plus an insertion.
            it.recyclerView.itemAnimator = null
            // Each lambda checks the cell's type and ignores cells of any other type, so a
            // delegate that passes the wrong kind of cell triggers nothing.
            val adapter = RepWeightEditAdapter(this,
                this,
                onAltChangeDefault = { cell ->
                    if (cell is RepWeightExerciseTitleCell) {
                        repWeightViewModel.onAltChangeDefault(cell)
                    }
                },
                onAltChangePerSet = { cell ->
                    if (cell is RepWeightEditCell) {
                        repWeightViewModel.onAltChangePerSet(cell)
                    }
                },
                onLogValueChange = { cell ->
                    if (cell is RepWeightEditCell) {
                        repWeightViewModel.onLogValueChange(cell)
                    }
                },
                onSetDelete = { cell ->
                    if (cell is RepWeightEditCell) {
                        repWeightViewModel.onSetDelete(cell)
                    }
                })
            it.recyclerView.adapter = adapter
            arguments?.let { bundle ->
                val workout = bundle.getParcelable<Workout>("workoutData")
                val dayId = bundle.getString("dayId")
                val selectedExercise = bundle.getString("selected_exercise", "")
                val groupIndex: Int = bundle.getInt("selected_group_index")
                val indexInGroup: Int = bundle.getInt("selected_ex_index_in_group")
                // Without a workout no observers are attached and setUp is never called, so the
                // list stays empty.
                if (workout != null) {
                    // Empty observers still make these LiveData active, and a MediatorLiveData
                    // only listens to its sources while it has an active observer.
                    repWeightViewModel.dayMediatorLiveData.observe(viewLifecycleOwner, {
                    })
                    repWeightViewModel.dayWiseLiveData.observe(viewLifecycleOwner, {
                    })
                    repWeightViewModel.stateCellsLiveData.observe(viewLifecycleOwner, { cells ->
                        it.fdHeader.rightButtonVisibility(repWeightViewModel.isMarkedForDeletion())
                        adapter.submit(cells)
                    })
                    repWeightViewModel.exerciseNameLiveData.observe(viewLifecycleOwner, { name ->
                        it.fdHeader.updateHeaderTitle(name)
                    })
                    repWeightViewModel.loadDataLD.observe(viewLifecycleOwner) {
                        showLoading(it == true)
                    }
                    repWeightViewModel.setUp(
                        workout,
                        dayId,
                        selectedExercise,
                        groupIndex,
                        indexInGroup
                    )
                }
            }
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRepWeightEditBinding {
        return FragmentRepWeightEditBinding.inflate(inflater, container, false)
    }

    private fun setupHeader() {
        _binding?.let {
            it.fdHeader.setTopLevelViewRef(it.recyclerView, requireActivity())
            val headerModel = HeaderMediaModel.getHeaderModel(
                requireContext().keyToString("exerciseLogTitle", R.string.exerciseLogTitle)
            )
            it.fdHeader.setHeaderModel(
                headerModel,
                Colors.bg.secondary, Colors.bg.default, Colors.bg.separator, false
            )
            // While sets are marked, the first press only clears the marks; a press with nothing
            // marked leaves the screen.
            it.fdHeader.setLeftButton(R.drawable.ic_back) {
                if (repWeightViewModel.isMarkedForDeletion()) {
                    repWeightViewModel.unMarkDeletion()
                } else {
                    this@RepWeightEditFragment.activity?.supportFragmentManager?.popBackStack()
                }
            }
            it.fdHeader.setRightButton(com.seltafen.fitness.R.drawable.ic_fd_toolbar_delete) {
                repWeightViewModel.deleteSet()
            }
        }
    }

    override fun onAddSet() {
        repWeightViewModel.onAddSet()
    }

    override fun onSave() {
        // The screen closes right after save returns, and the outcome of save is not checked.
        repWeightViewModel.save()
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * This repeats the header back button's two-step behaviour. It is not an override, so whatever
     * handles the activity's back press must call it.
     */
    fun onBackPressed() {
        if (repWeightViewModel.isMarkedForDeletion()) {
            repWeightViewModel.unMarkDeletion()
        } else {
            this@RepWeightEditFragment.activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // localCopy lives on the repository and is shared beyond this fragment; setting it to null
        // when the view goes away means the next reader finds no copy left from this screen.
        WorkoutDayWiseRepository.localCopy = null
    }

}
