/*
 * Works out check-in state for a fitness client and builds the data for each new check-in.
 * getCheckInCard reads plan state, reminder settings and the last check-in, asks
 * getPreviousNextCheckinDate for the previous, next and following due dates, and turns one of
 * those dates into a CheckInCard through getNextCheckInCard. The createCheckInMap and
 * getCompressedImageMap variants run in the other direction: photo files are re-encoded under the
 * app's external pictures folder, then packed with measurements and answers into a map. Check-in
 * settings are looked up in a fixed order: the user's overrides, then the trainer's config, then
 * the plan.
 */
package com.seltafen.fitness.modules.checkin.utils

import android.app.Application
import android.net.Uri
import android.os.Environment
import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.fitness.support.common.ProgressImageType
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.addDays
import com.seltafen.fitness.support.helper.nextMonth
import com.seltafen.fitness.support.helper.startCalendar
import com.seltafen.fitness.support.helper.subtractDays
import com.seltafen.fitness.support.helper.todayId
import com.seltafen.fitness.support.helper.weekDay
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.ui.R
import com.seltafen.repository.components.MeasurementWrap
import com.seltafen.repository.components.RecurrenceMode
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.CheckIn
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.platform.data.domain.checkin.CheckInPurpose
import com.seltafen.repository.platform.data.domain.checkin.FDCheckIn
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInPhotos
import com.seltafen.repository.platform.data.domain.reminders.FDReminderConfig
import com.seltafen.repository.platform.data.domain.reminders.ModeKey
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.EnumMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

object CheckInUtils : KoinComponent {

    /**
     * Both fields are resolved lazily from Koin on first access, so Koin must be started before
     * any method here reads a string, a preference or a file path.
     */
    val app: Application by inject()
    val appPrefs: AppPreference by inject()

    fun getMeasurements(measurement: Map<String, Double?>?): List<MeasurementModel> {
        return MeasurementUnitUtils.getMeasurementForCheckinList(measurement)
    }

    fun getMeasurementsWrap(measurement: Map<String, Double?>?): List<MeasurementWrap> {
        return MeasurementUnitUtils.getMeasurableWrapFromObject(measurement)
    }

    /**
     * Builds one PhotoModel per pose entry. The entry's own identifier wins over the shared photos
     * identifier, and the aspect falls back to 2.0 when none is stored. A pose whose completed
     * flag is missing counts as completed, so the fifth argument is false.
     */
    fun getPhotos(date: String?, photos: FDCheckInPhotos?): List<PhotoModel> {
        val photosArray = arrayListOf<PhotoModel>()

        // Without a photos object the result is an empty list, not null.
        photos ?: return photosArray

        val user = UserRepository.getCurrentUser()
        val poseConfig = user?.posesConfig

        photos.poseMap?.entries?.forEach {
            photosArray.add(
                PhotoModel(
                    date,
                    (photos.aspect?.toFloat() ?: 2.0F),
                    it.value.identifier ?: photos.identifier,
                    null,
                    !(it.value.completed ?: true),
                    false,
                    it.key,
                    it.value
                )
            )

        }

        // The order comes from a comparator built from the current user's pose configuration,
        // which may be null when no user is signed in.
        return photosArray.sortedWith(
            CheckInUtilsGetPhotosInlinedSortedByClosure(
                poseConfig
            )
        )
    }

    /**
     * Gives a label for how far targetDate lies into the plan: "Day 1" up to the start, then week
     * numbers counted from the day difference. Returns null when either date is missing, unless
     * targetDate is the all-zero onboarding tag.
     */
    fun getWeekNumber(planStartDate: String?, targetDate: String?): String? {
        // The all-zero tag marks the onboarding check-in, so it is labelled as the first day with
        // no date parsing.
        if (targetDate == "00000000") {
            return app.getString(R.string.dayTitle) + " 1"
        }
        planStartDate?.let {
            targetDate?.let {
                try {
                    val start = DateHelper.parse("yyyyMMdd", planStartDate)
                    val target = DateHelper.parse("yyyyMMdd", targetDate)
                    // A target on or before the start stays on "Day 1" rather than giving a zero
                    // or negative week.
                    if (start.time == target.time || start.time > target.time) {
                        return app.getString(R.string.dayTitle) + " 1"
                    } else {
                        val difference =
                            abs(
                                DateHelper.getDaysDifference(
                                    targetDate, planStartDate, "yyyyMMdd"
                                )
                            )
                        // Days 1 to 6 map to week 1 and days 7 to 13 to week 2. For example, 6
                        // days gives ceil(6/7) = 1, 7 days gives 1 and then the bump to 2, 8 days
                        // gives ceil(8/7) = 2, and 14 days gives 2 and then 3.
                        var count = ceil(difference.toDouble() / 7).toInt()
                        if (count > 0 && difference % 7 == 0) {
                            count++
                        }
                        if (count > 0)
                            return app.getString(R.string.weekTitle) + " " + (count)
                    }
                } catch (e: Exception) {
                }
                // Reached when parsing throws or the day difference comes out as 0; both fall back
                // to "Day 1".
                return app.getString(R.string.dayTitle) + " 1"
            }
        }
        return null
    }

