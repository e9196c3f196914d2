/*
 * Shows a dialog sheet that collects height, waist, hip and neck in a RecyclerView form, converts
 * each entry to server units, and computes a body fat percentage from them. Initialization reads
 * gender and prefilled values from the arguments, builds the header and an empty adapter, then
 * fills the adapter from the view model's field list. Text edits and spinner picks update the base
 * class fields and record them through setBodyFatMeasurementValues. The submit button checks that
 * no input cell is empty before calculating. A result from 0 to 100 goes to the hosting activity
 * and closes the sheet, while any other result shows a toast.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.FragmentBodyFatCalculatorBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.cell.HeightSpinnerCell
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnBodyFatCalculated
import com.seltafen.fitness.modules.profile.onboarding.view.fragment.AbstractBodyFatCalculatorFragment
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.onboarding.adapter.BodyFatCalculatorAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.BodyFatCalculatorMode
import com.seltafen.repository.data.SUBTYPES
import kotlin.math.log10
import timber.log.Timber

class BodyFatCalculatorFragment :
    AbstractBodyFatCalculatorFragment<FragmentBodyFatCalculatorBinding>(),
    BodyFatCalculatorAdapter.BodyFatCellListener, FormCellListener {

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBodyFatCalculatorBinding {
        return FragmentBodyFatCalculatorBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: gender must be read before the observer asks for fields, and rvAdapter must
     * be created before the observer touches it, or the lateinit access throws.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        readArguments()
        setupViewData()
        setupViewModelObservers()

    }

    private fun setupViewData() {
        val localBinding = _binding ?: return
        localBinding.root.setBackgroundColor(Colors.bg.secondary)
        setupHeader(requireContext().keyToString("bodyFatCalcTitle", R.string.bodyFatCalcTitle), true)
        // The adapter starts empty and the observer fills it; this fragment serves as both the
        // body fat cell listener and the form cell listener.
        rvAdapter = BodyFatCalculatorAdapter(ArrayList(), this, this)
        localBinding.rvBodyFat.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        localBinding.rvBodyFat.adapter = rvAdapter
    }

    /**
     * A null header shows as an empty title, and the close button is added only when canGoBack is
     * true.
     */
    private fun setupHeader(header: String?, canGoBack: Boolean) {
        val localBinding = _binding ?: return
        localBinding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(header ?: ""),
            Colors.bg.secondary, Colors.bg.default,
        )
        if (canGoBack) {
            localBinding.fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_toolbar_close) {
                dismissSheet()
            }
        }
    }

    private fun setupViewModelObservers() {
        // Each emission replaces the whole item list and redraws every row.
        viewModel.getFields(gender, getPrefilledData() as HashMap<SUBTYPES, Double>).observe(viewLifecycleOwner) {
            rvAdapter.setItems(it.toMutableList())
            rvAdapter.notifyDataSetChanged()
        }
    }

    lateinit var rvAdapter: BodyFatCalculatorAdapter

    private fun readArguments() {
        // Gender comes from the argument, then the current user's gender, then "Male". An empty
        // string counts as missing at each step.
        gender = arguments?.getString(GENDER)?.ifEmpty { null }
            ?: UserRepository.getCurrentUser()?.getGender()?.ifEmpty { null } ?: "Male"
        inputValues = arguments?.getSerializable(MapData) as HashMap<SUBTYPES, Double?>
    }


    /**
     * Saves waist, hip and neck through the view model first, then picks a formula by gender and
     * by the trainer's bodyfat mode.
     */
    override fun calculateBodyFat() {
        viewModel.bodyFatDataInPreference(waist, hip, neck)
        var bodyFatPercent = 0.0
        val trainer = TrainerRepository.getTrainer()?.trainer
        val bodyfatMode = trainer?.features?.bodyfatMode
        // A mode that matches neither branch below leaves bodyFatPercent at 0.0.
        val calculatorMode = BodyFatCalculatorMode.fromValue(bodyfatMode)

        when (gender) {
            "Male" -> {
                when (calculatorMode) {
                    BodyFatCalculatorMode.MODE1 -> {
                        // Uses log10 of waist minus neck and log10 of height. Example: if waist
                        // equals neck, log10(0) is negative infinity, the denominator becomes
                        // infinite, and the result is 0 - 450 = -450, which takes the toast
                        // branch.
                        bodyFatPercent = 495 / (1.0324 - 0.19077 * log10(waist - neck) + 0.15456 * log10(
                            height)) - 450

                    }

                    BodyFatCalculatorMode.MODE2 -> {
                        bodyFatPercent =
                            86.01 * log10(waist - neck) - 70.041 * log10(height) + 36.76

                    }
                }
            }

            "Female" -> {
                when (calculatorMode) {
                    BodyFatCalculatorMode.MODE1 -> {
                        // The female formulas add hip to the waist-minus-neck term, so they depend
                        // on the hip cell having been filled.
                        bodyFatPercent =
                            495 / (1.29579 - 0.35004 * log10(waist + hip - neck) + 0.221 * log10(
                                height)) - 450

                    }

                    BodyFatCalculatorMode.MODE2 -> {
                        bodyFatPercent =
                            163.205 * log10(waist + hip - neck) - 97.684 * log10(height) - 78.387

                    }
                }
            }

            else -> {
                // Any gender other than the exact strings "Male" or "Female" gives 0.0, which then
                // passes the range check and is reported as a result.
                bodyFatPercent = 0.0
            }
        }
        // log10 of a negative number gives NaN, and this maps it to 0.0, so that input is also
        // reported as 0.
        val changedValue = if (bodyFatPercent.isNaN()) {
            0.0
        } else {
            bodyFatPercent
        }
        if (changedValue < 0) {
            if (context != null) showShortToast(requireContext(),
                getString(R.string.body_fat_less_zero))
        } else if (changedValue > 100) {
            if (context != null) showShortToast(requireContext(),
                getString(R.string.body_fat_more_hundred))
        } else {
            (requireActivity() as OnBodyFatCalculated).onCalculated(changedValue,
                valueMapHashMap = inputValues as HashMap<SUBTYPES, Double>)
            dismissSheet()
        }
    }

    private fun dismissSheet() {
        // When the fragment has no dialog, nothing is dismissed.
        dialog?.dismiss()
    }

    override fun onItemClick(selectedText: String, cell: Cell, position: Int) {
        if (cell is UserInputCellSpinner) {
            handleGenderChanged(selectedText)
        } else if (cell is HeightSpinnerCell) {
            handleHeightChanged(cell)
        }
    }

    override fun onButtonClicked(cell: Cell) {
        var foundEmpty: Boolean = false
        // Every empty input cell is flagged and redrawn, so all missing fields show their error at
        // once instead of stopping at the first one.
        rvAdapter.items.forEachIndexed { index, cell ->
            if (cell is UserInputCell) {
                if (cell.value.isNullOrEmpty()) {
                    cell.showError = true
                    rvAdapter.notifyItemChanged(index)
                    foundEmpty = true
                }
            }
        }
        if (!foundEmpty)
            calculateBodyFat()
    }

    private fun handleHeightChanged(cell: HeightSpinnerCell) {
        // Both spinner values are combined and expressed in units of twelve before conversion
        var heightInInch =
            ((cell.selectedValue1 * 12) + cell.selectedValue2)
        height = serverUnit(
            heightInInch / 12.0, "height"
        )
        setBodyFatMeasurementValues(SUBTYPES.HEIGHT, height)
    }

    private fun handleGenderChanged(selectedText: String) {
        // Maps the localized spinner text back to a fixed gender key, and unrecognized text falls
        // back to "Male".
        gender = when (selectedText) {
            getString(com.seltafen.fitness.R.string.genderMale) -> {
                "Male"
            }

            getString(com.seltafen.fitness.R.string.genderFemale) -> {
                "Female"
            }

            else -> "Male"
        }
        if (gender == "Male") {
            // For male the hip value is cleared so it no longer feeds a later calculation, and the
            // hip row is removed only if it is found.
            val hipCellIndex = rvAdapter.getIndexOf("Hip (at widest)")
            hip = 0.0
            if (hipCellIndex != -1) {
                rvAdapter.removeIndexOf(hipCellIndex)
            }
        } else if (gender == "Female") {
            val neckCellIndex = rvAdapter.getIndexOf("Neck (at narrowest)")
            if (neckCellIndex != -1) {
                // hip is held in server units, so it is converted back to local units before being
                // shown in the inserted row, placed just before the neck row.
                val toLocalUnit = localUnit(hip, "length")
                rvAdapter.addAtIndex(neckCellIndex, viewModel.getHipCell(toLocalUnit))
            }
        }
    }

    override fun onImageClicked(cell: Cell) {

    }

    override fun onTextChange(changedText: String, cell: Cell) {
        // Empty text is ignored, so clearing a field keeps the last value it held. The keys must
        // match the cell keys exactly, or the edit is dropped.
        if (cell is UserInputCell && changedText.isNotEmpty()) {
            when (cell.key) {
                "Height" -> {
                    height =
                        serverUnit(localeDouble(changedText), "height")
                    setBodyFatMeasurementValues(SUBTYPES.HEIGHT, height)
                }

                "Waist (at navel)" -> {
                    waist = serverUnit(localeDouble(changedText), "length")
                    setBodyFatMeasurementValues(SUBTYPES.WAIST, waist)
                }

                "Hip (at widest)" -> {
                    hip = serverUnit(localeDouble(changedText), "length")
                    setBodyFatMeasurementValues(SUBTYPES.HIPS, hip)
                }

                "Neck (at narrowest)" -> {
                    neck = serverUnit(localeDouble(changedText), "length")
                    setBodyFatMeasurementValues(SUBTYPES.NECK, neck)
                }
            }
        }
    }

    override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {
        // Only logs the position and does not move focus.
        Timber.e(position.toString())
    }


    companion object {
        val TAG: String = BodyFatCalculatorFragment::class.java.name
        /**
         * These are the argument keys shared by newInstance and readArguments.
         */
        private const val MapData: String = "map_data"
        private const val GENDER: String = "gender"
        fun newInstance(
            gender: String?,
            bodyFatData: HashMap<SUBTYPES, Double?>,
        ): BodyFatCalculatorFragment {
            // The map is stored as a Serializable, which HashMap satisfies, and readArguments
            // reads it back under the same key.
            return BodyFatCalculatorFragment().apply {
                arguments = Bundle().apply {
                    putString(GENDER, gender)
                    putSerializable(MapData, bodyFatData)
                }
            }
        }
    }
}
