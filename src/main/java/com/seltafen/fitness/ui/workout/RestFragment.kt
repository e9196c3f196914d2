/*
 * Builds the rest-interval page of a live workout, bound to one workout position: a rest
 * countdown, a header for the set just completed and a card previewing the next exercise.
 * viewInitialization takes a LiveWorkoutViewModel scoped to the parent fragment, styles and wires
 * the views, then observes the rest timer, the active index, the upcoming cell and picker mode.
 * setUpcomingCell fills the header and card and stores the cells in view tags, which the click
 * handlers read back later. orientationUiHandling switches the constraints between a side-by-side
 * landscape layout and a stacked portrait layout, both at setup and on every configuration change.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.seltafen.fitness.databinding.FragmentRestBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.utils.getRepsWeightSpannableString
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.ui.workout.exercisedetail.SetDetailSheetFragment
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.SegmentConfig
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.prefs.AppPreference

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import java.util.Locale

/**
 * One instance per rest position; create it through instance so that the position argument is
 * present.
 */
class RestFragment : BaseFragment<LiveWorkoutViewModel, FragmentRestBinding>() {

    companion object {

        /**
         * Bundle key for the workout position. viewInitialization reads it back; if arguments
         * exist without this key, Bundle.getInt yields 0.
         */
        private const val KEY_POSITION = "key_position"

        /**
         * Stores the position in the fragment arguments, which the framework restores when it
         * recreates the fragment, rather than in a field that would be lost.
         */
        fun instance(position: Int): RestFragment {
            val fragment = RestFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Satisfies the base class through Koin's activity-scoped sharedViewModel; all of this
     * fragment's own logic goes through liveViewModel instead.
     */
    override val viewModel: LiveWorkoutViewModel by sharedViewModel()
    /**
     * Assigned at the start of viewInitialization; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveViewModel: LiveWorkoutViewModel
    /**
     * Hex string of the themed tint, e.g. opaque white 0xFFFFFFFF becomes "#ffffffff", which
     * Color.parseColor reads as ARGB.
     */
    private var themeColor: String? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRestBinding {
        return FragmentRestBinding.inflate(inflater, container, false)
    }

    /**
     * Re-evaluated on each read, so it follows the current Theme.workoutTheme rather than the
     * theme at creation time.
     */
    private val isLightTheme: Boolean
        get() = Theme.workoutTheme == Theme.Style.Light

    /**
     * Looked up from the current workout theme on every access; used for values, names and timer
     * text.
     */
    private val textPrimaryColor: Int
        get() = Colors.fg.primary(Theme.workoutTheme)

    /**
     * Dimmer foreground colour from the current theme, used for labels such as the set prefix and
     * "next".
     */
    private val textSecondaryColor: Int
        get() = Colors.fg.primaryOpacity2(Theme.workoutTheme)

    /**
     * Injected by Koin and passed to the view model factory below.
     */
    val appPreference: AppPreference by inject()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The factory builds LiveWorkoutViewModel from the application and the preferences.
        val factory: ViewModelProvider.Factory = LiveWorkoutViewModel.PrefViewModelFactory(
            requireActivity().application, appPreference
        )
        // Scoped to the parent fragment, so every page that shares that parent gets the same view
        // model instance and sees the same live data.
        liveViewModel =
            ViewModelProviders.of(requireParentFragment(), factory)[LiveWorkoutViewModel::class.java]
        // Stops any running duration counter before the rest page takes over; if none exists, the
        // safe call does nothing.
        liveViewModel.durationCounter?.cancel()
        // If the view binding is already gone, setup is skipped entirely.
        val binding = _binding ?: return
        binding.let {
            // Theming needs a context; without one, the tint and the card background are left as
            // inflated.
            context?.let { context ->
                val attrs =
                    context.obtainStyledAttributes(intArrayOf(com.seltafen.fitness.R.attr.live_wo_log_btn_tint))
                // Falls back to the white colour resource when the theme does not define the
                // attribute.
                themeColor = "#" + Integer.toHexString(attrs.getColor(0, ContextCompat.getColor(context, com.seltafen.fitness.R.color.white)))
                binding.exerciseDetails.ivAltExs.setImageTintList(
                    ColorStateList.valueOf(Color.parseColor(themeColor))
                )
                // The TypedArray must be recycled once its colour has been read.
                attrs.recycle()

                // A light theme gets as_exercise_details_rest_bg; any other theme gets the
                // _light_bg variant.
                binding.nextExerciseCardInner.background = ContextCompat.getDrawable(
                    context, if(isLightTheme) com.seltafen.fitness.R.drawable.as_exercise_details_rest_bg else com.seltafen.fitness.R.drawable.as_exercise_details_rest_light_bg
                )
            }
            // The title text comes from keyToString with the "rest" key and the R.string.rest
            // resource, styled with the large exercise font.
            binding.restTitle.setContent(
                TextContent(
                    context?.keyToString("rest", R.string.rest),
                    WorkoutAppearance.progress.exerciseFontLarge, textPrimaryColor
                )
            )

            // Overrides the padding and child top margins of the shared exercise-details layout
            // for this screen; the requestLayout call further down makes them take effect.
            binding.exerciseDetails.let { exBinding ->
                exBinding.root.setPadding(
                    resources.getDimensionPixelSize(R.dimen.margin_15),
                    resources.getDimensionPixelSize(R.dimen.margin_20),
                    resources.getDimensionPixelSize(R.dimen.margin_15),
                    resources.getDimensionPixelSize(R.dimen.margin_20)
                )

                (exBinding.tvExerciseName.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_12),
                    0,
                    0
                )
                (exBinding.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_12),
                    0,
                    0
                )
                (exBinding.tvTempo.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_12),
                    0,
                    0
                )

                // The drop-down icon shows only when a trainer exists and enables it; a null
                // trainer hides it.
                val trainer = TrainerRepository.getTrainer()
                Visibility(trainer?.isExDropDownEnabled() ?: false, binding.exerciseDetails.ivDropDown)
                // The name and the drop-down both pass their own clicked view, so
                // openExerciseDetails relies on that view's tag.
                exBinding.tvExerciseName.setSafeOnClickListener { openExerciseDetails(it) }
                exBinding.ivDropDown.setSafeOnClickListener { openExerciseDetails(it) }

                // The tag holds the previous exercise cell set in setUpcomingCell; until then it
                // is null and a click does nothing.
                binding.restSetTitle.setSafeOnClickListener {
                    val exerciseCell = it.tag as? ExerciseCell
                    exerciseCell?.let { cell ->
                        val type = cell.group.type?.let {
                            val newType = it.lowercase(Locale.ROOT)
                            if (newType == WorkoutSetType.DEFAULT.value) {
                                ""
                            } else it
                        } ?: ""
                        // Passes the group's set count, or currentSet when sets() is null.
                        SetDetailSheetFragment.instance(
                            cell.group.notes, cell.group.sets() ?: cell.currentSet,
                            type, cell.isAmrap(),
                            cell.getAmrapDuration()
                        )
                            .also { detailSheetFragment ->
                                detailSheetFragment.show(parentFragmentManager, "javaClass")
                            }
                    }
                }

                // Opens the history sheet only when the view model has log history for the next
                // exercise.
                exBinding.tvRepsWeight.setSafeOnClickListener {
                    liveViewModel.getNextExerciseLogHistory()?.let {
                        showLogHistory()
                    }
                }

                // Hands the next exercise cell and a callback bound to this fragment to the view
                // model, which loads the alternatives.
                exBinding.ivAltExs.setSafeOnClickListener {
                    liveViewModel.getAlternateExercises(
                        liveViewModel.getNextExerciseCell() as ExerciseCell,
                        RestFragmentViewInitializationClosure1x2x5x1(this@RestFragment)
                    )
                }
            }

