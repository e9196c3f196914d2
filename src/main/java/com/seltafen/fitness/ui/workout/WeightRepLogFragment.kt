/*
 * Shows a logging screen for one exercise set with up to two trackers, each offered as scroll
 * pickers and as a typed field, and writes the chosen values back to shared workout state.
 * onViewCreated gets the LiveWorkoutViewModel scoped to the parent fragment and fills the header.
 * It then builds each tracker: min/max/step ranges become string lists, the lists are bound to the
 * LoopView pickers, and picker moves are mirrored into the text fields. Each ExerciseTrackerCell
 * is stored as a container tag and changed in place, so saveAndJump reads the same objects back. A
 * stored preference chooses between the keyboard panel and the pickers, and landscape always
 * collapses to the pickers without changing that preference.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.workoutDarkBg
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax
import com.seltafen.fitness.ui.views.DecimalDigitsInputFilter
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.SegmentConfig
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.platform.data.domain.TrackerInputType
import com.seltafen.repository.prefs.AppPreference
import com.weigan.loopview.LoopView
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

class WeightRepLogFragment :
    BaseFragment<LiveWorkoutViewModel, FragmentWeightRepLogBinding>() {
    /**
     * Assigned in onViewCreated from the parent fragment's scope; saveAndJump and the click
     * handlers use it, so saveAndJump must not be called before onViewCreated has run or this
     * lateinit access throws.
     */
    lateinit var liveViewModel: LiveWorkoutViewModel

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so this is only to be read from the main
     * thread, as the lifecycle callbacks here do.
     */
    override val viewModel: LiveWorkoutViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        WeightRepLogFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )
    /**
     * Holds workoutLogInputKeyboard, the persisted choice between the keyboard panel and the
     * pickers that setKeyboardOpen and setKeyboardCollapse read and write.
     */
    val appPreference: AppPreference by lazy(
        LazyThreadSafetyMode.NONE,
        WeightRepLogFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWeightRepLogBinding {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        return FragmentWeightRepLogBinding.inflate(inflater, container, false)
    }

    /**
     * Applies one shared look to a picker: transparent dividers, separator-coloured centre text,
     * grey outer text, 25f size and seven visible rows; orientationUiHandling later overrides the
     * visible row count.
     */
    private fun setUpLoopViewUI(lv: LoopView, tf: Typeface?) {
        lv.apply {
            setDividerColor(
                ContextCompat.getColor(
                    requireContext(), R.color.transparent
                )
            )
            setCenterTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.fd_separator
                )
            )
            setOuterTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.fd_dark_grey
                )
            )
            setTextSize(25f)
            setItemsVisibleCount(7)
            setLineSpacingMultiplier(1f)
            setTypeface(tf)
        }
    }

    /**
     * Pops the top back stack entry of the parent's manager, which closes this fragment when it
     * was pushed there.
     */
    private fun removeThisFragment() = parentFragmentManager.popBackStack()

    /**
     * Builds the first tracker; a null cell returns early and leaves its views in their layout
     * state, so saveAndJump then finds no cell in the tag and passes null.
     */
    private fun setUp1stTracker(binding: FragmentWeightRepLogBinding, trackerCell: ExerciseTrackerCell?) {
        trackerCell ?: return

        // The cell is kept on the container so saveAndJump can fetch the same object that the
        // pickers and set1stTrackerKeyboard change.
        binding.tracker1stPickerContainer.tag = trackerCell
        val tf = ResourcesCompat.getFont(
            requireContext(),
            R.font.montserratmedium
        )
        setUpLoopViewUI(binding.lvTracker1stDigit0th, tf)
        setUpLoopViewUI(binding.lvTracker1stDigit1st, tf)
        binding.tvTracker1stNotation.text = trackerCell.notation
        binding.tvSeparatorPrimary.text = trackerCell.trackerInputType.separator


        Visibility(
            true,
            binding.logSpinnerContainer,
            binding.tvTracker1stNotation,
            binding.tracker1stPickerContainer,
            binding.tracker1stKeyboardContainer,
        )

        // Each value from min to max in steps of step is rounded with roundToInt, which rounds
        // halves up; for example min 0, max 2, step 0.5 gives "0", "1", "1", "2", "2". The step
        // must be positive for the loop to stop.
        val firstList = ArrayList<String>()
        val min = trackerCell.valueNumberInput.min
        val max = trackerCell.valueNumberInput.max
        val step = trackerCell.valueNumberInput.step

        run {
            var each = min.toDouble()
            while (each <= max) {
                firstList.add(each.roundToInt().toString())
                each += step
            }
        }

        // The sub list stays empty when the cell has no subValueNumberInput.
        val secondList = ArrayList<String>()
        trackerCell.subValueNumberInput?.let {
            val sMin = it.min
            val sMax = it.max
            val sStep = it.step

            var each = sMin.toDouble()
            while (each <= sMax) {
                // With a 25 step the zero entry is shown as "00", so sub min 0, max 75, step 25
                // gives "00", "25", "50", "75"; "00".toInt() is still 0 wherever these strings are
                // parsed.
                if (sStep == 25.0 && each == 0.0) {
                    secondList.add("00")
                } else {
                    secondList.add(each.roundToInt().toString())
                }
                each += sStep

            }
        }
        // The sub-value picker is shown only when the cell enables sub values.
        Visibility(
            trackerCell.enableSubValue,
            binding.lvTracker1stDigit0th
        )

        // Both pickers report to set1stTrackerKeyboard, which reads both positions each time, so
        // moving either one rewrites the whole value.
        if (trackerCell.enableSubValue) {
            // A ten-entry sub list is scaled by ten before the initial search, so "0".."9" is
            // compared as 0, 10, ..., 90 against selectedSubValue, while every other list is
            // compared as-is; a null selectedSubValue is searched as 0.
            val remapedList = if (secondList.size == 10)
                secondList.map {
                    if (secondList.size == 10) it.toInt() * 10 else it.toInt()
                }
            else {
                secondList.map {
                    it.toInt()
                }
            }
            binding.lvTracker1stDigit0th.apply {
                setItems(secondList)

                setListener {
                    set1stTrackerKeyboard(trackerCell, firstList, binding, secondList)
                }
            }
            // The initial position is the index of whatever closestValue returns within the
            // remapped list; since that list is built in the same order as secondList, the index
            // also fits the picker's items.
            binding.lvTracker1stDigit0th.setInitPosition(remapedList.indexOf(
                remapedList.closestValue(trackerCell.selectedSubValue ?: 0)
            ))
        }
        binding.lvTracker1stDigit1st.apply {
            setItems(firstList)
            setListener {
                set1stTrackerKeyboard(trackerCell, firstList, binding, secondList)
            }

        }
        // The start position is found by exact string match, so a selectedValue that is not one of
        // the generated steps yields indexOf -1.
        binding.lvTracker1stDigit1st.setInitPosition(firstList.indexOf(trackerCell.selectedValue.toString()))

        // Every input type except Duration uses the single text field; Duration uses the two-part
        // minutes and seconds field in the else branch.
        if (trackerCell.trackerInputType !is TrackerInputType.Duration) {
            Visibility(
                true,
                binding.etTracker1st, binding.tvTracker1stEtSuffix
            )
            Visibility(
                false,
                binding.twoPartEtTracker1st
            )
            // The true tag marks this field as the one setKeyboardOpen focuses first; the Duration
            // branch never sets it.
            binding.etTracker1st.tag = true
            binding.etTracker1st.setSelection(binding.etTracker1st.length())
            binding.tvTracker1stEtSuffix.text = trackerCell.notation

            val arrayPrimary =
                Array(2) {
                    IntegerFilterMinMax(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                    InputFilter.LengthFilter(3)
                }
            var inputType = InputType.TYPE_NUMBER_FLAG_SIGNED
            if (trackerCell.enableSubValue) {
                val decimalSeperator =
                    DecimalFormatSymbols.getInstance().decimalSeparator
                inputType =
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                val arrays = Array(2) {
                    IntegerFilterMinMax(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                    DecimalDigitsInputFilter(2, 3)
                }
            }

            // The same type, sizes and min..max range of the main value go to the field whether or
            // not the sub value is enabled; only the inputType flags differ.
            binding.etTracker1st.apply {
                setViewInputType(
                    inputType,
                    3,
                    2,
                    IntRange(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                )
            }

            // Shows the stored value in picker form, for example selectedValue 20, separator "."
            // and selectedSubValue 5 give "20.5", and the cursor is then placed at the end.
            val text = if (trackerCell.enableSubValue)
                "${trackerCell.selectedValue}${trackerCell.trackerInputType.separator}${trackerCell.selectedSubValue}"
            else
                trackerCell.selectedValue.toString()
            binding.etTracker1st.setText(text)
            binding.etTracker1st.setSelection(text.length)

            // These integer lists follow the same order and the same ten-times scaling as the
            // pickers, so the listener can match typed numbers to picker positions.
            val remapedFirstList = firstList.map {
                it.toInt()
            }
            val remapedSecondList = if (secondList.size == 10)
                secondList.map {
                    it.toInt() * 10
                }
            else {
                secondList.map {
                    it.toInt()
                }
            }

            binding.etTracker1st.addTextChangedListener(
                WeightRepLogFragmentSetUp1stTrackerInlinedDoAfterTextChangedClosure(
                    remapedFirstList,
                    remapedSecondList,
                    binding, secondList, firstList, trackerCell
                )
            )
        } else {
            Visibility(
                false,
                binding.etTracker1st, binding.tvTracker1stEtSuffix
            )
            Visibility(
                true,
                binding.twoPartEtTracker1st
            )
            // Minutes use the main range; the seconds part falls back to 0..59 when no sub range
            // exists, and only this first tracker appends the cell unit to the seconds label.
            binding.twoPartEtTracker1st.configFirstPart(
                trackerCell.valueNumberInput.min,
                trackerCell.valueNumberInput.max,
                requireContext().keyToString("min"),
                Colors.input, 26f, 14f
            )
            binding.twoPartEtTracker1st.configSecondPart(
                trackerCell.subValueNumberInput?.min?:0,
                trackerCell.subValueNumberInput?.max?:59,
                requireContext().keyToString("sec") + trackerCell.unit,
                Colors.input, 26f, 14f
            )
            binding.twoPartEtTracker1st.setFirstPartValue(
                trackerCell.selectedValue.toString()
            )
            binding.twoPartEtTracker1st.setSecondPartValue(
                trackerCell.selectedSubValue.toString()
            )
            // Each part gets its own listener with the matching integer list, keeping the minute
            // and second pickers in line with typed input.
            binding.twoPartEtTracker1st.addFirstTextChangeListener(
                WeightRepLogFragmentSetUp1stTrackerClosure5(
                    firstList.map { it.toInt() }, binding, firstList, trackerCell
                )
            )
            binding.twoPartEtTracker1st.addSecondTextChangeListener(
                WeightRepLogFragmentSetUp1stTrackerClosure6(
                    secondList.map { it.toInt() },
                    binding,
                    secondList,
                    trackerCell
                )
            )
        }
    }

    /**
     * Copies the two picker positions into the cell, using 0 when a position has no entry, then
     * writes the same selection into the visible field. The text keeps the picker strings as
     * shown, so a "00" sub entry gives for example "20.00" with a "." separator.
     */
    private fun set1stTrackerKeyboard(
        trackerCell: ExerciseTrackerCell,
        firstList: ArrayList<String>,
        binding: FragmentWeightRepLogBinding,
        secondList: ArrayList<String>
    ) {
        trackerCell.selectedValue = firstList.getOrNull(binding.lvTracker1stDigit1st.selectedItem)?.toInt() ?: 0
        trackerCell.selectedSubValue = secondList.getOrNull(binding.lvTracker1stDigit0th.selectedItem)?.toInt() ?: 0
        if (trackerCell.trackerInputType !is TrackerInputType.Duration) {
            val text = if (trackerCell.enableSubValue) {
                firstList[binding.lvTracker1stDigit1st.selectedItem] +
                    trackerCell.trackerInputType.separator +
                    secondList[binding.lvTracker1stDigit0th.selectedItem]
            } else {
                firstList[binding.lvTracker1stDigit1st.selectedItem]
            }
            binding.etTracker1st.setText(text)
        } else {
            binding.twoPartEtTracker1st.setFirstPartValue(
                firstList[binding.lvTracker1stDigit1st.selectedItem]
            )
            binding.twoPartEtTracker1st.setSecondPartValue(
                secondList.getOrNull(binding.lvTracker1stDigit0th.selectedItem) ?: "0"
            )
        }
    }

    /**
     * Same setup as the first tracker, except that the "00" rule depends on the main step.
     */
    private fun setUp2ndTracker(binding: FragmentWeightRepLogBinding, trackerCell: ExerciseTrackerCell?) {
        trackerCell ?: return

        binding.tracker2ndPickerContainer.tag = trackerCell
        val tf = ResourcesCompat.getFont(
            requireContext(),
            R.font.montserratmedium
        )
        setUpLoopViewUI(binding.lvTracker2ndDigit0th, tf)
        setUpLoopViewUI(binding.lvTracker2ndDigit1st, tf)
        binding.tvTracker2ndNotation.text = trackerCell.notation
        binding.tvSeparatorSecondary.text = trackerCell.trackerInputType.separator

        Visibility(
            true,
            binding.logSpinnerContainer,
            binding.tracker2ndPickerContainer,
            binding.tracker2ndKeyboardContainer,
            binding.tvTracker2ndNotation,
        )

        val firstList = ArrayList<String>()
        val min = trackerCell.valueNumberInput.min
        val max = trackerCell.valueNumberInput.max
        val step = trackerCell.valueNumberInput.step

        // Same rounding as the first tracker: each step value is rounded half up, and the step
        // must be positive for the loop to end.
        run {
            var each = min.toDouble()
            while (each <= max) {
                firstList.add(each.roundToInt().toString())
                each += step
            }
        }

        val secondList = ArrayList<String>()
        trackerCell.subValueNumberInput?.let {
            val sMin = it.min
            val sMax = it.max
            val sStep = it.step

            var each = sMin.toDouble()
            while (each <= sMax) {
                // The zero sub entry becomes "00" whenever the main step exceeds 10.0, whatever
                // the sub step is; with main step 2.5 it stays "0".
                if (each.roundToInt() == 0 && trackerCell.valueNumberInput.step > 10.0) {
                    secondList.add("00")
                } else {
                    secondList.add(each.roundToInt().toString())
                }
                each += sStep

            }
        }
        Visibility(
            trackerCell.enableSubValue,
            binding.lvTracker2ndDigit0th
        )

        // Ten-entry sub lists are scaled by ten for the initial search, as for the first tracker,
        // so "0".."9" is matched as 0..90.
        if (trackerCell.enableSubValue) {
            val remapedList = if (secondList.size == 10)
                secondList.map {
                    if (secondList.size == 10) it.toInt() * 10 else it.toInt()
                }
            else {
                secondList.map {
                    it.toInt()
                }
            }
            binding.lvTracker2ndDigit0th.apply {
                setItems(secondList)
                setListener {
                    set2ndTrackerKeyboard(trackerCell, firstList, binding, secondList)
                }
            }
            binding.lvTracker2ndDigit0th.setInitPosition(
                remapedList.indexOf(
                    remapedList.closestValue(trackerCell.selectedSubValue ?: 0)
                )
            )
        }
        binding.lvTracker2ndDigit1st.apply {
            setItems(firstList)
            setListener {
                set2ndTrackerKeyboard(trackerCell, firstList, binding, secondList)
            }
        }
        // The index comes from an exact string match of selectedValue against the generated steps.
        binding.lvTracker2ndDigit1st.setInitPosition(firstList.indexOf(trackerCell.selectedValue.toString()))

        if (trackerCell.trackerInputType !is TrackerInputType.Duration) {
            Visibility(
                true,
                binding.etTracker2nd, binding.tvTracker2ndEtSuffix
            )
            Visibility(
                false,
                binding.twoPartEtTracker2nd
            )
            binding.tvTracker2ndEtSuffix.text = trackerCell.notation

            val arrayPrimary =
                Array(2) {
                    IntegerFilterMinMax(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                    InputFilter.LengthFilter(3)
                }
            var inputType = InputType.TYPE_NUMBER_FLAG_SIGNED
            if (trackerCell.enableSubValue) {
                val decimalSeperator =
                    DecimalFormatSymbols.getInstance().decimalSeparator
                inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                val arrays = Array(2) {
                    IntegerFilterMinMax(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                    DecimalDigitsInputFilter(2, 3)
                }
            }
            binding.etTracker2nd.apply {
                setViewInputType(
                    inputType,
                    3,
                    2,
                    IntRange(trackerCell.valueNumberInput.min, trackerCell.valueNumberInput.max)
                )
            }
            // Marks the second field so setKeyboardOpen can focus it when the first field is not
            // marked.
            binding.etTracker2nd.tag = true
            val text = if (trackerCell.enableSubValue)
                "${trackerCell.selectedValue}${trackerCell.trackerInputType.separator}${trackerCell.selectedSubValue}"
            else
                trackerCell.selectedValue.toString()
            binding.etTracker2nd.setText(text)
            binding.etTracker2nd.setSelection(text.length)
            // Integer lists aligned with the picker items, with the same ten-times rule for
            // ten-entry sub lists.
            val remapedFirstList = firstList.map {
                it.toInt()
            }
            val remapedSecondList = if (secondList.size == 10)
                secondList.map {
                    it.toInt() * 10
                }
            else {
                secondList.map {
                    it.toInt()
                }
            }

            binding.etTracker2nd.addTextChangedListener(
                WeightRepLogFragmentSetUp2ndTrackerInlinedDoAfterTextChangedClosure(
                    remapedFirstList,
                    remapedSecondList,
                    binding, secondList, firstList, trackerCell
                )
            )
        } else {
            Visibility(
                false,
                binding.etTracker2nd, binding.tvTracker2ndEtSuffix
            )
            Visibility(
                true,
                binding.twoPartEtTracker2nd
            )
            binding.twoPartEtTracker2nd.configFirstPart(
                trackerCell.valueNumberInput.min,
                trackerCell.valueNumberInput.max,
                requireContext().keyToString("min"),
                Colors.input, 26f, 14f
            )
            // Seconds fall back to 0..59 when no sub range is set; unlike the first tracker, the
            // label has no unit appended.
            binding.twoPartEtTracker2nd.configSecondPart(
                trackerCell.subValueNumberInput?.min?:0,
                trackerCell.subValueNumberInput?.max?:59,
                requireContext().keyToString("sec"),
                Colors.input, 26f, 14f
            )
            binding.twoPartEtTracker2nd.setFirstPartValue(
                trackerCell.selectedValue.toString()
            )
            binding.twoPartEtTracker2nd.setSecondPartValue(
                trackerCell.selectedSubValue.toString()
            )
            binding.twoPartEtTracker2nd.addFirstTextChangeListener(
                WeightRepLogFragmentSetUp2ndTrackerClosure5(
                    firstList.map { it.toInt() }, binding, firstList, trackerCell
                )
            )
            binding.twoPartEtTracker2nd.addSecondTextChangeListener(
                WeightRepLogFragmentSetUp2ndTrackerClosure6(
                    secondList.map { it.toInt() },
                    binding,
                    secondList,
                    trackerCell
                )
            )
        }
    }

    /**
     * Second-tracker version of set1stTrackerKeyboard, but it stores null rather than 0 in
     * selectedSubValue when the sub picker position has no entry, and it also moves the cursor to
     * the end of the text.
     */
    private fun set2ndTrackerKeyboard(
        trackerCell: ExerciseTrackerCell,
        firstList: ArrayList<String>,
        binding: FragmentWeightRepLogBinding,
        secondList: ArrayList<String>
    ) {
        trackerCell.selectedValue = firstList.getOrNull(binding.lvTracker2ndDigit1st.selectedItem)?.toInt() ?: 0
        trackerCell.selectedSubValue = secondList.getOrNull(binding.lvTracker2ndDigit0th.selectedItem)?.toInt()
        if (trackerCell.trackerInputType !is TrackerInputType.Duration) {
            val text = if (trackerCell.enableSubValue) {
                firstList[binding.lvTracker2ndDigit1st.selectedItem] +
                    trackerCell.trackerInputType.separator +
                    secondList[binding.lvTracker2ndDigit0th.selectedItem]
            } else {
                firstList[binding.lvTracker2ndDigit1st.selectedItem]
            }
            binding.etTracker2nd.setText(text)
            binding.etTracker2nd.setSelection(text.length)
        } else {
            binding.twoPartEtTracker2nd.setFirstPartValue(
                firstList[binding.lvTracker2ndDigit1st.selectedItem]
            )
            binding.twoPartEtTracker2nd.setSecondPartValue(
                secondList.getOrNull(binding.lvTracker2ndDigit0th.selectedItem) ?: "0"
            )
        }
    }

    /**
     * Does nothing when the host activity is not an AppCompatActivity.
     */
    private fun hideKeyboard() {
        (activity as? AppCompatActivity)?.apply {
            this.hideKeyboard()
        }
    }

    /**
     * Re-anchors space4 to the top of the keyboard panel, swaps in the spinner icon, hides the
     * pickers with INVISIBLE so they keep their space, and saves the keyboard choice.
     */
    private fun setKeyboardOpen(binding: FragmentWeightRepLogBinding) {
        ConstraintSet().apply {
            clone(binding.loggingParent)
            connect(
                R.id.space4, ConstraintSet.BOTTOM, R.id.logKeyboardContainer,
                ConstraintSet.TOP
            )
            applyTo(binding.loggingParent)
        }
        binding.openKeyboardIv.setIcon(R.drawable.ic_icon_spinner)
        binding.logSpinnerContainer.visibility = View.INVISIBLE
        binding.logKeyboardContainer.visibility = View.VISIBLE

        appPreference.workoutLogInputKeyboard = true

        // After 500 ms on the main thread, focus goes to the first marked text field, then the
        // second, and otherwise to the minutes part of the first two-part field, falling back to
        // etTracker1st if that part has no view.
        Handler(Looper.getMainLooper()).postDelayed({
            if (binding.etTracker1st.tag == true) {
                binding.etTracker1st.requestFocus()
                KeyboardUtil.showKeyboard(binding.etTracker1st)
            } else if (binding.etTracker2nd.tag == true) {
                binding.etTracker2nd.requestFocus()
                KeyboardUtil.showKeyboard(binding.etTracker2nd)
            } else {
                binding.twoPartEtTracker1st.requestFirstPartFocus()
                KeyboardUtil.showKeyboard(
                    binding.twoPartEtTracker1st.firstPartET ?:
                    binding.etTracker1st
                )
            }
        }, 500)
    }

    /**
     * Reverses setKeyboardOpen by re-anchoring space4 to the pickers. isForceChange leaves the
     * stored preference alone, so a collapse forced by landscape does not overwrite the user's
     * choice, and portrait restores it later.
     */
    private fun setKeyboardCollapse(binding: FragmentWeightRepLogBinding, isForceChange: Boolean = false) {
        hideKeyboard()
        ConstraintSet().apply {
            clone(binding.loggingParent)
            connect(
                R.id.space4, ConstraintSet.BOTTOM, R.id.logSpinnerContainer,
                ConstraintSet.TOP
            )
            applyTo(binding.loggingParent)
        }
        binding.openKeyboardIv.setIcon(R.drawable.ic_keyboard_expand)
        binding.logSpinnerContainer.visibility = View.VISIBLE
        binding.logKeyboardContainer.visibility = View.INVISIBLE

        if (!isForceChange)
            appPreference.workoutLogInputKeyboard = false
    }

    /**
     * Sets the visible row count on each picker, and its height only when its layout params are
     * LinearLayout params.
     */
    private fun setUpLoopViewUI(count: Int, height: Int, vararg views: LoopView) {
        for (view in views) {
            view.setItemsVisibleCount(count)
            (view.layoutParams as? LinearLayout.LayoutParams)?.height = height
        }
    }

    /**
     * Portrait follows the stored keyboard preference, shows the toggle, uses seven rows at
     * picker_height and a dimen_110 bottom margin. Landscape forces a collapse, hides the toggle,
     * and uses five rows at dimen_120 with a dimen_40 margin; other orientation values change
     * nothing.
     */
    private fun orientationUiHandling(binding: FragmentWeightRepLogBinding, orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                if (appPreference.workoutLogInputKeyboard)
                    setKeyboardOpen(binding)
                else
                    setKeyboardCollapse(binding)
                Visibility(true, binding.openKeyboardIv)
                val height = resources.getDimensionPixelSize(com.seltafen.fitness.ui.R.dimen.picker_height)
                setUpLoopViewUI(
                    7, height,
                    binding.lvTracker1stDigit0th,
                    binding.lvTracker1stDigit1st,
                    binding.lvTracker2ndDigit0th,
                    binding.lvTracker2ndDigit1st
                )
                (binding.logSpinnerContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    setMargins(0, 0, 0, resources.getDimensionPixelSize(com.seltafen.fitness.ui.R.dimen.dimen_110))
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                setKeyboardCollapse(binding, true)
                Visibility(false, binding.openKeyboardIv)
                val height = resources.getDimensionPixelSize(com.seltafen.fitness.ui.R.dimen.dimen_120)
                setUpLoopViewUI(
                    5, height,
                    binding.lvTracker1stDigit0th,
                    binding.lvTracker1stDigit1st,
                    binding.lvTracker2ndDigit0th,
                    binding.lvTracker2ndDigit1st
                )
                (binding.logSpinnerContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dimen_40))
                }
            }
        }
    }
    /**
     * Chooses the set label text. The default is the "round" string only when
     * segmentConfig().isSet() is exactly false, so a null anywhere in the chain gives "set".
     * ONLY_SELF shows the capitalised localised type key, BOTH shows that word followed by the
     * capitalised default, and ONLY_TYPE or any other prefix shows the default alone.
     */
    private fun prefixText(type: String): String {
        val defaultPrefix = if (ExerciseTypeWo.from(type)?.segmentConfig()?.isSet() != false)
                getString(com.seltafen.fitness.ui.R.string.set)
        else
            getString(com.seltafen.fitness.ui.R.string.round)

        return when (ExerciseTypeWo.from(type)?.segmentConfig()?.prefix) {
            SegmentConfig.Prefix.ONLY_SELF.v -> {
                "${getContext()?.let { it.keyToString(type)?.capitalize() } ?: ""}"
            }
            SegmentConfig.Prefix.ONLY_TYPE.v -> {
                defaultPrefix
            }
            SegmentConfig.Prefix.BOTH.v -> {
                "${
                    getContext()?.let {
                        it.keyToString(type)?.capitalize()
                    } ?: ""
                } ${defaultPrefix.capitalize()}"
            }
            else -> {
                defaultPrefix
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing is redrawn when the view binding no longer exists.
        _binding?.apply {
            orientationUiHandling(this, newConfig.orientation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This model comes from the parent fragment's scope, so it shares workout state with the
        // parent, unlike the viewModel property.
        liveViewModel = ViewModelProviders.of(
            requireParentFragment(),
            LiveWorkoutViewModel.PrefViewModelFactory(
                requireActivity().application,
                appPreference
            )
        )
            .get(LiveWorkoutViewModel::class.java)

        _binding?.apply {
            root.setBackgroundColor(workoutDarkBg())
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Visibility(false, openKeyboardIv)
            } else {
                Visibility(true, openKeyboardIv)
            }
            skip.setTitle(keyToString(requireContext(), "skip", com.seltafen.fitness.ui.R.string.skip))
            val trackers = liveViewModel.getTrackers()
            val exerciseCell = liveViewModel.activeCell as ExerciseCell
            // A null type or one whose lowercase form equals WorkoutSetType.DEFAULT.value becomes
            // an empty string before prefixText sees it.
            val type = if (exerciseCell.group.type != null && exerciseCell.group.type?.lowercase() != WorkoutSetType.DEFAULT.value)
                exerciseCell.group.type
            else
                ""
            // AMRAP cells show no total, while others show for example " / 4" after the current
            // set number.
            val totalSets = if(exerciseCell.isAmrap()) "" else " / ${exerciseCell.group.sets()}"
            _binding?.tvSetText?.setContent(
                TextContent(
                    prefixText(type.orEmpty()),
                    WorkoutAppearance.progress.setFont,
                    Colors.fg.gray(Theme.Style.Dark)
                )
            )
            _binding?.tvSetCountPrefix?.setContent(
                TextContent(
                    " ${exerciseCell.currentSet}",
                    WorkoutAppearance.progress.setCompletedFont,
                    Colors.fg.primary(Theme.Style.Dark)
                )
            )
            _binding?.tvSetCountSuffix?.setContent(
                TextContent(
                    totalSets,
                    WorkoutAppearance.progress.setTotalFont,
                    Colors.fg.primary(Theme.Style.Dark)
                )
            )
            exerciseName.setContent(
                TextContent(
                    exerciseCell.exWrap()?.exDetail?.getNameLocalized() ?: "--",
                    WorkoutAppearance.progress.exerciseFont,
                    Colors.fg.primary(Theme.Style.Dark)
                )
            )
            // Trackers are built before the keyboard state is applied because setKeyboardOpen
            // picks its focus target from the tags set during setup.
            setUp1stTracker(this, trackers.first)
            setUp2ndTracker(this, trackers.second)
            if (appPreference.workoutLogInputKeyboard)
                setKeyboardOpen(this)
            else
                setKeyboardCollapse(this)
            ivClose.setOnClickListener {
                liveViewModel.requestResume()
                removeThisFragment()
            }
            skipContainer.setOnClickListener {
                saveAndJump(true)
            }
            // Setting any listener makes the parent clickable, so taps on empty areas land here.
            loggingParent.setOnClickListener {
                // do nothing
            }
            // Toggles on the stored preference, which the open and collapse calls update.
            openKeyboardIv.setOnClickListener {
                if (appPreference.workoutLogInputKeyboard)
                    setKeyboardCollapse(this)
                else
                    setKeyboardOpen(this)
            }
            // Run last so orientation rules, such as the forced collapse in landscape, override
            // the preference-based state set above.
            orientationUiHandling(this, resources.configuration.orientation)
        }
    }

    /**
     * Reapplies the keyboard state each time the fragment becomes visible; landscape collapses
     * without touching the stored preference.
     */
    override fun onStart() {
        super.onStart()
        val binding = _binding ?: return
        if (resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
            setKeyboardCollapse(binding, true)
        else if (appPreference.workoutLogInputKeyboard)
            setKeyboardOpen(binding)
        else
            setKeyboardCollapse(binding)
    }

    /**
     * Hides the soft keyboard when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    /**
     * Resumes the workout, saves both tracker cells taken from the container tags and moves on. A
     * skip first zeroes their values and sub-values. A KEY_TO_INDEX argument of 0 or more jumps
     * straight to that index; otherwise, or when there are no arguments, toPrevious chooses
     * previous or next. Finally the fragment removes itself.
     */
    fun saveAndJump(isSkipped: Boolean = false, toPrevious: Boolean = false) {
        liveViewModel.requestResume(false)
        val tracker1 = _binding?.tracker1stPickerContainer?.tag as? ExerciseTrackerCell
        val tracker2 = _binding?.tracker2ndPickerContainer?.tag as? ExerciseTrackerCell

        if (isSkipped) {
            tracker1?.selectedValue = 0
            tracker1?.selectedSubValue = 0
            tracker2?.selectedValue = 0
            tracker2?.selectedSubValue = 0
        }

        liveViewModel.saveTrackers(tracker1, tracker2)
        arguments?.let {
            val toIndex = it.getInt(KEY_TO_INDEX, -1)
            if (toIndex > -1) {
                liveViewModel.jumpToIndex(toIndex)
            } else {
                if (toPrevious)
                    liveViewModel.jumpToPrevious()
                else
                    liveViewModel.jumpToNext()
            }
        } ?: run {
            if (toPrevious) liveViewModel.jumpToPrevious() else liveViewModel.jumpToNext()
        }

        removeThisFragment()
    }

    /**
     * Buckets a 0..99 style value into four decimal positions, for example 50 falls in 38 until 64
     * and gives 2. Values of 90 or more and negatives give -1.
     */
    private fun pickerValueDecimal(value: Int): Int {
        return when (value) {
            in 0 until 14 -> 0/*ONLY Zero.0*/
            in 14 until 38 -> 1/*ONLY Zero.25*/
            in 38 until 64 -> 2/*ONLY Zero.50*/
            in 64 until 90 -> 3/*ONLY Zero.75*/
            else -> -1
        }
    }

    companion object {
        private const val KEY_TO_INDEX = "key_to_index"
        private const val KEY_POSITION = "key_position"

        /**
         * toIndex defaults to -1, which saveAndJump reads as "go to the next or previous item"
         * rather than a direct jump.
         */
        fun instance(position: Int, toIndex: Int = -1): WeightRepLogFragment {
            val fragment = WeightRepLogFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, position)
            bundle.putInt(KEY_TO_INDEX, toIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both system bars are set to black for this screen.
     */
    override fun statusBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    override fun navigationBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

}
