/*
 * Shows one onboarding question that asks for a date, lets the user pick it in a system date
 * picker, and stores the answer. On view setup it reads the step index from the arguments, loads
 * that step's data model, seeds the shared Calendar from the stored value or a default, and
 * renders the header and the date text. The picker callback writes into that same Calendar and
 * re-renders, so calender and selectedTime track the current choice. saveDataToFirestore must run
 * only after viewInitialization, because it reads the lateinit dateData and selectedTime.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentDateBinding
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractDateFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFragment : AbstractDateFragment<FragmentDateBinding>() {

    private var currentFragmentIndex: Int? = 0
    lateinit var dateData: OnBoardingViewModel.OnBoardingDataModel
    private val value = ArrayList<String>()
    /**
     * Shared by the picker's starting values, the picker callback and setTimeView; the picker
     * changes only year, month and day, so the time of day stays as it was first set.
     */
    private var calender = Calendar.getInstance()
    private lateinit var selectedTime: Date
    override fun statusBarParsedColor(): Int? = Colors.bg.secondary

    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDateBinding {
        return FragmentDateBinding.inflate(inflater, container, false).apply {}
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        get_binding()?.apply {
            // Arguments must be set, as newInstance does; without them the index is null, dateData
            // stays unassigned and the header code below throws.
            currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
            currentFragmentIndex?.let {
                dateData = getData(it)
            }
            tvHeader.apply {
                text = dateData.title
                setContent(
                    this, TextContent(
                        dateData.title, Font.body.large, Colors.fg.primary
                    )
                )
            }
            getDatePerSubType(dateData)?.let {
                // The stored value is read as yyyyMMdd, so "19950314" sets the calendar to 14
                // March 1995.
                calender.time = DateHelper.getDate(it, "yyyyMMdd")
            }
            // Must follow the seeding above so the text shows the stored or default date rather
            // than the moment the Calendar was created.
            setTimeView()
            layoutDate.setSafeOnClickListener {
                openDateCalender()
            }
            (activity as OnDataSelected).onDataSelected(true)
            finalizeKeyboardState()
        }
    }

    private fun finalizeKeyboardState() {
        // The flag is read once and then removed, so a later viewInitialization on the same
        // instance sees false and hides the keyboard.
        val isSkipping = arguments?.getBoolean("is_skipping", false) ?: false
        arguments?.remove("is_skipping")

        // Only hide the keyboard if we aren't skipping
        if (!isSkipping) {
            KeyboardUtil.alwaysHideKeyboard(activity)
        }
    }

    /**
     * Returns the stored yyyyMMdd value when there is one; otherwise it returns 1 January 2000
     * ("20000101") for date of birth, or today for any other subtype.
     */
    private fun getDatePerSubType(dateData: OnBoardingViewModel.OnBoardingDataModel): String? {
        return when {
            dateData.subType == SUBTYPES.DOB.value -> {
                if (dateData.value.isNotEmpty()) {
                    dateData.value
                } else {
                    // Calendar months start at 0, so month 0 is January.
                    val c = Calendar.getInstance().apply {
                        set(Calendar.DAY_OF_MONTH, 1)
                        set(Calendar.YEAR, 2000)
                        set(Calendar.MONTH, 0)
                    }
                    DateHelper.parseDate(c.time, "yyyyMMdd")
                }
            }
            else -> {
                if (dateData.value.isNotEmpty()) {
                    dateData.value
                } else {
                    DateHelper.parseDate(
                        Calendar.getInstance().time,
                        "yyyyMMdd"
                    )
                }
            }
        }
    }

    private fun openDateCalender() {
        context?.let {
            val datePicker = DatePickerDialog(
                it,
                { _, year, monthOfYear, dayOfMonth ->
                    calender.set(Calendar.YEAR, year)
                    calender.set(Calendar.MONTH, monthOfYear)
                    calender.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    setTimeView()
                },
                calender.get(Calendar.YEAR),
                calender.get(Calendar.MONTH),
                calender.get(Calendar.DAY_OF_MONTH)
            )
            // Start dates cannot be in the past and birth dates cannot be in the future; the type
            // check comes first, and other questions get no limits.
            when {
                dateData.type == QuestionType.START_DATE.value -> datePicker.datePicker.minDate =
                    System.currentTimeMillis()
                dateData.subType != null && dateData.subType == SUBTYPES.DOB.value -> datePicker.datePicker.maxDate =
                    System.currentTimeMillis()
            }
            datePicker.show()
        }
    }

    private fun setTimeView() {
        // Snapshots the calendar into selectedTime, which both formatters read.
        selectedTime = calender.time
        get_binding()?.let {
            it.tvDisplayDate?.let { tv ->
                setContent(
                    tv, TextContent(
                        formatForDisplay(),
                        Appearance.input.fieldLarge,
                        Colors.input,
                    )
                )
            }
        }
    }

    private fun formatForDisplay(): String {
        // Uses the device locale, for example "14 Mar 1995" in English.
        return DateHelper.format("dd MMM yyyy", this.selectedTime, Locale.getDefault())
    }

    private fun formatForFireStore(): String {
        // Locale.US keeps the digits ASCII, so the stored string stays readable by the yyyyMMdd
        // parsing in viewInitialization.
        return DateHelper.format("yyyyMMdd", this.selectedTime, Locale.US)
    }


    /**
     * Profile questions also write the value to the profile field named by subType, which must be
     * non-null; start dates write nothing extra. Every type then saves a one-element list under
     * the step id and advances. value is cleared first, so repeated saves never send more than one
     * entry.
     */
    fun saveDataToFirestore() {
        value.clear()
        val valueToBeSaved = formatForFireStore()
        when (dateData.type) {
            QuestionType.START_DATE.value -> {
            }
            QuestionType.PROFILE.value -> {
                viewModel.saveProfileValuesInFirestore(
                    dateData.subType!!,
                    valueToBeSaved
                )
            }
        }
        value.add(valueToBeSaved)
        viewModel.saveOnboardingValuesToFirestore(dateData.id, value)
        startNext()
    }

    private fun startNext() {
        (activity as OnDataUpdated).setOnDataUpdated()
    }

    companion object {
        /**
         * isSkipping defaults to false, so the keyboard is hidden unless the caller says the step
         * is being skipped.
         */
        fun newInstance(currentFragmentIndex: Int,isSkipping: Boolean = false) = DateFragment().apply {
            arguments = Bundle().apply {
                putInt("currentFragmentIndex", currentFragmentIndex)
                putBoolean("is_skipping",isSkipping)
            }
        }
    }
}
