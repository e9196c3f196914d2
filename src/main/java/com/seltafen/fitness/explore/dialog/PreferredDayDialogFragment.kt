/*
 * Shows a bottom sheet where the user picks a week and a day, or only a week, within a program
 * length passed through the arguments, and reports the pick to a listener when the sheet closes.
 * newInstance packs the arguments, setupView and setupLoops turn them into two wheel lists, and
 * onDismiss reads the wheels back. The listener is found in onAttach, and isSubmit, set only by
 * the Done button, decides whether onDismiss reports the wheel positions or the values the sheet
 * was opened with.
 */
package com.seltafen.fitness.explore.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogPreferredDayBinding
import com.seltafen.fitness.explore.viewmodel.PreferredDayViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.setSafeOnClickListener

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PreferredDayDialogFragment : BaseBottomSheetFragment<DialogPreferredDayBinding>() {

    companion object {
        /**
         * selectedWeek and selectedDay are one-based and become zero-based wheel positions in
         * setupLoops.
         */
        fun newInstance(
            weeksCount: Int,
            type: String,
            selectedWeek: Int,
            selectedDay: Int,
            weekOnly : Boolean = false
        ): PreferredDayDialogFragment {
            val dialogFragment = PreferredDayDialogFragment()
            val args = Bundle()
            args.putInt(PREFERRED_DURATION, weeksCount)
            args.putString(PREFERRED_DURATION_TYPE, type)
            args.putInt(PREFERRED_WEEK, selectedWeek)
            args.putInt(PREFERRED_DAY, selectedDay)
            args.putBoolean(WEEK_ONLY, weekOnly)
            dialogFragment.arguments = args
            return dialogFragment
        }

        const val PREFERRED_DURATION = "duration"
        const val PREFERRED_DURATION_TYPE = "duration_type"
        const val PREFERRED_WEEK = "pref_week"
        const val PREFERRED_DAY = "pref_day"
        const val WEEK_ONLY = "week_only"

    }

    interface OnPreferredDayListener {
        fun onPreferredDaySelected(weekValue: Int, dayValue: Int)
    }

    /**
     * Filled in onAttach, but it is public, so a caller can also set it directly.
     */
    var mOnPreferredDayListener: OnPreferredDayListener? = null
    private val TAG_WEEK_LOOP = "weekloop"
    private val TAG_DAY_LOOP = "dayloop"
    /**
     * Is true only between a Done tap and the onDismiss that follows it.
     */
    var isSubmit: Boolean = false
    val viewModel: PreferredDayViewModel by sharedViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the dialog is built, so the sheet uses the custom theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogPreferredDayBinding {
        return DialogPreferredDayBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press or a tap outside also reaches onDismiss, with isSubmit still false.
        isCancelable = true
        setupView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes priority, and the parent fragment is checked only if no listener is
        // set yet.
        val listener = (activity as? OnPreferredDayListener)
        if (listener != null) {
            mOnPreferredDayListener = listener
        }
        if (mOnPreferredDayListener == null) {
            val parentFragment = parentFragment
            (parentFragment as? OnPreferredDayListener)?.let {
                mOnPreferredDayListener = it
            }
        }
    }

    private fun setupView() {
        val totalDurationDays = arguments?.getInt(PREFERRED_DURATION)
        totalDurationDays?.let { durationDays ->
            setupLoops(durationDays, arguments?.getString(PREFERRED_DURATION_TYPE) ?: DurationType.DAYS.value)
        }

        val isWeekOnly = arguments?.getBoolean(WEEK_ONLY, false) ?: false

        _binding?.run {
            cardView.setCardBackgroundColor(Colors.bg.focusPopupBg)
            cardView.radius = Shadows.large.corner.dpToPixels().toFloat()

            cardViewLoop.setCardBackgroundColor(Colors.bg.card)
            cardViewLoop.radius = Shadows.large.corner.dpToPixels().toFloat()

            tvPreferredDayTitle.setContent(
                TextContent(
                    keyToString(
                        requireContext(),
                        if (isWeekOnly) {"preferredWeekTitle"} else "preferredDayTitle",
                        if (isWeekOnly) {R.string.preferredWeekTitle} else R.string.preferredDayTitle
                    ),
                    Appearance.sheet.titleSmall, Colors.fg.primary
                )
            )
            tvPreferredDayMessage.setContent(
                TextContent(
                    keyToString(
                        requireContext(),

                        if (isWeekOnly) {
                            "preferredWeekDescription"
                        } else "preferredDayDescription",

                        if (isWeekOnly) {R.string.preferredWeekDescription} else R.string.preferredDayDescription,
                    ),
                    Appearance.sheet.detail, Colors.fg.dark
                )
            )

            btnDone.setTitle(getString(R.string.proceed))
            btnDone.setSafeOnClickListener {
                isSubmit = true
                dismiss()
            }

            ivClose.setSafeOnClickListener {
                dismiss()
            }
        }
    }

    private fun setupLoops(duration: Int, durationType : String) {
        val daysPerWeek = HashMap<Int, Int>()


        // For example, a duration of 17 gives 2 here; 17 / 7.0 is about 2.43 and exceeds 2, so the
        // last week gets 17 % 7 = 3 days and the count rises to 3. A duration of 14 gives 2.0, so
        // it keeps two full weeks.
        var weeksCount = duration / 7
        var daysInLastWeek = 7

        val isWeekOnly = arguments?.getBoolean(WEEK_ONLY, false) ?: false

        _binding?.run {
            Visibility(!isWeekOnly, loopDay)
            val remainingDays = duration / 7.0
            // A partial last week holds only the leftover days
            if (remainingDays > weeksCount) {
                daysInLastWeek = duration % 7
                weeksCount++
            }

            // For 17 days this gives {1: 7, 2: 7, 3: 3}. For a duration under 7 it gives one week
            // holding all the days, and for 0 it gives no weeks.
            for (i in 1..weeksCount) {
                if (i == weeksCount) {
                    daysPerWeek[i] = daysInLastWeek
                } else {
                    daysPerWeek[i] = 7
                }
            }

            loopWeek.setTypeface(Font.body.regular.font.typeface)
            loopWeek.setCenterTextColor(Colors.fg.primary)

            loopDay.setTypeface(Font.body.regular.font.typeface)
            loopDay.setCenterTextColor(Colors.fg.primary)

            loopWeek.items = daysPerWeek.map { "${getString(R.string.week)} ${it.key}".capitalize() }
            loopWeek.tag = TAG_WEEK_LOOP

            // The day wheel starts with week 1's length, or 1..7 when there are no weeks.
            loopDay.items = (1..(daysPerWeek[1] ?: 7)).map { "${getString(R.string.day)} $it".capitalize() }
            loopDay.tag = TAG_DAY_LOOP

            loopWeek.setListener {
                // The listener gets the zero-based wheel position, so +1 gives the week key.
                // Changing weeks rebuilds the day list to fit that week.
                val dayValues = daysPerWeek[it+1] ?: 7
                loopDay.items = (1..dayValues).map { "${getString(R.string.day)} $it".capitalize() }
            }

            // The arguments hold one-based values and the wheels use zero-based positions.
            loopWeek.currentPosition = (arguments?.getInt(PREFERRED_WEEK) ?: 1) - 1
            loopDay.currentPosition = (arguments?.getInt(PREFERRED_DAY) ?: 1) - 1
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        _binding?.run {
            super.onDismiss(dialog)

            // The trailing + 1 applies to whichever branch is chosen, so a submitted position of 0
            // reports week 1. A cancelled sheet reports back the week it was opened with.
            val weekIndex = if (isSubmit) {
                loopWeek.selectedItem
            } else {
                (arguments?.getInt(PREFERRED_WEEK) ?: 1) - 1
            } + 1

            val dayIndex = if (isSubmit) {
                loopDay.selectedItem
            } else {
                (arguments?.getInt(PREFERRED_DAY) ?: 1) - 1
            } + 1

            // The listener is called on every dismiss, Done or not.
            mOnPreferredDayListener?.onPreferredDaySelected(weekIndex, dayIndex)

            // This is reset so a later dismiss without Done does not report the wheel values.
            isSubmit = false
        }
    }
}
