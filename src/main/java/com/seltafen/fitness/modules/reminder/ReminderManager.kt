/*
 * Turns the current user's and company's reminder settings into alarm schedules and hands them to
 * AppAlarmManager. The `state` getter loads both configs from Repo and merges them through
 * getState; set passes a merged RemindersStateConfig to invalidateAndScheduleAlarms. For each
 * ReminderType, that method builds a Reminder, decides whether it is on, and gets an AlarmConfig
 * through getAlarmConfig and getAlarmMode. getAlarmMode dispatches to a builder for that type,
 * which emits AlarmUnits carrying a time in milliseconds, the type id, a per-occurrence key and a
 * notification Bundle. syncReminderExcludes writes per-day exclusions for workouts, nutrition and
 * measurements in the background, and the builders later read them back through
 * `reminder.exclusion`.
 */
package com.seltafen.fitness.modules.reminder

import android.app.Application
import android.os.Bundle
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.DateSegment
import com.seltafen.fitness.support.helper.addDays
import com.seltafen.fitness.support.helper.calendar
import com.seltafen.fitness.support.helper.date
import com.seltafen.fitness.support.helper.dayId
import com.seltafen.fitness.support.helper.forwardBy
import com.seltafen.fitness.support.helper.nextDayOfWeek
import com.seltafen.fitness.support.helper.nextMonth
import com.seltafen.fitness.support.helper.parseToTime
import com.seltafen.fitness.support.helper.todayId
import com.seltafen.fitness.support.helper.toDate
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.alarm.AlarmConfig
import com.seltafen.fitness.ui.alarm.AlarmMode
import com.seltafen.fitness.ui.alarm.AlarmUnit
import com.seltafen.fitness.ui.alarm.AppAlarmManager
import com.seltafen.fitness.ui.utils.getApplicationName
import com.seltafen.repository.components.RecurrenceMode
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.core.UserRepository
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.domain.ReminderStringConfigMode
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateMeasurementsRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo
import com.seltafen.repository.platform.data.domain.reminders.FDReminderCompanyConfig
import com.seltafen.repository.platform.data.domain.reminders.FDReminderUserConfig
import com.seltafen.repository.platform.data.domain.reminders.IReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.ModeKey
import com.seltafen.repository.platform.data.domain.reminders.Reminder
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import com.seltafen.repository.prefs.AppPreference
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Singleton and KoinComponent, so the application and preferences below are resolved through Koin
 * injection on first use rather than passed in.
 */
object ReminderManager : KoinComponent {
    private val app: Application by inject()
    /**
     * Supplies the trainer id used as the company-config key and the tag data (meal categories,
     * workout sub-types, reminder tags) that the builders use for times and names.
     */
    internal val appPrefs: AppPreference by inject()

    /**
     * Yields null when there is no signed-in user. Otherwise it reads the user's config by user id
     * and the company's config by trainer id, either of which may be null, and merges them with
     * getState.
     */
    val state: RemindersStateConfig?
        get() {
            val uid = UserRepository.getCurrentUser()?.id ?: return null
            val trainerId = appPrefs.trainerId
            val userConfig = (Repo.get() as IReminderUserConfigRepo).getReminderUserConfig(uid)
            val companyConfig =
                (Repo.get() as IReminderCompanyConfigRepo).getReminderCompanyConfig(trainerId)
            return getState(userConfig?.state, companyConfig?.state)
        }

    /**
     * Merges user and company settings with fixed precedence. `enabled` takes the user value, then
     * the company value, then true. `featureEnabled` and `fitnessMode` come only from the company.
     * `isConfigEditable` takes the user value, then the company value, then false. Plan fields
     * default to "" or 0 and maps default to empty, so callers never see null for them.
     */
    fun getState(
        userConfigAndMeta: FDReminderUserConfig?,
        companyConfig: FDReminderCompanyConfig?
    ): RemindersStateConfig {
        // check-in falls back to the company's automatic setting
        if (userConfigAndMeta?.userConfig?.get(ReminderType.CheckIn.id)?.automatic == null) {
            // Writes into the caller's user-config object in place. It only takes effect when the
            // user already has a check-in entry; if that entry is absent, the safe-call chain
            // assigns nothing.
            userConfigAndMeta?.userConfig?.get(ReminderType.CheckIn.id)?.automatic =
                companyConfig?.companyConfig?.get(ReminderType.CheckIn.id)?.automatic
        }
        return RemindersStateConfig(
            enabled = userConfigAndMeta?.enabled ?: companyConfig?.enabled ?: true,
            featureEnabled = companyConfig?.featureEnabled ?: false,
            isConfigEditable = userConfigAndMeta?.isConfigEditable
                ?: (companyConfig?.isConfigEditable ?: false),
            fitnessMode = companyConfig?.fitnessMode ?: ReminderStringConfigMode.FitnessNone.mode,
            planStartDate = userConfigAndMeta?.planStartDate ?: "",
            planDuration = userConfigAndMeta?.duration ?: 0,
            planSubsDuration = userConfigAndMeta?.subsDuration ?: 0,
            planState = userConfigAndMeta?.planState ?: "",
            lastCheckInDate = userConfigAndMeta?.lastCheckInDate ?: "",
            userConfig = userConfigAndMeta?.userConfig ?: emptyMap(),
            companyConfig = companyConfig?.companyConfig ?: emptyMap(),
            userPrefs = userConfigAndMeta?.userPrefs ?: emptyMap(),
            companyPrefs = companyConfig?.companyPrefs ?: emptyMap(),
            workoutSchedule = userConfigAndMeta?.workoutSchedule,
            nutritionSchedule = userConfigAndMeta?.nutritionSchedule,
            stringsConfig = companyConfig?.stringConfig,
            exclusion = userConfigAndMeta?.exclusions
        )
    }

