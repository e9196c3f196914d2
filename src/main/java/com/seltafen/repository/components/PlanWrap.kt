package com.seltafen.repository.components

import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ActiveMasterInfo
import com.seltafen.repository.data.DateMasterInfo
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.ScheduleMaster
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.data.planEndDateCal
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class PlanWrap(private val _id: String, private val _path: String, private val _plan: Plan) : Wrap {

    val plan: Plan
        get() {
            return _plan
        }

    /**
     * Built once on first use and null when the plan has no wom, so every caller has to handle a
     * missing schedule; a missing mlm becomes an empty map.
     */
    private val scheduleMaster by lazy {
        plan.wom?.let {
            ScheduleMaster(it, plan.mlm ?: HashMap())
        }
    }

    enum class SubCollections(val value: String) {
        AGGREGATE("aggregate"),
        WEEKS("weeks")
    }

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return plan
    }

    fun subCollection(sc: SubCollections): String {
        // Sub-collections sit directly under this plan's remote path, e.g. <path>/weeks.
        return remotePath + "/" + sc.value
    }

    fun documentOfCollection(sc: SubCollections, docId: String): String {
        // Document path inside a sub-collection: <path>/<collection>/<docId>.
        return subCollection(sc) + "/" + docId
    }

    /**
     * Return the exercise masterIds of the plan
     */
    fun getWorkoutMaterIds(): List<String> {
        return scheduleMaster?.masters?.map { it.id } ?: emptyList()
    }

    /**
     * TRUE -> user has scheduled [provided date range] for this plan
     * FALSE -> user has not scheduled for this plan
     */
    fun hasScheduleInFuture(): Boolean {
        val assignedTillDate = UserRepository.getCurrentUser()?.user?.assigned_till
        if (assignedTillDate.isNullOrEmpty() || plan.startDate.isNullOrEmpty()) return false

        val calAssignedTill = Calendar.getInstance()
        calAssignedTill.time = DateHelper.parse("yyyyMMdd", assignedTillDate)

        val calPlanStart = Calendar.getInstance()
        calPlanStart.time = DateHelper.parse("yyyyMMdd", plan.startDate)

        // A plan starting after the assigned-till date has nothing scheduled yet.
        return if (calPlanStart.after(calAssignedTill)) {
            false
        } else {
            var isToday = false
            val startOfToday = Calendar.getInstance().apply {
                DateHelper.setToMidnight(this)
            }
            // Assigned-till is parsed from a day-only string, so it can fall exactly on today's
            // midnight; strict after() misses that case and isToday covers it.
            if (calAssignedTill.after(startOfToday) || DateHelper.isToday(calAssignedTill.timeInMillis)) {
                isToday = true
            }

            isToday
        }
    }

    /**
     * TRUE -> user has scheduled [provided date range] for this plan
     * FALSE -> user has not scheduled for this plan
     */
    fun hasMealScheduleInFuture(): Boolean {
        val assignedTillMLDate = UserRepository.getCurrentUser()?.user?.assigned_till_ml
        if (assignedTillMLDate.isNullOrEmpty() || plan.startDate.isNullOrEmpty()) return false

        val calAssignedTill = Calendar.getInstance()
        calAssignedTill.time = DateHelper.parse("yyyyMMdd", assignedTillMLDate)

        val calPlanStart = Calendar.getInstance()
        calPlanStart.time = DateHelper.parse("yyyyMMdd", plan.startDate)

        return if (calPlanStart.after(calAssignedTill)) {
            false
        } else {
            var isToday = false
            val startOfToday = Calendar.getInstance().apply {
                DateHelper.setToMidnight(this)
            }
            // Same rule as the workout check: assigned-till today or later counts as scheduled.
            if (calAssignedTill.after(startOfToday) || DateHelper.isToday(calAssignedTill.timeInMillis)) {
                isToday = true
            }

            isToday
        }
    }

    /**
     * TRUE -> show home Schedule card for provided date and for the plan
     *         the provided date is greater than the assigned till date.
     *         the plan is activated and show home schedule card var is true
     *
     * FALSE -> do not show home Schedule card for provided date and for the plan
     *
     */
    fun homeScheduleCardEnabled(date: String?): Boolean {
        val assignedTillDate = UserRepository.getCurrentUser()?.user?.assigned_till
        if (UserRepository.getCurrentUser()?.planState() != PlanState.Activated)
            return false

        if (assignedTillDate.isNullOrEmpty() || plan.startDate.isNullOrEmpty())
            // With no assigned-till or start date, only the user's show-card flag decides.
            return UserRepository.getCurrentUser()?.showHomeScheduleCard() ?: false // if date isn't assigned to plan

        return if (date != null) {
            // Comparing as strings works only because yyyyMMdd sorts the same way as the dates it
            // holds; date has to use that same format.
            if (date > assignedTillDate) {
                UserRepository.getCurrentUser()?.showHomeScheduleCard() ?: false
            } else false
        } else false
    }

    /*
    * Returns active master for current date.
    * returns pair of (active master id, list of upcoming master id)
    * Output :
    * - (null, null) -> user doesn't have any upcoming plan.
    * - (activeMasterId, null) -> user has last plan of upcoming plans.
    * - (activeMasterId, listOfMaster) -> user has multiple upcoming plans.
    * - (null, listOfMaster) -> user do have upcoming plans but all are in upcoming i.e. no active master
    * */
    fun getActiveMaster(): Pair<String?, List<ActiveMasterInfo>?> {
        if (!hasScheduleInFuture()) return null to null
        val calToday = Calendar.getInstance()
        val calPlanEnd = plan.planEndDateCal()
        val calPlanStart = Calendar.getInstance().apply { time = DateHelper.parse("yyyyMMdd", plan.startDate) }


        // An activated plan keeps reporting masters after its end date; only plans in other states
        // stop there.
        if (UserRepository.getCurrentUser()?.planState() != PlanState.Activated && calToday.after(calPlanEnd))
            return null to null

        val today = calToday.time

        val diffBetweenPlanAndTodaysDate = getDayIndexForDate(today)
        val activeMasterId = when {
            calToday.before(calPlanStart) -> null
            // Half-open range, so a day index equal to start + duration belongs to the next
            // master, not this one.
            diffBetweenPlanAndTodaysDate != null -> scheduleMaster?.masters?.find { master ->
                diffBetweenPlanAndTodaysDate in master.start until master.start + master.duration
            }
            else -> null
        } // Set the current master if any

        val upcomingMaster = when {
            // Before the plan starts, every master is upcoming and none is active.
            calToday.before(calPlanStart) -> scheduleMaster?.masters
            // Only masters starting strictly after today count as upcoming; the active master
            // never appears here.
            diffBetweenPlanAndTodaysDate != null -> scheduleMaster?.masters?.filter {
                diffBetweenPlanAndTodaysDate < it.start
            } // Find out upcoming
            else -> null
        }?.map { mInfo ->
            val calDate = Calendar.getInstance().apply {
                time = calPlanStart.time
                // The calendar date a master starts on is the plan start plus master.start days;
                // start 14 lands two weeks after the plan start.
                addField(Calendar.DAY_OF_YEAR, mInfo.start)
            }
            ActiveMasterInfo(mInfo.id, calDate.time, mInfo.restricted, mInfo.hidden)
        }
        return activeMasterId?.id to upcomingMaster

    }

    /*
    * Returns active master for current date.
    * returns pair of (active master id, list of upcoming master id)
    * Output :
    * - (null, null) -> user doesn't have any upcoming plan.
    * - (activeMasterId, null) -> user has last plan of upcoming plans.
    * - (activeMasterId, listOfMaster) -> user has multiple upcoming plans.
    * - (null, listOfMaster) -> user do have upcoming plans but all are in upcoming i.e. no active master
    * */
    fun getActiveMealMaster(): Pair<String?, List<ActiveMasterInfo>?> {
        if (!hasMealScheduleInFuture()) return null to null
        val calToday = Calendar.getInstance()
        val calPlanEnd = Calendar.getInstance().apply { time = DateHelper.parse("yyyyMMdd", plan.planEndDate()) }
        val calPlanStart = Calendar.getInstance().apply { time = DateHelper.parse("yyyyMMdd", plan.startDate) }


        if (UserRepository.getCurrentUser()?.planState() != PlanState.Activated && calToday.after(calPlanEnd))
            return null to null

        val today = calToday.time


        val diffBetweenPlanAndTodaysDate = getDayIndexForDate(today)
        val activeMasterId = when {
            calToday.before(calPlanStart) -> null
            diffBetweenPlanAndTodaysDate != null -> scheduleMaster?.mealMasters?.find { master ->
                diffBetweenPlanAndTodaysDate in master.start until master.start + master.duration
            }
            else -> null
        } // Set the current master if any

        val upcomingMaster = when {
            calToday.before(calPlanStart) -> scheduleMaster?.mealMasters
            diffBetweenPlanAndTodaysDate != null -> scheduleMaster?.mealMasters?.filter {
                diffBetweenPlanAndTodaysDate < it.start
            } // Find out upcoming
            else -> null
        }?.map { mInfo ->
            val calDate = Calendar.getInstance().apply {
                time = calPlanStart.time
                addField(Calendar.DAY_OF_YEAR, mInfo.start)
            }
            ActiveMasterInfo(mInfo.id, calDate.time, mInfo.restricted, mInfo.hidden)
        }

        return activeMasterId?.id to upcomingMaster
    }

    fun getDayIndexForDate(date: Date): Int? {
        val calPlanEnd = Calendar.getInstance().apply {
            time = DateHelper.parse("yyyyMMdd", plan.planEndDate())
        }
        val calPlanStart = Calendar.getInstance().apply {
            time = DateHelper.parse("yyyyMMdd", plan.startDate)
        }
        val startOfDay = Calendar.getInstance().apply {
            time = date
            DateHelper.setToMidnight(this)
        }

        // Both checks are strict, so the plan's first and last days both get an index; dates
        // outside the plan window give null.
        if (startOfDay.before(calPlanStart)) return null
        if (startOfDay.after(calPlanEnd)) return null
        // Day index from the plan start, so the start day is 0.
        return DateHelper.getDaysDifference(startOfDay.time, calPlanStart.time)
    }

    fun nextScheduleStartsIn(date: Date): Int {
        val showsNextScheduleInfo = UserRepository.getCurrentUser()?.showsNextScheduleInfo() ?: false
        val (activeMaster, nextPlansDateList) = getActiveMaster()

        return when {
            // The countdown only applies when nothing is active today and the user's setting
            // allows it.
            showsNextScheduleInfo && activeMaster.isNullOrEmpty() -> nextPlansDateList?.getOrNull(0)?.startDate?.let { nextPlanStartDate ->
                if (date.before(nextPlanStartDate)) DateHelper.getDaysDifference(nextPlanStartDate, Date()) else 0
            }
            else -> 0
        } ?: 0
    }

    /**
     * The function is used to check if the date is till end of the assigned date
     */
    fun isDateUntilAssigned(date: Date): Boolean {
        val assignedDate = UserRepository.getCurrentUser()?.user?.assigned_till
                ?: return false

        val assignedTill = DateHelper.parse("yyyyMMdd", assignedDate)
        // Date equality is exact to the millisecond, so a time later on the assigned-till day
        // itself returns false.
        if (date.before(assignedTill) || date == assignedTill)
            return true

        return false
    }

    fun getMasterInfoForDate(date: Date): DateMasterInfo? {
        val diffBetweenPlanAndTodaysDate = getDayIndexForDate(date) ?: return null
        // Both ends of the range are covered: a master is active on day indexes start through
        // start + duration - 1.
        return scheduleMaster?.masters?.find { diffBetweenPlanAndTodaysDate in it.start until it.start + it.duration }?.let {
            // Day within the master's own content, shifted by its offset: start 10, offset 2, day
            // index 12 gives 12 - 10 + 2 = 4.
            DateMasterInfo(it.id, diffBetweenPlanAndTodaysDate - it.start + it.offset, it.restricted, it.hidden)
        }
    }

    /**
     * Any unknown or missing state string is treated as Inactive.
     */
    fun internalPlanState(): PlanState = when (plan.planState) {
        PlanState.Inactive.value -> PlanState.Inactive
        PlanState.Expired.value -> PlanState.Expired
        PlanState.Activated.value -> PlanState.Activated
        else -> PlanState.Inactive
    }

    fun getCalendarStartDate(): Date? {
        return plan.startDate?.takeUnless { it.isBlank() }?.let { startDate ->
            val offset = UserRepository.getCurrentUser()?.homeWeekdayStartOffsetValue ?: 0
            Calendar.getInstance().apply {
                time = DateHelper.getDate(startDate, "yyyyMMdd")
                // The calendar opens offset days before the plan start so its first column lines
                // up with the user's week start.
                addField(Calendar.DAY_OF_YEAR, offset * -1)
            }.time
        }
    }

    /**
     * Adds the same offset as getCalendarStartDate so the calendar still reaches the plan's end:
     * pageable duration 28 with offset 3 gives 31 days.
     */
    fun getCalendarDuration(): Int = plan.pageableDuration() + (UserRepository.getCurrentUser()?.homeWeekdayStartOffsetValue
            ?: 0)
}
