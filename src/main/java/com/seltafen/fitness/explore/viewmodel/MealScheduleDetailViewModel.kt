/*
 * Loads one meal schedule for display and books it for the user. setExploreCell fetches a Firebase
 * ID token, requests the schedule details, refreshes meal thumbnails, stores the schedule in
 * mExploreSchedule and turns it into a flat list of display cells in mCellList, which is posted
 * through mCellListLive. The same cell building runs again whenever the current user record
 * reports success, because several cell choices depend on user flags such as meta circles, week
 * combining and day tags. enqueueScheduleProgram sends the chosen start date plus an offset built
 * from mPickedWeek and mPickedDay, and reports the outcome on a separate LiveData, with the loader
 * LiveData switched on and off around each network call.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailImageMetaCell
import com.seltafen.fitness.explore.cell.DetailImageMetaListCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.ScheduleDetailHeaderCell
import com.seltafen.fitness.explore.cell.ScheduleDetailMadeByCell
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.localized
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.model.explorehome.ExploreMealSchedule
import com.seltafen.repository.model.explorehome.ExploreMealScheduleResponse
import com.seltafen.repository.model.explorehome.descLocalized
import com.seltafen.repository.model.explorehome.getWeekdayAlignValue
import com.seltafen.repository.model.explorehome.titleLocalized
import com.seltafen.repository.model.explorehome.ExploreScheduleMealData
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Cell text comes from the Application resources, and the trainer id from appPreference goes into
 * both the detail and the booking requests.
 */
class MealScheduleDetailViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val exploreRepository: HomeExploreRepository,
    val scheduleRepository: ScheduleRepository
) : BaseScopeViewModel(app) {

    var scheduleConnectionLockedPacks: List<String>? = null
    /**
     * Copied into every ScheduleMealInfoCell when cells are built, so a change only shows after
     * the next createCells run.
     */
    var isScheduleCollectionLocked: Boolean = false

    /**
     * Set true when a request starts and false on both success and failure; a success with no body
     * still turns it off.
     */
    val loader = MutableLiveData<Event<Boolean>>()

    /**
     * Gets Success with the full response only when the body is present; failures get the mapped
     * failure state.
     */
    private val _scheduleDetailResponse by lazy { MutableLiveData<Event<DataState<ExploreMealScheduleResponse>>>() }
    val mScheduleDetailResponseLive: MutableLiveData<Event<DataState<ExploreMealScheduleResponse>>> by lazy { _scheduleDetailResponse }

    private val _scheduleMealResponse by lazy { MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>>() }
    val mScheduleMealResponseLive: MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>> by lazy { _scheduleMealResponse }

    /**
     * Receives true after an auto-trial booking whether the call succeeds or fails, so observers
     * cannot tell the outcomes apart from this value.
     */
    private val _scheduleAutoTrialProgramResponse by lazy { MutableLiveData<Event<Boolean>>() }
    val mScheduleAutoTrialProgramResponse: MutableLiveData<Event<Boolean>> by lazy { _scheduleAutoTrialProgramResponse }

    /**
     * Rebuilt from scratch by createCells; enqueueScheduleDetails treats a non-empty list as
     * already loaded and reposts it instead of calling the network.
     */
    var mCellList = mutableListOf<Cell>()
    var isReschedule = false
    val mCellListLive = MutableLiveData<Event<List<Cell>>>()

    var mExploreCell: ExploreItemCell? = null
    /**
     * Kept so user updates can rebuild cells and createMealCell can read the weekday alignment;
     * null until the first successful detail load.
     */
    var mExploreSchedule: ExploreMealSchedule? = null

    val mUserProfileLive: LiveData<Event<Boolean>> by lazy { _userProfileLive }
    /**
     * MediatorLiveData only forwards its sources while it has an active observer, so rebuilding
     * cells on user changes depends on mUserProfileLive being observed.
     */
    private val _userProfileLive by lazy { MediatorLiveData<Event<Boolean>>() }

    val mDialogDatePickerLive = MutableLiveData<Event<Boolean>>()
    val mDialogWeekdayPickerLive = MutableLiveData<Event<Boolean>>()

    var mPickedDate = ""
    /**
     * One-based week and day picks; scheduleProgram converts them to a zero-based day offset.
     */
    var mPickedWeek = 1
    var mPickedDay = 1

    init {
        getUserDetail()
    }

    /**
     * removeSource first keeps a second call from adding the same source again, which
     * MediatorLiveData refuses when the observer differs.
     */
    private fun getUserDetail() {
        _userProfileLive.removeSource(UserRepository.getCurrent())
        _userProfileLive.addSource(UserRepository.getCurrent()) {
            if (it?.isSuccessful() == true) {

                // Before the first detail load this is null, so only the profile event is posted.
                mExploreSchedule?.let {
                    createCells(it)
                }

                _userProfileLive.postValue(Event(true))
            }
        }
    }

    fun setExploreCell(cell: ExploreItemCell) {
        mExploreCell = cell
        enqueueScheduleDetails(cell.exploreId)
    }

    private fun enqueueScheduleDetails(id: String) {
        // An empty list means nothing has been built yet. Passing false to getIdToken allows a
        // cached token; if there is no signed-in user or no token, no request is made and no event
        // is posted.
        if (mCellList.isEmpty()) {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                it.token?.let { token ->
                    getScheduleDetails(id, token)
                }
            }
        } else {
            mCellListLive.postValue(Event(mCellList))
        }
    }

    /**
     * Runs in the base class's coroutine scope. The user type falls back to LEAD when no current
     * user exists, and the active pack and custom-purchase flags are sent as null in that case.
     */
    private fun getScheduleDetails(id: String, token: String) {
        launch {
            loader.postValue(Event(true))

            val userType = UserRepository.getCurrentUser()?.userType()
                ?: UserStateType.LEAD

            val res = safeApiCall(
                exploreRepository.getMealScheduleDetails(
                    token,
                    appPreference.trainerId,
                    id,
                    userType.value,
                    UserRepository.getCurrentUser()?.getActivePackId(),
                    UserRepository.getCurrentUser()?.isCustomPurchase()
                )
            )

            if (res is Result.Success) {
                loader.postValue(Event(false))

                // Every main meal's thumbnail is refreshed before cells are built, so the cells
                // and the posted response both see the updated values.
                res.body?.let { sData ->

                    sData.mealProgram.data.values.forEach { mealMap ->
                        mealMap.values.forEach {
                            it.main?.updateThumbnail()
                        }
                    }
                    mExploreSchedule = sData.mealProgram
                    createCells(sData.mealProgram)
                    _scheduleDetailResponse.postValue(Event(DataState.Success(sData)))
                }
            } else if (res is Result.Failure) {
                loader.postValue(Event(false))
                _scheduleDetailResponse.postValue(Event(res.toFailureDataState()))
            }
        }
    }

    /**
     * Cell order is fixed: banner, title, made-by, meta, description, then for each week a header
     * followed by its day meals. Optional parts are skipped when their data is missing or empty,
     * and the finished list is posted at the end.
     */
    private fun createCells(data: ExploreMealSchedule) {
        mCellList.clear()

        // Banner
        data.thumbnail?.takeIf { it.isNotEmpty() }?.let {
            mCellList.add(DetailImageBannerCell(it))
        }

        // Title
        data.titleLocalized()?.let {
            mCellList.add(DetailTitleCell(it))
        }

        // Made by
        data.madeby?.let {
            mCellList.add(ScheduleDetailMadeByCell(it))
        }

        // Schedule Meta
        val metaList = mutableListOf<DetailImageMetaCell>()
        if (data.duration != null || data.duration_text != null) {
            var hasDurationText = false
            // A duration_text takes priority; the numeric duration is used only when no text is
            // present, so at most one calendar meta cell is added.
            data.duration_text?.let {
                hasDurationText = true
                metaList.add(
                    DetailImageMetaCell(
                        R.drawable.ic_fd_meta_calendar,
                        "",
                        it.localized(data.duration_text_locales),
                        ExploreEntryType.MEAL_PLANS.value
                    )
                )
            }
            data.duration?.let {
                if (!hasDurationText) {
                    val durationPair = getDurationString(it, data.durationType ?: "")
                    metaList.add(
                        DetailImageMetaCell(
                            R.drawable.ic_fd_meta_calendar,
                            durationPair.first,
                            durationPair.second.trim().lowercase(),
                            ExploreEntryType.MEAL_PLANS.value
                        )
                    )
                }
            }
        }

        // Calories are rounded to whole numbers before formatting.
        val min = data.min_ml_calories?.roundToInt()
        val max = data.max_ml_calories?.roundToInt()

        if (min != null || max != null) {
            var calString = ""

            if ((min ?: 0.0) != 0.0) {
                calString += min?.toCommaReadableValue() ?: ""
            }

            // Builds a range label. For min 1500 and max 2000 the two formatted values are joined
            // by " - "; when min is null and max is 2000, calString is still empty so max is
            // appended without the separator; equal values yield a single value.
            if (min != max) {
                calString += "${if (calString.isEmpty()) "" else " - "}${max?.toCommaReadableValue() ?: ""}"
            }
            val cal = app.resources.getString(R.string.cals) + " / " + app.resources.getString(R.string.day)

            metaList.add(
                DetailImageMetaCell(
                    R.drawable.ic_fd_meta_meal_cals,
                    calString,
                    cal,
                    ExploreEntryType.MEAL_PLANS.value
                )
            )
        }
        // With meta circles all meta cells go into one list cell and week headers drop their
        // dividers; otherwise meta cells sit directly in the list and headers show dividers.
        val showMetaCircle = UserRepository.getCurrentUser()?.showScheduleMetaCircles() == true
        if (showMetaCircle) {
            mCellList.add(DetailImageMetaListCell(metaList))
        } else {
            mCellList.addAll(metaList)
        }

        // Description
        data.descLocalized()?.takeIf { it.isNotEmpty() }?.let {
            mCellList.add(DetailDescriptionCell(it))
        }

        // Week keys are turned into numbers by stripping "w"; keys that do not parse become 0.
        // Sorting makes headers appear in ascending week order whatever the map order.
        var weekList = data.data.keys.map { it.replace("w", "").toIntOrNull() ?: 0 }.sorted()
        // Holds every week already shown, including weeks folded into a combined range, so they
        // are skipped when the loop reaches them.
        var distinctWeekList = mutableSetOf<Int>()

        weekList.forEach { eachWeek ->
            if (!distinctWeekList.contains(eachWeek)) {
                if (UserRepository.getCurrentUser()?.isScheduleWeekCombineEnabled() == true) {
                    val distinctWeeksInTheRow = mutableSetOf<Int>()
                    // The set is filled in place, so the return value is not needed. mutableSetOf
                    // keeps insertion order, so first and last give the start and end of the run.
                    verifyNextWeek(data, eachWeek, distinctWeeksInTheRow)
                    distinctWeekList.addAll(distinctWeeksInTheRow)

                    // Example: if w1 and w2 hold identical meals and w3 differs, the run is {1,
                    // 2}, the header reads the week title with "1 - 2", and week 2 is skipped
                    // later.
                    if (distinctWeeksInTheRow.size == 1) {
                        mCellList.add(
                            ScheduleDetailHeaderCell(
                                "${app.getString(R.string.weekTitle)} $eachWeek",
                                showDivider = !showMetaCircle
                            )
                        )
                    } else {
                        mCellList.add(
                            ScheduleDetailHeaderCell(
                                "${app.getString(R.string.weekTitle)} ${distinctWeeksInTheRow.firstOrNull()} - ${distinctWeeksInTheRow.lastOrNull()}",
                                showDivider = !showMetaCircle
                            )
                        )
                    }
                } else {
                    mCellList.add(ScheduleDetailHeaderCell("${app.getString(R.string.weekTitle)} $eachWeek", showDivider = !showMetaCircle))
                }

                // Only the first week of a combined run supplies meal cells, since the other weeks
                // in the run are identical.
                createMealCell(data.data["w$eachWeek"], eachWeek)
            }
        }

        mCellListLive.postValue(Event(mCellList))
    }

    // Collects the run of consecutive weeks, starting at the given one, that share identical meals
    private fun verifyNextWeek(
        data: ExploreMealSchedule,
        it: Int,
        distinctWeekList: MutableSet<Int>
    ): Set<Int> {
        // Recursion walks forward one week at a time and stops at the first missing or different
        // week; re-adding a week already placed by the previous step is ignored by the set.
        distinctWeekList.add(it)
        if (data.data["w${it + 1}"] != null) {
            var weeksMap = data.data["w${it}"]
            var nextweeksMap = data.data["w${it + 1}"]
            var sortedWeeks = weeksMap?.keys?.sorted()
            var sortedNextWeeks = nextweeksMap?.keys?.sorted()
            // Weeks match only if they have the same day keys and every day's meal data compares
            // equal; the return inside the inline forEach exits the whole function.
            if (sortedWeeks == sortedNextWeeks) {
                weeksMap?.keys?.sorted()?.forEach {
                    if (weeksMap.get(it) != nextweeksMap?.get(it)) {
                        return distinctWeekList
                    }
                }
                // Here it is the week number parameter again, not the day key of the inner loop.
                distinctWeekList.add(it + 1)
                verifyNextWeek(data, it + 1, distinctWeekList)
            }
        }

        return distinctWeekList
    }

    /**
     * Day keys are parsed by stripping "d", sorted numerically so day 10 follows day 9, and looked
     * up again as "d" plus the number. Days whose main meal is missing or has the REST id produce
     * no cell.
     */
    private fun createMealCell(map: Map<String, ExploreScheduleMealData>?, weekNo: Int) {
        val weekdayAlignValue = mExploreSchedule?.getWeekdayAlignValue()
        val isDayTagEnable = UserRepository.getCurrentUser()?.isScheduleDayTagEnabled() ?: false
        val isDayTagContinuous = UserRepository.getCurrentUser()?.isScheduleDayTagContinuous() ?: false
        val sortedKeys = map?.keys?.map { it.replace("d", "").toIntOrNull() ?: 0 }?.sorted()
        sortedKeys?.forEach { day ->
            val title = if (isDayTagEnable) {
                // Continuous tags count across weeks: week 2, day 3 gives 10; otherwise the tag is
                // the day within its week. When the schedule has a weekday alignment value, the
                // weekday name replaces the numbered tag, and the title is empty when day tags are
                // off.
                val dayTag = if (isDayTagContinuous) (((weekNo - 1) * 7) + day) else day
                weekdayAlignValue?.let { align ->
                    getWeekdayAlignedDayString(weekNo, day, align)
                } ?: "${app.getString(R.string.dayTitle)} $dayTag"
            } else {
                ""
            }

            val key = "d${day}"
            val meal = map?.get(key)
            meal?.let {
                val main = it.main
                if (main != null && main.id != HomeDataUtils.WorkoutTypes.REST.value) {
                    mCellList.add(
                        ScheduleMealInfoCell(
                            title,
                            main.title,
                            ExploreUtil.getSubTitleTextMeal(main),
                            main.thumbnail,
                            isScheduleCollectionLocked,
                            map?.get(key),
                            weekNo
                        )
                    )
                }
            }
        }
    }

    /**
     * The week argument does not affect the result. Calendar is lenient by default, so a
     * DAY_OF_WEEK beyond 7 rolls into a valid weekday.
     */
    private fun getWeekdayAlignedDayString(week: Int, day: Int, align: Int): String {
        val calendar = Calendar.getInstance()
        // Anchors on the locale's first weekday before the target weekday is set.
        calendar.set(
            Calendar.DAY_OF_WEEK,
            calendar.firstDayOfWeek
        )
        // Calendar counts Sunday as 1; with align 2, day 1 maps to 2, Monday, and day 2 to
        // Tuesday.
        calendar.set(
            Calendar.DAY_OF_WEEK,
            day - 1 + align
        )

        // "EEEE" is the date pattern for the full weekday name; an empty string is returned if
        // formatting yields null.
        return DateHelper.parseDate(calendar.time, "EEEE") ?: ""
    }

    /**
     * Returns the number and the unit word separately; the unit comes from the plural resource
     * with the number text removed, and the caller trims and lowercases it. Duration is taken as
     * days in the week and month branches; unknown types return the raw duration and type text.
     */
    private fun getDurationString(duration: Int, durationType: String): Pair<String, String> {
        return when (durationType) {
            DurationType.DAYS.value -> {
                val days = "${duration}"
                val durationString = app.resources.getQuantityString(
                    R.plurals.day_data_plurals,
                    duration, "$duration"
                ).replace("$duration", "")
                days to durationString
            }
            // 14 days gives "2" with the week plural; integer division drops leftover days, so 10
            // days gives "1".
            DurationType.WEEK.value -> {
                val weeks = "${duration / 7}"
                val durationString = app.resources.getQuantityString(
                    R.plurals.week_data_plurals,
                    duration / 7, "${duration / 7}"
                ).replace("${duration / 7}", "")
                weeks to durationString
            }
            // Days become 30-day months. Whole years are shown in years: 360 days is 12 months, 12
            // % 12 is 0, so it becomes "1" with the year plural. 90 days gives "3" months. Under
            // 30 days totalMonth is 0, which also takes the year branch and yields "0".
            DurationType.MONTH.value -> {
                val totalMonth = duration / 30
                val months = totalMonth % 12

                if (months == 0) {
                    val years = "${totalMonth / 12}"
                    val durationString = app.resources.getQuantityString(
                        R.plurals.year_data_plurals,
                        totalMonth / 12, "${totalMonth / 12}"
                    ).replace("${totalMonth / 12}", "")
                    years to durationString
                } else {
                    val months = "$totalMonth"
                    val durationString = app.resources.getQuantityString(
                        R.plurals.month_data_plurals,
                        totalMonth, "$totalMonth"
                    ).replace("$totalMonth", "")
                    months to durationString
                }
            }
            else -> {
                "$duration" to "$durationType"
            }
        }
    }

    /**
     * oid defaults to the current explore id, or an empty string when none was set. As with the
     * detail load, nothing happens when there is no signed-in user or token.
     */
    fun enqueueScheduleProgram(
        oid: String = mExploreCell?.exploreId ?: "",
        startDate: String,
        isAutoTrialSchedule: Boolean = false
    ) {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let {
                scheduleProgram(it, oid, startDate, isAutoTrialSchedule)
            }
        }
    }

    /**
     * Uses viewModelScope, unlike the detail load.
     */
    private fun scheduleProgram(
        token: String,
        oid: String,
        startDate: String,
        isAutoTrialSchedule: Boolean = false
    ) {
        viewModelScope.launch {
            loader.postValue(Event(true))

            // today is the device's current weekday, 1 for Sunday through 7 for Saturday. For a
            // normal booking the offset is zero-based: week 2, day 3 gives 7 + 2 = 9; an
            // auto-trial booking sends pre as true and no offset.
            val exploreSchedulePackRequest = ExploreScheduleProgramRequest(
                appPreference.trainerId,
                oid,
                startDate,
                type = ExploreEntryType.MEAL_SCHEDULE.value,
                today = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK),
                pre = isAutoTrialSchedule,
                offset = if(isAutoTrialSchedule) null else (((mPickedWeek - 1) * 7) + (mPickedDay - 1))
            )


            val res = safeApiCall(
                scheduleRepository.scheduleProgram(token, exploreSchedulePackRequest)
            )

            if (res is Result.Success) {
                loader.postValue(Event(false))

                // A success without a body posts nothing on either result LiveData, leaving
                // observers with only the loader event.
                res.body?.let { sData ->
                    if (isAutoTrialSchedule) {
                        _scheduleAutoTrialProgramResponse.postValue(Event(true))
                    } else {
                        _scheduleMealResponse.postValue(Event(DataState.Success(sData)))
                    }
                }
            } else if (res is Result.Failure) {
                loader.postValue(Event(false))
                if (isAutoTrialSchedule) {
                    _scheduleAutoTrialProgramResponse.postValue(Event(true))
                } else {
                    _scheduleMealResponse.postValue(Event(res.toFailureDataState()))
                }
            }
        }
    }

    /**
     * Both pickers only post a signal; showing the dialog is left to the observer.
     */
    fun openDatePicker() {
        mDialogDatePickerLive.postValue(Event(true))
    }

    fun openWeekdayDatePicker() {
        mDialogWeekdayPickerLive.postValue(Event(true))
    }

}