    /**
     * Picks the check-in card to show. Expired plans show nothing, and unpaid or inactive plans
     * only offer the onboarding check-in. Active plans compare the last check-in with the computed
     * due dates, and any-day mode allows one check-in per calendar day.
     */
    fun getCheckInCard(
        app: Application,
        activePlanData: Plan?,
        lastCheckIn: FDCheckIn?
    ): CheckInCard? {
        var card: CheckInCard? = null

        val planStatus = UserRepository.getCurrentUser()?.planState()
        // Expired is checked first, so it hides the card even when no check-in exists yet.
        if (planStatus == PlanState.Expired) {
            return null
        }
        // Inactive or unpaid users get only the onboarding card, tagged with all zeros, and only
        // until their first check-in exists; after that they get null.
        if (planStatus == PlanState.Inactive || planStatus == PlanState.ShouldPurchase) {
            if (lastCheckIn == null) {
                card = CheckInCard(
                    CheckInState.CHECK_IN_NOW,
                    "00000000",
                    CheckInUtils.app.getString(R.string.checkInNow),
                    CheckInUtils.app.getString(R.string.empty_text),
                    true
                )
            }
            return card
        } else {
            // Without a plan, a start date or an end date, no due dates can be computed, so no
            // card is shown.
            activePlanData ?: return null

            val todayDate = todayId()
            val startDate = activePlanData.startDate ?: return null

            val lastDate = activePlanData.planEndDate() ?: return null

            // When the reminder manager has no check-in config, one is built from the preferred
            // day. No preferred day means any_day is true, so check-ins are open on every day.
            val reminderConfig = ReminderManager.state?.getReminderConfig(ReminderType.CheckIn)
                ?: preferredDay().let { day ->
                    FDReminderConfig(
                        mode = "-",
                        day_of_week = day,
                        any_day = day.isNullOrEmpty()
                    )
                }

            val selectedMode = reminderConfig.mode

            // A reminder tag whose id matches the selected mode wins. The fallback config's "-"
            // mode only matches if such a tag exists.
            val defaultMode = appPrefs.tagsReminders?.getReminderTag()?.checkInTag?.modes?.firstOrNull {
                it.id == selectedMode
            }

            // With no matching tag, the mode comes from the check-in frequency in days, 7 by
            // default. For example, 3 gives day×3, 0 gives day×1 through max, 30 gives month×1, 60
            // gives month×2, 14 gives week×2, and 10 gives week×1.43, which later truncates to 1.
            val mode = defaultMode ?: run {
                val frequency = getCheckinFrequency()?.toDouble() ?: 7.0

                val modeType = when {
                    frequency < 7.0 -> "day"
                    frequency.rem(30.0) == 0.0 -> "month"
                    else -> "week"
                }
                val unit = when {
                    frequency < 7.0 -> max(1.0, frequency)
                    frequency.rem(30.0) == 0.0 -> frequency / 30.0
                    else -> frequency / 7.0
                }

                RecurrenceMode("", "", null, modeType, unit)
            }

            // The previous date always exists. The next date is null when it equals the previous
            // one, and the schedule date is null when it equals the next one.
            val (previousDueDate, nextDueDate, scheduleDueDate) = getPreviousNextCheckinDate(
                reminderConfig,
                mode,
                startDate,
                lastDate
            )

            val tag = lastCheckIn?.tag
            val lastCheckInDate = lastCheckIn?.date
            // Only an explicit true turns on any-day mode; a null any_day uses the schedule.
            val alwaysCheckinActive = reminderConfig.any_day == true

            val text = app.getString(R.string.checkInNow)

            // Both the tag and the date of the last check-in are needed to place it against the
            // schedule. If either is missing, the user is offered a check-in now.
            return if (tag != null && lastCheckInDate != null) {
                val tagDate = DateHelper.getDate(tag, "yyyyMMdd")
                val lastCheckInDay = DateHelper.getDate(lastCheckInDate, "yyyyMMdd")

                // In any-day mode, one check-in per day is allowed: a check-in already made today
                // gives a disabled "done" card, and any earlier one re-opens check-in for today.
                if (alwaysCheckinActive) {
                    return if (lastCheckInDate == todayDate) {
                        CheckInCard(
                            CheckInState.NEXT_ENTRY_DUE,
                            todayDate,
                            "",
                            app.keyToString("checkInDone", R.string.checkInDone).getDisabledText(app),
                            false
                        )
                    } else {
                        CheckInCard(CheckInState.CHECK_IN_NOW, todayDate, text, "", true)
                    }
                } else {

                    // The later of the tag date and the actual check-in date decides which due
                    // dates count as already covered.
                    val currentCheckIn: Date = maxOf(tagDate, lastCheckInDay)
                    // This branch covers a next due date that has not been checked in yet.
                    return if (nextDueDate != null && currentCheckIn < nextDueDate) {
                        val card = getNextCheckInCard(
                            nextDueDate,
                            activePlanData,
                            false,
                            lastCheckInDate
                        )
                        // The cards are tried in this order: the next date if it is today, the
                        // next date if it is overdue within the grace period, the previous date if
                        // it was missed, the next date as an upcoming entry, then the schedule
                        // date. Each helper call reads today's date again.
                        if (card?.status == CheckInState.CHECK_IN_NOW) {
                            card
                        } else if (nextDueDate != null && currentCheckIn < nextDueDate && getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                true,
                                lastCheckInDate
                            ) != null
                        ) {
                            getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                true,
                                lastCheckInDate
                            )
                        } else if (currentCheckIn < previousDueDate && getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            ) != null
                        ) {
                            getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else if (nextDueDate != null && currentCheckIn < nextDueDate) {
                            getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else if (scheduleDueDate != null) {
                            getNextCheckInCard(
                                scheduleDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else {
                            null
                        }
                    } else {
                        // This branch covers a missing next date or one already covered. A
                        // previous date that is still open and inside the grace window comes
                        // first, then the schedule date, then no card.
                        if (currentCheckIn < previousDueDate && getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            ) != null
                        ) {
                            return getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        }
                        if (nextDueDate != null && currentCheckIn < nextDueDate) {
                            return getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        }
                        if (scheduleDueDate != null) {
                            return getNextCheckInCard(
                                scheduleDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else {
                            null
                        }

                    }

                }
            } else {
                // With no usable last check-in, the card is dated on the previous due date once
                // the plan has started, and on the plan start date before then.
                CheckInCard(
                    CheckInState.CHECK_IN_NOW,
                    if (todayDate >= startDate) DateHelper.getDayId(previousDueDate.time) else startDate,
                    if (alwaysCheckinActive) text else app.getString(R.string.checkInNow),
                    app.getString(R.string.empty_text),
                    true
                )
            }
        }
    }

    /**
     * Same decision as the overload above, for a CheckIn record.
     */
    fun getCheckInCard(
        app: Application,
        activePlanData: Plan?,
        lastCheckIn: CheckIn?
    ): CheckInCard? {

        // Unlike the FDCheckIn overload, a missing plan returns null before the plan state is
        // read. So inactive or unpaid users without a plan get no onboarding card here.
        activePlanData ?: return null

        val planStatus = UserRepository.getCurrentUser()?.planState()
        if (planStatus == PlanState.Expired) {
            return null
        }
        if (planStatus == PlanState.Inactive || planStatus == PlanState.ShouldPurchase) {
            var card: CheckInCard? = null
            if (lastCheckIn == null) {
                card = CheckInCard(
                    CheckInState.CHECK_IN_NOW,
                    "00000000",
                    CheckInUtils.app.getString(R.string.checkInNow),
                    app.getString(R.string.empty_text),
                    true
                )
            }
            return card
        } else {


            val todayDate = todayId()
            val startDate = activePlanData.startDate ?: return null

            val lastDate = activePlanData.planEndDate() ?: return null

            val reminderConfig = ReminderManager.state?.getReminderConfig(ReminderType.CheckIn)
                ?: preferredDay().let { day ->
                    FDReminderConfig(
                        mode = "-",
                        day_of_week = day,
                        any_day = day.isNullOrEmpty()
                    )
                }

            val selectedMode = reminderConfig.mode

            val defaultMode =
                appPrefs.tagsReminders?.getReminderTag()?.checkInTag?.modes?.firstOrNull {
                    it.id == selectedMode
                }

            val mode = defaultMode ?: run {
                val frequency = getCheckinFrequency()?.toDouble() ?: 7.0

                val modeType = when {
                    frequency < 7.0 -> "day"
                    frequency.rem(30.0) == 0.0 -> "month"
                    else -> "week"
                }
                val unit = when {
                    frequency < 7.0 -> max(1.0, frequency)
                    frequency.rem(30.0) == 0.0 -> frequency / 30.0
                    else -> frequency / 7.0
                }

                RecurrenceMode("", "", null, modeType, unit)
            }

            val (previousDueDate, nextDueDate, scheduleDueDate) = getPreviousNextCheckinDate(
                reminderConfig,
                mode,
                startDate,
                lastDate
            )

            val tag = lastCheckIn?.tag
            val lastCheckInDate = lastCheckIn?.date
            val alwaysCheckinActive = reminderConfig.any_day == true

            val text = app.getString(R.string.checkInNow)

            return if (tag != null && lastCheckInDate != null) {
                val tagDate = DateHelper.getDate(tag, "yyyyMMdd")
                val lastCheckInDay = DateHelper.getDate(lastCheckInDate, "yyyyMMdd")

                if (alwaysCheckinActive) {
                    return if (lastCheckInDate == todayDate) {
                        CheckInCard(
                            CheckInState.NEXT_ENTRY_DUE,
                            todayDate,
                            "",
                            app.keyToString("checkInDone", R.string.checkInDone).getDisabledText(app),
                            false
                        )
                    } else {
                        CheckInCard(CheckInState.CHECK_IN_NOW, todayDate, text, "", true)
                    }
                } else {


                    // As above, the later of the tag date and the check-in date decides which due
                    // dates are already covered.
                    val currentCheckIn: Date = maxOf(tagDate, lastCheckInDay)

                    return if (nextDueDate != null && currentCheckIn < nextDueDate) {
                        val card = getNextCheckInCard(
                            nextDueDate,
                            activePlanData,
                            false,
                            lastCheckInDate
                        )
                        // The order is the same as above: today, overdue within grace, the missed
                        // previous date, upcoming next, then schedule.
                        if (card?.status == CheckInState.CHECK_IN_NOW) {
                            card
                        } else if (nextDueDate != null && currentCheckIn < nextDueDate && getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                true,
                                lastCheckInDate
                            ) != null
                        ) {
                            getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                true,
                                lastCheckInDate
                            )
                        } else if (currentCheckIn < previousDueDate && getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            ) != null
                        ) {
                            getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else if (nextDueDate != null && currentCheckIn < nextDueDate) {
                            getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else if (scheduleDueDate != null) {
                            getNextCheckInCard(
                                scheduleDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else {
                            null
                        }

                    } else {
                        // Used when no next due date is still open; the previous date, then the
                        // schedule date, is tried.
                        if (currentCheckIn < previousDueDate && getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            ) != null
                        ) {
                            return getNextCheckInCard(
                                previousDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        }
                        if (nextDueDate != null && currentCheckIn < nextDueDate) {
                            return getNextCheckInCard(
                                nextDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        }
                        if (scheduleDueDate != null) {
                            return getNextCheckInCard(
                                scheduleDueDate,
                                activePlanData,
                                false,
                                lastCheckInDate
                            )
                        } else {
                            null
                        }

                    }
                }
            } else {
                CheckInCard(
                    CheckInState.CHECK_IN_NOW,
                    if (todayDate >= startDate) DateHelper.getDayId(previousDueDate.time) else startDate,
                    if (alwaysCheckinActive) text else app.getString(R.string.checkInNow),
                    app.getString(R.string.empty_text),
                    true
                )
            }

        }
    }

    /**
     * Turns one due date into a card by comparing it with today. The same day gives "check in
     * now", a past date within the grace period gives an overdue card, and a future date gives a
     * "due in" card unless onlyActive is set. Null comes back when the date is overdue beyond
     * grace, or in the future with onlyActive set.
     */
    private fun getNextCheckInCard(
        tagDate: Date,
        activePlanData: Plan?,
        onlyActive: Boolean,
        lastCheckInDate: String?
    ): CheckInCard? {
        activePlanData ?: return null
        // Missing grace and due-window counts become 0. A 0 grace period means any overdue date
        // yields null, and a 0 due window only shows the button on the due day itself.
        val gracePeriod = getCheckinOverdueCount(activePlanData) ?: 0
        val maxDueDays = getCheckinDueCount(activePlanData) ?: 0

        val text = app.getString(R.string.checkInNow)

        val today = todayId()
        val todayDate = DateHelper.getDate(today, "yyyyMMdd")
        val currentDate = DateHelper.getDayId(tagDate.time)

        // Day ids are compared as yyyyMMdd strings, so the time of day in tagDate does not matter
        // here.
        return if (today == currentDate) {
            CheckInCard(
                CheckInState.CHECK_IN_NOW,
                currentDate,
                text,
                app.getString(R.string.empty_text),
                true
            )
        } else if (todayDate > tagDate) {
            // For example, with a grace period of 2, a date 2 days ago gives an overdue card and a
            // date 3 days ago gives null.
            val diff = DateHelper.getDaysDifference(todayDate, tagDate)
            if (diff > gracePeriod) {
                null
            } else {
                CheckInCard(
                    CheckInState.CURRENT_OVERDUE,
                    currentDate,
                    text,
                    app.resources.getQuantityString(R.plurals.overdue_by_text, diff, diff)
                        .getOverDueText(app),
                    true
                )
            }
        } else if (!onlyActive) {
            val diff = DateHelper.getDaysDifference(tagDate, todayDate)
            // The button appears early only inside the due window and only if the user has not
            // checked in today. For example, with a window of 2, a date 2 days away shows it and a
            // date 3 days away does not.
            val showCheckNow: Boolean = diff <= (maxDueDays) && today != lastCheckInDate
            val overdueText = app.resources.getQuantityString(R.plurals.due_in_text, diff, diff)
                .getDueInText(app)
            CheckInCard(
                CheckInState.NEXT_ENTRY_DUE,
                currentDate,
                if (showCheckNow) text else "",
                overdueText,
                showCheckNow
            )
        } else {
            null
        }
    }

    /**
     * returns previous due date and next due date and org due date
     */
    fun getPreviousNextCheckinDate(
        checkInConfig: FDReminderConfig,
        recurrenceMode: RecurrenceMode,
        startDateInString: String,
        endDateInString: String
    ): Triple<Date, Date?, Date?> {
        // Dates are counted forward from the day before the plan start, by the mode's interval,
        // until one reaches the later of today and the start. The last step before that is the
        // previous date and the one reached is the next. All three results are capped at the plan
        // end date.
        val startDate = DateHelper.getDate(startDateInString, "yyyyMMdd")
        val lastDate = DateHelper.getDate(endDateInString, "yyyyMMdd")
        val todayDate = startCalendar(System.currentTimeMillis()).time

        val currentTime = maxOf(startDate, todayDate)
        val modeKey = ModeKey.fromModeName(recurrenceMode.type)

        val prevDate: Date
        val nextDate: Date
        val scheduleDate: Date
        when (modeKey) {
            ModeKey.DAY -> {
                // Starting one day before the start makes the loop run at least once, since that
                // day is always before currentTime. The loop only advances when the interval is at
                // least 1.
                var prevDate0 = startDate.subtractDays(1)
                var nextDate0 = startDate.subtractDays(1)
                val interval = recurrenceMode.unit.toInt()
                while (nextDate0 < currentTime) {
                    prevDate0 = nextDate0
                    nextDate0 = nextDate0.addDays(interval)
                }
                val nextEvent = minOf(lastDate, nextDate0)
                // For example, with a start of Jan 10, an interval of 3 and today Jan 15, the loop
                // visits Jan 9, 12 and 15. That gives previous Jan 12, next Jan 15 and schedule
                // Jan 18, each capped at the end date.
                val prevEvent = minOf(nextEvent, maxOf(prevDate0, startDate))
                // The previous date is never before the plan start and never after the next date.
                val scheduleEvent = minOf(lastDate, nextEvent.addDays(interval))

                prevDate = prevEvent
                nextDate = nextEvent
                scheduleDate = scheduleEvent
            }
            ModeKey.WEEK -> {
                var currentDate = startDate.subtractDays(1)
                var prevDate0: Date = currentDate
                var nextDate0: Date = currentDate
                // The weekday of the day before the start becomes the target when no specific day
                // is configured.
                val dayOfWeek = currentDate.weekDay()

                val interval = recurrenceMode.unit.toInt()

                // For example, with dayOfWeek 2 and target 5, the step back is 7 + 2 - 5 = 4 days.
                // With dayOfWeek 5 and target 2 it is 3 days. Either way it lands on the target
                // weekday at or before the day before the start.
                val targetDay =
                    if (checkInConfig.day_of_week.isNullOrBlank()) dayOfWeek else checkInConfig.dayOfWeek()

                // step back to the most recent target weekday on or before the day before the start
                currentDate =
                    currentDate.subtractDays((if (dayOfWeek < targetDay) 7 + dayOfWeek else dayOfWeek) - targetDay)
                // The week step is interval × 7 days, with the unit truncated to whole weeks
                // first.
                while (currentDate < currentTime) {
                    prevDate0 = currentDate
                    currentDate = currentDate.addDays(interval * 7)
                }
                nextDate0 = currentDate

                val nextEvent: Date = minOf(lastDate, nextDate0)
                val prevEvent: Date = minOf(nextEvent, maxOf(prevDate0, startDate))
                val scheduleEvent: Date = minOf(lastDate, nextEvent.addDays(interval * 7))

                prevDate = prevEvent
                nextDate = nextEvent
                scheduleDate = scheduleEvent
            }
            else -> {
                // Days outside 1..31 are replaced by 1. A null day_of_month is passed to nextMonth
                // as null.
                val dayOfMonth = checkInConfig.day_of_month?.let { if (it in 1..31) it else 1 }
                var prevDate0 = startDate.subtractDays(1)
                var nextDate0 = startDate.subtractDays(1)
                val interval = recurrenceMode.unit.toInt()
                while (nextDate0 < currentTime) {
                    prevDate0 = nextDate0
                    nextDate0 = nextDate0.nextMonth(dayOfMonth, interval)
                }
                val nextEvent = minOf(lastDate, nextDate0)
                val prevEvent = minOf(nextEvent, maxOf(prevDate0, startDate))
                val scheduleEvent = minOf(lastDate, nextEvent.nextMonth(dayOfMonth, interval))

                prevDate = prevEvent
                nextDate = nextEvent
                scheduleDate = scheduleEvent
            }
        }

        // When the end cap makes the dates equal, the duplicates come back as null. For example,
        // near the plan end the next and schedule dates both equal the end date, so the schedule
        // date is null.
        return Triple(
            prevDate,
            if (nextDate == prevDate) null else nextDate,
            if (nextDate != scheduleDate) scheduleDate else null
        )
    }

    /**
     * Counts whole days between two formatted dates, and returns 0 when either is missing.
     */
    fun getDisplayDaysDifference(
        endData: String?,
        startDate: String?,
        dateFormat: String = "dd MMM yyyy"
    ): Int {
        if (startDate == null || endData == null) return 0

        val startDateObj = DateHelper.parse(dateFormat, startDate)
        val endDateObj = DateHelper.parse(dateFormat, endData)

        // Rounding keeps spans that are not whole days, such as a 23-hour span across a clock
        // change, from truncating; 23 hours gives 0.96, which rounds to 1.
        val diffDays = (endDateObj.time - startDateObj.time) / (1000.0 * 60 * 60 * 24)

        return diffDays.roundToInt()
    }

    /**
     * Builds a path in the "checkIn" folder under the app's external pictures directory, creating
     * the folder if needed but not the file. getExternalFilesDir returns null when shared storage
     * is unavailable, and the !! then throws.
     */
    fun getLocalFilePath(fileName: String): String {
        val filePath = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                File.separator + "checkIn"
        val dir = File(filePath)
        if (!dir.exists())
            dir.mkdirs()
        return File(dir, fileName).absolutePath
    }

    /**
     * Re-encodes each image path into the check-in folder and maps each key to the new file's
     * path. Entries with null paths are dropped.
     */
    fun getCompressedImageMap(
        identifier: String,
        imageHashMap: Map<String, String?>
    ): HashMap<String, String> {
        val compressedImageFilePathMap = hashMapOf<String, String>()

        // The output name is "<key>_<identifier>", so another call with the same key and
        // identifier overwrites the earlier file.
        for (type in imageHashMap.keys) {
            imageHashMap[type]?.let { imagePath ->
                compressedImageFilePathMap[type] = ImageCompressionUtil.compressImage(
                    File(imagePath),
                    FileUtils.getBitmapCompressFormat(FileUtils.getMimeType(Uri.fromFile(File(imagePath)))),
                    1920.0F, 80,
                    getLocalFilePath("${type}_$identifier")
                ).file.absolutePath
            }
        }
        return compressedImageFilePathMap

    }

    @Throws(IOException::class)
    fun getCompressedImageMap(
        identifier: String,
        imageHashMap: EnumMap<ProgressImageType, String>
    ): EnumMap<ProgressImageType, String> {
        val compressedImageFilePathMap = EnumMap<ProgressImageType, String>(ProgressImageType::class.java)

        for (type in imageHashMap.keys) {
            imageHashMap[type]?.let { imagePath ->
                compressedImageFilePathMap[type] = ImageCompressionUtil.compressImage(
                    File(imagePath),
                    FileUtils.getBitmapCompressFormat(FileUtils.getMimeType(Uri.fromFile(File(imagePath)))),
                    1920.0F, 80,
                    getLocalFilePath("${type.firestoreKey}_$identifier")
                ).file.absolutePath
            }
        }
        return compressedImageFilePathMap
    }

    /**
     * Builds the map for a new check-in: pose photos, measurements, tag, purpose, notification
     * flag, question flag and answers. The date field is always the device's current date,
     * whatever the tag says.
     */
    fun createCheckInMap(
        targetTag: String,
        poseUriMap: Map<String, String?>?,
        identifier: String,
        measurementMap: Map<String, Double>,
        checkInAnswers: List<QuestionCell>? = null
    ): HashMap<String, Any> {
        val reminderConfig =
            ReminderManager.state?.getReminderConfig(ReminderType.CheckIn)
        val photosUploadMap = hashMapOf<String, Any>()

        // Poses with null or blank paths are skipped. Each remaining pose gets the shared
        // identifier, completed = false and the encoded image data.
        poseUriMap?.let {
            it.entries.filterNot { entry -> entry.value.isNullOrBlank() }.forEach {
                photosUploadMap[it.key] = hashMapOf(
                    Pair("identifier", identifier),
                    Pair("completed", false),
                    Pair(
                        "image_data",
                        ImageCompressionUtil.encode(Uri.fromFile(File(it.value!!)))
                    )
                )
            }
        }
        // The aspect and identifier keys sit in the same map as the pose entries and are only
        // added when at least one pose is present.
        if (photosUploadMap.keys.size > 0) {
            photosUploadMap["aspect"] = 0.6666667F
            photosUploadMap["identifier"] =
                identifier
        }
        val dataMap = hashMapOf<String, Any>()
        dataMap["date"] = DateHelper.getCurrentDate("yyyyMMdd")
        if (measurementMap.keys.isNotEmpty()) dataMap["measurements"] =
            measurementMap
        dataMap["tag"] = targetTag
        dataMap["photos"] = photosUploadMap
        dataMap["notify_trainer"] = shouldNotifyTrainer()
        // The all-zero tag marks onboarding; after that, any-day mode gives AnyDay. Everything
        // else, including a missing reminder config, counts as Scheduled.
        dataMap["purpose"] = when {
            targetTag == "00000000" -> CheckInPurpose.Onboarding.key
            reminderConfig?.any_day == true -> CheckInPurpose.AnyDay.key
            else -> CheckInPurpose.Scheduled.key
        }
        // This is true unless the config explicitly sets no_questions to false, so a missing
        // config also gives true.
        dataMap["no_questions"] = !(reminderConfig?.no_questions == false)
        val answers = hashMapOf<String, Any?>()
        // Only cells with an answer are kept, keyed by question id; a repeated qId keeps the last
        // one.
        checkInAnswers?.map {
            it.answer?.let {
                answers[it.qId] = it.answers
            }
        }
        dataMap["answers"] = answers

        return dataMap
    }

    /**
     * Same as the path-map version, but only the FRONT, BACK and SIDE entries are read, under
     * fixed keys, and any other entries are ignored.
     */
    fun createCheckInMap(
        targetTag: String,
        imageHashMap: EnumMap<ProgressImageType, String>?,
        identifier: String,
        measurementMap: Map<String, Double>,
        checkInAnswers: List<QuestionCell>? = null
    ): HashMap<String, Any> {
        val reminderConfig =
            ReminderManager.state?.getReminderConfig(ReminderType.CheckIn)
        val photosUploadMap = hashMapOf<String, Any>()

        imageHashMap?.get(ProgressImageType.FRONT)?.let {
            photosUploadMap["front"] = hashMapOf(
                Pair("identifier", identifier),
                Pair("completed", false),
                Pair("image_data", ImageCompressionUtil.encode(Uri.fromFile(File(it))))
            )
        }

        imageHashMap?.get(ProgressImageType.BACK)?.let {
            photosUploadMap["back"] = hashMapOf(
                Pair("identifier", identifier),
                Pair("completed", false),
                Pair("image_data", ImageCompressionUtil.encode(Uri.fromFile(File(it))))
            )
        }

        imageHashMap?.get(ProgressImageType.SIDE)?.let {
            photosUploadMap["side"] = hashMapOf(
                Pair("identifier", identifier),
                Pair("completed", false),
                Pair("image_data", ImageCompressionUtil.encode(Uri.fromFile(File(it))))
            )
        }


        // The aspect and identifier are added only when at least one of the three poses was
        // present.
        if (photosUploadMap.keys.size > 0) {
            photosUploadMap["aspect"] = 0.6666667F
            photosUploadMap["identifier"] =
                identifier
        }
        val dataMap = hashMapOf<String, Any>()
        dataMap["date"] = DateHelper.getCurrentDate("yyyyMMdd")
        if (measurementMap.keys.isNotEmpty()) dataMap["measurements"] =
            measurementMap
        dataMap["tag"] = targetTag
        dataMap["photos"] = photosUploadMap
        dataMap["notify_trainer"] = shouldNotifyTrainer()
        dataMap["purpose"] = when {
            targetTag == "00000000" -> CheckInPurpose.Onboarding.key
            reminderConfig?.any_day == true -> CheckInPurpose.AnyDay.key
            else -> CheckInPurpose.Scheduled.key
        }
        dataMap["no_questions"] = !(reminderConfig?.no_questions == false)
        val answers = hashMapOf<String, Any?>()
        checkInAnswers?.map {
            it.answer?.let {
                answers[it.qId] = it.answers
            }
        }
        dataMap["answers"] = answers

        return dataMap
    }

    /**
     * The user override takes precedence over the trainer config. Only an explicit false turns the
     * notification off, so a missing setting means notify.
     */
    private fun shouldNotifyTrainer(): Boolean {
        val config = UserRepository.getCurrentUser()?.user?.overrides?.checkin_config
            ?.notifyTrainer
            ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.notifyTrainer
        return config != false
    }

    /**
     * The due window comes from the user override, then the trainer config, then the plan.
     */
    private fun getCheckinDueCount(activePlanData: Plan): Int? {
        return UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.checkInDueCount
            ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.checkInDueCount
            ?: activePlanData.checkInDueCount
    }

    /**
     * No plan fallback here; a null result makes getCheckInCard use 7 days.
     */
    private fun getCheckinFrequency(): Int? {
        return UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.checkInFrequency
            ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.checkInFrequency
    }

    /**
     * Returns the first configured specific day, but only when specific-day check-ins are enabled.
     * A null result makes the fallback reminder config run in any-day mode.
     */
    private fun preferredDay(): String? {
        val preferred =
            UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.enableSpecificDayCheckIn
                ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.enableSpecificDayCheckIn

        // The flag and the day list are each looked up on the user first and then the trainer,
        // independently of each other.
        if (preferred == true) {
            return (UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.specificDayCheckins
                ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.specificDayCheckins)?.firstOrNull()
        }

        return null
    }

    /**
     * The grace period uses the same user, trainer, then plan order as the due window.
     */
    private fun getCheckinOverdueCount(activePlanData: Plan): Int? {
        return UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.checkInOverDueCount
            ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.checkInOverDueCount
            ?: activePlanData.checkInOverDueCount
    }

    /**
     * Each pair holds a source path and a file name. The name without its last extension becomes
     * the identifier for the output file, and the original name is passed through unchanged.
     */
    fun getCompressedImageMapMultiIdentifier(imageHashMap: HashMap<String, Pair<String, String>>): HashMap<String, Pair<String, String>> {
        val compressedImageFilePathMap = hashMapOf<String, Pair<String, String>>()

        for (type in imageHashMap.keys) {
            imageHashMap[type]?.let { uriPathWithIdPair ->
                val identifier = uriPathWithIdPair.second.let {

                    // Only the last dot is cut: "a.b.png" becomes "a.b", and a name with no dot is
                    // used as is.
                    if (it.contains(".")) {
                        val lastIndex = it.lastIndexOf(".")
                        it.substring(0,lastIndex)
                    }else{
                        it
                    }


                }
                compressedImageFilePathMap[type] = Pair(
                    ImageCompressionUtil.compressImage(
                        File(uriPathWithIdPair.first),
                        FileUtils.getBitmapCompressFormat(FileUtils.getMimeType(Uri.fromFile(File(uriPathWithIdPair.first)))),
                        1920.0F, 80,
                        getLocalFilePath("${type}_$identifier")
                    ).file.absolutePath, uriPathWithIdPair.second)
            }
        }
        return compressedImageFilePathMap
    }

    /**
     * Check-ins are allowed only in the Activated and InGrace states; with no current user this is
     * false.
     */
    fun isCheckInAllowed(): Boolean{

        return (UserRepository.getCurrentUser()
            ?.planState() == PlanState.Activated || UserRepository.getCurrentUser()
            ?.planState() == PlanState.InGrace)

    }

    /**
     * Editing is blocked only for Expired plans, so it is allowed even with no current user.
     */
    fun isCheckInEditAllowed(): Boolean {
        return !(UserRepository.getCurrentUser()?.planState() == PlanState.Expired)
    }

    /**
     * Returns the text as given.
     */
    private fun String.getDisabledText(app: Application): String {
        return this
    }

    private fun String.getDueInText(app: Application): String {
        return this

    }

    private fun String.getOverDueText(app: Application): String {
        return this

    }
}
