/*
 * Bottom sheet that lists the manual workout tags as rows and hands the chosen one back to a
 * listener. onAttach picks that listener. setupViewData builds the rows, orders them and binds
 * them to a LogWorkoutAdapter. A row click comes back from the adapter through onItemClick, which
 * closes the sheet and then forwards the id and LogWorkoutConfig, so with no listener found a
 * click only closes the sheet.
 */
package com.seltafen.fitness.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentLogWorkoutBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.layoutCells.LogWorkoutItemCell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.home.adapter.LogWorkoutAdapter
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteFragment
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.config.LogWorkoutConfig
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogWorkoutFragment : BaseBottomSheetDialogFragment<BaseViewModel, FragmentLogWorkoutBinding>(),
    LogWorkoutAdapter.LogWorkoutClick , FragmentNavigation {

    /**
     * Set in onAttach, and stays null when no candidate host implements LogWorkoutClick.
     */
    private var logWorkoutClick: LogWorkoutClick? = null

    override val viewModel: BaseViewModel by viewModel()
    companion object {
        fun newInstance(): LogWorkoutFragment {
            return LogWorkoutFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The order of checks sets priority: the hosting activity wins, then the parent fragment,
        // then a HomeFragment found in the parent fragment manager.
        when {
            activity is LogWorkoutClick -> {
                logWorkoutClick = activity as LogWorkoutClick
            }
            parentFragment is LogWorkoutClick -> {
                logWorkoutClick = parentFragment as LogWorkoutClick
            }
            else -> {
                // Searches only the fragments of the manager this sheet was added to and takes the
                // first HomeFragment, or null if none.
                val foundFragment = parentFragmentManager.fragments.find { it is HomeFragment }
                val fragment = foundFragment as? HomeFragment
                if (fragment != null) {
                    logWorkoutClick = fragment
                    // Returning here keeps the casts below from replacing the HomeFragment
                    // listener.
                    return
                }

                (foundFragment as? WorkoutMarkCompleteFragment)?.let {
                    logWorkoutClick = it
                }

                (foundFragment as? WorkoutMarkCompleteNFragment)?.let {
                    logWorkoutClick = it
                }

            }
        }
    }
    /**
     * Assigned only inside the _binding?.run block in setupViewData, so it stays unset when the
     * binding is null, and reading it then throws.
     */
    lateinit var rvAdapter: LogWorkoutAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies this style only if setStyle runs before the dialog is created,
        // which is why it sits in onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        );
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Back press or an outside touch closes the sheet without a choice, and the listener is
        // then not called.
        isCancelable = true
        setupViewData()
    }
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?)
            :FragmentLogWorkoutBinding {
        return FragmentLogWorkoutBinding.inflate(inflater, container,false)
    }



    private fun setupViewData(){
        val items = arrayListOf<LogWorkoutItemCell>()
        // Each entry's key and value become one cell, so an empty tag set gives an empty list.
        for (workout in TagsRepository.getManualWorkoutTagWrap(TAGS.MANUAL_WORKOUTS.value))
            items.add(LogWorkoutItemCell(workout.key, workout.value))
        if(items.size>1)
            // Ascending by workoutConfig.index; for example, indices 3, 1, 2 end up as 1, 2, 3.
            items.sortBy { it.workoutConfig.index }
        // Moves the "other" entry to the end of the list
        val indexOfOther = items.indexOfFirst { it.id == "o-other" }
        // indexOfFirst gives -1 when no row has that id, and getOrNull(-1) is null, so the move is
        // skipped.
        val listItem = items.getOrNull(indexOfOther)
        listItem?.let {
            // Removing and then appending puts the row last whatever its index; for example, rows
            // 0..3 with it at 1 become 0, 2, 3, then it.
            items.removeAt(indexOfOther)
            items.add(it)
        }

        _binding?.run {
            cardView.setCardBackgroundColor(Colors.bg.popup)
            cardView.radius = Shadows.small.corner.dpToPixels().toFloat()
            includeTopSeparator.divider.setBackgroundColor(Colors.strokes.toolbar)
            includeTopSeparator.divider.layoutParams.height = Theme.sepWidth
            // If context is null, the keyToString call is skipped and TextContent gets null text.
            tvTitle.setContent(
                TextContent(
                    context?.keyToString("selectWorkout", com.seltafen.fitness.ui.R.string.selectWorkout) ,
                    Appearance.barTitle,
                    Colors.fg.primary
                )
            )
            // The fragment passes itself as the adapter's click receiver, so a row click reaches
            // onItemClick below.
            rvAdapter = LogWorkoutAdapter(items, this@LogWorkoutFragment)
            rvLogWorkout.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvLogWorkout.adapter = rvAdapter
        }
    }

    override fun onItemClick(id: String, workoutConfig: LogWorkoutConfig) {
        // Dismissing first closes the sheet before the listener runs, even when no listener was
        // found.
        dismiss()
        logWorkoutClick?.onItemClick(id, workoutConfig)
    }

    /**
     * Contract that onAttach checks the activity and the parent fragment against, and that
     * receives the chosen workout's id and config.
     */
    interface LogWorkoutClick{
        fun onItemClick(id: String, workoutConfig: LogWorkoutConfig)
    }
}