    /**
     * Three gates checked in order, each returning false early: the user's reminders flag, the
     * company's featureEnabled, and finally whether the merged state yields a Reminder for at
     * least one ReminderType.
     */
    fun isFeatureEnabled(): Boolean {
        val enabled = UserRepository.getCurrentUser()?.isRemindersEnabled() == true
        if (enabled.not()) {
            return false
        }
        val featureEnabled =
            (Repo.get() as IReminderCompanyConfigRepo)
                .getReminderCompanyConfig(appPrefs.trainerId)
                ?.state?.featureEnabled == true

        if (featureEnabled.not()) {
            return false
        }
        val state = state
        // `none` is true when no type produces a reminder, including when `state` is null.
        // Negating it gives true as soon as any type has one.
        ReminderType.values().none {
            state?.getReminder(it) != null
        }.let {
            return it.not()
        }
    }

    /**
     * Builds one alarm per scheduled workout day, timed from the user's per-weekday times or
     * single time. The notification text is filled from the longest workout of that day.
     */
    private fun workoutMode(reminder: Reminder): AlarmMode? {
        val reminderId = reminder.type.typeId
        // A missing or empty mode is DAYS, as the workout screen shows and edits it.
        val mode = reminder.userConfig.mode?.takeIf { it.isNotEmpty() } ?: ModeKey.DAYS.value
        // Both the generated schedule and the user's day map are required; without either no mode
        // is produced and the caller drops this type's alarms.
        val samples = reminder.schedule ?: return null
        val days = reminder.userConfig.days ?: return null
        val unit = ModeKey.fromModeName(mode)

        val stringMode = ReminderStringConfigMode.fromMode(reminder.stringMode)

        val tagsWorkoutSubType = appPrefs.tagsWoSubTypes

        val excludedWorkoutDays = reminder.exclusion?.workoutDays

        val alarmList = arrayListOf<AlarmUnit>()

        // Each schedule key is a day id in yyyyMMdd form, as the parse below requires, and its
        // value maps workouts to their details.
        samples.forEach { item ->
            val onDate = item.key
            // Days with no configured time are skipped, so only some schedule days may produce
            // alarms.
            val time = getWorkoutTime(unit, days, reminder, onDate) ?: return@forEach
            // A day id D and a time 07:30 become "D 07:30", which is parsed in the device's
            // default time zone.
            val dateTime = "${onDate} ${time}"
            val millis =
                DateHelper.toDate(dateTime, "yyyyMMdd HH:mm", TimeZone.getDefault())
                    .time

            // The exclusion list holds day ids written by syncExcludes3 for days whose workout is
            // already complete.
            if (excludedWorkoutDays?.contains(millis.dayId()) == true) return@forEach

            // Picks the workout with the largest "duration"; a missing or non-numeric duration
            // counts as 0, and a day with no entries gives a null item and an empty title.
            val maxDayItem = (item.value as? Map<String, Any>)?.maxBy {
                ((it.value as? Map<String, Any>))?.get("duration").intify(0) ?: 0
            }

            var title: String = ((maxDayItem?.value as? Map<String, Any>)?.get("title") as? String)
                .orEmpty()
            val workoutSubType =
                (maxDayItem?.value as? Map<String, Any>)?.get("type") as? String ?: ""

            // FitnessName keeps the workout title. FitnessSubType replaces it with the localized
            // cardio label or the sub-type tag's display value. Any other mode clears it, so the
            // templates below are left without a value inserted.
            when (stringMode) {
                ReminderStringConfigMode.FitnessName -> Unit
                ReminderStringConfigMode.FitnessSubType -> title =
                    if (workoutSubType == WorkoutType.CARDIO.value) {
                        app.keyToString("cardio", R.string.cardio)
                    } else {
                        tagsWorkoutSubType?.valueOf(workoutSubType).orEmpty()
                    }

                else -> title = ""
            }


            // A blank template title falls back to the app name and a blank description to the
            // localized fitness text. "%@" is tried before "%s", and every occurrence is replaced;
            // for example, "Time for %@" with title "Legs" gives "Time for Legs". With an empty
            // title the template is kept as is.
            val titleAndDescription = reminder.stringTemplate.let {
                val titleTemplate = it?.title?.takeIf { str -> str.isNotBlank() } ?: getApplicationName(app)
                val descriptionTemplate = it?.description?.takeIf { str -> str.isNotBlank() }
                    ?: app.keyToString(
                        "fitnessNotificationDescription",
                        R.string.fitnessNotificationDescription
                    )
                val message =
                    if (titleTemplate.contains("%@") && title.isNotEmpty()) titleTemplate.replace("%@", title) else if (titleTemplate.contains(
                            "%s"
                        ) && title.isNotEmpty()
                    ) titleTemplate.replace("%s", title) else titleTemplate
                Pair(
                    message,
                    if (descriptionTemplate.contains("%@") && title.isNotEmpty()) descriptionTemplate.replace(
                        "%@",
                        title
                    ) else if (descriptionTemplate.contains("%s") && title.isNotEmpty()) descriptionTemplate.replace("%s", title) else descriptionTemplate
                )
            }

            // The key mixes the day id with repeat 1, so each workout day gets its own alarm
            // identity under the shared type id.
            val reminderId1 = reminder.type.generateKey(onDate, 1)

            alarmList.add(
                AlarmUnit(
                    millis,
                    reminderId,
                    reminderId1,
                    payload = Bundle().apply {
                        putString("alarm_notification_title", titleAndDescription.first)
                        putString("alarm_notification_subtitle", titleAndDescription.second)
                    }
                )
            )

        }

        // Random carries an explicit list of instants rather than a repeating rule.
        return AlarmMode.Random(alarmList)
    }


