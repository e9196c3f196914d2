/*
 * Shows one free-text onboarding step, using a single-line field for the email and name subtypes
 * or a card-wrapped multi-line field for the none or empty subtype, based on step data looked up
 * by index. viewInitialization reads the index argument, loads the step through getData, styles
 * the views and prefills any saved value. It keeps the activity informed through OnDataSelected
 * whether the step has input, and updates that on every text change. finalizeKeyboardState runs
 * last and opens the keyboard unless the skipping flag was passed. saveDataToFirestore checks the
 * visible field, stores its text through the view model and hands control back through
 * OnDataUpdated, so the host activity must implement both interfaces or the casts throw.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentFreeTextBinding
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractFreeTextFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.isValidMail
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.onTextChanged
import com.seltafen.fitness.views.setShadow

class FreeTextFragment : AbstractFreeTextFragment<FragmentFreeTextBinding>() {

    /**
     * Step data for currentFragmentIndex; it stays null when arguments are missing or getData
     * returns nothing.
     */
    private var freeTextData: OnBoardingViewModel.OnBoardingDataModel? = null
    /**
     * Read once from the arguments in finalizeKeyboardState and only decides whether the keyboard
     * opens.
     */
    private var isSkipping: Boolean = false

    companion object {
        /**
         * The bundle keys written here must match the keys read in viewInitialization and
         * finalizeKeyboardState.
         */
        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false) =
            FreeTextFragment().apply {
                val bundle = Bundle()
                bundle.putInt("currentFragmentIndex", currentFragmentIndex)
                bundle.putBoolean("is_skipping", isSkipping)
                arguments = bundle
            }
    }

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary
    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    /**
     * Overwritten in viewInitialization; getInt falls back to 0 when the key is absent, so it is
     * null only when arguments itself is null.
     */
    private var currentFragmentIndex: Int? = 0
    /**
     * Reused on every save and cleared first, so each save passes a list with exactly one entry.
     */
    private var value: ArrayList<String>? = ArrayList()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentFreeTextBinding {
        return FragmentFreeTextBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
        freeTextData = currentFragmentIndex?.let { getData(it) }

        // Stops before any view work if the binding is already gone.
        val binding = _binding ?: return

        // Header
        binding.tvHeader.setContent(TextContent(freeTextData?.title, Font.body.large, Colors.fg.primary))

        // Inputs
        binding.etFree.setContent(TextContent(null, Font.body.medium, Colors.input))
        binding.etSingleLine.setContent(TextContent(null, Appearance.input.fieldLarge, Colors.input))
        binding.etFree.setHintTextColor(Colors.fg.light)
        binding.etSingleLine.setHintTextColor(Colors.fg.light)

        (activity as OnDataSelected).onDataSelected(false)

        when (freeTextData?.subType) {
            PROSUBTYPES.EMAIL.value -> {
                    binding.cvFree.visibility = View.GONE
                    binding.etSingleLine.visibility = View.VISIBLE
                    binding.etSingleLine.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    if (freeTextData?.value != null) {
                        binding.etSingleLine.setText(freeTextData?.value)
                        (activity as OnDataSelected).onDataSelected(true)
                    }
                    binding.etSingleLine.requestFocus()
                    // Any non-empty text counts as input here; the address format is checked only
                    // in saveDataToFirestore.
                    binding.etSingleLine.onTextChanged { text -> (activity as OnDataSelected).onDataSelected(text.isNotEmpty()) }
                }

            PROSUBTYPES.NAME.value -> {
                    binding.cvFree.visibility = View.GONE
                    binding.etSingleLine.visibility = View.VISIBLE
                    binding.etSingleLine.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    if (freeTextData?.value != null) {
                        binding.etSingleLine.setText(freeTextData?.value)
                        (activity as OnDataSelected).onDataSelected(freeTextData?.value.isNullOrEmpty().not())
                    }
                    binding.etSingleLine.requestFocus()
                    binding.etSingleLine.onTextChanged { text -> (activity as OnDataSelected).onDataSelected(text.isNotEmpty()) }
                }

            // A subtype of none or an empty subtype both use the multi-line card field.
            PROSUBTYPES.NONE.value, "" -> {
                    binding.cvFree.setCardBackgroundColor(Colors.bg.card)
                    binding.cvFree.setShadow(Shadows.small)
                    binding.cvFree.radius = dpToPixels(Shadows.small.corner).toFloat()
                    binding.cvFree.visibility = View.VISIBLE
                    binding.etSingleLine.visibility = View.GONE
                    if (freeTextData?.value.isNullOrEmpty().not()) {
                        binding.etFree.setText(freeTextData?.value)
                        (activity as OnDataSelected).onDataSelected(true)
                    }
                    binding.etFree.requestFocus()
                    binding.etFree.onTextChanged { text -> (activity as OnDataSelected).onDataSelected(text.isNotEmpty()) }
                }
        }

        // Runs after the branches so the field that just requested focus is the one the keyboard
        // opens for.
        finalizeKeyboardState()
    }

    private fun finalizeKeyboardState() {
        val binding = _binding ?: return
        // The key is removed once read, so a later viewInitialization on the same arguments finds
        // the default false. For example, a step created with isSkipping true opens without a
        // keyboard, but opens it when its view is built again.
        isSkipping = arguments?.getBoolean("is_skipping", false) ?: false
        arguments?.remove("is_skipping")
        if (!isSkipping) {
            // Picks the same field that viewInitialization made visible for this subtype.
            val focusView = when (freeTextData?.subType) {
                PROSUBTYPES.EMAIL.value -> binding.etSingleLine
                PROSUBTYPES.NAME.value -> binding.etSingleLine
                else -> binding.etFree
            }
            KeyboardUtil.showKeyboard(focusView)
        }
    }

    /**
     * Saves only when the visible field passes its check; otherwise it shows a toast and stays on
     * this step.
     */
    fun saveDataToFirestore() {
        val binding = _binding ?: return

        when (freeTextData?.subType) {
            PROSUBTYPES.EMAIL.value -> {
                // Trimming makes whitespace-only input count as empty, but the text saved below is
                // not trimmed.
                if (TextUtils.isEmpty(binding.etSingleLine.text.toString().trim())) {
                    showToast(getString(R.string.emailIncorrectMessage))
                } else if (binding.etSingleLine.text.toString().isValidMail().not()) {
                    showToast(getString(R.string.emailIncorrectMessage))
                } else {
                    value?.clear()
                    value?.add(binding.etSingleLine.text.toString())
                    // The !! throws if the step data or its id is null.
                    viewModel.saveOnboardingValuesToFirestore(freeTextData?.id!!, value!!)
                    // Email and name are also written to the profile under their subtype value;
                    // the none subtype is not.
                    viewModel.saveProfileValuesInFirestore(PROSUBTYPES.EMAIL.value, binding.etSingleLine.text.toString())
                    startNext()
                }
            }

            PROSUBTYPES.NAME.value -> {
                if (TextUtils.isEmpty(binding.etSingleLine.text.toString().trim())) {
                    showToast(getString(com.seltafen.fitness.R.string.please_enter_a_valid_name))
                } else {
                    value?.clear()
                    value?.add(binding.etSingleLine.text.toString())
                    viewModel.saveOnboardingValuesToFirestore(freeTextData?.id!!, value!!)
                    viewModel.saveProfileValuesInFirestore(PROSUBTYPES.NAME.value, binding.etSingleLine.text.toString())
                    startNext()
                }
            }

            PROSUBTYPES.NONE.value, "" -> {
                if (TextUtils.isEmpty(binding.etFree.text.toString().trim())) {
                    showToast(getString(R.string.please_enter_something))
                } else {
                    value?.clear()
                    value?.add(binding.etFree.text.toString())
                    viewModel.saveOnboardingValuesToFirestore(freeTextData?.id!!, value!!)
                    startNext()
                }
            }
        }
    }

    /**
     * Moves the flow on only after the save calls above have been made.
     */
    private fun startNext() {
        (activity as OnDataUpdated).setOnDataUpdated()
    }
}
