/*
 * A form for adding or editing one logged value of a progression exercise: its name, date, type,
 * and a reps, reps-with-weight or duration figure. setupView reads the newInstance arguments and
 * fills the form from the model's latest value for its type, or sets new-entry defaults.
 * setupListener then links clicks to a date picker, a type wheel dialog and a value bottom dialog,
 * whose callbacks write back into the selected* fields. updateData checks those fields and sends
 * them to AggregateRepository. Dates are kept as "dd MMM yyyy" display strings and turned into
 * "yyyyMMdd" only when passed to the repository.
 */
package com.seltafen.fitness.ui.progress.progression

import android.app.DatePickerDialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.seltafen.fitness.databinding.FragmentAddExerciseBinding
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseModel
import com.seltafen.fitness.modules.progress.view.AbstractAddExerciseFragment
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.setFontSize
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.wheelview.WeightRepLogBottomDialog
import com.seltafen.fitness.ui.wheelview.WheelViewDialog
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseType
import com.seltafen.repository.data.planEndDate
import java.util.Calendar
import java.util.Locale

/**
 * Implements both dialog listener interfaces, so openTypeDialog and openWeightRepLogBottomDialog
 * can pass the fragment itself to addListener and get the picked values back in onItemSelected and
 * onWeightRepLogItemSelected.
 */