    /**
     * In DAYS mode the weekday name of the date, lowercased, is looked up in the user's map (for
     * example "monday" to "07:30"). Every other mode uses the single configured time. A null
     * result makes the caller skip that day.
     */
    private fun getWorkoutTime(
        unit: ModeKey,
        days: Map<String, String?>,
        reminder: Reminder,
        onDate: String
    ): String? {
        return when (unit) {
            ModeKey.DAYS -> DateHelper.getDayOfWeekName(onDate)?.let {
                days[it.lowercase()]
            }

            else -> reminder.userConfig.time?.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Produces per-meal-category alarms either from the generated schedule (automatic, or custom
     * with a schedule) or, for custom mode without a schedule, from the user's category times as
     * daily alarms.
     */
    private fun nutritionMode(reminder: Reminder): AlarmMode? {

        val samples = reminder.schedule
        val mode = reminder.userConfig.mode ?: ""
        val categories: Map<String, String>? = reminder.userConfig.categories
        // A missing mode becomes "" here, and any mode other than AUTOMATIC or CUSTOM is handled
        // as AUTOMATIC below.
        val modeTyped = ModeKey.fromModeName(mode)
        val companyCategories: Map<String, String>? = reminder.companyConfig?.categories

        val tagsMealCategories = appPrefs.tagsMealCategories
        //get excluded categories
        val excludeDays: Map<String, List<String>> =
            reminder.exclusion?.nutritionDaysToCategoryMap ?: emptyMap()

        val defMealTime = "12:00"

        // Custom mode without a schedule is handled separately as daily alarms from the category
        // times alone.
        if (modeTyped == ModeKey.CUSTOM && samples == null) {
            return nutritionCustomMode(categories, companyCategories, tagsMealCategories, reminder)
        }

        val unit = if (modeTyped == ModeKey.AUTOMATIC || modeTyped == ModeKey.CUSTOM) {
            modeTyped
        } else {
            ModeKey.AUTOMATIC
        }

        // Automatic mode depends entirely on the schedule, so without one there is nothing to
        // schedule.
        if (unit == ModeKey.AUTOMATIC && samples == null) return null

        //get default time to send if no other time is set
        val defTime =
            appPrefs.tagsReminders?.getReminderTag()?.nutritionTag?.defaultTime ?: defMealTime

        val alarmList = arrayListOf<AlarmUnit>()
        // Passed into the occurrence key; the no-schedule custom path uses 0, so keys from the two
        // paths do not collide.
        val repeat = 1
        // For each day only the first inner value is read, and it must hold a "categories" map of
        // category key to time. A day without that map is skipped whole.
        samples?.forEach sampleLoop@{ item ->
            val onDate = item.key
            (item.value as? Map<*, *>)?.values?.firstOrNull()?.let { sampleHourItem ->
                val mealList = (sampleHourItem as? Map<String, Any>)?.get("categories")
                    ?.takeIf { it is Map<*, *> }?.let { it as Map<String, Any> }
                    ?: return@sampleLoop

                // Per-day exclusions map a day id to meal categories already logged, as written by
                // syncExcludes4.
                mealList.forEach {
                    //ignore if already excluded
                    if (excludeDays[onDate]?.contains(it.key) == true) return@forEach

                    // Time precedence, skipping blanks at every step. Custom mode uses the user's
                    // category time, then the schedule's time, then the company's, then the tag's.
                    // Automatic mode starts at the schedule's time. If none is found, defTime is
                    // used; for example, an automatic category with no times anywhere falls to the
                    // tag default or 12:00.
                    val sampleTime = when (unit) {
                        ModeKey.CUSTOM -> {
                            categories?.get(it.key)?.takeIf { str -> str.isNotBlank() }
                                ?: (it.value as? String)?.takeIf { str -> str.isNotBlank() }
                                ?: companyCategories?.get(it.key)
                                    ?.takeIf { str -> str.isNotBlank() }
                                ?: tagsMealCategories?.timeOf(it.key)
                                    ?.takeIf { str -> str.isNotBlank() }

                        }
                        else -> {
                            (it.value as? String)?.takeIf { str -> str.isNotBlank() }
                                ?: companyCategories?.get(it.key)
                                    ?.takeIf { str -> str.isNotBlank() }
                                ?: tagsMealCategories?.timeOf(it.key)
                                    ?.takeIf { str -> str.isNotBlank() }
                        }
                    } ?: defTime
                    // defTime itself can be blank when the tag's default is blank, so this check
                    // can still drop a category.
                    if (sampleTime.isNotBlank()) {
                        alarmList.add(
                            nutritionModeGetAlarmUnit(
                                reminder,
                                tagsMealCategories,
                                onDate,
                                sampleTime,
                                it.key,
                                repeat
                            )
                        )
                    }
                }
            }
        }

        return AlarmMode.Random(alarmList)
    }

    /**
     * Builds one nutrition alarm for a category on a day. The meal's display name from the tags
     * fills "%@" or "%s" in the title and description; when the name is null or empty, the
     * templates stay unchanged.
     */
    private fun nutritionModeGetAlarmUnit(
        reminder: Reminder,
        tagsMealCategories: TagWrap?,
        onDate: String,
        sampleTime: String,
        typeKey: String,
        repeat: Int
    ): AlarmUnit {
        val reminderId = reminder.type.typeId
        val titleAndDescription = reminder.stringTemplate.let {
            val titleTemplate = it?.title?.takeIf { str -> str.isNotBlank() } ?: getApplicationName(app)
            val descriptionTemplate = it?.description?.takeIf { str -> str.isNotBlank() }
                ?: app.keyToString(
                    "nutritionNotificationDescription",
                    R.string.nutritionNotificationDescription
                )
            val meal: String? = tagsMealCategories?.valueOf(typeKey)

            val message =
                if (titleTemplate.contains("%@") && meal.isNullOrEmpty().not()) titleTemplate.replace("%@", meal!!)
                else if (titleTemplate.contains("%s") && meal.isNullOrEmpty().not()) titleTemplate.replace("%s", meal!!)
                else titleTemplate
            Pair(
                message,
                if (descriptionTemplate.contains("%@") && meal.isNullOrEmpty().not()) descriptionTemplate.replace("%@", meal!!)
                else if (descriptionTemplate.contains("%s") && meal.isNullOrEmpty().not()) descriptionTemplate.replace("%s", meal!!)
                else descriptionTemplate
            )
        }

        val timeStr = "$onDate $sampleTime"
        val millis =
            DateHelper.toDate(timeStr, "yyyyMMdd HH:mm", TimeZone.getDefault())
                .time

        // Including the category key keeps several meals on the same day distinct.
        val reminderId1 = reminder.type.generateKey(onDate, repeat, typeKey)
        return AlarmUnit(
            millis,
            reminderId,
            reminderId1,
            payload = Bundle().apply {
                putString("alarm_notification_title", titleAndDescription.first)
                putString("alarm_notification_subtitle", titleAndDescription.second)
            }
        )
    }

    /**
     * For each category the user has set, the time is taken from the user's value if non-blank,
     * then the company's, then the tag's; a category with none is left out.
     */
    private fun nutritionCustomMode(
        categories: Map<String, String>?,
        companyCategories: Map<String, String>?,
        tagsMealCategories: TagWrap?,
        reminder: Reminder
    ): AlarmMode? {
        val repeat = 0 // custom has no repeat per day
        val alarmList = arrayListOf<AlarmUnit>()
        categories?.forEach { (typeKey, sampleTime) ->

            val time = sampleTime.takeIf { it.isNotBlank() }
                ?: companyCategories?.get(typeKey)?.takeIf { it.isNotBlank() }
                ?: tagsMealCategories?.timeOf(typeKey)

            if (time != null) {
                // The day id comes from the millis this call returns, and the unit builder then
                // re-parses that day with the same time.
                val millis = DateHelper.parse24hrTimeToMillis(time, true)
                val onDate = DateHelper.getDayId(millis)

                alarmList.add(
                    nutritionModeGetAlarmUnit(
                        reminder,
                        tagsMealCategories,
                        onDate,
                        time,
                        typeKey,
                        repeat
                    )
                )
            }
        }
        // Returned as MultipleEveryday, the same mode waterMode uses for its times of day, rather
        // than the date-specific Random.
        return AlarmMode.MultipleEveryday(alarmList)
    }

    /**
     * Schedules check-in alarms from the first due check-in up to a horizon, stepping by the
     * mode's unit in days, weeks or months. It may add a plan-start alarm and a closing plan-end
     * alarm.
     */
    private fun checkInMode(reminder: Reminder): AlarmMode? {
        val reminderId = reminder.type.typeId
        // Returns null when any prerequisite is missing: a time, the check-in tag, a mode id that
        // matches one of the tag's modes, or a plan end date.
        val time = reminder.userConfig.time?.takeIf { it.isNotEmpty() } ?: return null

        val leanClientCheckinTag = appPrefs.tagsReminders?.getReminderTag()?.checkInTag ?: return null
        val clientTagMode = reminder.userConfig.mode?.takeIf { it.isNotBlank() }

        val clientMode =
            leanClientCheckinTag.modes.firstOrNull { it.id == clientTagMode } ?: return null

        val lastCheckInDay = reminder.lastCheckInDate
        val planStart = reminder.planStartDate
        val planEnd = reminder.planEndDate() ?: return null

        // Nothing is inserted into check-in text, so a template containing "%@" is replaced
        // entirely by the app name (or, for the description, by the localized default).
        val title = reminder.stringTemplate?.title.let {
            if (it.isNullOrEmpty() || it.contains("%@")) getApplicationName(app) else it
        }

        val description = reminder.stringTemplate?.description.let {
            if (it.isNullOrEmpty() || it.contains("%@")) app.keyToString(
                "checkinsNotificationDescription",
                R.string.checkinsNotificationDescription
            ) else it
        }

        // nextDate and futureDate may be null; previousDate is always used.
        val (previousDate, nextDate, futureDate) = CheckInUtils.getPreviousNextCheckinDate(
            reminder.userConfig,
            clientMode,
            planStart,
            planEnd
        )

        // Every candidate day is turned into millis at the configured time of day so the values
        // below compare directly.
        val planStartRaw = parseToTime(planStart, time).time

        val startDate = parseToTime(previousDate.dayId(), time).time

        val nextPlanDate = nextDate?.dayId()?.let { parseToTime(it, time).time }

        val futureDayDate = futureDate?.dayId()?.let { parseToTime(it, time).time }

        val lastCheckInedDay =
            lastCheckInDay.takeIf { it.isNotBlank() }?.toDate()?.let { parseToTime(it, time).time }

        // With no last check-in, the next plan date is used, else the previous one. When the last
        // check-in is at or after the next date (or there is no next date), the future date is
        // used if it is also at or after the previous date, else the previous date. Otherwise the
        // next date is used. For example, a last check-in between previous and next gives next.
        val checkInDate = if (lastCheckInedDay == null) {
            nextPlanDate ?: startDate
        } else if (nextPlanDate == null || lastCheckInedDay >= nextPlanDate) {
            if (lastCheckInedDay >= startDate) futureDayDate else startDate
        } else nextPlanDate

        // Happens when the future date was chosen but not available.
        if (checkInDate == null) {
            return null
        }

        when (ModeKey.fromModeName(clientMode.type)) {
            ModeKey.DAY -> {
                // The horizon is 30 days when the unit is 1 and 90 days otherwise, counted from
                // today. It is capped by the plan end, picking the earlier of the two day-id
                // strings.
                val cycleDiv = if (clientMode.unit.toInt() == 1) 1 else 3
                val planEndStartCycleDay30 =
                    addDays(
                        todayId(),
                        cycleDiv * 30
                    ) ?: todayId()

                val lastScheduledDay = minOf(planEnd, planEndStartCycleDay30)

                val lastScheduledDateTime = parseToTime(lastScheduledDay, time).time

                val alarmList = arrayListOf<AlarmUnit>()

                val scheduledDate = Calendar.getInstance()
                scheduledDate.timeInMillis = checkInDate


                // A plan that has not started yet gets an extra alarm at its start, unless the
                // first check-in already falls on that day.
                if (planStartRaw > System.currentTimeMillis() && planStart != checkInDate.dayId()) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            planStartRaw
                        )
                    )
                }

                val repeatNext = clientMode.unit.toInt()
                // Inclusive of the last scheduled moment, stepping by `unit` days each pass.
                while (scheduledDate.timeInMillis <= lastScheduledDateTime) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            scheduledDate.timeInMillis
                        )
                    )
                    scheduledDate.add(Calendar.DAY_OF_MONTH, repeatNext)
                }

                // Only when the horizon was the plan end itself: if the last alarm is not on the
                // plan-end day, a final one is added there. For example, with a unit of 7, a start
                // on day 1 and a plan end on day 10, alarms fall on days 1 and 8, plus day 10.
                if (planEnd == lastScheduledDateTime.dayId() && alarmList.isNotEmpty() && planEnd != alarmList.lastOrNull()?.timeInMillis?.dayId()
                )
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description, parseToTime(planEnd, time).time
                        )
                    )
                return AlarmMode.Random(alarmList)
            }
            ModeKey.WEEK -> {
                // The weekly horizon is a fixed 180 days from today, capped by the plan end.
                val cycleDiv = 180
                val planEndStartCycleDay30 =
                    addDays(todayId(), cycleDiv) ?: todayId()

                val lastScheduledDay = minOf(planEnd, planEndStartCycleDay30)

                val lastScheduledDateTime = parseToTime(lastScheduledDay, time).time

                val alarmList = arrayListOf<AlarmUnit>()
                val scheduledDate = Calendar.getInstance()
                scheduledDate.timeInMillis = checkInDate

                if (planStartRaw > System.currentTimeMillis() && planStart != checkInDate.dayId()) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            planStartRaw
                        )
                    )
                }

                val repeatNext = clientMode.unit.toInt()
                while (scheduledDate.timeInMillis <= lastScheduledDateTime) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            scheduledDate.timeInMillis
                        )
                    )
                    scheduledDate.add(Calendar.WEEK_OF_YEAR, repeatNext)
                }

                if (planEnd == lastScheduledDateTime.dayId() && alarmList.isNotEmpty() && planEnd != alarmList.lastOrNull()?.timeInMillis?.dayId())
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId, reminder, title, description, parseToTime(planEnd, time).time
                        )
                    )
                return AlarmMode.Random(alarmList)
            }
            // The monthly mode has no horizon apart from the plan end. The anchor day defaults to
            // 1.
            ModeKey.MONTH -> {
                val dayAnchor = reminder.userConfig.day_of_month ?: 1
                val lastScheduledDateTime = parseToTime(planEnd, time).time
                val alarmList = arrayListOf<AlarmUnit>()
                val repeatNext = clientMode.unit.toInt()

                val scheduledDate = Calendar.getInstance()
                scheduledDate.timeInMillis = checkInDate

                if (planStartRaw > System.currentTimeMillis() && planStart != checkInDate.dayId()) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            planStartRaw
                        )
                    )
                }

                // maxOf(1, …) below keeps the loop advancing even when the unit is 0 or negative.
                while (scheduledDate.timeInMillis <= lastScheduledDateTime) {
                    alarmList.add(
                        checkInAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            scheduledDate.timeInMillis
                        )
                    )
                    // Each step moves on `repeatNext` months, landing on `dayAnchor` each time.
                    repeat(maxOf(1, repeatNext)) {
                        scheduledDate.timeInMillis =
                            scheduledDate.timeInMillis.nextMonth(dayAnchor)
                    }
                }

                // Unlike the day and week branches, the plan-end alarm is added whenever the last
                // alarm is not on the plan-end day.
                if (alarmList.isNotEmpty()) {
                    if (planEnd != alarmList.lastOrNull()?.timeInMillis?.dayId())
                        alarmList.add(
                            checkInAlarmUnit(
                                reminderId,
                                reminder,
                                title,
                                description,
                                parseToTime(planEnd, time).time
                            )
                        )
                }

                return AlarmMode.Random(alarmList)
            }
            else -> return null
        }
    }

    /**
     * One key per day (day id with 0), and the payload also carries a redirect URI for the
     * notification.
     */
    private fun checkInAlarmUnit(
        reminderId: Int,
        reminder: Reminder,
        title: String,
        description: String,
        millis: Long
    ): AlarmUnit {
        val reminderId1 = reminder.type.generateKey(DateHelper.getDayId(millis), 0)
        return AlarmUnit(
            millis,
            reminderId,
            reminderId1,
            payload = Bundle().apply {
                putString("alarm_notification_title", title)
                putString("alarm_notification_subtitle", description)
                putString("key_notification_redirect_uri", "fitbud://home/checkin")
            }
        )
    }


    /**
     * Schedules measurement alarms from an offset after the plan start. Day and week modes return
     * a single repeating unit; the month mode returns a dated list up to the plan end.
     */
    private fun measurementMode(reminder: Reminder): AlarmMode? {

        val leanClientMeasurementTag =
            appPrefs.tagsReminders?.getReminderTag()?.measurementTag ?: return null
        val clientTagMode = reminder.userConfig.mode?.takeIf { it.isNotBlank() }
        val clientMode =
            leanClientMeasurementTag.modes.firstOrNull { it.id == clientTagMode } ?: return null

        val reminderId = reminder.type.typeId
        val time: String = reminder.userConfig.time?.takeIf { it.isNotEmpty() } ?: return null

        // An empty exclusion list is treated as none.
        val excludedDays = reminder.exclusion?.measurementDays?.takeIf { it.isNotEmpty() }
        // Both plan bounds are turned into millis at the configured time; a missing start or end
        // yields no mode.
        val planStart =
            reminder.planStartDate.toDate()?.let { parseToTime(it, time) }?.time ?: return null
        val planEnd =
            reminder.planEndDate()?.let { parseToTime(it, time) }?.time ?: return null
        val title = reminder.stringTemplate?.title.let {
            if (it.isNullOrEmpty() || it.contains("%@")) getApplicationName(app) else it
        }

        val description = reminder.stringTemplate?.description.let {
            if (it.isNullOrEmpty() || it.contains("%@")) app.keyToString(
                "measurementsNotificationDescription",
                R.string.measurementsNotificationDescription
            ) else it
        }

        // Null when the mode needs a weekday or month day that the user has not set.
        val startOffset = measurementStartOffset(clientMode, planStart, reminder) ?: return null

        when (ModeKey.fromModeName(clientMode.type)) {
            ModeKey.DAY -> {
                val scheduledDate = startOffset
                if (excludedDays?.contains(scheduledDate.dayId()) == true) clientMode.unit
                val alarmUnit =
                    measurementAlarmUnit(reminderId, reminder, title, description, scheduledDate)
                // One alarm at the offset, with the mode's unit passed as the day interval.
                return AlarmMode.OnceADay(alarmUnit, clientMode.unit.toInt())
            }
            ModeKey.WEEK -> {
                val scheduledDate = startOffset
                if (excludedDays?.contains(scheduledDate.dayId()) == true) clientMode.unit
                val alarmUnit =
                    measurementAlarmUnit(reminderId, reminder, title, description, scheduledDate)
                // The unit is passed as the weekly interval, with the single alarm at the offset.
                return AlarmMode.OnceOnSpecificDaysOfWeek(
                    clientMode.unit.toInt(),
                    listOf(alarmUnit)
                )
            }
            // Each step moves exactly one month to `dayAnchor`; the mode's unit only affects the
            // start through measurementStartOffset. Excluded days are stepped over without an
            // alarm.
            ModeKey.MONTH -> {

                val dayAnchor = reminder.userConfig.day_of_month ?: 1

                val alarmList = arrayListOf<AlarmUnit>()

                val scheduledDate = Calendar.getInstance()
                scheduledDate.timeInMillis = startOffset

                while (scheduledDate.timeInMillis <= planEnd) {
                    if (excludedDays?.contains(scheduledDate.timeInMillis.dayId()) == true) {
                        scheduledDate.timeInMillis =
                            scheduledDate.timeInMillis.nextMonth(dayAnchor)
                        continue
                    }

                    alarmList.add(
                        measurementAlarmUnit(
                            reminderId,
                            reminder,
                            title,
                            description,
                            scheduledDate.timeInMillis
                        )
                    )
                    scheduledDate.timeInMillis =
                        scheduledDate.timeInMillis.nextMonth(dayAnchor)
                }

                return AlarmMode.Random(alarmList)
            }
            else -> return null
        }
    }

    /**
     * Returns the first measurement instant for a mode. DAY moves the plan start forward by `unit`
     * days. WEEK moves it to the user's weekday and then forward by `unit` weeks. MONTH moves it
     * by `unit` months anchored on the user's day of month. Any other mode uses the current time.
     */
    private fun measurementStartOffset(
        item: RecurrenceMode,
        planStart: Long,
        reminder: Reminder
    ): Long? {
        when (ModeKey.fromModeName(item.type)) {
            ModeKey.DAY -> {
                return planStart.forwardBy(DateSegment.DAY, item.unit.toInt())
            }
            ModeKey.WEEK -> {
                // The weekday is required; without it no offset exists and the caller returns
                // null.
                val day = reminder.userConfig.day_of_week?.takeIf { it.isNotBlank() } ?: return null
                return planStart.date().calendar { cal ->
                    cal.nextDayOfWeek(day)
                    cal.timeInMillis.forwardBy(DateSegment.WEEK, item.unit.toInt())
                }
            }
            ModeKey.MONTH -> {
                val dayAnchor = reminder.userConfig.day_of_month ?: return null
                return planStart.date().calendar { cal ->
                    cal.timeInMillis.forwardBy(DateSegment.MONTH(dayAnchor), item.unit.toInt())
                }
            }
            else -> return System.currentTimeMillis()
        }
    }

    /**
     * Same key rule as check-in alarms, one per day, and the payload carries the same redirect URI
     * as check-in notifications.
     */
    private fun measurementAlarmUnit(
        reminderId: Int,
        reminder: Reminder,
        title: String,
        description: String,
        millis: Long
    ): AlarmUnit {
        val reminderId1 =
            reminder.type.generateKey(DateHelper.getDayId(millis), 0)

        return AlarmUnit(
            millis,
            reminderId,
            reminderId1,
            payload = Bundle().apply {
                putString("alarm_notification_title", title)
                putString("alarm_notification_subtitle", description)
                putString("key_notification_redirect_uri", "fitbud://home/checkin")
            }
        )
    }


    /**
     * Builds daily water alarms between the from and to times, either every `interval` minutes
     * (FREQUENCY) or as `count` evenly spaced reminders (any other mode).
     */
    private fun waterMode(reminder: Reminder): AlarmMode? {
        val mode = reminder.userConfig.mode ?: ""
        val modeTyped = ModeKey.fromModeName(mode)
        val waterCountMode = if (modeTyped == ModeKey.FREQUENCY) {
            AlarmMode.Interval.BY_FREQUENCY
        } else {
            AlarmMode.Interval.BY_COUNT
        }

        val startTime = reminder.userConfig.from?.takeIf { it.isNotEmpty() } ?: return null
        val endTime = reminder.userConfig.to?.takeIf { it.isNotEmpty() } ?: return null

        // -1 stands for an unset value, so a missing or non-positive count or interval returns
        // null for the matching mode.
        val count: Int = reminder.userConfig.count ?: -1
        if (waterCountMode == AlarmMode.Interval.BY_COUNT && count < 1) return null

        val frequencyInMin: Int = reminder.userConfig.interval ?: -1
        if (waterCountMode == AlarmMode.Interval.BY_FREQUENCY && frequencyInMin < 1) {
            return null
        }

        val reminderId = reminder.type.typeId
        // Both bounds are converted to whole seconds; the spacing below is computed in minutes and
        // multiplied back.
        val endTimeLong = DateHelper.parse24hrTimeToMillis(endTime, false) / 1000
        val startTimeLong = DateHelper.parse24hrTimeToMillis(startTime, false) / 1000

        val inMinute = 60

        var millisInt: Long = frequencyInMin.toLong()

        val countRange = (endTimeLong - startTimeLong) / inMinute

        if (waterCountMode == AlarmMode.Interval.BY_COUNT) {
            // Dividing by count-1 puts the first alarm at the start and the last at the end. For
            // example, 08:00 to 20:00 is 720 minutes; with a count of 5 the spacing is 180
            // minutes, giving 08, 11, 14, 17 and 20.
            millisInt = (countRange / maxOf(1, count - 1))
        }


        // The spacing never drops below 5 minutes, which also covers a zero or negative range.
        if (millisInt < 5) {
            millisInt = 5
        }

        val titleAndDescription = reminder.stringTemplate.let {
            val titleTemplate = it?.title?.takeIf { str -> str.isNotBlank() } ?: getApplicationName(app)
            val descriptionTemplate = it?.description?.takeIf { str -> str.isNotBlank() }
                ?: app.keyToString(
                    "waterNotificationDescription",
                    R.string.waterNotificationDescription
                )

            Pair(titleTemplate, descriptionTemplate)
        }

        val millisList = arrayListOf<Long>()

        var tempTime = startTimeLong
        val inMilli = 1000L
        val nextDay = 86400L
        val currentTimeMillis = System.currentTimeMillis()

        // When the end is earlier than the start, nothing is added and an empty schedule is
        // returned.
        while (tempTime <= endTimeLong) {
            millisList.add(tempTime)
            // A single reminder stops after the start time.
            if (count == 1) break
            tempTime += millisInt * inMinute
        }


        // Any time already at or before now is moved forward by 86400 seconds, one day, before
        // conversion to millis, so every alarm lies in the future.
        millisList.map { itTime ->
            if (itTime * inMilli <= currentTimeMillis) {
                itTime + nextDay
            } else {
                itTime
            }.times(inMilli)
        }.map { time ->
            val onDate = DateHelper.getDayId(time)
            // The key uses the day id with 0, so water alarms on the same day share it.
            val reminderId1 =
                reminder.type.generateKey(onDate, 0)

            AlarmUnit(
                time,
                reminderId,
                reminderId1,
                payload = Bundle().apply {
                    putString("alarm_notification_title", titleAndDescription.first)
                    putString("alarm_notification_subtitle", titleAndDescription.second)
                }
            )
        }.let { alarmList ->
            return AlarmMode.MultipleEveryday(alarmList)
        }
    }

    /**
     * Reminder types without a dedicated builder get one alarm at the current moment, with the
     * template's title and description passed through unchanged.
     */
    private fun customMode(reminder: Reminder): AlarmMode? {
        reminder.userConfig.mode
        val reminderId = reminder.type.typeId
        val millis = System.currentTimeMillis()
        val reminderId1 =
            reminder.type.generateKey("", 0)


        val alarm = AlarmUnit(
            millis,
            reminderId,
            reminderId1,
            payload = Bundle().apply {
                putString("alarm_notification_title", reminder.stringTemplate?.title)
                putString("alarm_notification_subtitle", reminder.stringTemplate?.description)
            }
        )

        return AlarmMode.OnceADay(alarm)

    }

    /**
     * An inactive plan yields no mode, which makes the caller remove any existing alarms for this
     * type.
     */
    private fun getAlarmMode(reminder: Reminder): AlarmMode? {

        if (!reminder.isPlanActive()) return null

        return when (reminder.type) {
            ReminderType.Workout -> workoutMode(reminder)
            ReminderType.Nutrition -> nutritionMode(reminder)
            ReminderType.CheckIn -> checkInMode(reminder)
            ReminderType.Measurement -> measurementMode(reminder)
            ReminderType.Water -> waterMode(reminder)
            else -> customMode(reminder)
        }
    }

    /**
     * Combines the mode with the type's id and exact-timing flag; null passes on when no mode
     * could be built.
     */
    private fun getAlarmConfig(reminder: Reminder): AlarmConfig? {
        val alarmMode = getAlarmMode(reminder) ?: return null
        return AlarmConfig(
            typeId = reminder.type.typeId,
            isExact = reminder.type.isExact, mode = alarmMode
        )
    }

    /**
     * Rebuilds every type's alarms from the state. Non-check-in types are scheduled or removed
     * first, check-in is handled last with its own rules, and the per-type alarm logs are stored
     * once at the end on every path.
     */
    private fun invalidateAndScheduleAlarms(remindersState: RemindersStateConfig) {
        val finalLogMap = hashMapOf<String, Any>()
        ReminderType.values().filter { it !is ReminderType.CheckIn }
            .mapNotNull {
                remindersState.getReminder(
                    it,
                    mealCats = appPrefs.tagsMealCategories
                )
            }
            .filter {
                val enabled = when (it.type) {
                    // Measurement reminders must be switched on explicitly; every other type
                    // counts as on unless explicitly switched off (null means on).
                    ReminderType.Measurement -> it.preference.enabled == true
                    else -> it.preference.enabled != false
                }
                // Both the global switch and the company feature flag must also be on; otherwise
                // existing alarms for the type are cleared.
                val schedule = remindersState.enabled
                        && remindersState.featureEnabled
                        && enabled
                if (!schedule) {
                    AppAlarmManager.removeConfig(it.type.typeId)
                }
                schedule
            }.mapNotNull {
                val config = getAlarmConfig(it)
                if (config != null) {
                    // The log map is keyed by type id and lists each scheduled unit's log entry.
                    finalLogMap[it.type.id] = config.getAllUnits().map { alarm -> alarm.log() }
                    return@mapNotNull config
                } else {
                    AppAlarmManager.removeConfig(it.type.typeId)
                    return@mapNotNull null
                }
            }
            .forEach { config ->
                AppAlarmManager.setReminder(config)
            }


        // When the state has no check-in reminder, one is built from the type's default config.
        val checkIn = remindersState.getReminder(ReminderType.CheckIn)
            ?: remindersState.getReminder(
                ReminderType.CheckIn,
                ReminderType.CheckIn.defaultConfig()
            )

        if (checkIn == null) {
            UserRepository.updateReminderLog(finalLogMap)
            return
        }

        if (checkIn.let {
                // Check-in needs only its own preference and the global switch; the company
                // feature flag is not consulted here.
                it.preference.enabled != false && remindersState.enabled
            }) {
            val config = getAlarmConfig(checkIn)
            if (config != null) {
                finalLogMap[checkIn.type.id] = config.getAllUnits().map { alarm -> alarm.log() }
                AppAlarmManager.setReminder(config)
            } else {
                AppAlarmManager.removeConfig(checkIn.type.typeId)
            }
        } else {

            AppAlarmManager.removeConfig(checkIn.type.typeId)
        }

        UserRepository.updateReminderLog(finalLogMap)
    }

    /**
     * Cancels the stored config of every ReminderType without touching the saved settings.
     */
    fun removeAll() {
        ReminderType.values().forEach {
            AppAlarmManager.removeConfig(it.typeId)
        }
    }


    /**
     * A null state does nothing, so callers can pass `state` directly.
     */
    fun set(reminderState: RemindersStateConfig? = null) {
        reminderState ?: return
        invalidateAndScheduleAlarms(reminderState)
    }

    /**
     * Collects today's day id and the next seven (eight in all), then starts three separate IO
     * jobs that write exclusions for workouts, nutrition and measurements. It returns without
     * waiting for them, and the jobs may finish in any order. With no user id, nothing is started.
     */
    suspend fun syncReminderExcludes() {

        val uid = UserRepository.getCurrentUser()?.id.ifNull { "" }
        val calendar = Calendar.getInstance()
        val days = arrayListOf<String>()

        days.add(calendar.timeInMillis.dayId())
        repeat((0..6).count()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            days.add(calendar.timeInMillis.dayId())
        }

        if (uid.isBlank()) return

        CoroutineScope(Dispatchers.IO).launch {
            syncExcludes3(uid, days)
        }
        CoroutineScope(Dispatchers.IO).launch {
            syncExcludes4(uid, days)
        }
        CoroutineScope(Dispatchers.IO).launch {
            syncExcludes5(uid, days)
        }

    }

    // Days among `days` with a completed workout in the workout aggregate ("dayId:workoutId" keys)
    // are excluded from workout reminders.
    private suspend fun syncExcludes3(uid: String, days: List<String>) {
        // If there is no workout aggregate, nothing is written.
        val progress = Repo.get<IFDAggregateWorkoutRepo>().getAggregateWorkoutWrap(uid)
            ?.state?.map ?: return
        // Matching on "day:" keeps one day id from matching a key for another day that merely
        // starts with the same digits.
        val doneDays = days.filter { day ->
            progress.any { it.key.startsWith("$day:") && it.value.isComplete == true }
        }
        Repo.get<IReminderUserConfigRepo>().excludeWorkout(uid, doneDays)
    }

    // Meal categories already logged on a day (groups of the nutrition aggregate) are excluded
    // from that day's nutrition reminders.
    private suspend fun syncExcludes4(uid: String, days: List<String>) {
        // If there is no nutrition aggregate, nothing is written.
        val nutrition = Repo.get<IFDAggregateNutritionRepo>().getAggregateNutritionWrap(uid)
            ?.state?.map ?: return
        // Only groups with a positive value count as logged, and days with none are left out of
        // the map.
        val dayToCategories = days.mapNotNull { day ->
            val logged = nutrition[day]?.groups?.filter { it.value > 0 }?.keys?.toList()
            logged?.takeIf { it.isNotEmpty() }?.let { day to it }
        }.toMap()
        Repo.get<IReminderUserConfigRepo>().excludeNutrition(uid, dayToCategories)
    }

    // Days that already hold measurements in the measurement aggregate (keyed by day id) are
    // excluded from measurement reminders.
    private suspend fun syncExcludes5(uid: String, days: List<String>) {
        // If there is no measurement aggregate, nothing is written.
        val measurements = Repo.get<IFDAggregateMeasurementsRepo>().getAggregateMeasurementsWrap(uid)
            ?.state?.map ?: return
        // A day counts as logged when its entry exists and is non-empty.
        val loggedDays = days.filter { measurements[it].isNullOrEmpty().not() }
        Repo.get<IReminderUserConfigRepo>().excludeMeasurement(uid, loggedDays)
    }

}
