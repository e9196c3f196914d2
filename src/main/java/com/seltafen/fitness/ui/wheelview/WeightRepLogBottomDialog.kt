/*
 * Shows a bottom sheet for logging one exercise set's reps, weight and/or duration, entered either
 * with wheel pickers or with text fields. newInstance packs the starting values into arguments.
 * viewInitialization reads them, fills the pickers, and shows only the rows the exercise type
 * needs. It also wires picker scrolling to write into the text fields and weight typing to move
 * the weight pickers. The persisted workoutLogInputKeyboard preference chooses the mode:
 * setKeyboardOpen sets it, and saveAndJump reads either the fields or the pickers from it before
 * reporting to the listener and dismissing. addListener must be called before Done is tapped.
 */
package com.seltafen.fitness.ui.wheelview

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.hideKeyboard as hideActivityKeyboard
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundedValueAfterDecimal
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.databinding.WeightRepLogBottomDialogBinding
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ExerciseType
import com.seltafen.repository.data.ExerciseType.DURATION
import com.seltafen.repository.data.ExerciseType.REPS
import com.seltafen.repository.data.ExerciseType.REPS_W_WEIGHT
import com.seltafen.repository.data.ExerciseType.WEIGHT
import com.seltafen.repository.prefs.AppPreference
import com.weigan.loopview.LoopView
import kotlinx.coroutines.launch
import kotlin.math.max

