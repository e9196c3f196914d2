/*
 * Shows a bottom sheet where the user picks the start date for scheduling a meal plan and, where
 * allowed, a preferred starting week and day. When the view is created, exactly one setup branch
 * runs, chosen from the view model's schedule: fixed, weekday, minimum or today start. Each branch
 * writes its date into viewModel.mPickedDate as yyyyMMdd, shows it as dd MMM yyyy and wires the
 * date button. The confirm button passes mPickedDate to enqueueScheduleProgram. The date buttons
 * hand off to the view model's pickers, and shouldResetPreferDay decides whether onDismiss clears
 * the picked week and day.
 */
package com.seltafen.fitness.explore.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogScheduleDateBinding
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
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
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.explorehome.canPreferStart
import com.seltafen.repository.model.explorehome.hasFixedStartDate
import com.seltafen.repository.model.explorehome.hasMinStartDate
import com.seltafen.repository.model.explorehome.hasWeekdayStart
import kotlin.LazyThreadSafetyMode
import kotlin.collections.getOrNull
import kotlin.collections.listOf
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.max
import kotlin.text.capitalize
import kotlin.text.toLongOrNull

/**
 * Implements OnPreferredDayListener so that a week or day chosen in PreferredDayDialogFragment
 * reaches onPreferredDaySelected.
 */
