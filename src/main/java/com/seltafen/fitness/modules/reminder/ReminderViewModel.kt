/*
 * Builds the cell lists for a reminder settings screen and publishes them through LiveData. There
 * is a top-level list with a master switch and one row per reminder type, and a detail list for
 * the one reminder that is selected. The shared RemindersStateConfig from ReminderManager and the
 * activated-plan flag are read once at construction. After that, publishState rebuilds every list
 * from them and from selectedReminderLocalState. UI edits arrive through onCellUpdate and
 * addMealCategories, which change that state in memory and republish. saveReminder persists
 * changes through launched coroutine closures. selectReminder switches the list into detail mode
 * and clearLocalState leaves it.
 */
package com.seltafen.fitness.modules.reminder

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.alarm.AppAlarmManager
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.platform.data.domain.reminders.ModeKey
import com.seltafen.repository.platform.data.domain.reminders.Reminder
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import com.seltafen.repository.prefs.AppPreference
import java.text.DateFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Holds the state behind the reminder list and reminder detail screens. Each public call either
 * rebuilds the cells through publishState or changes remindersState or the selected reminder first
 * and then rebuilds. The view observes the LiveData fields and reports edits back through
 * onCellUpdate.
 */
class ReminderViewModel(val app: Application, val prefs: AppPreference) : BaseScopeViewModel(app) {

    /**
     * Posted only when the reminders state is present and the plan is not activated. It carries
     * the localized no-plan title and description.
     */
    val reminderInActiveLD = MutableLiveData<ReminderInActiveCell>()
    /**
     * Posted on every publishState call, even when remindersState is null. This makes it the only
     * output that is always refreshed.
     */
    val reminderListHeaderLD = MutableLiveData<ReminderHeaderCell>()
    /**
     * The first item is always the master switch cell. The separator and the per-type rows follow
     * only while the master switch is on.
     */
    val reminderListLD = MutableLiveData<List<ReminderCell>>()

    /**
     * Detail header and detail cells are posted only while a reminder is selected. When nothing is
     * selected they keep whatever they last held.
     */
    val reminderDetailHeaderLD = MutableLiveData<ReminderHeaderCell>()
    val reminderDetailLD = MutableLiveData<List<ReminderCell>>()

    /**
     * Read once in init and then changed in place by onCellUpdate and saveReminder. A null value
     * makes publishState stop after the list header and makes most other methods return early.
     */
    private var remindersState: RemindersStateConfig? = null
    /**
     * Computed only at construction. requestRefresh does not re-read it, so activating a plan
     * needs a new ViewModel.
     */
    private var isPlanActive = false
    /**
     * Null means the screen is in list mode and non-null means detail mode. onCellUpdate chooses
     * its whole branch on this value. Edits to its userConfig stay in memory until
     * saveReminder(false).
     */
    private var selectedReminderLocalState: Reminder? = null

    init {
        remindersState = ReminderManager.state
        isPlanActive =
            PlanRepository.getActivePlan()?.internalPlanState() == PlanState.Activated

        // Runs before the first publishState so ReminderManager may receive the state before any
        // cell is built. It is only handed over when every reminder type has a config.
        onReminderStateChange()
        publishState()
    }

    /**
     * Rebuilds every LiveData from the current fields. The list header goes first and does not
     * depend on remindersState. The inactive-plan cell, the list and the detail lists then follow
     * in that order, each guarded by an early return.
     */
    private fun publishState() {

        // Alarm-scheduling permission and notification enablement are queried on each call. A
        // requestRefresh after the user changes system settings therefore shows the new values.
        reminderListHeaderLD.postValue(
            ReminderHeaderCell(
                app.getString(com.seltafen.fitness.ui.R.string.reminders),
                AppAlarmManager.canScheduleAlarms(),
                NotificationManagerCompat.from(app).areNotificationsEnabled(),
                isPlanActive,
                true
            )
        )

        // This local shadows the field, so the rest of the method works on one non-null reference.
        val remindersState = remindersState ?: return
        // With no activated plan, only the inactive cell is posted and the method returns. The
        // list and detail LiveData keep their previous values.
        if (!isPlanActive) {
            reminderInActiveLD.postValue(
                ReminderInActiveCell(
                    keyToString(
                        app,
                        "noPlanReminderErrorTitle",
                        com.seltafen.fitness.ui.R.string.noPlanReminderErrorTitle
                    ),
                    keyToString(
                        app,
                        "noPlanReminderErrorDescription",
                        com.seltafen.fitness.ui.R.string.noPlanReminderErrorDescription
                    )
                )
            )
            return
        }

        // Types for which getReminder returns null are skipped. isLast is tied to the position of
        // the type in ReminderType.values(), not to the position of the produced cell. If the
        // final type yields no reminder, no cell is marked last.
        val reminders = ReminderType.values().mapIndexedNotNull { index, type ->
            val reminder = remindersState.getReminder(
                type,
                TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
            )

            reminder?.let {
                // A null preference.enabled is shown as enabled, because only an explicit false
                // turns the row off.
                ReminderTypeCell(
                    type,
                    name(type),
                    isEnabled = reminder.preference.enabled != false,
                    isEditable = remindersState.isConfigEditable,
                    isLast = index == ReminderType.values().size - 1
                )
            }
        }

        // The switch label and state both follow remindersState.enabled, the master flag that the
        // list-mode switch in onCellUpdate sets.
        val enabled = remindersState.enabled
        reminderListLD.postValue(
            arrayListOf<ReminderCell>(
                ReminderSwitchCell(
                    if (enabled) {
                        app.getString(com.seltafen.fitness.ui.R.string.remindersOn)
                    } else app.getString(com.seltafen.fitness.ui.R.string.remindersOff),
                    enabled
                )
            ).apply {
                // When the master switch is off, the list holds only the switch cell.
                if (enabled) {
                    add(ReminderSeparatorCell())
                    addAll(reminders)
                }
            }
        )

        // Detail cells are rebuilt from the selected reminder on every publishState. Any in-memory
        // userConfig edit therefore shows up after the next publish.
        selectedReminderLocalState?.let {
            reminderDetailHeaderLD.postValue(
                ReminderHeaderCell(
                    name(it.type),
                    AppAlarmManager.canScheduleAlarms(),
                    NotificationManagerCompat.from(app).areNotificationsEnabled(),
                    isPlanActive,
                    true
                )
            )

            // Each named type has its own builder. Every other ReminderType value falls to
            // getCustomReminderCells, which reuses the check-in layout.
            reminderDetailLD.postValue(
                when (it.type) {
                    ReminderType.Workout -> {
                        getWorkoutCells(it)
                    }
                    ReminderType.Nutrition -> {
                        getNutritionCells(it)
                    }
                    ReminderType.CheckIn -> {
                        getCheckInCells(it)
                    }
                    ReminderType.Measurement -> {
                        getMeasurementCells(it)
                    }
                    ReminderType.Water -> {
                        getWaterCells(it)
                    }
                    else -> getCustomReminderCells(it)
                }
            )
        }

    }

