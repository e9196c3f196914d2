/*
 * A bottom sheet that lets the user pick weekdays for a reminder, optionally one at a time. The
 * caller passes a single-select flag and a list of lowercased weekday names through instance().
 * onViewCreated labels seven checkboxes with the locale's weekday names, checks those already in
 * the list, and wires the save button and the single-select behaviour. On save, the checked boxes'
 * tags are turned back into lowercased locale names and handed to a parent ReminderDetailFragment
 * before the sheet closes.
 */
package com.seltafen.fitness.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogWeekdaySheetBinding
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.theme.Colors
import java.text.DateFormatSymbols

class WeekdaySheetFragment : BaseBottomSheetFragment<DialogWeekdaySheetBinding>() {
    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogWeekdaySheetBinding {
        return DialogWeekdaySheetBinding.inflate(inflater, container, false)
    }

    /**
     * Sunday comes first so that list position i matches DateFormatSymbols index i + 1 (Sunday is
     * 1, Saturday is 7); the labelling loop below depends on this order.
     */
    private fun DialogWeekdaySheetBinding.dayButtons(): List<CheckBox> =
        listOf(
            weekDaySun,
            weekDayMon,
            weekDayTue,
            weekDayWed,
            weekDayThu,
            weekDayFri,
            weekDaySat
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding, nothing is labelled or wired and the sheet shows an inert layout.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.card)
        val isSingleSelect = arguments?.getBoolean(KEY_IS_SINGLE_SELECT, false) ?: false

        // Entries are compared with lowercased locale weekday names, so in an English locale they
        // must look like "monday", not "Monday" or an index.
        val selectedDays = arguments?.getStringArrayList(KEY_SELECTED_INDICES) ?: emptyList()
        val weekdays = DateFormatSymbols().weekdays
        val boxs = binding.dayButtons()
        // DateFormatSymbols.weekdays is 1-based; index 0 holds an empty entry
        weekdays.forEachIndexed { index, day ->
            if (index < 1) {
                return@forEachIndexed
            }
            // Index 1 ("Sunday") fills boxs[0], and index 7 ("Saturday") fills boxs[6].
            boxs[index - 1].text = day
            boxs[index - 1].isChecked = selectedDays.contains(day.lowercase())
        }

        binding.btnSave.setOnClickListener {
            val selectedDays =
                boxs.mapNotNull {
                    if (it.isChecked) {
                        // Each tag is read as an integer and used below as an index into weekdays,
                        // so tags must run 1..7 in the same order as the boxes; for example, tag
                        // "2" becomes weekdays[2], giving "monday" in English.
                        it.tag.toString().toSafeInt(1)
                    } else {
                        null
                    }
                }
            // Saving with nothing checked shows a toast and keeps the sheet open.
            if (selectedDays.isEmpty()) {
                requireContext().showShortToast(getString(R.string.atleast_one_target_required))
                return@setOnClickListener
            }

            val fragment = parentFragment
            // The result is delivered only when the parent is a ReminderDetailFragment; under any
            // other parent the sheet just closes.
            if (fragment is ReminderDetailFragment) {
                fragment.onDaySelect(
                    selectedDays.map { day -> weekdays[day].lowercase() },
                )
            }
            dismiss()
        }

        boxs.forEachIndexed { index, checkBox ->
            checkBox.setOnCheckedChangeListener { button, isChecked ->
                if (isSingleSelect) {
                    // In single-select mode any change first unchecks every box and then restores
                    // the touched box to its new state, so at most one stays checked; unchecking
                    // the only checked box leaves none, which save then rejects.
                    boxs.forEachIndexed { _, box ->
                        box.isChecked = false
                    }
                    button.isChecked = isChecked
                }
            }
        }
    }

    companion object {
        private const val KEY_SELECTED_INDICES = "key_selected_indices"
        private const val KEY_IS_SINGLE_SELECT = "key_is_single_select"

        /**
         * Builds the sheet with its arguments; selectedDayOfWeek must use the lowercased locale
         * names that onViewCreated compares against.
         */
        fun instance(
            isSingleSelect: Boolean,
            selectedDayOfWeek: ArrayList<String>,
        ): WeekdaySheetFragment =
            WeekdaySheetFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(KEY_IS_SINGLE_SELECT, isSingleSelect)
                        putStringArrayList(KEY_SELECTED_INDICES, selectedDayOfWeek)
                    }
            }
    }
}