class AddExerciseFragment : AbstractAddExerciseFragment<FragmentAddExerciseBinding>(),
    WheelViewDialog.IWheelItemSelect, WeightRepLogBottomDialog.WeightRepLogItemSelect {

    companion object {
        /**
         * A null exercise opens the form for a new entry. isTypeEditable defaults to true, which
         * shows the type picker and leaves the delete icon as the layout has it.
         */
        fun newInstance(
            exercise: ProgressionExerciseModel?,
            isTypeEditable: Boolean = true
        ): AddExerciseFragment {
            val fragment = AddExerciseFragment()
            fragment.arguments = bundleOf(
                PROGRESSION_EXERCISE_MODEL to exercise,
                IS_TYPE_EDITABLE to isTypeEditable
            )
            return fragment
        }

        const val PROGRESSION_EXERCISE_MODEL = "progressionExerciseModel"
        const val IS_TYPE_EDITABLE = "isTypeEditable"

    }

    /**
     * Stays null for a new entry. Its exId and exName, when present, take precedence over the
     * typed name in updateData, and deleteData only removes anything when it is set.
     */
    private var progressionExerciseModel: ProgressionExerciseModel? = null
    private var selectedDuration: Int = 0
    /**
     * Plain reps and reps-with-weight reps are stored in separate fields. Switching type in
     * onItemSelected shows each type's own last value instead of carrying one number across.
     */
    private var selectedReps: Int = 0
    private var selectedWeight: Double = 0.0
    private var selectedWeightReps: Int = 0
    private var selectedExerciseType: String = ExerciseType.REPS.value
    private var isTypeEditable: Boolean = true
    /**
     * Holds the date in display form under the default locale. updateData and deleteData convert
     * it back to "yyyyMMdd" through DateHelper.formatDate.
     */
    private var selectedDate: String =
        DateHelper.format("dd MMM yyyy", Calendar.getInstance().time, Locale.getDefault())
    /**
     * Stays empty for a new entry and is set once, to the prefilled date, in setupView. Comparing
     * it with selectedDate in updateData tells whether the user moved the entry to another day.
     */
    private var existingDate: String = ""

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // setupView must run first because it sets isTypeEditable, which setupListener reads to
        // choose between the type picker and the delete icon.
        setupView()
        setupListener()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentAddExerciseBinding {
        return FragmentAddExerciseBinding.inflate(inflater, container, false)
    }

    private fun setupView() {
        KeyboardUtil.hideKeyboard(activity)
        this.progressionExerciseModel = arguments?.get(PROGRESSION_EXERCISE_MODEL) as? ProgressionExerciseModel
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when the fragment has no arguments at all.
        this.isTypeEditable = arguments?.getBoolean(IS_TYPE_EDITABLE) ?: true

        val binding = _binding
        if (binding == null) {
            return
        }
        val model = this.progressionExerciseModel
        // Latest logged value of the exercise, falling back to its first one
        val detailObject = if (model != null) {
            binding.etExerciseName.setText(model.exName)
            // An input type of 0 means no input type, so an existing exercise's name is shown but
            // cannot be typed into.
            binding.etExerciseName.inputType = 0
            selectedExerciseType = model.type
            // Uses the latest logged value of the current type, falling back to its first one;
            // both missing leaves the form in new-entry state. A workout's log holds its values in
            // value1 (reps or seconds) and value2 (weight), read here as this form's max fields.
            (model.typeValue[selectedExerciseType]?.endValue
                ?: model.typeValue[selectedExerciseType]?.startValue)?.let { (date, log) ->
                date to log?.run { copy(maxReps = maxReps ?: value1?.toInt(), maxWeight = maxWeight ?: value2, maxDuration = maxDuration ?: value1?.toInt()) } }
        } else {
            null
        }

        if (detailObject != null) {
            // If the stored date cannot be parsed, both selectedDate and existingDate become
            // empty. deleteData then falls back to selectedDate, which is also empty.
            selectedDate = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", detailObject.first) ?: ""
            existingDate = selectedDate
            binding.tvDateValue.text = selectedDate
            // A type key missing from the view model's list falls back to the duration label,
            // matching the final else branch below that displays such values as a duration.
            binding.tvTypeValue.text =
                viewModel.getTypeList()[selectedExerciseType] ?: viewModel.getTypeList()[ExerciseType.DURATION.value]
            binding.tvTypeLog.text =
                viewModel.getTypeList()[selectedExerciseType] ?: viewModel.getTypeList()[ExerciseType.DURATION.value]
            if (selectedExerciseType == ExerciseType.DURATION.value) {

                // Only the field for the current type is filled from the log. The other selected*
                // fields keep 0 until the user picks a value in the bottom dialog.
                selectedDuration = detailObject.second?.maxDuration ?: 0

                setDurationText(
                    detailObject.second?.maxDuration
                )
            } else if (selectedExerciseType == ExerciseType.REPS_W_WEIGHT.value) {
                selectedWeightReps = detailObject.second?.maxReps ?: 0
                selectedWeight = detailObject.second?.maxWeight ?: 0.0
                // The displayed weight goes through format(2) and back to a Double, while
                // selectedWeight keeps the unformatted stored value that updateData later saves.
                setRepWeightText(
                    detailObject.second?.maxReps,
                    detailObject.second?.maxWeight?.format(2)?.toDouble()
                )
            } else if (selectedExerciseType == ExerciseType.REPS.value) {
                selectedReps = detailObject.second?.maxReps ?: 0
                setRepWeightText(
                    detailObject.second?.maxReps,
                    null
                )
            } else {
                setDurationText(
                    detailObject.second?.maxDuration
                )
            }
        } else {
            // A new entry starts on today's date, with zero values drawn in the layout matching
            // the default or passed-in type.
            selectedDate =
                DateHelper.format("dd MMM yyyy", Calendar.getInstance().time, Locale.getDefault())
            binding.tvDateValue.text = selectedDate
            binding.tvTypeValue.text = viewModel.getTypeList()[selectedExerciseType]
            binding.tvTypeLog.text = viewModel.getTypeList()[selectedExerciseType]
            if (selectedExerciseType == ExerciseType.DURATION.value) {
                setDurationText(0)
            } else if (selectedExerciseType == ExerciseType.REPS_W_WEIGHT.value) {
                setRepWeightText(0, 0.0)
            } else if (selectedExerciseType == ExerciseType.REPS.value) {
                setRepWeightText(0, null)
            } else {
                setDurationText(0)
            }
        }
    }

    private fun setupListener() {
        val binding = _binding
        if (binding == null) {
            return
        }
        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }
        binding.tvDateValue.setSafeOnClickListener {
            openDateCalender()
        }
        // The type can only be changed for a new entry. A locked type loses its dropdown arrow and
        // gains a visible delete icon, since only an existing record can be deleted.
        if (isTypeEditable) {
            binding.tvTypeValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_down_arrow,
                0
            )
            binding.tvTypeValue.setSafeOnClickListener {
                openTypeDialog()
            }
        } else {
            binding.tvTypeValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            binding.ivDelete.setVisibility(true)
        }
        // The delete click is wired in both cases. deleteData(true) removes the record stored
        // under existingDate and then leaves the screen.
        binding.ivDelete.setSafeOnClickListener {
            deleteData(true)
        }
        binding.clTypeLogValue.setSafeOnClickListener {
            openWeightRepLogBottomDialog()
        }
        binding.btnSave.setSafeOnClickListener {
            updateData()
        }
    }

    /**
     * Keeps only ASCII letters, digits, whitespace and the listed punctuation, and drops
     * everything else, for example accented letters or emoji. "Bench (3x)!" passes unchanged,
     * while a name made only of symbols becomes empty and fails the check in updateData.
     */
    private fun filterUnWantedCharacters(value: String): String {
        return value.replace(
            Regex("[^abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890\\s+*=(),.:!_-]"),
            ""
        )
    }

    /**
     * Checks run in order: name first, then the value for the current type, where 0 means nothing
     * was picked. Any failure shows a toast and returns before anything is deleted or written. A
     * type outside the three checked ones is saved with an empty ExerciseMax.
     */
    private fun updateData() {
        var exerciseMax = ExerciseMax()
        val binding = _binding
        if (binding == null) {
            return
        }

        val exerciseName: String = filterUnWantedCharacters(binding.etExerciseName.text.toString()).trim()
        if (exerciseName.isEmpty()) {
            showToast(getString(R.string.exercise_name_validation_msg))
            return
        }

        if (selectedExerciseType == ExerciseType.DURATION.value) {
            exerciseMax.maxDuration = selectedDuration
            if (selectedDuration == 0) {
                showToast(getString(R.string.exercise_log_duration_invalid_msg))
                return
            }
        } else if (selectedExerciseType == ExerciseType.REPS.value) {
            exerciseMax.maxReps = selectedReps
            if (selectedReps == 0) {
                showToast(getString(R.string.exercise_log_reps_invalid_msg))
                return
            }
        } else if (selectedExerciseType == ExerciseType.REPS_W_WEIGHT.value) {
            exerciseMax.maxReps = selectedWeightReps
            // The weight is passed through serverUnit("weight") before saving, the counterpart of
            // the localUnit("weight") label used when it is displayed.
            exerciseMax.maxWeight = selectedWeight.serverUnit("weight")
            if (selectedWeightReps == 0 || selectedWeight == 0.0) {
                showToast(getString(R.string.exercise_log_reps_weight_invalid_msg))
                return
            }
        }

        // When an existing entry is saved under a new date, the old date's record is removed once
        // the input is valid, then written again under the selected date; with an editable type
        // there is no existing entry to move.
        if (existingDate != selectedDate && !isTypeEditable) {
            deleteData(false)
        }

        // The display date is converted back to "yyyyMMdd". A parse failure sends an empty date to
        // the repository.
        val updatedDate = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", selectedDate) ?: ""
        // Without a model, the id is made from the cleaned name with spaces turned into hyphens
        // and lowercased, so "Bench Press" becomes "bench-press". The third argument is true only
        // when the model has no exId, and null otherwise.
        AggregateRepository.updateExerciseProgression(
            this.progressionExerciseModel?.exId ?: filterUnWantedCharacters(binding.etExerciseName.text.toString()).trim()
                .replace(" ", "-").lowercase(),
            this.progressionExerciseModel?.exName ?: filterUnWantedCharacters(binding.etExerciseName.text.toString()).trim(),
            if (this.progressionExerciseModel?.exId == null) true else null, selectedExerciseType,
            updatedDate, exerciseMax
        )

        activity?.onBackPressed()
    }

    /**
     * Uses existingDate so that moving an entry deletes the record under its old date. It falls
     * back to selectedDate only when existingDate is empty. Without a model nothing is deleted,
     * but goBack still closes the screen.
     */
    private fun deleteData(goBack: Boolean) {
        val updatedDate = DateHelper.formatDate(
            "dd MMM yyyy",
            "yyyyMMdd",
            if (existingDate.isEmpty()) selectedDate else existingDate
        )
            ?: ""
        this.progressionExerciseModel?.let {
            AggregateRepository.deleteExerciseProgression(it.exId, selectedExerciseType, updatedDate)
        }
        if (goBack) {
            activity?.onBackPressed()
        }
    }

    private fun openTypeDialog() {
        val dialog = WheelViewDialog.newInstance()
        // The wheel positions follow the iteration order of getTypeList().values. onItemSelected
        // maps a position back through the keys of the same map, so both calls must return the
        // same order.
        val list = viewModel.getTypeList().values.toList()
        dialog.setListItems(list)
        // If the current type's display value is not in the list, indexOf yields -1, and that is
        // what the wheel receives as its selected position.
        dialog.setSelectedPositionValue(
            list.indexOf(viewModel.getExerciseType(selectedExerciseType)?.displayValue ?: ""))
        dialog.addListener(this)
        dialog.setTitle("")
        dialog.show(parentFragmentManager, WheelViewDialog::class.java.name)
    }

    private fun openWeightRepLogBottomDialog() {
        // The dialog receives the values of every type, with reps taken from selectedReps for REPS
        // and from selectedWeightReps otherwise. It reports all of them back together with the
        // chosen type.
        val dialog = WeightRepLogBottomDialog.newInstance(
            selectedExerciseType,
            if (selectedExerciseType == ExerciseType.REPS.value) selectedReps else selectedWeightReps,
            selectedWeight,
            selectedDuration
        )
        dialog.addListener(this)
        dialog.show(parentFragmentManager, WeightRepLogBottomDialog::class.java.name)
    }

    override fun onItemSelected(position: Int, key: String?) {
        val binding = _binding
        if (binding == null) {
            return
        }
        // The label, the selected type and the redraw all come from the same position. Because
        // each type keeps its own field, switching back to a type shows the value entered for it
        // earlier.
        binding.tvTypeValue.text = viewModel.getTypeList().values.toList()[position]
        binding.tvTypeLog.text = viewModel.getTypeList().values.toList()[position]
        selectedExerciseType = viewModel.getTypeList().keys.toList()[position]

        viewModel.getTypeList().keys.toList()[position].let {
            if (it == ExerciseType.DURATION.value) {
                setDurationText(selectedDuration)
            } else if (it == ExerciseType.REPS_W_WEIGHT.value) {
                setRepWeightText(selectedWeightReps, selectedWeight)
            } else if (it == ExerciseType.REPS.value) {
                setRepWeightText(selectedReps, null)
            } else {
                setDurationText(selectedDuration)
            }
        }
    }

    /**
     * An unknown type is treated as a duration.
     */
    override fun onWeightRepLogItemSelected(type: String, reps: Int, weight: Double, duration: Int) {
        if (type == ExerciseType.DURATION.value) {
            selectedDuration = duration
            setDurationText(duration)
        } else if (type == ExerciseType.REPS_W_WEIGHT.value) {
            selectedWeightReps = reps
            // The weight is stored unrounded and only shown through format(2). updateData converts
            // the stored value, not the displayed one.
            selectedWeight = weight
            setRepWeightText(reps, weight.format(2).toDouble())
        } else if (type == ExerciseType.REPS.value) {
            selectedReps = reps

            setRepWeightText(reps, null)
        } else {
            selectedDuration = duration

            setDurationText(duration)
        }
    }

    private fun openDateCalender() {
        val calendarMin = Calendar.getInstance()

        // Plan start and end dates are in the format "yyyyMMdd"
        var startTimeMillis = PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L
        calendarMin.time = DateHelper.parse("yyyyMMdd", "$startTimeMillis")

        val calendarMax = Calendar.getInstance()
        val endDate = PlanRepository.getActivePlan()?.plan?.planEndDate()
        // The upper bound is the plan's end date. Without one, it is today moved by the current
        // user's duration, or left at today when that is missing.
        endDate?.let {
            calendarMax.time = DateHelper.parse("yyyyMMdd", endDate)
        } ?: run {
            with(CalendarExtension) {
                calendarMax.addField(Calendar.DAY_OF_YEAR, UserRepository.getCurrentUser()?.user?.duration ?: 0)
            }
        }

        // The picker always opens on today's date, not on selectedDate. Picking a day changes only
        // selectedDate and the label, so existingDate still points to the stored record.
        val calendar = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(requireContext(), { _, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                selectedDate = DateHelper.format("dd MMM yyyy", calendar.time, Locale.getDefault())
                _binding?.tvDateValue?.text = selectedDate
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.datePicker.minDate = calendarMin.timeInMillis
        // Capping with the current time keeps future days out of the picker even when the plan
        // ends later.
        val maxDate = minOf(calendarMax.timeInMillis, Calendar.getInstance().timeInMillis)
        datePickerDialog.datePicker.maxDate = maxDate

        datePickerDialog.show()
    }

    private fun setRepWeightText(progressReps: Int?, progressWeight: Double?) {
        val binding = _binding
        if (binding == null) {
            return
        }
        // The dot separator and the second value view are shown only when a weight is given, so
        // plain reps take up a single view.
        Visibility(
            progressWeight != null,
            binding.tvTypeLogValueDot,
            binding.tvTypeLogValue2
        )

        // Only the number at the start of each string gets the semibold font and the 1.2 size,
        // over the span from 0 to the number's length. With 12 reps, the text is "12" plus a space
        // and the reps label, and the span covers indices 0 to 2.
        if (progressWeight != null) {
            val builder1 = SpannableString(
                TextUtils.concat(
                    progressReps.toString(), " ", getString(R.string.ex_reps)
                )
            )
            // When the font cannot be loaded, the typeface span is skipped but the size change
            // below still applies.
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder1.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    progressReps.toString().length
                )
            }

            builder1.setFontSize(1.2f, 0, progressReps.toString().length)
            binding.tvTypeLogValue.text = builder1

            val builder2 = SpannableString(
                TextUtils.concat(
                    progressWeight.format(2),
                    " ",
                    localUnit("weight")
                )
            )
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder2.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    progressWeight.format(2).length
                )
            }
            builder2.setFontSize(1.2f, 0, progressWeight.format(2).length)
            binding.tvTypeLogValue2.text = builder2
        } else {
            val builder1 = SpannableString(
                TextUtils.concat(
                    progressReps.toString(), " ", getString(R.string.ex_reps)
                )
            )
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder1.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    progressReps.toString().length
                )
            }

            builder1.setFontSize(1.2f, 0, progressReps.toString().length)
            binding.tvTypeLogValue.text = builder1
        }
    }

    /**
     * Seconds are split into minutes and remaining seconds. For 125, the first view shows 2 with
     * the minutes label and the second shows 5 with the seconds label. For 45, only the first view
     * shows 45 with the seconds label, and the second view is hidden. The dot separator is always
     * hidden for durations.
     */
    private fun setDurationText(durationSeconds: Int?) {
        val binding = _binding
        if (binding == null) {
            return
        }
        val mins = durationSeconds.getMinutes()
        val sec = durationSeconds.getSeconds()
        Visibility(
            false,
            binding.tvTypeLogValueDot
        )
        Visibility(
            mins > 0,
            binding.tvTypeLogValue2
        )
        if (mins > 0) {
            val builder1 = SpannableString(
                TextUtils.concat(
                    mins.toString(), " ",
                    getString(com.seltafen.fitness.R.string.min)
                )
            )
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder1.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    mins.toString().length
                )
            }

            builder1.setFontSize(1.2f, 0, mins.toString().length)
            binding.tvTypeLogValue.text = builder1

            val builder2 = SpannableString(
                TextUtils.concat(
                    sec.toString(), " ",
                    getString(com.seltafen.fitness.R.string.sec)
                )
            )
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder2.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    sec.toString().length
                )
            }
            builder2.setFontSize(1.2f, 0, sec.toString().length)
            binding.tvTypeLogValue2.text = builder2
        } else {
            val builder1 = SpannableString(
                TextUtils.concat(
                    sec.toString(), " ",
                    getString(com.seltafen.fitness.R.string.sec)
                )
            )
            ResourcesCompat.getFont(requireContext(), com.seltafen.fitness.R.font.montserratsemibold)?.let {
                builder1.setTypeface(
                    CustomTypefaceSpan("", it),
                    0,
                    sec.toString().length
                )
            }

            builder1.setFontSize(1.2f, 0, sec.toString().length)
            binding.tvTypeLogValue.text = builder1
        }
    }

    /**
     * A null or 0 value gives 0. Otherwise integer division drops the remainder, so 125 gives 2.
     */
    private fun Int?.getMinutes(): Int {
        return if (this == null || this == 0) {
            0
        } else {
            this / 60
        }
    }

    /**
     * A null or 0 value gives 0. Otherwise the remainder after whole minutes is returned, so 125
     * gives 5.
     */
    private fun Int?.getSeconds(): Int {
        return if (this == null || this == 0) {
            0
        } else {
            this.rem(60)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard again when the view goes away, matching the call made at the start of
        // setupView.
        KeyboardUtil.hideKeyboard(activity)
    }

    /**
     * SPAN_INCLUSIVE_EXCLUSIVE widens the span for text inserted at its start but not at its end.
     * The receiver is returned so calls can be chained.
     */
    fun SpannableString.setTypeface(typeface: CustomTypefaceSpan, start: Int, end: Int): SpannableString {
        setSpan(typeface, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }
}
