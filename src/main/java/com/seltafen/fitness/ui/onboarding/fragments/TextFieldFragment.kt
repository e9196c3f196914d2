/*
 * Takes the session value or the saved answer, both in the server unit, and shows it in the local
 * unit via localUnit; on save, the value from readValue goes back through serverUnit. readValue is
 * the only reader of the input, from the text field or from the spinners. Its result decides both
 * the activity's onDataSelected state and whether saving goes ahead. After the answer is stored,
 * the question type picks which view model values are also updated.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.seltafen.fitness.databinding.TextFieldFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractTextFieldFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.onTextChanged
import com.seltafen.repository.components.CURRENT_SERVER_UNIT
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.localUnitSystem
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.util.UnitUtils
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Number step of the questionnaire: a measurement, a measurement target, or the profile height.
 * The value is typed in the user's unit system (height in feet and inches when that system is not
 * metric) and saved in the server's metric unit; a body-fat step can open the body-fat
 * calculator, whose result fills the field.
 */
class TextFieldFragment : AbstractTextFieldFragment<TextFieldFragmentBinding>() {

    /**
     * Set in viewInitialization; unitType and isFeetAndInches read it, so neither may run before
     * that.
     */
    private lateinit var fieldData: OnBoardingViewModel.OnBoardingDataModel

    /**
     * The sub type serves as the unit key for localUnit, serverUnit and the view model updates.
     */
    private val unitType: String get() = fieldData.subType ?: ""

