/*
 * Shows a list of workout cards passed in through arguments and opens WorkoutDetailActivity for
 * the one tapped. instance() packs the cells, date, day id, source, title, program meta and a
 * last-week flag into the bundle. viewInitialization reads the cells, date and title back and
 * fills WorkoutListAdapter. On each workout aggregate emission, the view model updates the same
 * list for the date before it is set again. A tap builds the detail intent from the arguments and
 * the tapped cell.
 */
package com.seltafen.fitness.ui.home.cardView

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.fitness.modules.home.cell.homeActivity.getProgramMeta
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.viewmodel.WorkoutListViewModel
import com.seltafen.fitness.support.helper.todayId
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.cardView.adapter.WorkoutListAdapter
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.platform.data.domain.WorkoutSource

import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutListFragment :
    BaseFragment<WorkoutListViewModel, FragmentWorkoutListBinding>(), OnCellSelectListener {

    companion object {
        /**
         * Bundle key for the parcelable list of workout cells.
         */
        const val KEY_WORKOUT_CELLS = "key_workout_cells"

        fun instance(
            cells: ArrayList<WorkoutCardCell>,
            selectedDate: String,
            dayId: String,
            source: String,
            title: String,
            programMeta: ProgramMeta?,
            isFromLastWeek: Boolean = false
        ): WorkoutListFragment {
            val fragment = WorkoutListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_WORKOUT_CELLS, cells)
            bundle.putString("selectedDate", selectedDate)
            bundle.putString("dayId", dayId)
            bundle.putString("workoutSource", source)
            bundle.putString("bundleTitle", title)
            bundle.putParcelable("program_meta", programMeta)
            bundle.putBoolean("last_week", isFromLastWeek)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel: WorkoutListViewModel by viewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentWorkoutListBinding {
        return FragmentWorkoutListBinding.inflate(inflater, parent, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        // requireArguments throws when there are no arguments. A missing list leaves the adapter
        // empty and the aggregate observer without effect.
        val list: ArrayList<WorkoutCardCell>? = requireArguments().getParcelableArrayList(
            KEY_WORKOUT_CELLS
        )
        val date = requireArguments().getString("selectedDate") ?: ""
        // The title falls back to the localized "workouts" string.
        val title = arguments?.getString("bundleTitle") ?:
            requireContext().keyToString("workouts", R.string.workouts)

        binding.root.setBackgroundColor(Colors.bg.primary)
        setupHeader(title, true)
        val adapter = WorkoutListAdapter(onCellSelectListener = this)
        // The first fill uses a copy of the list. Later fills pass the same ArrayList that
        // updateList just received.
        list?.let { adapter.setData(it.toList()) }
        binding.recyclerView.adapter = adapter

        // Every aggregate emission re-runs updateList for the page date and redraws the list.
        viewModel.getWorkoutAggregate().observe(viewLifecycleOwner, Observer {
            list?.let {
                viewModel.updateList(date, it)
                adapter.setData(it)
            }
        })
    }

    /**
     * Ties the header to the recycler view, so the header reacts to its scrolling. The back button
     * appears only when canGoBack is true.
     */
    private fun setupHeader(title: String?, canGoBack: Boolean) {
        val binding = _binding ?: return

        val header = binding.fdHeader

        val model = HeaderMediaModel.getHeaderModel(title ?: "")

        header.setTopLevelViewRef(binding.recyclerView, requireActivity())
        header.setHeaderModel(
            model,
            Colors.bg.secondary,
            Colors.bg.default,
            0,
            false
        )

        if (canGoBack) {
            header.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    override fun onCellSelected(item: Cell) {
        // Without a date argument, today's id is used.
        val date: String = arguments?.getString("selectedDate") ?: todayId()
        val dayId: String? = arguments?.getString("dayId")
        // The adapter is expected to deliver only WorkoutCardCell items, as this cast requires.
        val cell = item as WorkoutCardCell
        val intent = Intent(requireActivity(), WorkoutDetailActivity::class.java).apply {
            putExtra("workout_alt_workouts", cell.alts?.map { it.workout }?.let { ArrayList(it) })
            putExtra("KeyThumbnail", cell.bgUrl)
            putExtra("workoutData", cell.workout as Parcelable)
            putExtra("selectedDate", date)
            putExtra("dayId", dayId)
            putExtra("workoutId", cell.id)
            putExtra("workout_type", cell.workout.type)

            // Program meta is sent only for workouts that do not come from explore. Its
            // restrictedDate is cleared unless the cell's bucket is WA.
            if (cell.workout.source != WorkoutSource.EXPLORE.value) {
                var meta = getProgramMeta(date)
                if (cell.sourceBucket != WorkoutSourceBucket.WA) {
                    meta?.restrictedDate = null
                }
                putExtra("program_meta", meta)
            }

            // Unlike HomeFragment.openWorkout, the source is always EXPLORE here, whatever the
            // workout's own source.
            putExtra(
                "workoutSource",
                WorkoutSource.EXPLORE.value
            )

            putExtra(
                "workoutLaunchSource",
                WorkoutSource.SCHEDULE.value
            )
        }
        startActivity(intent)
    }
}