            // Re-measures after the padding and margin changes made above.
            binding.exerciseDetails.root.requestLayout()
            // Applies the orientation layout once at setup; onConfigurationChanged covers later
            // changes.
            orientationUiHandling(resources.configuration.orientation)

            // The per-position observers are attached only when arguments exist.
            arguments?.getInt(KEY_POSITION)?.let { position ->
                val restCell =
                    liveViewModel.getRestCell(position)
                val primaryColor = textPrimaryColor
                // setContent applies the timer font and colour together with the same formatted
                // text set on the line before.
                liveViewModel.restTimerLiveData.observe(viewLifecycleOwner, Observer {

                    binding.tvRestTimer.text = it.toInt().formatMinutesOfExercise()
                    binding.tvRestTimer.setContent(
                        TextContent(it.toInt().formatMinutesOfExercise(), WorkoutAppearance.progress.timerFontLarge, primaryColor)
                    )
                })

                // Only the page whose position matches the new active index sets
                // startCueSpeechLiveData to 3 and requests speech built from its rest cell.
                liveViewModel.activeIndexLiveData.observe(viewLifecycleOwner, Observer {
                    if (it != null && position == it.toInt()) {
                        liveViewModel.startCueSpeechLiveData.value =
                            3
                        (liveViewModel as BaseWorkoutViewModel).requestSpeech(
                            restCell.buildSpeech(requireContext())
                        )
                    }
                })

                // Only the currently active page reacts. The card is hidden in picker mode or when
                // there is no upcoming cell; otherwise it is filled from the cell.
                liveViewModel.upcomingCellLiveData.observe(viewLifecycleOwner, Observer {
                    if (position == liveViewModel.activeIndex) {
                        Visibility(!(liveViewModel.pickerMode.value ?: false), binding.nextExerciseCard)
                        if(it!=null) {
                            setUpcomingCell(it)
                        } else {
                            Visibility(false, binding.nextExerciseCard)
                        }
                    }
                })
            }