    /**
     * Height outside the metric system is picked as feet and inches.
     */
    private val isFeetAndInches: Boolean
        get() = fieldData.subType == SUBTYPES.HEIGHT.value &&
                localUnitSystem(SUBTYPES.HEIGHT.value) != CURRENT_SERVER_UNIT

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary

    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): TextFieldFragmentBinding {
        return TextFieldFragmentBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        fieldData = getData(arguments?.getInt("currentFragmentIndex", 0) ?: 0)

        binding.tvHeader.setContent(TextContent(fieldData.title, Font.body.large, Colors.fg.primary))
        binding.progressBar.visibility = View.GONE
        Visibility(false, binding.btnLeft, binding.btnRight)
        Visibility(fieldData.subType == SUBTYPES.BODY_FAT.value, binding.btnCalculate)
        binding.btnCalculate.setTitle(requireContext().keyToString("calculate", R.string.calculate))
        binding.btnCalculate.setOnClickListener { openBodyFatCalculator() }

        // A value answered in this session wins over the saved answer.
        val serverValue = viewModel.getValueFromMap(fieldData.subType)
            ?: fieldData.value.toDoubleOrNull()
        // Null when neither source gives a number; the field then starts empty and the spinners
        // stay at their first entries.
        val localValue = serverValue?.localUnit(unitType)

        Visibility(isFeetAndInches, binding.spFeet, binding.spInches, binding.tvUnitFeet, binding.tvUnitInch)
        Visibility(!isFeetAndInches, binding.etUserInput, binding.tvUnit)
        // The spinners always hold a choice, so the step is reported selectable at once; saving
        // still checks readValue, which is null at 0 ft 0 in.
        if (isFeetAndInches) {
            // Each entry's position equals its value, so setSelection can take a number of feet or
            // inches directly.
            binding.spFeet.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, (0..8).toList())
            binding.spInches.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, (0..11).toList())
            binding.tvUnitFeet.text = "ft"
            binding.tvUnitInch.text = "in"
            localValue?.let {
                // The local height is read as feet with a fraction. Example: 5.75 gives 69 inches,
                // so 5 ft and 9 in; more than 8 feet is clamped to 8.
                val inches = (it * 12).roundToInt()
                binding.spFeet.setSelection((inches / 12).coerceIn(0, 8))
                binding.spInches.setSelection(inches % 12)
            }
            (activity as OnDataSelected).onDataSelected(true)
        } else {
            // body fat is a percentage: its unit is the config's percentage unit
            val unitName = if (fieldData.subType == SUBTYPES.BODY_FAT.value) UnitUtils.UnitMap.PERCENTAGE.value else unitType
            binding.tvUnit.setContent(TextContent(unitName.localUnit(), Font.body.regular, Colors.fg.dark))
            binding.etUserInput.setContent(TextContent(localValue?.let { format(it) }, Appearance.input.fieldLarge, Colors.input))
            (activity as OnDataSelected).onDataSelected(readValue() != null)
            // Each edit re-checks the input, so the step is selectable only while a number above
            // zero is typed.
            binding.etUserInput.onTextChanged {
                (activity as? OnDataSelected)?.onDataSelected(readValue() != null)
            }
        }

        val isSkipping = arguments?.getBoolean("is_skipping", false) ?: false
        arguments?.remove("is_skipping")
        // The keyboard opens only for the text field on a normal visit; the spinners or a skipping
        // visit keep it hidden.
        if (!isSkipping && !isFeetAndInches) KeyboardUtil.showKeyboard(binding.etUserInput)
        else KeyboardUtil.alwaysHideKeyboard(activity)
    }

    /**
     * Whole numbers show without decimals, others with one: 72.0 gives 72 and 72.46 gives 72.5,
     * written with the default locale's decimal mark.
     */
    private fun format(value: Double): String =
        if (value == floor(value)) value.toLong().toString() else "%.1f".format(value)

    /**
     * The entered value in the user's unit, or null while nothing above zero is entered.
     */
    private fun readValue(): Double? {
        val binding = _binding ?: return null
        val value = if (isFeetAndInches) {
            val feet = binding.spFeet.selectedItem as? Int ?: 0
            val inches = binding.spInches.selectedItem as? Int ?: 0
            // Feet with a fraction, as viewInitialization splits them: 5 ft 9 in gives 5.75.
            feet + inches / 12.0
        } else {
            // A comma decimal, as format writes it in some locales, is read as a dot, so 72,5
            // parses as 72.5.
            binding.etUserInput.text.toString().trim().replace(',', '.').toDoubleOrNull()
        }
        // Zero and negative values give null as well, so 0 ft 0 in counts as no input.
        return value?.takeIf { it > 0 }
    }

    private fun openBodyFatCalculator() {
        KeyboardUtil.hideKeyboard(activity)
        BodyFatCalculatorFragment.newInstance(
            viewModel.getGender(),
            viewModel.getPrefilledDataForBodyFat()
        ).show(parentFragmentManager, BodyFatCalculatorFragment.TAG)
    }

    /**
     * The body-fat calculator's result, in percent.
     */
    fun onCalculated(value: Double) {
        val binding = _binding ?: return
        // Shown through format like any loaded value, so saving reads it back with readValue.
        binding.etUserInput.setText(format(value))
        (activity as? OnDataSelected)?.onDataSelected(true)
    }

    /**
     * Stays on the step with a message while no value above zero is entered.
     */
    fun saveDataToFirestore() {
        val localValue = readValue()
        if (localValue == null) {
            showToast(getString(R.string.please_enter_something))
            return
        }
        // Converted to the server unit with the same unit key that localUnit used on load.
        val serverValue = localValue.serverUnit(unitType)
        viewModel.saveOnboardingValuesToFirestore(fieldData.id, arrayListOf(serverValue.toString()))
        // Profile answers update both the measurable map and the profile, measurables only the
        // map, and targets only the target value; any other type saves just the answer.
        when (fieldData.type) {
            QuestionType.PROFILE.value -> {
                viewModel.updateMeasurableMap(unitType, serverValue)
                viewModel.saveProfileValuesInFirestore(unitType, serverValue)
            }
            QuestionType.MEASURABLES.value -> viewModel.updateMeasurableMap(unitType, serverValue)
            QuestionType.TARGET_MEASURABLES.value -> viewModel.updateWeightTargetValue(unitType, serverValue)
        }
        (activity as OnDataUpdated).setOnDataUpdated()
    }

    companion object {
        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false) =
            TextFieldFragment().apply {
                arguments = Bundle().apply {
                    putInt("currentFragmentIndex", currentFragmentIndex)
                    putBoolean("is_skipping", isSkipping)
                }
            }
    }
}
