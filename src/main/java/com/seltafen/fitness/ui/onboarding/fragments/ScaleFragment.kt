/*
 * Shows an onboarding step as a slider running from 1 to the step's count, labelled with its min
 * and max texts, and saves the chosen whole number. viewInitialization reads the ScaleModel for
 * the index given to newInstance, tells the host activity that data is selected, builds the view
 * and then sets the keyboard state. saveDataToFirestore stores the rounded slider value under the
 * step's id and then tells the activity to move on. The host activity must implement both
 * OnDataSelected and OnDataUpdated, or the casts throw.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.databinding.FragmentScaleBinding
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractScaleFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent

import kotlin.math.roundToInt

class ScaleFragment : AbstractScaleFragment<FragmentScaleBinding>() {
    lateinit var scaleData: OnBoardingViewModel.ScaleModel
    private var currentFragmentIndex: Int? = 0
    /**
     * Reused buffer for the saved answer; each save clears it and puts in exactly one entry.
     */
    private val value = ArrayList<String>()

    companion object {
        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false) =
            ScaleFragment().apply {
                setArguments(Bundle().apply {
                    putInt("currentFragmentIndex", currentFragmentIndex)
                    putBoolean("is_skipping", isSkipping)
                })
            }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentScaleBinding.inflate(inflater, container, false)

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary
    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
        if (currentFragmentIndex != null) {
            scaleData = getData(currentFragmentIndex!!)
        }
        (activity as OnDataSelected).onDataSelected(true)
        setupView()
        finalizeKeyboardState()
    }

    // The skipping flag is consumed once; the keyboard is hidden unless we got here by skipping.
    private fun finalizeKeyboardState() {
        // Defaults to false when there are no arguments or the flag is missing.
        val isSkipping = arguments?.getBoolean("is_skipping",false)?:false
        // The flag is removed after reading, so if this fragment instance builds its view again,
        // the flag is gone and the keyboard is hidden.
        arguments?.remove("is_skipping")
        if(!isSkipping)
            KeyboardUtil.alwaysHideKeyboard(activity)
    }

    private fun setupView() {
        _binding?.run {
            tvHeader.setContent(TextContent(scaleData.title, Font.body.large, Colors.fg.primary))

            slider.trackActiveTintList = ColorStateList.valueOf(Colors.progress())
            slider.trackInactiveTintList = ColorStateList.valueOf(Colors.track())
            // The range is set before the value, so the value is checked against this step's
            // bounds; step 5 gives a range of 1 to 5.
            slider.valueFrom = 1F
            slider.valueTo = scaleData.step.toFloat()
            // A stored value is parsed and capped at valueTo. With step 5, "7" shows 5 and "3"
            // shows 3, and a value that does not parse starts the slider at 1.
            val value = scaleData.value.toFloatOrNull()
            if (value != null) {
                slider.value = value.coerceAtMost(slider.valueTo)
            } else {
                slider.value = slider.valueFrom
            }

            labelLeft.setContent(TextContent(scaleData.min, Font.body.regular2, Colors.fg.dark))
            labelRight.setContent(TextContent(scaleData.max, Font.body.regular2, Colors.fg.dark))
        }
    }

    fun saveDataToFirestore(){
        _binding?.run {
            value.clear()
            // Rounds to the nearest whole number before saving, so 3.6 is stored as "4".
            value.add(slider.value.roundToInt().toString())
            val id: String = scaleData.id
            viewModel.saveOnboardingValuesToFirestore(id, value)
            // Runs only when the binding exists, so nothing is saved or advanced once the view is
            // gone.
            startNext()
        }
    }

    private fun startNext(){
        (activity as OnDataUpdated).setOnDataUpdated()
    }
}
