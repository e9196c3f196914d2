/*
 * Drives the live workout's exercise list and the header above it, which describes whichever
 * exercise or rest cell is focused. Setup builds the adapter and takes a LiveWorkoutViewModel
 * scoped to the parent fragment. It then observes that model's LiveData: cell lists refresh the
 * header, the scroll position and the adapter, while the timer streams fill the duration text.
 * Cell taps go back to the shared model, which either jumps straight to the cell or first opens a
 * logging fragment, and detail or note taps pause and open bottom sheets. liveViewModel is
 * lateinit, so every callback depends on viewInitialization having run first.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutPlaylistBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.ui.workout.exercisedetail.SetDetailSheetFragment
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Passes itself to its own adapter as both the cell selection listener and the item action
 * listener.
 */
class ExPickerFragment :
    BaseFragment<LiveWorkoutViewModel, FragmentWorkoutPlaylistBinding>(),
    OnCellSelectListener, ExPickerItemListener {

    /**
     * Built lazily without locking and kept apart from liveViewModel; in this class it is read
     * only for getShowVideo.
     */
    override val viewModel: LiveWorkoutViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ExPickerFragmentSpecialInlinedInjectDefaultClosure2(this, null, null)
    )

    /**
     * Created in viewInitialization; the scroll helpers count a null adapter as zero items.
     */
    var adapter: ExPickerAdapter? = null
    /**
     * Obtained from the parent fragment's ViewModel store, so it is the instance the parent and
     * other children of that parent also get.
     */
    lateinit var liveViewModel: LiveWorkoutViewModel
    val appPreference: AppPreference by inject()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutPlaylistBinding {
        return FragmentWorkoutPlaylistBinding.inflate(inflater, container, false)
    }

    class HeaderHideSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // Moves the target item so that its end lines up with the top edge of the list
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Snap preference and box bounds are ignored. With viewStart 300 and viewEnd 400 it
            // returns -400, which moves the item to span -100..0, just above the visible area.
            return -viewStart - (viewEnd - viewStart)
        }
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        // Leaves early once the view binding has been released.
        val binding = _binding ?: return
        val activity = activity
        if (activity != null) {
            val ta = activity.obtainStyledAttributes(
                intArrayOf(
                    R.attr.live_wo_text_color
                )
            )
            // Falls back to white when the theme does not define the attribute, then turns the
            // ARGB int into a "#aarrggbb" string and parses it back.
            val color: Int =
                ta.getColor(0, ContextCompat.getColor(activity, R.color.white))
            val hexValue = "#" + Integer.toHexString(color)
            binding.tvSetValueText.setTextColor(Color.parseColor(hexValue))
            binding.tvName.setTextColor(Color.parseColor(hexValue))
            binding.tvDuration.setTextColor(Color.parseColor(hexValue))
            binding.primaryCount.setTextColor(Color.parseColor(hexValue))
            binding.secondaryCount.setTextColor(Color.parseColor(hexValue))
            // The TypedArray must be recycled once the color has been read.
            ta.recycle()
        }

        adapter = ExPickerAdapter(this, this)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setBackgroundColor(
            Colors.bg.offPrimary(
                Theme.workoutTheme
            )
        )
        binding.recyclerView.adapter = adapter

        // requireParentFragment throws if this fragment is not nested in another one.
        liveViewModel =
            ViewModelProviders.of(
                requireParentFragment(),
                LiveWorkoutViewModel.PrefViewModelFactory(requireActivity().application, appPreference)
            ).get(
                LiveWorkoutViewModel::class.java
            )

        // Both checks run, so if an exercise and a rest cell are both focused, the rest cell sets
        // the header last and decides the index. For example, with cells [exercise, focused rest]
        // the list scrolls to 1.
        liveViewModel.stateCellsLiveData.observe(viewLifecycleOwner) { cells ->
            var index = -1
            val focusedEx = cells.firstOrNull { it is ExerciseCell && it.isFocused }
            if (focusedEx != null) {
                index = cells.indexOf(focusedEx)
                setFocusedExercise((focusedEx as ExerciseCell))
            }

            val focusedRest = cells.firstOrNull { it is RestCell && it.isFocused }
            if (focusedRest != null) {
                index = cells.indexOf(focusedRest)
                setRestCell(focusedRest as RestCell)
            }

            // An index of -1 means nothing is focused, so the list is not scrolled.
            if (index > -1) scrollToIndex(index)
            adapter?.setData(cells)
        }

        liveViewModel.durationTimerLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // The timer value is truncated to whole units before formatting.
                val time: Int = it.toInt()
                binding.tvDuration.text = time.formatMinutesOfExercise()
            }
        }

        val handler = ExPickerFragmentViewInitializationClosure4(binding, this)
        liveViewModel.preDurationTimerLiveData.observe(viewLifecycleOwner, handler)

        liveViewModel.restTimerLiveData.observe(viewLifecycleOwner) { restText ->
            binding.tvDuration.text = restText.formatMinutesOfExercise()
        }

        // Anything but true, including null, counts as leaving picker mode and brings the list
        // back to the active cell.
        liveViewModel.pickerMode.observe(viewLifecycleOwner) {
            if (it != true && liveViewModel.activeIndex > -1) {
                scrollToIndex(liveViewModel.activeIndex)
            }
        }

        // A pause event re-applies the header from the active cell; any other cell type leaves the
        // header alone.
        liveViewModel.pauseListener.observe(viewLifecycleOwner) {
            if (liveViewModel.activeCell is ExerciseCell) {
                setFocusedExercise(liveViewModel.activeCell as ExerciseCell)
            } else if (liveViewModel.activeCell is RestCell) {
                setRestCell((liveViewModel.activeCell as RestCell))
            }
        }
    }

    /**
     * Uses HeaderHideSmoothScroller, so the target ends up just above the top edge and the next
     * item leads the list.
     */
    fun scrollToIndex(position: Int) {
        val binding = _binding ?: return
        val smoothScroller: RecyclerView.SmoothScroller =
            HeaderHideSmoothScroller(binding.recyclerView.context)
        smoothScroller.targetPosition = position
        (binding.recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(
            smoothScroller
        )
    }

    /**
     * Jumps up to two items past the requested position when they exist. With 10 items, position 5
     * scrolls to 7.
     */
    fun scrollToIndexWithoutAnimation(position: Int) {
        val binding = _binding ?: return
        if (position >= 0 && position <= (adapter?.itemCount ?: 0)) {
            if (position + 2 <= (adapter?.itemCount ?: 0)) {
                (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(
                    position + 2
                )
            } else if (position + 1 <= (adapter?.itemCount ?: 0)) {
                (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(
                    position + 1
                )
            } else {
                (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(
                    position
                )
            }
        }
    }

    /**
     * Fills the header from the focused exercise. The count views are hidden for duration-based
     * exercises.
     */
    private fun setFocusedExercise(cell: ExerciseCell) {
        val binding = _binding ?: return
        val wrap = cell.exWrap()
        binding.tvName.text = wrap?.exDetail?.getNameLocalized() ?: "--"
        Visibility(true, binding.tvSetName)
        Visibility(true, binding.tvSetValueText)
        Visibility(
            !cell.isPrimaryDuration(),
            binding.primaryCount,
            binding.primaryNotation,
            binding.secondaryCount,
            binding.secondaryNotation
        )
        // The side comes from the cell's own metadata first, then from the exercise detail. The
        // duration notation shows only for a duration exercise that has a side.
        val side: String? = cell.exMeta().side ?: wrap?.exDetail?.side
        Visibility(
            cell.isPrimaryDuration() && !side.isNullOrEmpty(),
            binding.tvDurationNotation
        )
        binding.tvDurationNotation.text = (cell.primaryUnit(requireContext()))
        Visibility(
            cell.isPrimaryDuration() && viewModel.getShowVideo(),
            binding.tvDuration
        )
        val type: String = cell.group.type ?: ""
        binding.tvSetName.text = type.prefixSetName(requireContext())
        // AMRAP sets show only the current set, such as "2"; the others show the total, such as "2
        // / 4".
        binding.tvSetValueText.text = (
                if (cell.isAmrap()) "${cell.currentSet}"
                else "${cell.currentSet} / ${cell.group.sets()}")

        // With video shown, the unit is lowercased and its long "per" text swapped for the short
        // per-side symbol, which keyToString resolves with the string resource as fallback.
        if (viewModel.getShowVideo()) {
            val perLong = getString(com.seltafen.fitness.ui.R.string.perLong)
            val perShort = requireContext().keyToString("woPerSideSymbol", com.seltafen.fitness.ui.R.string.perShort)
            binding.primaryCount.text = (cell.primaryText())
            binding.primaryNotation.text =
                (cell.primaryUnit(requireContext(), false, true).lowercase(Locale.getDefault()).replace(perLong, perShort))
            val values = (cell.secondaryValue())
            // An empty secondary value hides both secondary views.
            Visibility(values.isNotEmpty(), binding.secondaryCount, binding.secondaryNotation)
            binding.secondaryCount.text = (values)
            binding.secondaryNotation.text = (cell.secondaryUnit())
        } else {
            Visibility(
                false,
                binding.primaryCount,
                binding.primaryNotation,
                binding.secondaryCount,
                binding.secondaryNotation
            )
        }
        // Stores the cell on the header view so it can be read back later.
        binding.exHeader.tag = cell
    }

    /**
     * Switches the header to the rest label and hides every set, count and timer view.
     */
    private fun setRestCell(restCell: RestCell) {
        val binding = _binding ?: return
        binding.tvName.text = getString(com.seltafen.fitness.ui.R.string.rest)
        Visibility(
            false,
            binding.primaryCount,
            binding.primaryNotation,
            binding.dot,
            binding.tvSetName,
            binding.tvSetValueText,
            binding.secondaryCount,
            binding.secondaryNotation,
            binding.tvDuration,
        )
    }

    /**
     * Tapping the cell that is already active does nothing.
     */
    override fun onCellSelected(cell: Cell) {
        if (cell == liveViewModel.activeCell) return

        // An AMRAP cell that canJump rejects shows one message when the active cell is in the same
        // group and another when it is outside it.
        if (cell is ExerciseCell && cell.isAmrap() && !liveViewModel.canJump(cell)) {
            if (liveViewModel.activeCell != null && liveViewModel.activeCell?.woGroup == cell.group)
                showToast(getString(com.seltafen.fitness.ui.R.string.blockAmrapJump))
            else
                showToast(getString(com.seltafen.fitness.ui.R.string.blockAmrapJumpFromOutside))
            return
        }

        val index = liveViewModel.indexOfCell(cell)
        (parentFragment as? LiveWorkoutFragment)?.shouldAnimateCellChange = false
        // When logging is possible, the workout pauses and the logging fragment receives both the
        // current active index and the target index. Otherwise a jump happens only if the cell was
        // found.
        if (liveViewModel.canLog()) {
            liveViewModel.requestPause()
            startLoggingFragment(index)
        } else if (index > -1) {
            liveViewModel.jumpToIndex(index)
        }
    }

    /**
     * Replaces the parent's logging container and adds it to the back stack, so Back removes it.
     */
    private fun startLoggingFragment(to: Int) {
        val instance = WeightRepLogFragment.instance(liveViewModel.activeIndex, to)
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.logging_container, instance, instance.fragmentTag())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Only exercises with a remotePath open the detail sheet; the workout is paused before it
     * appears.
     */
    override fun onMoreInfoClick(cell: ExerciseCell) {
        if (cell.exWrap()?.remotePath != null) {
            liveViewModel.requestPause(true)
            ExerciseDetailSheetFragment.instance(cell.exWrap()?.remotePath!!)
                .show(
                    parentFragmentManager,
                    ExerciseDetailSheetFragment.javaClass.simpleName
                )
        }
    }

    /**
     * When the group has no set count, the current set number is passed instead.
     */
    override fun onNoteClick(cell: ExerciseCell) {
        if (cell.exWrap()?.remotePath != null) {
            liveViewModel.requestPause(true)
            SetDetailSheetFragment.instance(
                cell.group.notes,
                cell.group.sets() ?: cell.currentSet,
                "",
                cell.isAmrap(),
                cell.getAmrapDuration()
            ).show(
                parentFragmentManager,
                SetDetailSheetFragment.javaClass.simpleName
            )
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments; everything it needs comes from the parent-scoped
         * view model.
         */
        fun newInstance(): ExPickerFragment {
            return ExPickerFragment()
        }
    }
}