class MealScheduleDateDialogFragment :
    BaseBottomSheetFragment<DialogScheduleDateBinding>(), PreferredDayDialogFragment.OnPreferredDayListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must happen on one thread; here
     * every read comes from lifecycle callbacks and click handlers.
     */
    val viewModel: MealScheduleDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        MealScheduleDateDialogFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    /**
     * Stays true unless confirm or a date button clears it just before dismissing, so that
     * onDismiss keeps the chosen week and day for the step that follows.
     */
    var shouldResetPreferDay = true
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogScheduleDateBinding {
        // Passes attachToParent false so the inflater only builds the view tree and does not add
        // it to the container itself.
        return DialogScheduleDateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press or outside tap also ends in onDismiss, with shouldResetPreferDay still
        // true.
        isCancelable = true
        get_binding()?.apply {
            cardView.setCardBackgroundColor(Colors.bg.focusPopupBg)
            cardView.radius = Shadows.large.corner.dpToPixels().toFloat()
            tvTitle.setContent(
                TextContent(
                    text = getString(R.string.selectStartDate),
                    style = Appearance.sheet.titleSmall,
                    textColor = Colors.fg.primary
                )
            )
            tvInfo.setContent(
                TextContent(
                    text = getString(R.string.addMealPlanMessage),
                    style = Appearance.sheet.detail,
                    textColor = Colors.fg.dark
                )
            )
            btnPurchase.setTitle(getString(R.string.addToSchedule))
            // The preference row is set up before the branch. Only the first matching check runs,
            // so a schedule with both a fixed and a weekday start uses the fixed one. A null
            // schedule fails every check and falls through to today.
            setupPreferStart()
            when {
                viewModel.mExploreSchedule?.hasFixedStartDate() == true -> {
                    configFixedStart()
                }
                viewModel.mExploreSchedule?.hasWeekdayStart() == true -> {
                    configWeekdayStart()
                }
                viewModel.mExploreSchedule?.hasMinStartDate() == true -> {
                    configMinStart()
                }
                else -> {
                    configTodayStart()
                }
            }
            // Listeners are attached after the branch, so confirm sends whatever date that branch
            // stored.
            setupListeners()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a dismissal that does not hand off restores the default of week 1, day 1.
        // changePreferredDayString treats that pair as the "first day" case.
        if (shouldResetPreferDay) {
            viewModel.mPickedWeek = 1
            viewModel.mPickedDay = 1
            shouldResetPreferDay = true
        }
    }

    private fun setupPreferStart() {
        get_binding()?.apply {
            // Comparing with != true treats a null user or a null schedule as not allowed, so both
            // views stay hidden in those cases.
            if (UserRepository.getCurrentUser()?.isMealOffsetScheduleEnabled() != true || viewModel.mExploreSchedule?.canPreferStart() != true) {
                Visibility(false, tvPreferredDayMessage, tvPreferredDayEdit)
                return@apply
            }
            Visibility(true, tvPreferredDayMessage, tvPreferredDayEdit)
            changePreferredDayString()
        }
    }

    private fun setupListeners() {
        get_binding()?.apply {
            btnPurchase.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.enqueueScheduleProgram(startDate = viewModel.mPickedDate)
                dismissAllowingStateLoss()
            }
            ivClose.setSafeOnClickListener {
                // Clearing the date makes the next opening of the sheet compute a fresh default
                // instead of reusing this pick. Week and day are reset too, because the flag stays
                // true.
                viewModel.mPickedDate = ""
                dismissAllowingStateLoss()
            }
            tvPreferredDayEdit.setSafeOnClickListener {
                openPreferDayPicker()
                // show() commits the child dialog asynchronously, so this renders the values held
                // now; a new pick is rendered again through onPreferredDaySelected.
                changePreferredDayString()
            }
        }
    }

    private fun openPreferDayPicker() {
        // Without a schedule, the picker falls back to a duration of 7 with the week duration
        // type. weekOnly matches changePreferredDayString, which shows only the week for
        // weekday-start schedules.
        PreferredDayDialogFragment.newInstance(
            viewModel.mExploreSchedule?.duration ?: 7,
            viewModel.mExploreSchedule?.durationType ?: DurationType.WEEK.value,
            viewModel.mPickedWeek,
            viewModel.mPickedDay,
            weekOnly = (viewModel.mExploreSchedule?.hasWeekdayStart() == true)
        ).show(
            childFragmentManager,
            PreferredDayDialogFragment::class.java.name
        )
    }

    /**
     * The earliest date is the largest of min_start, the active plan's start and today, each read
     * as a yyyyMMdd number. Since the digits run from year down to day, a later day always gives a
     * larger number. A missing or unparsable value becomes 0 and never wins.
     */
    private fun configWeekdayStart() {
        // Falls back to 1 when the schedule has no weekday_start.
        val weekday = viewModel.mExploreSchedule?.weekday_start ?: 1
        val dayCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Earliest allowed start: the latest of min start, plan start and today
        val minStartDate = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0L
        val startDate = PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L
        val expDate = DateHelper.getCurrentDate("yyyyMMdd")?.toLongOrNull() ?: 0L
        val finalDate = max(minStartDate, max(startDate, expDate))
        dayCalendar.time = DateHelper.parse("yyyyMMdd", finalDate.toString())
        // Its yyyyMMdd result, found from the earliest date and the weekday, replaces the time
        // that dayCalendar was given just above.
        val startDayOfWeek = CustomWeekdayCalenderDayValidator.getFirstXDayOfMonth(finalDate.toString(), listOf(weekday))
        val myCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        myCalendar.time = DateHelper.parse("yyyyMMdd", startDayOfWeek)
        dayCalendar.timeInMillis = myCalendar.timeInMillis
        var selectedDate: String?
        if (viewModel.mPickedDate.isEmpty()) {
            selectedDate = DateHelper.parseDate(dayCalendar.time, "dd MMM yyyy")
        } else {
            var pickedDate =
                DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", viewModel.mPickedDate)
            if (pickedDate == null) {
                pickedDate = DateHelper.parseDate(dayCalendar.time, "dd MMM yyyy")
            }
            selectedDate = pickedDate
        }
        // Converting back keeps mPickedDate in yyyyMMdd for enqueueScheduleProgram. If the text
        // fails to parse, it becomes empty and the next opening recomputes it.
        viewModel.mPickedDate =
            DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", selectedDate) ?: ""

        get_binding()?.apply {
            tvTitle.setContent(
                TextContent(
                    text = getString(R.string.addToSchedule),
                    style = Appearance.sheet.titleSmall,
                    textColor = Colors.fg.primary
                )
            )
            tvDate.setContents(
                TextContent(
                    text = selectedDate,
                    style = Font.title.h21,
                    textColor = Colors.fg.primary
                )
            )

            tvStart.setContents(
                TextContent(
                    text = getString(R.string.select_start_date),
                    style = Appearance.detail.uppercaseTitle,
                    textColor = Colors.fg.dark
                )
            )
            // Hands over to the view model's weekday picker. The flag is cleared first so the week
            // and day survive the dismissal.
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openWeekdayDatePicker()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Defaults to today. A previously stored pick is shown again if it converts, with no lower
     * bound applied to it.
     */
    private fun configTodayStart() {
        var selectedDate: String? = null
        if (viewModel.mPickedDate.isEmpty()) {
            selectedDate = DateHelper.getCurrentDate("dd MMM yyyy")
        } else {
            val pickedDate =
                DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", viewModel.mPickedDate)
            if (pickedDate != null) {
                selectedDate = pickedDate
            } else {
                selectedDate = DateHelper.getCurrentDate("dd MMM yyyy")
            }
        }
        // Uses the same round trip as the weekday branch, so the stored value is always yyyyMMdd
        // or empty.
        viewModel.mPickedDate =
            DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", selectedDate) ?: ""
        get_binding()?.apply {
            tvDate.setContents(
                TextContent(text = selectedDate, style = Font.title.h17, textColor = Colors.fg.primary)
            )
            tvStart.setContents(
                TextContent(
                    text = getString(R.string.select_start_date),
                    style = Appearance.detail.uppercaseTitle,
                    textColor = Colors.fg.dark
                )
            )
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openDatePicker()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun configMinStart() {
        // A stored pick is reused exactly as it is, so it must already be in yyyyMMdd form for the
        // formatting below.
        val selectedDate: String = if (viewModel.mPickedDate.isNotEmpty()) {
            viewModel.mPickedDate
        } else {
            val minStartDate = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0L
            val startDate = PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L
            val expDate = DateHelper.getCurrentDate("yyyyMMdd")?.toLongOrNull() ?: 0L
            // Uses the same largest-of-three rule as configWeekdayStart, but without moving to a
            // particular weekday.
            max(minStartDate, max(startDate, expDate)).toString()
        }
        viewModel.mPickedDate = selectedDate
        get_binding()?.apply {
            tvDate.setContents(
                TextContent(
                    text = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", selectedDate),
                    style = Font.title.h17,
                    textColor = Colors.fg.primary
                )
            )
            tvStart.setContents(
                TextContent(
                    text = getString(R.string.select_start_date),
                    style = Appearance.detail.uppercaseTitle,
                    textColor = Colors.fg.dark
                )
            )
            btnDate.setSafeOnClickListener {
                shouldResetPreferDay = false
                viewModel.openDatePicker()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The date comes only from fixed_start, and the date button is hidden, so the user cannot
     * change it.
     */
    private fun configFixedStart() {
        get_binding()?.apply {
            tvTitle.text = getString(R.string.addToSchedule)
            // Calendar.getInstance() here uses the device time zone, while the weekday branch
            // works in UTC.
            val dayCalendar = Calendar.getInstance()
            dayCalendar.time = DateHelper.parse("yyyyMMdd", viewModel.mExploreSchedule?.fixed_start)
            val selectedDate =
                DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", viewModel.mExploreSchedule?.fixed_start)
            // Stores the raw yyyyMMdd value, or an empty string when the schedule has none.
            viewModel.mPickedDate = viewModel.mExploreSchedule?.fixed_start ?: ""
            tvDate.setContent(
                TextContent(selectedDate, Font.number.md, Colors.fg.primary)
            )
            Visibility(false, btnDate)
            tvStart.setContent(
                TextContent(
                    text = if (dayCalendar.before(Calendar.getInstance())) getString(R.string.startedOn) else getString(
                        R.string.startsOn
                    ),
                    style = Appearance.detail.uppercaseTitle,
                    textColor = Colors.fg.dark
                )
            )
        }
    }

    /**
     * Stores the child picker's choice in the view model, where onDismiss and openPreferDayPicker
     * read it, then redraws the label.
     */
    override fun onPreferredDaySelected(weekValue: Int, dayValue: Int) {
        viewModel.mPickedWeek = weekValue
        viewModel.mPickedDay = dayValue
        changePreferredDayString()
    }

    /**
     * Week 1, day 1 yields just "Week 1" for weekday schedules, otherwise "Day 1", and uses the
     * custom message. Any other pair yields the week string plus the number; non-weekday schedules
     * add two spaces, the day string and its number. For example, week 2 and day 3 on a plain
     * schedule give "Week 2  Day 3".
     */
    private fun changePreferredDayString() {
        val isFirstDayOfWeek = viewModel.mPickedWeek == 1 && viewModel.mPickedDay == 1
        val prefer = if (isFirstDayOfWeek) {
            if ((viewModel.mExploreSchedule?.hasWeekdayStart() == true)) {
                getString(R.string.week).capitalize() + " " + viewModel.mPickedWeek
            } else {
                getString(R.string.day).capitalize() + " " + viewModel.mPickedDay
            }
        } else {
            getString(R.string.week).capitalize() + " " + viewModel.mPickedWeek + if ((viewModel.mExploreSchedule?.hasWeekdayStart() == true)) "" else "  " + getString(
                R.string.day
            ).capitalize() + " " + viewModel.mPickedDay
        }
        val contents = mutableListOf<TextContent>()

        // Underline the picked value inside the surrounding message
        getString(if (isFirstDayOfWeek) R.string.preferredStartDayMessageCustom else R.string.preferredStartDayMessage, prefer)
            .split(prefer).run {
                this.getOrNull(0)?.let {
                    contents.add(TextContent(it, Font.body.regular2, Colors.fg.dark))
                }
                contents.add(TextContent(prefer, Font.body.regularHeavy2, Colors.fg.primary).apply {
                    this.underline = true
                })
                this.getOrNull(1)?.let {
                    contents.add(TextContent(it, Font.body.regular2, Colors.fg.dark))
                }
            }
        get_binding()?.apply {
            // Uses a safe call on the message view, and the whole update is skipped when the
            // binding is gone.
            tvPreferredDayMessage?.setContents(*contents.toTypedArray())
        }
    }
}