            // Entering picker mode hides the card at once. Leaving it re-shows the card after 300
            // ms, only if an upcoming cell exists and the fragment is not detached by then.
            liveViewModel.pickerMode.observe(viewLifecycleOwner, Observer {
                if (it == true) {
                    Visibility(false, binding.nextExerciseCard)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if(this.isDetached) return@postDelayed
                        Visibility(liveViewModel.upcomingCellLiveData.value!=null, binding.nextExerciseCard)
                    }, 300)
                }
            })
        }


    }

    /**
     * Reads the clicked view's tag as an ExerciseCell and opens the detail sheet using its
     * remotePath; a missing cell or path opens nothing. The dialog listeners only log.
     */
    private fun openExerciseDetails(clickedView: View) {
        (clickedView.tag as ExerciseCell?)?.exerciseWrap?.remotePath?.let { slug ->
            ExerciseDetailSheetFragment.instance(slug).also { sheet ->
                sheet.show(parentFragmentManager, ExerciseDetailSheetFragment.javaClass.simpleName)
                sheet.dialog?.setOnCancelListener { dump("setOnCancelListener") }
                sheet.dialog?.setOnDismissListener { dump("setOnDismissListener") }
            }
        }
    }

    /**
     * Shows the log-history sheet in the parent fragment manager.
     */
    private fun showLogHistory() {
        LogHistorySheetFragment.instance().show(parentFragmentManager, "javaClass")
    }

    /**
     * Builds the set-header label. The base word is R.string.round when the type's segment config
     * says it is not a set, and R.string.set otherwise, including when ExerciseTypeWo.from finds
     * nothing. The prefix mode then picks one of three outputs: ONLY_SELF gives the capitalised
     * localised type alone, BOTH gives "<Type> <Base>", and ONLY_TYPE or any other mode gives the
     * base word.
     */
    private fun prefixText(type: String): String {
        var prefix = if (ExerciseTypeWo.from(type)?.segmentConfig()
                ?.isSet() == false) getString(
            R.string.round
        ) else getString(R.string.set)

        val prefixType = ExerciseTypeWo.from(type)?.segmentConfig()?.prefix
        return when {
            prefixType == SegmentConfig.Prefix.ONLY_SELF.v -> {
                prefix = context?.keyToString(type)?.capitalize() ?: ""
                prefix
            }
            prefixType == SegmentConfig.Prefix.ONLY_TYPE.v -> {
                prefix
            }
            prefixType == SegmentConfig.Prefix.BOTH.v -> {
                val prefixValue: String = (context?.keyToString(type)?.capitalize() ?: "")
                prefix = "$prefixValue ${prefix.capitalize()}"
                prefix
            }
            else -> {
                prefix
            }
        }
    }

    /**
     * Fills the preview card from the upcoming exercise cell and the header from the previous
     * exercise cell. A rest cell or any other non-exercise cell leaves the views untouched.
     */
    private fun setUpcomingCell(cell: Cell) {
        val binding = _binding ?: return
        binding.exerciseDetails.let { exBinding ->
            if (cell is RestCell) {
                return
            }
            if (cell !is ExerciseCell) {
                return
            }
            var type = cell.group.type?.let {
                val newType = it.lowercase(Locale.ROOT)
                if (newType == WorkoutSetType.DEFAULT.value) {
                    ""
                } else cell.group.type
            } ?: ""
            val previousCell =
                liveViewModel.getPreviousExerciseCell() as? ExerciseCell
            // A previous group with 4 sets gives " / 4"; an AMRAP previous cell shows no total.
            val totalSets =
                if (previousCell != null && previousCell.isAmrap()) "" else " / ${previousCell?.group?.sets()}"
            // The header type comes from the previous cell, normalised the same way as in the
            // click handler.
            type = previousCell?.group?.type?.let {
                val newType = it.lowercase(Locale.ROOT)
                if (newType == WorkoutSetType.DEFAULT.value) {
                    ""
                } else previousCell.group.type
            } ?: ""
            // Three styled runs: the prefix in the secondary colour, then the completed set number
            // and the total in the primary colour.
            binding.restSetTitle.setContents(
                TextContent(prefixText(type), WorkoutAppearance.progress.setFontLarge, textSecondaryColor),
                TextContent(" ${previousCell?.currentSet}", WorkoutAppearance.progress.setCompletedFontLarge, textPrimaryColor),
                TextContent(totalSets, WorkoutAppearance.progress.setTotalFontLarge, textPrimaryColor)
            )
            exBinding.tvSetText.setContent(TextContent(getString(R.string.next), WorkoutAppearance.progress.nextExerciseFont, textSecondaryColor))
            exBinding.tvExerciseName.setContent(
                TextContent(
                    cell.exWrap()?.exDetail?.getNameLocalized(),
                    WorkoutAppearance.progress.exerciseFontSmall,
                    textPrimaryColor
                )
            )

            // Long and short per-side labels; the unit text is rewritten from the long form to the
            // short form below.
            val perSideFull = getString(R.string.perLong)
            val perSideShort = requireContext().keyToString("woPerSideSymbol", R.string.perShort)
            var reps = ""
            // The unit is lowercased and split on perSideFull. If the first piece is exactly
            // "reps", the result is "/" plus the last piece when a split occurred, or "reps" when
            // it did not; otherwise the whole unit is kept with perSideFull replaced by
            // perSideShort, ignoring case. The duration branch differs only in calling primaryUnit
            // with false.
            if (cell.isPrimaryDuration()) {
                val secUnit = cell.primaryUnit(requireContext(), false).lowercase(Locale.ROOT)
                val repsSplit = secUnit.split(perSideFull)
                reps = if (repsSplit[0] == "reps") {
                    if (repsSplit.lastIndex > 0) {
                        "/" + repsSplit[repsSplit.lastIndex]
                    } else {
                        repsSplit[repsSplit.lastIndex]
                    }
                } else (cell.primaryUnit(requireContext(), false).lowercase(Locale.ROOT)
                    .replace(perSideFull, perSideShort, true))

            } else {
                val repsUnit = cell.primaryUnit(requireContext()).lowercase(Locale.ROOT)
                val repsSplit = repsUnit.split(perSideFull)
                reps = if (repsSplit[0] == "reps") {
                    if (repsSplit.lastIndex > 0) {
                        "/" + repsSplit[repsSplit.lastIndex]
                    } else {
                        repsSplit[repsSplit.lastIndex]
                    }
                } else (cell.primaryUnit(requireContext()).lowercase(Locale.ROOT)
                    .replace(perSideFull, perSideShort, true))

            }
            val secondary = cell.secondaryValue()
            val secondPrefix = cell.secondaryUnit()

            // The primary value and unit always appear. The secondary value and unit are appended,
            // after two spaces, only when the secondary value is non-empty.
            val visibleWeightViews = mutableListOf<TextContent>()

            visibleWeightViews.add(TextContent((if (cell.isPrimaryDuration()) cell.durationPrimaryText() else cell.primaryText()), WorkoutAppearance.progress.repsFontSmall, textPrimaryColor))
            visibleWeightViews.add(TextContent(reps, WorkoutAppearance.progress.unitFontSmall, textPrimaryColor))
            if (secondary.isNotEmpty()) {
                visibleWeightViews.add(TextContent("  ", WorkoutAppearance.progress.repsFontSmall, textPrimaryColor))
                visibleWeightViews.add(
                    TextContent((secondary), WorkoutAppearance.progress.repsFontSmall, textPrimaryColor)
                )
                visibleWeightViews.add(TextContent(secondPrefix, WorkoutAppearance.progress.unitFontSmall, textPrimaryColor))
            }

            // Spread into the vararg, in list order.
            exBinding.tvRepsWeight.setContents(*visibleWeightViews.toTypedArray())

            binding.exerciseDetails.tvRepsWeight.requestLayout()
            binding.exerciseDetails.root.requestLayout()


            // Tempo comes from the group's meta entry whose refPath matches this cell's
            // remotePath. For example, tempo [3,1,2,0] renders as "3 - 1 - 2 - 0  " followed by
            // the tempo label. A null tempo hides the view.
            context?.let {ctx ->
                cell.group.exerciseMetaList?.firstOrNull { it.refPath == cell.exerciseWrap?.remotePath }?.let {
                    val tempo = it.tempo?.map { t ->
                        t.toString()
                    }?.joinToString(" - ") ?: ""
                    val repsPerTempo = "$tempo  "
                    val tempoSuffix  = ctx.keyToString("tempo", R.string.tempo)
                    exBinding.tvTempo.setText(exBinding.tvTempo.getRepsWeightSpannableString(repsPerTempo, tempoSuffix, textSecondaryColor, 1f))
                    exBinding.tvTempo.setContents(TextContent(repsPerTempo, WorkoutAppearance.progress.tempoFontSmall, textPrimaryColor), TextContent(tempoSuffix, WorkoutAppearance.progress.unitFontSmall, textSecondaryColor))

                    Visibility(it.tempo != null, exBinding.tvTempo)
                }

            }

            // These tags are what the name, drop-down and set-title click handlers read back.
            exBinding.tvExerciseName.tag = cell
            binding.restSetTitle.tag = previousCell
            exBinding.ivDropDown.setColorFilter(Colors.fg.primary(Theme.workoutTheme))
            exBinding.ivAltExs.setColorFilter(Colors.fg.primary(Theme.workoutTheme))
            // The alternatives icon is shown only when the cell has alternates.
            Visibility(cell.hasAlternates(), exBinding.ivAltExs)

            // When the previous group has notes, a tinted notes icon is drawn at the end of the
            // set title.
            if(previousCell?.group?.notes.isNullOrEmpty().not()) {
                context?.let { ctx ->
                    val notes = ContextCompat.getDrawable(ctx, R.drawable.ic_notes_black_2)?.apply {
                        colorFilter = PorterDuffColorFilter(Colors.fg.primary(Theme.workoutTheme), PorterDuff.Mode.SRC_IN)
                    }
                    binding.restSetTitle.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        notes,
                        null
                    )
                }
            }
        }
    }

    /**
     * Reapplies the constraints for the new orientation, since the view is not rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientationUiHandling(newConfig.orientation)
    }

    /**
     * Starts from a clone of the current constraints, so only the connections listed here change.
     * Landscape pins the content to the bottom and the card to the top end at half width. Portrait
     * puts the content above the card, which spans start to end at full width with its top
     * cleared. Other orientation values reapply the clone unchanged.
     */
    private fun orientationUiHandling(orientation: Int) {
        val binding = _binding ?: return
        val constraintSet = ConstraintSet()

        constraintSet.clone(binding.restLayout)
        // Checks the orientation of the screen
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintSet.connect(
                binding.restContent.id,
                ConstraintSet.BOTTOM,
                binding.restLayout.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.clear(
                binding.nextExerciseCard.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.nextExerciseCard.id,
                ConstraintSet.TOP,
                binding.restLayout.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding.nextExerciseCard.id,
                ConstraintSet.END,
                binding.restLayout.id,
                ConstraintSet.END
            )
            constraintSet.constrainPercentWidth(
                binding.nextExerciseCard.id,
                0.5f
            )
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            constraintSet.connect(
                binding.restContent.id,
                ConstraintSet.BOTTOM,
                binding.nextExerciseCard.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding.nextExerciseCard.id,
                ConstraintSet.START,
                binding.restLayout.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.nextExerciseCard.id,
                ConstraintSet.END,
                binding.restLayout.id,
                ConstraintSet.END
            )
            constraintSet.clear(binding.nextExerciseCard.id, ConstraintSet.TOP)
            constraintSet.constrainPercentWidth(
                binding.nextExerciseCard.id,
                1f
            )
        }
        // Writes the modified constraints back onto the layout.
        constraintSet.applyTo(binding.restLayout)

    }


}
