/*
 * Shows a bottom sheet where the user picks a start date for a program schedule and adds it to
 * their schedule, keeping every choice in a ProgramScheduleDetailViewModel shared with the host
 * activity. After the view is created it styles the sheet, decides whether the preferred-day row
 * is shown, then runs exactly one of four date setups: fixed start, weekday start, minimum start
 * or today. Each setup stores a "yyyyMMdd" string in mPickedDate, which the add button passes to
 * enqueueScheduleProgram. Date picking goes to the view model after this sheet dismisses itself,
 * and a preferred week and day return from a child PreferredDayDialogFragment through
 * onPreferredDaySelected.
 */
package com.seltafen.fitness.explore.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogScheduleDateBinding
import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.CustomWeekdayCalenderDayValidator
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.explorehome.canPreferStart
import com.seltafen.repository.model.explorehome.hasFixedStartDate
import com.seltafen.repository.model.explorehome.hasMinStartDate
import com.seltafen.repository.model.explorehome.hasWeekdayStart
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar
import java.util.TimeZone

class ProgramDateDialogFragment : BaseBottomSheetFragment<DialogScheduleDateBinding>(),
    PreferredDayDialogFragment.OnPreferredDayListener {

    /**
     * When true at dismissal, mPickedWeek and mPickedDay go back to 1. The add button and each
     * date button set it false before dismissing, so those values survive. The close button and a
     * swipe-away leave it true.
     */
    var shouldResetPreferDay = true
    /**
     * Scoped to the host activity through Koin, so a date picked earlier is still in mPickedDate
     * when the sheet is opened again, and each setup reuses it.
     */
    val viewModel by sharedViewModel<ProgramScheduleDetailViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onViewCreated.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogScheduleDateBinding {
        return DialogScheduleDateBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // If the binding is null, the method returns here and no date setup or listener is
        // attached.
        _binding?.run {
            cardView.apply {
                setCardBackgroundColor(Colors.bg.focusPopupBg)
                radius = Shadows.large.corner.dpToPixels().toFloat()
            }
            tvTitle.setContent(
                TextContent(
                    getString(R.string.selectStartDate),
                    Appearance.sheet.titleSmall,
                    Colors.fg.primary
                )
            )
            tvInfo.setContent(
                TextContent(
                    getString(R.string.addProgramMessage),
                    Appearance.sheet.detail,
                    Colors.fg.dark
                )
            )
            btnPurchase.setTitle(getString(R.string.addToSchedule))
        } ?: return
        setupPreferStart()

        // The order of the checks sets priority: a fixed start wins over a weekday start, which
        // wins over a minimum start. With none of them, or no schedule at all, today is the
        // default.
        if (viewModel.mExploreSchedule?.hasFixedStartDate() == true) {
            configFixedStart()
        } else if (viewModel.mExploreSchedule?.hasWeekdayStart() == true) {
            configWeekdayStart()
        } else if (viewModel.mExploreSchedule?.hasMinStartDate() == true) {
            configMinStart()
        } else {
            configTodayStart()
        }
        setupListeners()
        (activity as? BaseActivity<*, *>)?.initStatusAndNavigationBar(statusParsedColor = Colors.bg.focusPopupBg)
    }

    /**
     * Week and day 1 is the default that changePreferredDayString treats as unset. This also
     * restores the activity's default bar colours, which onViewCreated changed to match the sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (shouldResetPreferDay) {
            viewModel.mPickedWeek = 1
            viewModel.mPickedDay = 1
            shouldResetPreferDay = true
        }
        (activity as? BaseActivity<*, *>)?.initStatusAndNavigationBar()
    }

    private fun setupPreferStart() {
        _binding?.run {
            // The row appears only when the current user has offset scheduling enabled and the
            // schedule allows a preferred start. A null user or schedule hides it.
            if (UserRepository.getCurrentUser()?.isWorkoutOffsetScheduleEnabled() == true && viewModel.mExploreSchedule?.canPreferStart() == true) {
                Visibility(true, tvPreferredDayMessage, tvPreferredDayEdit)
                changePreferredDayString()
            } else {
                Visibility(false, tvPreferredDayMessage, tvPreferredDayEdit)
            }
        } ?: return
    }

    private fun setupListeners() {
        _binding?.run {
            // Clearing the flag first keeps the picked week and day for the program being
            // enqueued. The start date is whatever the chosen setup wrote into mPickedDate.
            btnPurchase.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.enqueueScheduleProgram(
                    startDate = viewModel.mPickedDate
                )
                dismissAllowingStateLoss()
            }

            ivClose.setSafeOnClickListener {
                // Emptying the picked date makes the next opening compute its default again
                // instead of reusing this one. The flag stays true, so week and day are reset on
                // dismiss as well.
                viewModel.mPickedDate = ""
                dismissAllowingStateLoss()
            }

            tvPreferredDayEdit.setSafeOnClickListener {
                openPreferDayPicker()
                // show commits a fragment transaction, so the picker is not open yet when this
                // line runs and the text is redrawn with the current values. A new choice arrives
                // later through onPreferredDaySelected.
                changePreferredDayString()
            }
        } ?: return
    }

    private fun openPreferDayPicker() {
        // Falls back to a duration of 7 in weeks when the schedule or its fields are missing.
        val duration = viewModel.mExploreSchedule?.duration ?: 7
        val durationType = viewModel.mExploreSchedule?.durationType ?: DurationType.WEEK.value
        PreferredDayDialogFragment.newInstance(
            duration,
            durationType,
            viewModel.mPickedWeek,
            viewModel.mPickedDay,
            viewModel.mExploreSchedule?.hasWeekdayStart() == true
        ).show(childFragmentManager, PreferredDayDialogFragment::class.java.name)
    }

    /**
     * Builds the earliest allowed date as the largest of the schedule's min_start, the active
     * plan's start and today, all read as yyyyMMdd numbers. Because year digits lead, then month,
     * then day, numeric order matches calendar order. Any value that is missing or unparsable
     * becomes 0, so it loses to the others. The displayed date is the one getFirstXDayOfMonth
     * returns for weekday_start.
     */
    private fun configWeekdayStart() {
        // Uses weekday 1 when the schedule gives none.
        val weekday_start = viewModel.mExploreSchedule?.weekday_start ?: 1
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Earliest possible start: the latest of the schedule's min start, the active plan's start and today
        val min_start = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0
        val pullStartDate =
            PlanRepository.activePlan?.plan?.startDate?.toLongOrNull() ?: 0
        val pullCurrentDate =
            DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull() ?: 0
        val max_start = maxOf(min_start, maxOf(pullStartDate, pullCurrentDate))
        calendar.time = DateHelper.parse("yyyyMMdd", "$max_start")!!
        val weekend =
            CustomWeekdayCalenderDayValidator.getFirstXDayOfMonth(
                "$max_start",
                listOf(weekday_start)
            )
        calendar.apply {
            timeInMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
                time = DateHelper.parse(
                    "yyyyMMdd",
                    weekend
                )!!
                this.timeInMillis
            }
        }

        // A date picked earlier is stored as yyyyMMdd and is reformatted for display. If it does
        // not parse, the computed weekday date is used instead.
        val date = if (viewModel.mPickedDate.isEmpty()) {
            DateHelper.parseDate(calendar.time, "dd MMM yyyy")
        } else {
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM yyyy", viewModel.mPickedDate
            )
                ?: DateHelper.parseDate(calendar.time, "dd MMM yyyy")
        }
        // Converts back so mPickedDate always holds yyyyMMdd for enqueueScheduleProgram, or is
        // empty if the display string fails to parse.
        viewModel.mPickedDate =
            DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", date) ?: ""
        _binding?.run {
            tvTitle.setContent(
                TextContent(
                    getString(R.string.addToSchedule),
                    Appearance.sheet.titleSmall,
                    Colors.fg.primary
                )
            )
            tvDate.setContents(
                TextContent(
                    date,
                    Font.title.h21,
                    Colors.fg.primary
                )
            )
            tvStart.setContents(
                TextContent(
                    getString(R.string.select_start_date),
                    Appearance.detail.uppercaseTitle,
                    Colors.fg.dark
                )
            )
            // The weekday picker itself is opened by the view model. The flag is cleared so the
            // preferred week and day outlive this dismissal.
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openWeekdayDatePicker()
                dismissAllowingStateLoss()
            }
        } ?: return
    }

    /**
     * Uses the same reuse-or-default pattern as the weekday setup, but the default is simply today
     * in the device's date.
     */
    private fun configTodayStart() {
        val date = if (viewModel.mPickedDate.isEmpty()) {
            DateHelper.getCurrentDate("dd MMM yyyy")
        } else {
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM yyyy", viewModel.mPickedDate
            )
                ?: DateHelper.getCurrentDate("dd MMM yyyy")
        }

        viewModel.mPickedDate = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", date) ?: ""
        _binding?.run {
            tvDate.setContents(
                TextContent(
                    date,
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
            tvStart.setContents(
                TextContent(
                    getString(R.string.select_start_date),
                    Appearance.detail.uppercaseTitle,
                    Colors.fg.dark
                )
            )
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openDatePicker()
                dismissAllowingStateLoss()
            }
        } ?: return

    }

    /**
     * A previously picked date is kept exactly as stored, with no reformatting round trip.
     * Otherwise the default is the largest of min_start, the active plan's start and today. Its
     * toString gives back the eight yyyyMMdd digits.
     */
    private fun configMinStart() {
        val minDate = if (viewModel.mPickedDate.isNotEmpty()) {
            viewModel.mPickedDate
        } else {
            // Latest of the schedule's min start, the active plan's start and today
            val min_start = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0
            val pullStartDate =
                PlanRepository.activePlan?.plan?.startDate?.toLongOrNull() ?: 0
            val pullCurrentDate =
                DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull() ?: 0
            maxOf(min_start, maxOf(pullStartDate, pullCurrentDate)).toString()
        }

        // Stored before display, so the add button uses this value even if the user never opens
        // the picker.
        viewModel.mPickedDate = minDate

        _binding?.run {
            tvDate.setContents(
                TextContent(
                    DateHelper.formatDate(
                        "yyyyMMdd",
                        "dd MMM yyyy", minDate
                    ),
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
            tvStart.setContents(
                TextContent(
                    getString(R.string.select_start_date),
                    Appearance.detail.uppercaseTitle,
                    Colors.fg.dark
                )
            )
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openDatePicker()
                dismissAllowingStateLoss()
            }
        } ?: return
    }

    /**
     * The date cannot be changed, so the date button is hidden. The label reads "started on" when
     * the parsed fixed date lies before the current moment, and "starts on" otherwise.
     */
    private fun configFixedStart() {
        val calendar = Calendar.getInstance().apply {
            time = DateHelper.parse(
                "yyyyMMdd",
                viewModel.mExploreSchedule?.fixed_start
            )!!
        }
        val date = DateHelper.formatDate("yyyyMMdd","dd MMM yyyy", viewModel.mExploreSchedule?.fixed_start)
        // fixed_start is already in yyyyMMdd, so it is stored unconverted, or as empty if the
        // schedule is missing.
        viewModel.mPickedDate = viewModel.mExploreSchedule?.fixed_start ?: ""
        _binding?.run {
            tvDate.setContent(
                TextContent(
                    date,
                    Font.number.md,
                    Colors.fg.primary
                )
            )
            Visibility(false, btnDate)
            tvStart.setContent(
                TextContent(
                    if (calendar.before(Calendar.getInstance())) getString(R.string.startedOn) else getString(
                        R.string.startsOn
                    ),
                    Appearance.detail.uppercaseTitle,
                    Colors.fg.dark
                )
            )
        } ?: return
    }

    /**
     * Called by the child picker. The values are stored in the shared view model, so they stay
     * after the picker closes and reach the next redraw.
     */
    override fun onPreferredDaySelected(weekValue: Int, dayValue: Int) {
        viewModel.mPickedWeek = weekValue
        viewModel.mPickedDay = dayValue
        changePreferredDayString()
    }

    /**
     * Week 1 with day 1 counts as the default. In that case the label is the capitalised week word
     * plus the week number for weekday-start schedules, otherwise the day word plus the day
     * number, inside the custom message. Any other choice gives the week label, and for schedules
     * without a weekday start the label also gets two spaces and the day label. For example, week
     * 2 day 3 reads as the week word, 2, then the day word, 3.
     */
    private fun changePreferredDayString() {
        val defaultValue = viewModel.mPickedWeek == 1 && viewModel.mPickedDay == 1
        val weekDurationStartWeekday =
            viewModel.mExploreSchedule?.hasWeekdayStart() == true
        var preferredDayStart = if (defaultValue) {
            if (weekDurationStartWeekday) {
                "${getString(R.string.week).capitalize()} ${viewModel.mPickedWeek}"
            } else {
                "${getString(R.string.day).capitalize()} ${viewModel.mPickedDay}"
            }
        } else {
            "${getString(R.string.week).capitalize()} ${viewModel.mPickedWeek}"
        }

        if (!weekDurationStartWeekday && !defaultValue) {
            preferredDayStart = "$preferredDayStart  ${getString(R.string.day).capitalize()} ${viewModel.mPickedDay}"
        }
        val contents = mutableListOf<TextContent>()
        // The message is formatted with the label, then split around it so the label can be styled
        // apart from the text on either side. Text after a second occurrence of the label is
        // dropped. If the label is missing from the message, the whole message becomes the first
        // part and the label follows it.
        getString(
            if (defaultValue)
                R.string.preferredStartDayMessageCustom
            else
                R.string.preferredStartDayMessage,
            preferredDayStart
        ).split(preferredDayStart).apply {
            getOrNull(0)?.let {
                contents.add(TextContent(it, Font.body.regular2, Colors.fg.dark))
            }
            // The label is drawn heavier, in the primary colour and underlined, marking it as the
            // editable part of the message.
            contents.add(
                TextContent(
                    preferredDayStart,
                    Font.body.regularHeavy2,
                    Colors.fg.primary
                ).apply {
                    this.underline = true
                }
            )
            getOrNull(1)?.let {
                contents.add(TextContent(it, Font.body.regular2, Colors.fg.dark))
            }
        }
        // Spreads the collected pieces as varargs, in order: the leading text, the label, then the
        // trailing text.
        _binding?.tvPreferredDayMessage?.setContents(
            *contents.toTypedArray()
        )
    }
}