class WeightRepLogBottomDialog :
    BaseBottomSheetDialogFragment<BaseViewModel, WeightRepLogBottomDialogBinding>() {

    /**
     * Set only through addListener; saveAndJump calls it unconditionally, so Done before
     * addListener throws UninitializedPropertyAccessException.
     */
    private lateinit var itemListener: WeightRepLogItemSelect

    /**
     * Receives the type string plus all three values; the values a type does not use are always
     * passed as 0, and duration is in total seconds.
     */
    interface WeightRepLogItemSelect {
        fun onWeightRepLogItemSelected(type: String, reps: Int, weight: Double, duration: Int)
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this must only be first read from one
     * thread, here the main thread.
     */
    override val viewModel: BaseViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        WeightRepLogBottomDialogSpecialInlinedViewModelDefaultClosure(this, null, null)
    )
    /**
     * Its workoutLogInputKeyboard flag is read at setup, on resume, on the open-keyboard icon and
     * at save, so the mode persists between dialog openings.
     */
    val appPreference: AppPreference by lazy(
        LazyThreadSafetyMode.NONE,
        WeightRepLogBottomDialogSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    /**
     * Falls back to REPS until viewInitialization reads the "ExerciseType" argument; every branch
     * in setup and save compares against this string.
     */
    private var type = ExerciseType.REPS.value

    /**
     * The tags are stored on the pickers, and valueOfPicker compares against them, but each of its
     * branches parses the selection the same way.
     */
    companion object {
        const val TAG_REP_0 = "rep0"
        const val TAG_REP_1 = "rep1"
        const val TAG_WEIGHT_0 = "weight0"
        const val TAG_WEIGHT_1 = "weight1"
        fun newInstance(
            type: String,
            reps: Int,
            weight: Double,
            duration: Int
        ): WeightRepLogBottomDialog {
            // These keys must match the ones viewInitialization reads; a missing key there becomes
            // REPS, 0 or 0.0.
            val args = Bundle()
            args.putString("ExerciseType", type)
            args.putInt("exercise_reps", reps)
            args.putDouble("exercise_weight", weight)
            args.putInt("exercise_duration", duration)
            val fragment = WeightRepLogBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.Widget_AppTheme_BottomSheet
    }

    // Fractional weight labels: numeric entries become their two-digit decimal part, e.g. ".25"
    private fun digits0thPosWeight(): List<String> =
        resources.getStringArray(R.array.digits0position_weight_new).map {
            // Entries at the same index as this list are looked up again in valueOfWeightPicker,
            // so the list must be built the same way both times; an entry like ".5" after drop(1)
            // is two characters long and becomes ".50".
            when {
                it.isEmpty() -> ""
                it == ".00" -> it
                else -> format(it.toDouble(), 2).drop(1).run {
                    if (length == 2) "${this}0" else this
                }
            }
        }

    fun addListener(listener: WeightRepLogItemSelect) {
        itemListener = listener
    }

    /**
     * isCancelable = false stops back presses and outside taps from closing the sheet, so the
     * shown code closes it only through Done.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        isCancelable = false

        val binding = _binding ?: return
        with(binding) {
            // All setup, including every listener, sits inside this block, so a dialog created
            // without arguments shows unfilled pickers and Done does nothing.
            arguments?.let {
                type = it.getString("ExerciseType") ?: ExerciseType.REPS.value

                val tf: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.montserratmedium)
                setUpLoopViewUI(lvRep1thDigit, tf)
                setUpLoopViewUI(lvRep0thDigit, tf)
                setUpLoopViewUI(lvWt0thDigit, tf)
                setUpLoopViewUI(lvWt1thDigit, tf)

                // Items are "0".."999", so a picker index equals its displayed value; both the
                // listener below and valueOfPicker depend on that.
                val repsList0 = arrayListOf<String>()
                for (i in 0 until 1000) {
                    repsList0.add("$i")
                }
                lvRep0thDigit.setItems(repsList0)
                lvRep0thDigit.tag = TAG_REP_0
                // The index is written directly as text, which is only correct because item i
                // displays i.
                lvRep0thDigit.setListener { index -> repsEt?.setText(index.toString()) }

                val weightList1 = arrayListOf<String>()
                for (i in 0 until 1000) {
                    weightList1.add("$i")

                }

                // lvWt0thDigit holds the fractional part and lvWt1thDigit the whole part, 0..999.
                lvWt0thDigit.setItems(digits0thPosWeight())
                lvWt0thDigit.tag = TAG_WEIGHT_0
                lvWt1thDigit.setItems(weightList1)
                lvWt1thDigit.tag = TAG_WEIGHT_1

                val reps = it.getInt("exercise_reps", 0)
                // Clamps negative reps to position 0, while the field below still shows the raw
                // value.
                lvRep0thDigit.setInitPosition(max(0, reps))
                repsEt.setText("$reps")

                val weight = it.getDouble("exercise_weight", 0.0)
                // pickerValueDecimal returns -1 for values outside 0..99; max turns that into the
                // first fraction position, and the whole picker takes the truncated toInt() value,
                // e.g. 12.9 → 12.
                val weight0thPosInt = max(0, pickerValueDecimal(roundedValueAfterDecimal(weight)))
                lvWt0thDigit.setInitPosition(max(0, weight0thPosInt))
                lvWt1thDigit.setInitPosition(max(0, weight.toInt()))

                weightsEt.setViewInputType(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    3,
                    2,
                )

                // A zero weight leaves the field empty so the hint shows, unlike
                // setWeightInKeyboard, which writes "0".
                weightsEt.setText(if (weight == 0.0) "" else format(weight, 2))

                // Scrolling either weight picker rebuilds the weight text from both pickers.
                lvWt1thDigit.setListener { setWeightInKeyboard() }
                lvWt0thDigit.setListener { setWeightInKeyboard() }

                if (REPS.value == type) {
                    // REPS shows only the rep row; the weight row is hidden.
                    Visibility(false, tvEnterWeights, weightPickerContainer, weightLogKeyboardContainer)
                    Visibility(true, tvEnterReps, repPickerContainer, repsLogKeyboardContainer)
                } else if (REPS_W_WEIGHT.value == type) {
                    Visibility(
                        true,
                        tvEnterReps,
                        repPickerContainer,
                        tvEnterWeights,
                        weightPickerContainer,
                        weightLogKeyboardContainer,
                        repsLogKeyboardContainer,
                        lvWt0thDigit
                    )

                    tvEnterWeights.text = localUnit("weight")
                    weightsEtSuffix.text = localUnit("weight")
                } else if (DURATION.value == type) {

                    // DURATION reuses the rep row for minutes and the whole-weight row for
                    // seconds, and hides the fraction picker.
                    Visibility(
                        true,
                        tvEnterReps,
                        repPickerContainer,
                        tvEnterWeights,
                        weightPickerContainer,
                        weightLogKeyboardContainer,
                        repsLogKeyboardContainer
                    )
                    Visibility(false, lvWt0thDigit)

                    tvEnterReps.text = getString(R.string.min)
                    repsEtSuffix.text = getString(R.string.min)
                    tvEnterWeights.text = getString(R.string.sec)
                    weightsEtSuffix.text = getString(R.string.sec)

                    // The list names are swapped relative to use: 0..59 goes to the seconds picker
                    // (lvWt1thDigit) and 0..120 goes to the minutes picker (lvRep0thDigit).
                    val repsList = arrayListOf<String>()
                    for (i in 0..59) {
                        repsList.add("$i")
                    }

                    val weightList = arrayListOf<String>()
                    for (i in 0..120) {
                        weightList.add("$i")
                    }

                    lvWt1thDigit.setItems(repsList)
                    lvWt1thDigit.tag = TAG_WEIGHT_1

                    // lvRep0thDigit keeps TAG_REP_0 and its listener, so scrolling it now writes
                    // minutes into repsEt.
                    lvRep0thDigit.setItems(weightList)
                    val duration = it.getInt("exercise_duration", 0)
                    // Duration is total seconds, e.g. 125 → 2 minutes and 5 seconds, shown in
                    // repsEt and weightsEt.
                    val minute = getMinutes(duration)
                    lvRep0thDigit.setInitPosition(max(0, minute))
                    repsEt.setText("$minute")

                    val second = getSeconds(duration)

                    lvWt1thDigit.setInitPosition(second)
                    weightsEt.setText("$second")

                } else if (WEIGHT.value == type) {
                    Visibility(
                        true,
                        tvEnterWeights,
                        weightPickerContainer,
                        weightLogKeyboardContainer,
                    )

                    Visibility(false, tvEnterReps, repPickerContainer, repsLogKeyboardContainer)
                    tvEnterWeights.text = localUnit("weight")
                    weightsEtSuffix.text = localUnit("weight")
                } else if (ExerciseType.DURATION_W_WEIGHT.value == type) {
                    // DURATION_W_WEIGHT shows three rows: minutes in lvRep1thDigit/repsEt0,
                    // seconds in lvRep0thDigit/repsEt, and weight in the weight pickers.
                    Visibility(
                        true,
                        tvEnterWeights,
                        weightPickerContainer,
                        weightLogKeyboardContainer,
                        tvEnterReps,
                        repPickerContainer,
                        repsLogKeyboardContainer,
                        lvRep1thDigit,
                        repsEt0Group,
                        tvEnterReps0
                    )
                    tvEnterReps0.text = getString(R.string.min)
                    repsEtSuffix0.text = getString(R.string.min)
                    tvEnterReps.text = getString(R.string.sec)
                    repsEtSuffix.text = getString(R.string.sec)
                    tvEnterWeights.text = localUnit("weight")
                    weightsEtSuffix.text = localUnit("weight")

                    val repsList = arrayListOf<String>()
                    for (i in 0 until 1000) {
                        repsList.add("$i")

                    }
                    // Minutes run 0..999 here, not 0..120 as in DURATION.
                    lvRep1thDigit.setItems(repsList)
                    lvRep1thDigit.tag = TAG_REP_1
                    lvRep1thDigit.setListener { index -> repsEt0?.setText(index.toString()) }

                    val weightList = arrayListOf<String>()
                    for (i in 0..59) {
                        weightList.add("$i")
                    }
                    // lvRep0thDigit now holds seconds 0..59 and is retagged TAG_WEIGHT_1, but its
                    // listener still writes into repsEt, which is the seconds field in this type.
                    lvRep0thDigit.setItems(weightList)
                    lvRep0thDigit.tag = TAG_WEIGHT_1
                    val duration = it.getInt("exercise_duration", 0)
                    // E.g. 3725 seconds → 62 minutes in repsEt0 and 5 seconds in repsEt.
                    val minute = getMinutes(duration)
                    lvRep1thDigit.setInitPosition(max(0, minute))
                    repsEt0.setText("$minute")

                    val second = getSeconds(duration)
                    lvRep0thDigit.setInitPosition(second)
                    repsEt.setText("$second")
                }
                // Type strings matching no branch keep the layout's default visibility. In
                // keyboard mode, focus and the soft keyboard are requested again 200 ms later on
                // the main looper, after setKeyboardOpen has already done so once.
                if (appPreference.workoutLogInputKeyboard) {
                    setKeyboardOpen()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            repsEt.run {
                                requestFocus()
                                KeyboardUtil.showKeyboard(this)
                            }
                        },
                        200
                    )
                } else
                    setKeyboardCollapse()

                tvDone.setOnClickListener { saveAndJump() }
                loggingParent.setOnClickListener {/*to prevent background click */
                }
                // Already in keyboard mode, the tap launches the given block in lifecycleScope;
                // otherwise it switches to keyboard mode.
                openKeyboardIv.setOnClickListener {
                    if (appPreference.workoutLogInputKeyboard)
                        lifecycleScope.launch(
                            block = WeightRepLogBottomDialogViewInitializationClosure1x1x8x1(
                                binding,
                                this@WeightRepLogBottomDialog
                            )
                        )
                    else setKeyboardOpen()
                }

                // The reps watcher is built from the initial reps value and the binding; repsEt0
                // gets its own watcher below.
                repsEt.addTextChangedListener(
                    WeightRepLogBottomDialogViewInitializationLambdaLambdaInlinedDoAfterTextChangedClosure19x18x1(reps, binding)
                )
                repsEt0.addTextChangedListener(
                    WeightRepLogBottomDialogViewInitializationLambdaLambdaInlinedDoAfterTextChangedClosure19x18x2(binding)
                )
                weightsEt.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        // Unparseable text counts as 0.0; the value is split into a truncated
                        // whole part and a fraction index, and both pickers move to match.
                        localeDouble(p0.toString()).run {
                            val weightSplit = this ?: 0.0

                            val fraction = roundedValueAfterDecimal(weightSplit)
                            var wholeWeight = weightSplit.toInt()

                            var fractionInt = pickerValueDecimal(fraction)

                            // Fraction outside the picker range: round up to the next whole value
                            if (fractionInt < 0) {
                                // 999 is the last whole item, so it cannot be rounded up; the
                                // fraction goes to the last quarter index instead. Otherwise e.g.
                                // 12 with index -1 becomes 13 and index 0.
                                if (wholeWeight == 999) {
                                    fractionInt = 3
                                } else {
                                    fractionInt = 0
                                    wholeWeight++
                                }
                            }
                            lvWt0thDigit.setCurrentPosition(fractionInt)
                            lvWt1thDigit.setCurrentPosition(wholeWeight)

                        }
                    }
                })
            }

        }
    }

    // Maps hundredths (0..99) to the quarter picker index (0..3), -1 when out of range
    private fun pickerValueDecimal(value: Int): Int {
        // Worked values: 0 → 0, 30 → 1, 50 → 2, 99 → 3, and 100 or any negative input → -1, which
        // callers clamp or round up.
        var fractionInt = 0
        fractionInt = if (value in 0..24) 1
        else if (value in 25..49) 2
        else if (value in 50..74) 3
        else if (value in 75..99) 4
        else 0
        fractionInt -= 1
        return fractionInt
    }


    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WeightRepLogBottomDialogBinding =
        WeightRepLogBottomDialogBinding.inflate(inflater, container, false)

    private fun hideKeyboard() {
        (activity as? AppCompatActivity)?.hideActivityKeyboard()
    }

    private fun setWeightInKeyboard() {
        with(_binding ?: return) {
            // In DURATION the weight field holds seconds, so only the whole picker's value is
            // written.
            if (type == DURATION.value)
                weightsEt?.setText(valueOfPicker(lvWt1thDigit).toString())
            else {
                // Concatenates the whole value with the fraction label, e.g. 12 and ".25" →
                // "12.25"; an empty label leaves just "12".
                val newWeight = localeDouble(
                    valueOfPicker(lvWt1thDigit).toString() + valueOfWeightPicker(lvWt0thDigit)
                )

                weightsEt?.setText(if (newWeight == 0.0) "0" else format(newWeight, 2))
            }
        }
    }


    internal fun setKeyboardCollapse() {
        val binding = _binding ?: return
        // Used when the preference is off; the work runs in lifecycleScope through the named
        // block.
        lifecycleScope.launch(
            block = WeightRepLogBottomDialogSetKeyboardCollapseClosure1x1(binding, this@WeightRepLogBottomDialog)
        )
    }


    private fun setKeyboardOpen() {
        with(_binding ?: return) {
            // Swaps the picker area for the keyboard area, puts the cursor at the end of repsEt,
            // and persists keyboard mode so saveAndJump reads the text fields.
            openKeyboardIv.setImageResource(R.drawable.ic_icon_spinner)
            repsEt.requestFocus()
            KeyboardUtil.showKeyboard(repsEt)
            repsEt.setSelection(repsEt.length())
            logSpinnerContainer.visibility = View.GONE
            logKeyboardContainer.visibility = View.VISIBLE
            appPreference.workoutLogInputKeyboard = true
        }
    }

    private fun setUpLoopViewUI(lv: LoopView, tf: Typeface?) {
        // Transparent dividers and seven visible rows at 25sp in the given font; a null typeface
        // is passed through.
        lv.setDividerColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        lv.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.fd_separator))
        lv.setOuterTextColor(ContextCompat.getColor(requireContext(), R.color.fd_dark_grey))
        lv.setTextSize(25f)
        lv.setItemsVisibleCount(7)
        lv.setLineSpacingMultiplier(1f)
        lv.setTypeface(tf)
    }

    private fun saveAndJump() {
        with(_binding ?: return) {
            // Hides the keyboard first, then gathers the values and reports them once before
            // dismissing.
            KeyboardUtil.hideKeyboard(repsEt)
            var reps = 0
            var weight = 0.0
            var duration = 0

            // The saved value comes from the text fields when the keyboard mode preference is set,
            // and from the pickers otherwise. Fields a type does not use are reported as 0.
            if (REPS_W_WEIGHT.value == type) {
                // Picker weights use the same concatenation as setWeightInKeyboard, e.g. "12" +
                // ".25" → 12.25; a null parse gives 0.0.
                reps = if (appPreference.workoutLogInputKeyboard) repsEt.text.toString()
                    .toSafeInt() else valueOfPicker(lvRep0thDigit)
                weight = if (appPreference.workoutLogInputKeyboard) localeDouble(
                    weightsEt.text.toString()
                ) ?: 0.0 else localeDouble(
                    (valueOfPicker(lvWt1thDigit).toString() + valueOfWeightPicker(lvWt0thDigit)).trim()
                ) ?: 0.0
            } else if (REPS.value == type) {
                reps = (if (appPreference.workoutLogInputKeyboard) repsEt.text.toString()
                    .toSafeInt() else valueOfPicker(lvRep0thDigit))
            } else if (DURATION.value == type) {
                duration = (if (appPreference.workoutLogInputKeyboard) repsEt.text.toString()
                    .toSafeInt() else valueOfPicker(lvRep0thDigit))
                // Minutes times 60 plus seconds, e.g. fields "2" and "30" → 150.
                duration = (duration * 60) + (if (appPreference.workoutLogInputKeyboard) weightsEt.text.toString().toSafeInt()
                else valueOfPicker(lvWt1thDigit))
            } else if (WEIGHT.value == type) {
                weight = if (appPreference.workoutLogInputKeyboard) localeDouble(
                    weightsEt.text.toString()
                ) ?: 0.0 else localeDouble(
                    (valueOfPicker(lvWt1thDigit).toString() + valueOfWeightPicker(lvWt0thDigit)).trim()
                ) ?: 0.0
            } else if (ExerciseType.DURATION_W_WEIGHT.value == type) {
                // Here minutes come from repsEt0 or lvRep1thDigit and seconds from repsEt or
                // lvRep0thDigit.
                duration = (if (appPreference.workoutLogInputKeyboard) repsEt0.text.toString()
                    .toSafeInt() else valueOfPicker(lvRep1thDigit))
                duration = (duration * 60) + (if (appPreference.workoutLogInputKeyboard) repsEt.text.toString().toSafeInt()
                else valueOfPicker(lvRep0thDigit))
                weight = if (appPreference.workoutLogInputKeyboard) localeDouble(
                    weightsEt.text.toString()
                ) ?: 0.0 else localeDouble(
                    (valueOfPicker(lvWt1thDigit).toString() + valueOfWeightPicker(lvWt0thDigit)).trim()
                ) ?: 0.0
            }

            // The listener runs before dismiss, while the dialog is still attached.
            itemListener.onWeightRepLogItemSelected(type, reps, weight, duration)
            dismiss()
        }

    }

    /**
     * selectedItem is the selected index; converting it to a number yields the displayed value
     * only because every list here starts at 0 in steps of 1. A null picker gives 0.
     */
    private fun valueOfPicker(lv: LoopView?): Int {
        lv ?: return 0
        return when {
            TAG_REP_0 == lv.tag -> {
                lv.selectedItem.toString().toSafeInt()
            }

            TAG_WEIGHT_1 == lv.tag -> {
                lv.selectedItem.toString().toSafeInt()

            }

            else -> {
                lv.selectedItem.toString().toSafeInt()
            }
        }
    }

    private fun valueOfWeightPicker(lv: LoopView?): String {
        lv ?: return ""
        // Rebuilds the label list from resources on each call and indexes it by the selected
        // position, matching the items set on lvWt0thDigit.
        return digits0thPosWeight()[lv.selectedItem]
    }


    override fun onStop() {
        super.onStop()
        // Hides the activity keyboard whenever the dialog stops, including on dismiss.
        hideKeyboard()
    }

    /**
     * A null or zero input returns 0. Otherwise the result is the whole minutes.
     */
    private fun getMinutes(seconds: Int?): Int {
        if (seconds == null || seconds == 0)
            return 0
        else
            if ((seconds / 60) >= 60)
                return seconds / 60
            else return seconds / 60

    }

    private fun getSeconds(seconds: Int?): Int {
        if (seconds == null || seconds == 0)
            // The remainder gives seconds within the minute, e.g. 125 → 5; the null/zero shortcut
            // gives the same 0 that 0 % 60 would.
            return 0
        else
            return seconds % 60
    }

    override fun onResume() {
        super.onResume()
        if (appPreference.workoutLogInputKeyboard) {
            // The delayed task returns early if the binding is gone by then, e.g. when the view
            // was destroyed within the 200 ms.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    with(_binding ?: return@postDelayed) {
                        repsEt.run {
                            requestFocus()
                            KeyboardUtil.showKeyboard(this)
                        }
                    }
                },
                200
            )
        }

    }


}