    /**
     * Returns the localized label for the five known types through keyToString. Any other type
     * gets the literal "N/A", and that text is used both in list rows and in the detail header.
     */
    private fun name(type: ReminderType): String {
        return when (type) {
            ReminderType.Workout -> {
                keyToString(
                    app,
                    "workouts",
                    com.seltafen.fitness.ui.R.string.workouts
                )
            }
            ReminderType.Nutrition -> {
                keyToString(
                    app,
                    "nutrition",
                    com.seltafen.fitness.ui.R.string.nutrition
                )
            }
            ReminderType.CheckIn -> {
                keyToString(
                    app,
                    "checkinTitle",
                    com.seltafen.fitness.ui.R.string.checkinTitle
                )
            }
            ReminderType.Measurement -> {
                keyToString(
                    app,
                    "measurementsTitle",
                    com.seltafen.fitness.ui.R.string.measurementsTitle
                )
            }
            ReminderType.Water -> {
                keyToString(
                    app,
                    "water",
                    com.seltafen.fitness.ui.R.string.water
                )
            }
            else -> "N/A"
        }
    }

    /**
     * Builds the workout detail. The time defaults to "10:00" when it is null or empty. The mode
     * falls back to ModeKey.DAYS when the resolved mode text is empty. DAYS mode shows one time
     * row per weekday and any other mode shows a single shared time row.
     */
    private fun getWorkoutCells(reminder: Reminder): List<ReminderCell> {

        val isEnabled = reminder.preference.enabled != false
        val time = reminder.userConfig.time.takeIf { it.isNullOrEmpty().not() } ?: "10:00"
        val mode = reminder.userConfig.mode.ifNull(ReminderViewModelGetWorkoutCellsModeNameClosure).toString().takeIf { it.isEmpty().not() } ?: ModeKey.DAYS.value
        val currentMode = ModeKey.fromModeName(mode)

        // The tab keys 0 and 1 are the values that onCellUpdate maps back to a mode. Key 0 becomes
        // TIME and every other key becomes DAYS.
        val modeTabs = listOf(
            ReminderWorkoutTimePickerCell(
                0, 
                keyToString(
                    app,
                    "sameTime",
                    com.seltafen.fitness.ui.R.string.sameTime
                )
            ),
            ReminderWorkoutTimePickerCell(
                1, 
                keyToString(
                    app,
                    "differentTimes",
                    com.seltafen.fitness.ui.R.string.differentTimes
                )
            )
        )

        val reminderTypeType = ReminderWorkoutTimeTypePickerCell(
            keyToString(
                app,
                "remindAt",
                com.seltafen.fitness.ui.R.string.remindAt
            ),
            modeTabs,
            selectedItem = if (currentMode == ModeKey.DAYS) {
                modeTabs.last()
            } else {
                modeTabs.first()
            }
        )

        val workoutTimeCells = arrayListOf<ReminderCell>()
        // The rows are keyed by lowercased weekday names from the default locale. The keys in
        // userConfig.days must therefore be written in that same locale to be found.
        if (currentMode == ModeKey.DAYS) {
            val daysMap = reminder.userConfig.days

            // DateFormatSymbols.weekdays is indexed by Calendar day constants and has an empty
            // element at index 0. drop(1) removes that element, so the rows start with Sunday.
            val daysOfWeekList = DateFormatSymbols.getInstance().weekdays
                .drop(1)
                .map { (it.toLowerCase(Locale.ROOT)) to daysMap?.get(it.toLowerCase(Locale.ROOT)) }
                .mapIndexed { _, keyValue ->
                    val defaultTime = time
                    // A day with no entry in the map is treated as "off".
                    val timeD = (keyValue.second ?: "off")
                    val id = keyValue.first
                    val title = keyValue.first.capitalize()
                    val value = when {
                        // A value such as "07:30-off" shows its time part "07:30". The day keeps
                        // its last time even though it is switched off.
                        timeD.endsWith("-off") -> {
                            timeD.split("-").getOrNull(0)
                                ?: defaultTime
                        }
                        // Any value that DateHelper.isTimeFormat rejects shows the shared time
                        // instead.
                        DateHelper.isTimeFormat(timeD).not() -> {
                            defaultTime
                        }
                        else -> {
                            timeD
                        }
                    }
                    // isSelected is always false here, and the cell id is the lowercased weekday
                    // name. onCellUpdate uses that id as the key when it writes into
                    // userConfig.days.
                    TimeOfDayCell(
                        name = title,
                        value = value,
                        isSelected = false,
                        selectable = true,
                        id = id
                    )
                }
            workoutTimeCells.addAll(daysOfWeekList)
        } else {
            // The single row uses the mode value as its id. onCellUpdate writes non-DAYS workout
            // times to userConfig.time rather than by id.
            workoutTimeCells.add(
                TimeOfDayCell(
                    app.getString(com.seltafen.fitness.ui.R.string.time).capitalize(), time,
                    id = currentMode.value
                )
            )
        }

        // The same "same time" description is used in both modes.
        val subTitleText = keyToString(
            app,
            "syncedWithScheduleDescriptionSameTime",
            com.seltafen.fitness.ui.R.string.syncedWithScheduleDescriptionSameTime
        )

        // The layout starts with the enable switch. Only when it is on do the description,
        // separator, mode picker, time rows and save button follow, in that order.
        return arrayListOf<ReminderCell>(
            ReminderSwitchCell(
                if (isEnabled) {
                    keyToString(
                        app,
                        "remindersOn",
                        com.seltafen.fitness.ui.R.string.remindersOn
                    )
                } else keyToString(
                    app,
                    "remindersOff",
                    com.seltafen.fitness.ui.R.string.remindersOff
                ),
                isEnabled
            )
        ).apply {
            if (isEnabled) {
                add(ReminderDescriptionCell(subTitleText))

                add(ReminderSeparatorCell())

                add(reminderTypeType)

                addAll(workoutTimeCells)

                add(
                    ReminderSaveCell(
                        keyToString(
                            app,
                            "save",
                            com.seltafen.fitness.ui.R.string.save
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the nutrition detail. Without the meal-category tag it returns an empty list, so the
     * detail screen shows nothing, not even the switch. The mode falls back to AUTOMATIC when the
     * resolved text is empty.
     */
    private fun getNutritionCells(reminder: Reminder): List<ReminderCell> {

        val isEnabled = reminder.preference.enabled != false
        val mealTimes = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value) ?: return emptyList()
        val categoryTimes = reminder.userConfig.categories ?: emptyMap()

        val mode = reminder.userConfig.mode.ifNull(ReminderViewModelGetNutritionCellsModeNameClosure).toString().takeIf { it.isEmpty().not() } ?: ModeKey.AUTOMATIC.value
        val currentMode = ModeKey.fromModeName(mode)

        val modeList = listOf(
            ReminderPickerCell(
                keyToString(
                    app,
                    "customNutrionReminder",
                    com.seltafen.fitness.ui.R.string.customNutrionReminder
                ),
                ModeKey.CUSTOM.value,
                reminder.type
            ),
            ReminderPickerCell(
                keyToString(
                    app,
                    "automaticNutrionReminder",
                    com.seltafen.fitness.ui.R.string.automaticNutrionReminder
                ),
                ModeKey.AUTOMATIC.value,
                reminder.type
            )
        )
        // If the stored mode matches neither picker entry, the first entry (custom) is shown as
        // selected.
        val defaultModeCell =
            modeList.firstOrNull { it.mode == currentMode.value } ?: modeList.first()

        val modeCell = ReminderModePickerCell(
            keyToString(
                app,
                "remindMe",
                com.seltafen.fitness.ui.R.string.remindMe
            ),
            modeList,
            selectedItem = defaultModeCell
        )

        // The company-level config for this type only feeds the comparator that orders the meal
        // rows.
        val companyReminderConfig = remindersState?.getReminderConfig(reminder.type)

        // Each configured category becomes a row titled by the tag's name for it, or "N/A" if the
        // tag has none. A null stored time falls back to the tag's timeOf. If both are null, the
        // category is dropped. For example, {"lunch": null} with a tag time of "13:00" yields a
        // lunch row showing "13:00".
        val meals = categoryTimes
            .mapNotNull { (key, value) ->
                TimeOfDayCell(
                    mealTimes.valueOf(key) ?: "N/A",
                    isLast = false,
                    value = if (value == null) mealTimes.timeOf(key) ?: return@mapNotNull null else value,
                    id = key
                )
            }.sortedWith(ReminderViewModelGetNutritionCellsInlinedSortedByClosure(companyReminderConfig))

        val subTitleText = if (currentMode == ModeKey.CUSTOM) {
            keyToString(
                app,
                "customNutrionReminderDescription",
                com.seltafen.fitness.ui.R.string.customNutrionReminderDescription
            )
        } else {
            keyToString(
                app,
                "automaticNutrionReminderDescription",
                com.seltafen.fitness.ui.R.string.automaticNutrionReminderDescription
            )
        }

        // This is set after sorting, so the flag lands on the row that is displayed last.
        meals.lastOrNull()?.isLast = true

        // The already chosen keys go to the add-more cell so the category picker can tell which
        // ones are present.
        val selectedCategoriesKeys = categoryTimes.keys.toList()

        // The meal rows, their separator and the add-more button appear only in CUSTOM mode.
        // AUTOMATIC mode shows only the switch, the description, the mode picker and save.
        return arrayListOf<ReminderCell>(
            ReminderSwitchCell(
                if (isEnabled) {
                    keyToString(
                        app,
                        "remindersOn",
                        com.seltafen.fitness.ui.R.string.remindersOn
                    )
                } else keyToString(
                    app,
                    "remindersOff",
                    com.seltafen.fitness.ui.R.string.remindersOff
                ),
                isEnabled
            )
        ).apply {
            if (isEnabled) {
                add(ReminderDescriptionCell(subTitleText))
                add(ReminderSeparatorCell())

                add(modeCell)

                // The meal rows and their separator appear only in CUSTOM mode.
                if (currentMode == ModeKey.CUSTOM) {
                    addAll(meals)
                    add(ReminderSeparatorCell())
                }

                // The add-more button also appears only in CUSTOM mode. addMealCategories receives
                // the chosen categories afterwards.
                if (currentMode == ModeKey.CUSTOM) {
                    add(
                        AddMoreDetailReminderCell(
                            "+ ${keyToString(
                                app,
                                "addMore",
                                com.seltafen.fitness.ui.R.string.addMore
                            )}",
                            selectedCategories = selectedCategoriesKeys
                        )
                    )
                }

                add(
                    ReminderSaveCell(
                        keyToString(
                            app,
                            "save",
                            com.seltafen.fitness.ui.R.string.save
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the check-in detail, and custom types use it as well. It needs the reminders tag with
     * a checkInTag and at least one mode, otherwise it returns an empty list. The stored mode id
     * selects a mode, and the first mode is used when no id matches.
     */
    private fun getCheckInCells(reminder: Reminder): List<ReminderCell> {

        val reminderTags = TagsRepository.getTagWrap(TAGS.REMINDERS.value)
            ?.getReminderTag() ?: return emptyList()
        val checkInTag = reminderTags.checkInTag ?: return emptyList()
        val isEnabled = reminder.preference.enabled != false
        val time = reminder.userConfig.time.takeIf { it.isNullOrEmpty().not() } ?: "10:00"
        var day_of_week = reminder.userConfig.day_of_week ?: ""
        var day_of_month = reminder.userConfig.day_of_month ?: -1
        val mode = reminder.userConfig.mode ?: ""
        // Only an explicit true enables the mode and day pickers. Null or false gives the fixed
        // automatic layout.
        val any_day = reminder.userConfig.any_day == true
        val currentMode = checkInTag.modes.firstOrNull {
            it.id == mode
        } ?: checkInTag.modes.firstOrNull() ?: return emptyList()
        // The timing kind comes from the mode's type field. The picker selection below matches on
        // the mode's id.
        val currentModeKey = ModeKey.fromModeName(currentMode.type)

        val planStartDate = reminder.planStartDate
        // Any value below 1 counts as unset. It is replaced by 31, which is shown as the last day,
        // or by the day of the plan start date.
        if (day_of_month < 1) {
            day_of_month = if (planStartDate.isNullOrBlank()) {
                31 // Default to 31 if no plan start date
            } else {
                DateHelper.getDayOfMonth(planStartDate)
            }
        }

        // An empty day defaults to the weekday of the plan start date. Without a usable date it
        // defaults to the first non-empty weekdays name, which is Sunday in the default locale.
        if (day_of_week.isEmpty()) {
            day_of_week = if (planStartDate.isNullOrBlank()) {
                DateFormatSymbols.getInstance().weekdays.first { it.isNotEmpty() }
            } else {
                DateHelper.getDayOfWeekName(planStartDate) ?: DateFormatSymbols.getInstance().weekdays.first { it.isNotEmpty() }
            }
        }

        // One picker entry is created per mode in the tag, with the picker key set to the mode id.
        var modeList = checkInTag.modes.map {
            ReminderPickerCell(
                it.getLabelLocalized(),
                it.id,
                reminder.type
            )
        }

        if (modeList.isEmpty()) {
            modeList = listOf(
                ReminderPickerCell(
                    currentMode.getLabelLocalized() ?: currentMode.id,
                    currentMode.id,
                    reminder.type
                )
            )
        }
        // This matches the raw stored mode string. An unknown or empty mode therefore selects the
        // first entry, which is the same mode chosen as currentMode above.
        val defaultModeCell =
            modeList.firstOrNull { it.mode == mode } ?: modeList.first()

        val modeCell = ReminderModePickerCell(
            keyToString(
                app,
                "remindMe",
                com.seltafen.fitness.ui.R.string.remindMe
            ),
            modeList,
            selectedItem = defaultModeCell
        )

        val timingCell = arrayListOf<ReminderCell>()
        // Keys run from 1 to 31 and key 31 is labelled "last day". onCellUpdate stores the
        // selected key as day_of_month.
        val daysOfMonthList =
            (1..31).mapIndexed { _, keyValue ->
                ReminderDayPickerCell(keyValue,
                    if (keyValue == 31)
                        keyToString(
                            app,
                            "lastDay",
                            com.seltafen.fitness.ui.R.string.lastDay
                        )
                    else keyValue.toString())
            }
        val isMonth = currentModeKey == ModeKey.MONTH
        val isWeek = currentModeKey == ModeKey.WEEK
        // Only MONTH and WEEK modes add a timing row. Any other mode type shows just the time.
        if (isMonth) {
            // When the stored day has no matching key, day 1 is preselected.
            timingCell.add(ReminderDayOfMonthPickerCell(
                keyToString(
                    app,
                    "day",
                    com.seltafen.fitness.ui.R.string.day
                ).capitalize(),
                daysOfMonthList, daysOfMonthList.firstOrNull { it.key == day_of_month } ?: daysOfMonthList.first()))
        } else if(isWeek) {
            // The displayed text is capitalized, but dayOfWeekKey keeps the stored text unchanged.
            // onCellUpdate writes that key back to day_of_week.
            timingCell.add(
                DayOfWeekCell(
                keyToString(
                    app,
                    "day",
                    com.seltafen.fitness.ui.R.string.day
                ).capitalize(),
                day_of_week.capitalize(),
                    dayOfWeekKey = day_of_week
                ))
        }

        // The id is the raw stored mode string, which may be empty.
        val timeCell = TimeOfDayCell(
            keyToString(
                app,
                "time",
                com.seltafen.fitness.ui.R.string.time
            ).capitalize(), time,
            id = mode
        )

        // Everything after the switch depends on isEnabled. Inside, any_day decides between the
        // mode and timing pickers and a fixed automatic description. The time row and save button
        // are shown in both cases.
        return arrayListOf<ReminderCell>(
            ReminderSwitchCell(
                if (isEnabled) {
                    keyToString(
                        app,
                        "remindersOn",
                        com.seltafen.fitness.ui.R.string.remindersOn
                    )
                } else keyToString(
                    app,
                    "remindersOff",
                    com.seltafen.fitness.ui.R.string.remindersOff
                ),
                isEnabled
            )
        ).apply {
            if (isEnabled) {
                if (any_day) {
                    add(ReminderSeparatorCell())
                    add(modeCell)
                    add(ReminderSeparatorCell())
                    addAll(timingCell)
                } else {
                    add(ReminderDescriptionCell(keyToString(
                        app,
                        "automaticCheckinReminderDesc",
                        com.seltafen.fitness.ui.R.string.automaticCheckinReminderDesc
                    )))
                    add(ReminderSeparatorCell())
                }

                add(timeCell)

                add(
                    ReminderSaveCell(
                        keyToString(
                            app,
                            "save",
                            com.seltafen.fitness.ui.R.string.save
                        )
                    )
                )
            }
        }
    }
    /**
     * Builds the measurement detail with the same tag and mode rules as check-in. Unlike check-in,
     * it has no any_day gate, no plan-date defaults, and it always places a separator after the
     * switch.
     */
    private fun getMeasurementCells(reminder: Reminder): List<ReminderCell> {
        val reminderTags = TagsRepository.getTagWrap(TAGS.REMINDERS.value)
            ?.getReminderTag() ?: return emptyList()
        val measurementTag = reminderTags.measurementTag ?: return emptyList()
        // Unlike the other builders, a null preference.enabled counts as disabled here.
        val isEnabled = reminder.preference.enabled == true
        val time = reminder.userConfig.time.takeIf { it.isNullOrEmpty().not() } ?: "10:00"
        var day_of_week = reminder.userConfig.day_of_week ?: ""
        var day_of_month = reminder.userConfig.day_of_month ?: -1
        val mode = reminder.userConfig.mode ?: ""
        val currentMode = measurementTag.modes.firstOrNull {
            it.id == mode
        } ?: measurementTag.modes.firstOrNull() ?: return emptyList()
        val currentModeKey = ModeKey.fromModeName(currentMode.type)

        // Only exactly -1 is replaced by 31. A stored 0 stays 0, matches no key, and the picker
        // then preselects day 1.
        if (day_of_month == -1) day_of_month = 31
        // An empty day defaults to the first non-empty weekdays name, with no plan start date
        // consulted.
        if (day_of_week.isEmpty()) day_of_week = DateFormatSymbols.getInstance().weekdays.first { it.isNotEmpty() }

        // A mode without a localized label falls back to showing its id.
        var modeList = measurementTag.modes.map {
            ReminderPickerCell(
                it.getLabelLocalized() ?: it.id,
                it.id,
                reminder.type
            )
        }

        if (modeList.isEmpty()) {
            modeList = listOf(
                ReminderPickerCell(
                    currentMode.getLabelLocalized() ?: currentMode.id,
                    currentMode.id,
                    reminder.type
                )
            )
        }
        val defaultModeCell =
            modeList.firstOrNull { it.mode == mode } ?: modeList.first()

        val modeCell = ReminderModePickerCell(
            keyToString(
                app,
                "remindMe",
                com.seltafen.fitness.ui.R.string.remindMe
            ),
            modeList,
            selectedItem = defaultModeCell
        )

        val timingCell = arrayListOf<ReminderCell>()
        val daysOfMonthList =
            (1..31).mapIndexed { _, keyValue ->
                ReminderDayPickerCell(keyValue,
                    if (keyValue == 31)
                        keyToString(
                            app,
                            "lastDay",
                            com.seltafen.fitness.ui.R.string.lastDay
                        )
                    else keyValue.toString())
            }
        val isMonth = currentModeKey == ModeKey.MONTH
        val isWeek = currentModeKey == ModeKey.WEEK
        if (isMonth) {
            timingCell.add(
                ReminderDayOfMonthPickerCell(
                    keyToString(
                        app,
                        "day",
                        com.seltafen.fitness.ui.R.string.day
                    ).capitalize(),
                    daysOfMonthList,
                    selectedItem = daysOfMonthList.firstOrNull { it.key == day_of_month }
                        ?: daysOfMonthList.first()
                )
            )
        } else if(isWeek) {
            timingCell.add(
                DayOfWeekCell(
                    keyToString(
                        app,
                        "day",
                        com.seltafen.fitness.ui.R.string.day
                    ).capitalize(),
                    day_of_week.capitalize(),
                    dayOfWeekKey = day_of_week
                ))
        }

        // The time row goes into timingCell, so it appears after the mode and timing rows whenever
        // the reminder is enabled.
        timingCell.add(
            TimeOfDayCell(
                keyToString(
                    app,
                    "time",
                    com.seltafen.fitness.ui.R.string.time
                ).capitalize(),
                time,
                id = mode
            )
        )

        // The separator is part of the initial list, so it is shown even when the switch is off.
        return arrayListOf<ReminderCell>(
            ReminderSwitchCell(
                if (isEnabled) {
                    keyToString(
                        app,
                        "remindersOn",
                        com.seltafen.fitness.ui.R.string.remindersOn
                    )
                } else keyToString(
                    app,
                    "remindersOff",
                    com.seltafen.fitness.ui.R.string.remindersOff
                ),
                isEnabled
            ),
            ReminderSeparatorCell()
        ).apply {
            if (isEnabled) {
                add(modeCell)
                addAll(timingCell)
                add(
                    ReminderSaveCell(
                        keyToString(
                            app,
                            "save",
                            com.seltafen.fitness.ui.R.string.save
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the water detail. Blank times default to "12:00" and "20:30". A count or interval
     * that is null or not positive defaults to 6 or 60. The mode picker chooses between a fixed
     * interval and a reminder count per day.
     */
    private fun getWaterCells(reminder: Reminder): List<ReminderCell> {
        val isEnabled = reminder.preference.enabled != false
        val from = reminder.userConfig.from.takeIf { it.isNullOrEmpty().not() } ?: "12:00"
        val to = reminder.userConfig.to.takeIf { it.isNullOrEmpty().not() } ?: "20:30"
        val count = reminder.userConfig.count.takeIf { (it ?: 0) > 0 } ?: 6
        val interval = reminder.userConfig.interval.takeIf { (it ?: 0) > 0 } ?: 60
        val mode = reminder.userConfig.mode ?: ""
        // When fromModeName yields NONE, for example for an empty stored mode, FREQUENCY is used
        // instead.
        var currentMode = ModeKey.fromModeName(mode)
        val reminderTags = TagsRepository
            .getTagWrap(TAGS.REMINDERS.value)?.getReminderTag()

        if (currentMode == ModeKey.NONE) {
            currentMode = ModeKey.FREQUENCY
        }

        // The entry labelled "interval" maps to FREQUENCY and the entry labelled "frequency" maps
        // to COUNT.
        val modeList = listOf(
            ReminderPickerCell(
                keyToString(
                    app,
                    "interval",
                    com.seltafen.fitness.ui.R.string.interval
                ),
                ModeKey.FREQUENCY.value,
                reminder.type
            ),
            ReminderPickerCell(
                keyToString(
                    app,
                    "frequency",
                    com.seltafen.fitness.ui.R.string.frequency
                ),
                ModeKey.COUNT.value,
                reminder.type
            )
        )
        // A mode that is neither FREQUENCY nor COUNT preselects the first entry.
        val defaultModeCell =
            modeList.firstOrNull { it.mode == currentMode.value } ?: modeList.first()

        // FREQUENCY shows the interval and every other mode shows the count. For example, mode
        // COUNT with a null count displays "6". maxCount uses the tag's maxReminders and falls
        // back to 10 when that is missing or 0. The frequency options come from the tag and are
        // converted with toInt.
        val intervalCell = DayIntervalCell(
            name = if (currentMode == ModeKey.FREQUENCY) {
                keyToString(
                    app,
                    "every",
                    com.seltafen.fitness.ui.R.string.every
                )
            } else keyToString(
                app,
                "frequency",
                com.seltafen.fitness.ui.R.string.frequency
            ),
            value = if (currentMode == ModeKey.FREQUENCY) interval.toString() else count.toString(),
            mode = currentMode,
            intervalValue = if (currentMode == ModeKey.FREQUENCY) interval else count,
            maxCount = (reminderTags?.waterTag?.maxReminders ?: 0).let { if (it == 0) 10 else it },
            frequencies = reminderTags?.waterTag?.frequencies
                ?.map { DayFrequencyPickerCell(it.toInt()) } ?: emptyList()
        )

        return arrayListOf<ReminderCell>(
            ReminderSwitchCell(
                if (isEnabled) {
                    keyToString(
                        app,
                        "remindersOn",
                        com.seltafen.fitness.ui.R.string.remindersOn
                    )
                } else keyToString(
                    app,
                    "remindersOff",
                    com.seltafen.fitness.ui.R.string.remindersOff
                ),
                isEnabled
            ),
            ReminderSeparatorCell()
        ).apply {
            if (isEnabled) {
                add(
                    ReminderIntervalPickerCell(
                        keyToString(
                            app,
                            "remindMeBy",
                            com.seltafen.fitness.ui.R.string.remindMeBy
                        ),
                        modeList,
                        defaultModeCell
                    )
                )

                add(intervalCell)

                add(ReminderSeparatorCell())

                // The ids "start" and "end" are what onCellUpdate checks before it applies the
                // from/to order check.
                add(
                    TimeOfDayCell(
                        name = keyToString(
                            app,
                            "from",
                            com.seltafen.fitness.ui.R.string.from
                        ),
                        value = from,
                        id = "start"
                    )
                )

                add(
                    TimeOfDayCell(
                        keyToString(
                            app,
                            "to",
                            com.seltafen.fitness.ui.R.string.to
                        ),
                        value = to,
                        id = "end"
                    )
                )

                add(
                    ReminderSaveCell(
                        keyToString(
                            app,
                            "save",
                            com.seltafen.fitness.ui.R.string.save
                        )
                    )
                )
            }
        }
    }

    /**
     * Custom reminder types reuse the check-in layout, so they depend on the checkInTag and its
     * modes.
     */
    private fun getCustomReminderCells(reminder: Reminder): List<ReminderCell> {
        return getCheckInCells(reminder)
    }

    /**
     * The state goes to ReminderManager only when every ReminderType has a config.
     * allReminderTypeSet is true when at least one type lacks a config, and then nothing is handed
     * over.
     */
    private fun onReminderStateChange() {

        val remindersState = remindersState ?: return
        val allReminderTypeSet =
            ReminderType.values().map { remindersState.getReminderConfig(it) != null }.any { !it }
        if (allReminderTypeSet) {
            return
        }

        dump("----------onReminderStateChange---------")
        ReminderManager.set(remindersState)
    }

    /**
     * Rebuilds all cells from the current fields, picking up changed system permissions. It does
     * not re-read ReminderManager or the plan.
     */
    fun requestRefresh() {
        publishState()
    }

    /**
     * Replaces the selected nutrition reminder's categories with exactly the given keys and
     * republishes. An empty list switches to AUTOMATIC mode and leaves the categories untouched.
     * Changes stay in memory until saveReminder(false).
     */
    fun addMealCategories(categories: List<String>) {
        val reminder = selectedReminderLocalState ?: return
        val userConfig = reminder.userConfig ?: return

        if (categories.isEmpty()) {
            userConfig.mode = ModeKey.AUTOMATIC.value
            publishState()
            return
        }

        val companyConfig = selectedReminderLocalState?.companyConfig
        val cellConfig = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        val reminderTags = TagsRepository.getTagWrap(TAGS.REMINDERS.value)
            ?.getReminderTag()

        // A time comes from the first non-blank source among the company config, the meal tag and
        // the nutrition tag default, otherwise it is "12:00". For example, lunch with a blank
        // company time and a tag time of "13:00" gets "13:00" before user overrides are applied.
        val categoryTimes = categories.associateWith {
            companyConfig?.categories?.get(it)?.takeIf { t -> t.isNotBlank() }
                ?: cellConfig?.timeOf(it)?.takeIf { t -> t.isNotBlank() }
                ?: reminderTags?.nutritionTag?.defaultTime?.takeIf { t -> t.isNotBlank() } ?: "12:00"
        }.toMutableMap()

        // A non-blank time already chosen by the user wins over the defaults
        categoryTimes.entries.forEach { (key, _) ->
            userConfig.categories?.get(key)?.takeIf { it.isNotBlank() }?.let {
                categoryTimes[key] = it
            }
        }

        // Categories not in the given list are dropped from userConfig at this point.
        userConfig.categories = categoryTimes

        publishState()
    }

    /**
     * Routes one edited cell to the matching state change. In list mode only the master switch and
     * per-type toggles apply, and both persist preferences at once. In detail mode the switch
     * persists immediately, while every other cell changes only the selected reminder's userConfig
     * until saveReminder(false).
     */
    fun onCellUpdate(cell: Cell) {

        // Cells of any other kind are ignored.
        if (cell !is ReminderCell) return

        val remindersState = remindersState ?: return
        val selectedReminderLocalState = selectedReminderLocalState

        if (selectedReminderLocalState == null) {

            // The master switch changes remindersState.enabled and persists only preferences
            // through the onlyPrefs path.
            if (cell is ReminderSwitchCell) {
                remindersState.enabled = cell.enabled
                saveReminder(true)
                publishState()
            }

            // The reminder is looked up again from remindersState and its preference is marked for
            // saving before updatePrefs. A type with no reminder is ignored.
            if (cell is ReminderTypeCell) {
                val cellConfig = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)

                val reminder = remindersState.getReminder(
                    cell.reminderType,
                    cellConfig
                )

                if (reminder != null) {
                    reminder.preference.enabled = cell.isEnabled
                    reminder.preference.save = true
                    remindersState.updatePrefs(reminder)
                    publishState()
                    saveReminder(true)
                }
            }

            return
        }

        val type = selectedReminderLocalState.type
        val userConfig = selectedReminderLocalState.userConfig
        val preference = selectedReminderLocalState.preference

        if (cell is ReminderSwitchCell) {
            // The detail switch fetches the reminder from remindersState again, flips its
            // preference, persists it, and then makes that fetched reminder the selected one.
            val reminder = remindersState.getReminder(
                type, 
                TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
            )

            if (reminder != null) {

                reminder.preference.enabled = cell.enabled
                reminder.preference.save = true
                remindersState.updatePrefs(reminder)
                saveReminder(true)

                this.selectedReminderLocalState = reminder
                publishState()
            }

            return
        }

        // Each branch below changes only the selected reminder's userConfig. Branches without
        // publishState rely on the cell already showing the new value.
        when(cell) {
            is ReminderIntervalPickerCell -> {
                userConfig.mode = cell.selectedItem.mode
                publishState()
            }

            is TimeOfDayCell -> {

                // Water times are compared as strings, so the check holds only for zero-padded
                // "HH:mm" values. For example, from "21:00" against to "20:30" is rejected: the
                // cell value is reset, a toast is posted, and the method returns without
                // republishing.
                if (type is ReminderType.Water) {
                    if (cell.id == "start") {
                        if (userConfig.to.isNullOrEmpty()
                                .not() && cell.value > userConfig.to.orEmpty()
                        ) {
                            cell.value = userConfig.from.takeIf { it.isNullOrEmpty().not() } ?: "12:00"
                            showToast.postValue(
                                keyToString(
                                    app,
                                    "fromGreaterThanTo",
                                    com.seltafen.fitness.ui.R.string.fromGreaterThanTo
                                )
                            )
                            return
                        }
                        userConfig.from = cell.value
                    } else if (cell.id == "end") {
                        if (userConfig.from.isNullOrEmpty()
                                .not() && cell.value < userConfig.from.orEmpty()
                        ) {
                            cell.value = userConfig.to.takeIf { it.isNullOrEmpty().not() } ?: "20:30"
                            showToast.postValue(
                                keyToString(
                                    app,
                                    "fromGreaterThanTo",
                                    com.seltafen.fitness.ui.R.string.fromGreaterThanTo
                                )
                            )
                            return
                        }
                        userConfig.to = cell.value
                    }
                } else if (type is ReminderType.Nutrition) {
                    // Deselecting a selectable meal row stores the marker "na" instead of a time.
                    // When categories is null, nothing is stored and null is written back.
                    val categories = userConfig.categories?.toMutableMap()

                    if (cell.selectable && cell.isSelected.not()) {
                        categories?.put(cell.id, "na")
                    } else {
                        categories?.put(cell.id, cell.value)
                    }

                    userConfig.categories = categories
                } else if (type is ReminderType.Workout) {
                    // This uses the same mode fallback as getWorkoutCells. In DAYS mode the time
                    // goes into days under the cell id, the lowercased weekday name; otherwise it
                    // becomes the shared time.
                    if (ModeKey.fromModeName(userConfig.mode.ifNull(ReminderViewModelGetWorkoutCellsModeNameClosure).toString().takeIf { it.isEmpty().not() } ?: ModeKey.DAYS.value) == ModeKey.DAYS) {
                        val days = userConfig.days?.toMutableMap()
                        days?.put(cell.id, cell.value)
                        userConfig.days = days
                    } else {
                        userConfig.time = cell.value
                    }
                } else {
                    // Check-in, measurement and custom types keep a single time.
                    userConfig.time = cell.value
                }

                publishState()
            }

            is DayIntervalCell -> {
                // FREQUENCY stores the numeric intervalValue. Every other mode parses the
                // displayed value text with toSafeInt and stores it as the count.
                if (cell.mode == ModeKey.FREQUENCY) {
                    userConfig.interval = cell.intervalValue
                } else {
                    userConfig.count = cell.value.toSafeInt()
                }
            }

            is ReminderModePickerCell -> {
                userConfig.mode = cell.selectedItem.mode
                publishState()
            }

            is ReminderDayOfMonthPickerCell -> {
                // No republish follows, so the picker's own selection is what stays on screen.
                userConfig.day_of_month = cell.selectedItem.key
            }

            is DayOfWeekCell -> {
                userConfig.day_of_week = cell.dayOfWeekKey
                publishState()
            }

            is ReminderWorkoutTimeTypePickerCell -> {
                // Key 0 matches the "sameTime" tab built in getWorkoutCells and selects TIME.
                // Every other key selects DAYS.
                userConfig.mode = when(cell.selectedItem.key) {
                    0 -> ModeKey.TIME.value
                    else -> ModeKey.DAYS.value
                }

                publishState()
            }
        }
    }

    /**
     * Enters detail mode for the given type. If the state is missing or has no reminder for the
     * type, the selection becomes null and the detail LiveData are not posted.
     */
    fun selectReminder(type: ReminderType) {
        selectedReminderLocalState =
            remindersState?.getReminder(
                type, 
                TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
            )
        publishState()
    }

    /**
     * With onlyPrefs set, it only launches the preference save for the whole state. Otherwise it
     * marks the selected reminder's config and preference for saving, pushes both into the state,
     * and launches the save for that type. It does nothing when remindersState, or in the second
     * path the selection, is missing.
     */
    fun saveReminder(onlyPrefs: Boolean) {

        val state = remindersState ?: return

        if (onlyPrefs) {
            launch(block = ReminderViewModelSaveReminderClosure(state))
            return
        }

        val selectedReminderLocalState = selectedReminderLocalState ?: return
        val type = selectedReminderLocalState.type ?: return

        selectedReminderLocalState.userConfig.save = true
        selectedReminderLocalState.preference.save = true

        state.updateState(selectedReminderLocalState)
        state.updatePrefs(selectedReminderLocalState)

        // For workouts, after updateState and updatePrefs, each day stored as "off" or ending in
        // "-off" is mapped to null. For example, {"monday": "07:30-off"} becomes {"monday": null},
        // while other day values are kept.
        if (type == ReminderType.Workout) {
            selectedReminderLocalState.userConfig.days =
                selectedReminderLocalState.userConfig.days?.mapNotNull {
                    val dayTime = it.value
                    if (dayTime == "off" || dayTime?.endsWith("-off") == true) {
                        it.key to null
                    } else it.key to dayTime
                }?.toMap()
        }

        launch(block = ReminderViewModelSaveReminderClosure3(state, type))
    }

    /**
     * Returns to list mode without republishing, so the detail LiveData keep their last values
     * until another reminder is selected.
     */
    fun clearLocalState() {
        selectedReminderLocalState = null
    }
}
