/*
 * Shows progression exercises in a RecyclerView under a custom header, fed by three view-model
 * streams: the progression event stream, search results and bookmarked exercises. Each stream ends
 * in onExerciseValue, which toggles the empty-state layout and replaces the adapter's data, so
 * whichever stream emits last decides what is listed. The header's right button flips the view
 * model's bookmark flag and swaps its icon, and onDestroyView clears that flag. Tiles and add
 * controls push detail or add-exercise fragments into the activity's overlay container, while
 * bookmark taps write the inverted state through AggregateRepository.
 */
package com.seltafen.fitness.ui.progress.progression

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentExerciseProgressionBinding
import com.seltafen.fitness.explore.ExploreSearchActivity
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.view.AbstractExerciseProgressionListFragment
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.seltafen.fitness.views.FDHeaderView
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.ExploreTabType

class ExerciseProgressionListFragment :
    AbstractExerciseProgressionListFragment<FragmentExerciseProgressionBinding>(), FragmentNavigation {

    /**
     * Built in setupExerciseRecyclerView; until then onExerciseValue's safe call drops any data.
     */
    private var mExerciseAdapter: ExerciseProgressionAdapter? = null

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    companion object {
        fun newInstance() = ExerciseProgressionListFragment()
    }

    /**
     * setupView runs before the observers are attached so the adapter already exists when the
     * first list arrives.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExerciseProgressionBinding {
        return FragmentExerciseProgressionBinding.inflate(inflater, container, false)
    }

    private fun setupListener() {
    }


    private fun setupViewModelObserver() {
        viewModel.observePlanLiveData()
        viewModel.mExerciseProgressionLive.observe(viewLifecycleOwner, EventObserver { exercises ->
            onExerciseValue(exercises.toMutableList())
        })
        // Bound to the fragment's own lifecycle rather than viewLifecycleOwner; onExerciseValue
        // returns early whenever _binding is null.
        viewModel.searchLiveData.observe(this) { exercises ->
            onExerciseValue(exercises.toMutableList())
        }
        viewModel.bookmarkLiveData.observe(this) {

            // An empty bookmark list switches the shared empty-state views to the no-bookmark
            // image and texts, shows the subtitle and hides retry. The non-empty branch leaves
            // these views as they are.
            if (it.isEmpty()) {
                _binding?.ivError?.setImageResource(R.drawable.ic_no_workout_favorite)
                _binding?.tvErrorTitle?.apply {
                    setContent(
                        TextContent(
                            this@ExerciseProgressionListFragment.context?.keyToString("noBookMarkedExerciseTitle"),
                            spec = Font.title.h17,
                            color = Colors.fg.primary
                        )
                    )
                }
                _binding?.tvSubtitle?.apply {
                    setContent(
                        TextContent(
                            this@ExerciseProgressionListFragment.context?.keyToString("noBookmarkedExerciseSubTitle"),
                            spec = Font.body.regular,
                            color = Colors.fg.gray
                        )
                    )
                }
                Visibility(true, _binding?.tvSubtitle)
                Visibility(false, _binding?.btnRetry)
            }
            // Runs for empty lists too, so onExerciseValue is what makes layoutEmpty visible.
            onExerciseValue(it.toMutableList())
        }
    }

    private fun setupView() {
        _binding?.apply {
            root.setBackgroundColor(Colors.bg.secondary)
            setupHeader()
            setupExerciseRecyclerView()

        }
    }

    private fun setupHeader() {
        _binding?.apply {
            fdHeader.setTopLevelViewRef(rvProgression, requireActivity())
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    getString(
                        R.string.exercisesTitle
                    )
                ), Colors.bg.secondary
            )
            // The keyboard is hidden before the back press, so it does not stay open over the
            // previous screen.
            fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_back, onLeftClicked = {
                KeyboardUtil.hideKeyboard(activity)
                activity?.onBackPressed()
            })

            // toggleBookmark must run before updateBookmark, which reads isBookmarkEnabled to pick
            // the icon for the new state.
            fdHeader.setRightButton(com.seltafen.fitness.R.drawable.ic_progress_add, onRightClicked = {
                viewModel.toggleBookmark()
                updateBookmark(fdHeader)
            })

            // Syncs the icon with the flag's current value when the header is first built.
            updateBookmark(fdHeader)
        }
    }

    /**
     * isBookmarkEnabled true gives the checked icon, false gives the unchecked one.
     */
    private fun updateBookmark(view: FDHeaderView) {
        if (viewModel.isBookmarkEnabled) {
            view.updateRightButtonIcon(com.seltafen.fitness.R.drawable.ic_fd_bookmark_checked)
        } else {
            view.updateRightButtonIcon(com.seltafen.fitness.R.drawable.ic_fd_bookmark_unchecked)
        }
    }

    private fun setupExerciseRecyclerView() {
        _binding?.rvProgression?.apply {
            layoutManager = LinearLayoutManager(context)
            mExerciseAdapter = ExerciseProgressionAdapter(
                object : ExerciseProgressionAdapter.ExerciseInteractionListener {
                    override fun onBookmarkClicked(exercise: ProgressionExerciseCell) {
                        // Sends the negation of the cell's current isBookmarked. The cell itself
                        // is not changed here, so the list only updates when an observed stream
                        // emits again.
                        AggregateRepository.updateExerciseBookmark(
                            exercise.exercise.exId, exercise.exercise.type, !exercise.exercise.isBookmarked
                        )
                    }

                    override fun onTileClicked(exercise: ProgressionExerciseCell, selectedType: String?) {
                        openExerciseDetail(exercise, selectedType)
                    }

                    override fun onAddClicked(exercise: ProgressionExerciseCell) {
                        openAddExerciseScreen(exercise)
                    }
                }
            )
            adapter = mExerciseAdapter
        }
    }

    private fun openAddExerciseScreen(exercise: ProgressionExerciseCell) {
        // Requires an attached BaseActivity: the plain cast fails if activity is null or of
        // another type, unlike openExerciseDetail, which skips the push when detached.
        addFragments(
            activity as BaseActivity<*, *>,
            AddExerciseFragment.newInstance(exercise.exercise),
            com.seltafen.fitness.R.id.fl_content_overlay,
            true,
            false,
            true,
            true
        )
    }

    /**
     * Opens ExploreSearchActivity on the exercises tab, passing the query as an extra (empty by
     * default), with a slide-from-right transition.
     */
    private fun openSearchFor(query: String = "") {
        val intent = Intent(requireActivity(), ExploreSearchActivity::class.java)
        intent.putExtra("search_type", ExploreTabType.EXERCISES.value)
        intent.putExtra("search_query", query)
        startActivity(intent)
        activity?.overridePendingTransition(
            com.seltafen.fitness.R.anim.slide_in_from_right,
            com.seltafen.fitness.R.anim.slide_out_to_left
        )
    }


    /**
     * An empty list shows layoutEmpty and a non-empty one hides it. setData is called in both
     * cases, so an empty result also replaces the rows shown before.
     */
    private fun onExerciseValue(exercise: MutableList<Cell>) {
        val binding = _binding ?: return
        if (exercise.isEmpty()) {
            binding.apply {
                Visibility(true, layoutEmpty)
            }
        } else {
            binding.apply {
                Visibility(false, layoutEmpty)
            }
        }
        mExerciseAdapter?.setData(exercise)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the bookmark flag, so a later setupHeader against this view model reads false and
        // shows the unchecked icon.
        viewModel.isBookmarkEnabled=false
        KeyboardUtil.hideKeyboard(activity)
    }

    private fun openExerciseDetail(exercise: ProgressionExerciseCell, selectedType: String?) {
        // The keyboard is hidden before the detail overlay is added; when the fragment has no
        // activity, nothing is pushed.
        KeyboardUtil.hideKeyboard(activity)
        activity?.let {
            addFragments(
                it as BaseActivity<*, *>,
                ExerciseProgressionDetailFragment.newInstance(exercise, selectedType),
                com.seltafen.fitness.R.id.fl_content_overlay,
                true,
                false,
                true,
                true
            )
        }
    }
}
