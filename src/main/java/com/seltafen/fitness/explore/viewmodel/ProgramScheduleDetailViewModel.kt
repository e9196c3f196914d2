/*
 * Loads one schedule program's detail from the explore repository, turns it into a flat list of
 * display cells, and books the program for the user. setExploreCell starts the flow: it gets a
 * Firebase ID token, calls getScheduleDetails, stores the result in mExploreSchedule and has
 * createCells fill mCellList, which is published through mCellListLive. An observer on the current
 * user, registered in init, rebuilds the cells whenever a successful profile arrives after the
 * schedule has loaded. enqueueScheduleProgram books the program with the week and day held in
 * mPickedWeek and mPickedDay. getWorkoutCells builds workout cards for a single day on demand.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.core.content.res.ResourcesCompat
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
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.home.cell.homeActivity.toWorkoutModel
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.localized
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.UserStateType
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.model.explorehome.ExploreSchedule
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkout
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkoutData
import com.seltafen.repository.model.explorehome.descLocalized
import com.seltafen.repository.model.explorehome.isHidden
import com.seltafen.repository.model.explorehome.isRestricted
import com.seltafen.repository.model.explorehome.titleLocalized
import com.seltafen.repository.model.explorehome.weekTitleLocalized
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Holds per-screen state (loaded schedule, built cells, picked start week and day) that the
 * hosting screen reads and sets between calls.
 */
class ProgramScheduleDetailViewModel(
  val app: Application,
  val appPreference: AppPreference,
  val exploreRepository: HomeExploreRepository,
  val scheduleRepository: ScheduleRepository,
) :
  BaseScopeViewModel(app) {

  /**
   * Set by setExploreCell; its exploreId is the default program id in enqueueScheduleProgram.
   */
  var mExploreCell: ExploreItemCell? = null

  /**
   * Looks up the trainer for appPreference.trainerId. Falls back to DashboardConfig(false) when
   * the trainer, its state or its schedule dashboard config is missing, so getWorkoutCells always
   * has a config to size cards with.
   */
  private fun getDashboardConfig(): DashboardConfig {
    val state =
      (Repo.get() as IFDTrainerRepo).getTrainer(appPreference.trainerId)?.state
        ?: return DashboardConfig(false)
    return state.dashboardConfigSchedule ?: return DashboardConfig(false)
  }

  /**
   * Posts true before each network call and false once it finishes, on both success and failure.
   */
  val loader = MutableLiveData<Event<Boolean>>()

  private val _scheduleDetailResponse:
    MutableLiveData<Event<DataState<ExploreScheduleResponse>>> by lazy {
      MutableLiveData<Event<DataState<ExploreScheduleResponse>>>()
    }
  /**
   * The lazy delegate returns the private instance itself, so values posted to
   * _scheduleDetailResponse reach observers of this property.
   */
  val mScheduleDetailResponseLive:
    MutableLiveData<Event<DataState<ExploreScheduleResponse>>> by lazy { _scheduleDetailResponse }

  private val _scheduleProgramResponse:
    MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>> by lazy {
      MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>>()
    }
  val mScheduleProgramResponseLive:
    MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>> by lazy {
      _scheduleProgramResponse
    }

  /**
   * Posts true when an auto-trial booking finishes, on both success and failure, so it reports
   * completion rather than outcome.
   */
  private val _scheduleAutoTrialProgramResponse: MutableLiveData<Event<Boolean>> by lazy {
    MutableLiveData<Event<Boolean>>()
  }
  val mScheduleAutoTrialProgramResponse: MutableLiveData<Event<Boolean>> by lazy {
    _scheduleAutoTrialProgramResponse
  }

  /**
   * Cleared and refilled by createCells. While it is non-empty, enqueueScheduleDetails reposts it
   * instead of fetching again.
   */
  var mCellList: MutableList<Cell> = mutableListOf()
  val mCellListLive: MutableLiveData<Event<List<Cell>>> = MutableLiveData()

  /**
   * Fed by UserRepository.current through getUserDetail; its value only tells observers that the
   * profile was refreshed.
   */
  private val _userProfileLive: MediatorLiveData<Event<Boolean>> by lazy {
    MediatorLiveData<Event<Boolean>>()
  }

  val mUserProfileLive: LiveData<Event<Boolean>> by lazy { _userProfileLive }

  val mDialogDatePickerLive = MutableLiveData<Event<Boolean>>()
  val mDialogWeekdayPickerLive = MutableLiveData<Event<Boolean>>()

  var mPickedDate: String = ""

  /**
   * One-based week and day picked by the user; scheduleProgram turns them into a zero-based day
   * offset.
   */
  var mPickedWeek: Int = 1
  var mPickedDay: Int = 1

  var mExploreSchedule: ExploreSchedule? = null
  /**
   * When true, isScheduleRestricted returns false even for a restricted schedule.
   */
  var isReschedule: Boolean = false
  /**
   * Copied into every ScheduleWorkoutInfoCell when the cells are built.
   */
  var isScheduleCollectionLocked: Boolean = false
  var scheduleConnectionLockedPacks: List<String>? = null

  /**
   * Registers the profile observer at construction, so a profile that loads after the schedule
   * still triggers a rebuild.
   */
  init {
    getUserDetail()
  }

  /**
   * removeSource runs before addSource because MediatorLiveData rejects adding the same source
   * again with a different observer. Null or unsuccessful user values are ignored. A successful
   * one rebuilds the cells only if a schedule is already loaded, and posts true in either case.
   */
  private fun getUserDetail() {
    with(_userProfileLive) {
      removeSource(UserRepository.current)

      addSource(UserRepository.current) {
        if (it != null) {
          if (it.isSuccessful()) {
            mExploreSchedule?.let { e -> createCells(e) }
            postValue(Event(true))
          }
        }
      }
    }
  }

  /**
   * Keeps the cell for later booking calls and requests the details for its exploreId.
   */
  fun setExploreCell(cell: ExploreItemCell) {
    mExploreCell = cell
    enqueueScheduleDetails(cell.exploreId)
  }

  /**
   * Only fetches when no cells exist yet. getIdToken(false) returns the cached token unless it has
   * expired. With no signed-in user or a null token, nothing is posted at all, not even the
   * loader.
   */
  private fun enqueueScheduleDetails(id: String) {
    if (mCellList.isEmpty())
      FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
        it.token?.let { getScheduleDetails(id, it) }
      }
    else mCellListLive.postValue(Event(mCellList))
  }

  /**
   * Sends the trainer id, the schedule id and the user's state: the user type (the LEAD value when
   * there is no user), the active pack id and the custom-purchase flag.
   */
  private fun getScheduleDetails(id: String, token: String) {
    launch {
      loader.postValue(Event(true))
      val result =
        safeApiCall {
          exploreRepository.getScheduleDetails(
            token,
            appPreference.trainerId,
            id,
            UserRepository.currentUser?.userType()?.value ?: UserStateType.LEAD.value,
            UserRepository.currentUser?.getActivePackId(),
            UserRepository.currentUser?.isCustomPurchase(),
          )
        }
      // A success with a null body hides the loader but posts no response and leaves the cells
      // untouched.
      when (result) {
        is Result.Success -> {
          loader.postValue(Event(false))
          result.body?.let {

            // Flattens weeks into days and calls updateThumbnail on each main and other workout
            // before the schedule is stored, so every later read, including cell building, sees
            // the updated thumbnails.
            it.program.data
              .values
              .flatMap { week -> week.values }
              .forEach { workout ->
                workout.main?.updateThumbnail()
                workout.other?.forEach { item -> item.updateThumbnail() }
              }

            // Must be stored before createCells, because createWorkoutCell reads mExploreSchedule
            // to build each ProgramMeta.
            mExploreSchedule = it.program

            createCells(it.program)

            _scheduleDetailResponse.postValue(Event(DataState.Success(it)))
          }
        }
        is Result.Failure -> {
          loader.postValue(Event(false))
          _scheduleDetailResponse.postValue(Event(result.toFailureDataState()))
        }
      }
    }
  }

  /**
   * Builds the cells in display order: banner, title, meta cells (duration, workouts per week,
   * minutes per workout), description, then a header and day cells for each week. Clearing the
   * list first keeps the rebuild from the profile observer free of duplicates.
   */
  private fun createCells(data: ExploreSchedule) {

    mCellList.clear()
    data.thumbnail?.let { if (it.isNotEmpty()) mCellList.add(DetailImageBannerCell(it)) }

    data.titleLocalized()?.let { mCellList.add(DetailTitleCell(it)) }

    val metaList: ArrayList<DetailImageMetaCell> = ArrayList()

    if (data.duration != null || data.duration_text != null) {
      val font = ResourcesCompat.getFont(ExploreUtil.app, R.font.montserratsemibold)
      var isDurationText = false
      // Text-based duration wins: when duration_text exists, the numeric duration is not shown.
      data.duration_text?.let {
        isDurationText = true
        metaList.add(
          DetailImageMetaCell(
            R.drawable.ic_fd_meta_calendar,
            "",
            it.localized(data.duration_text_locales),
            ExploreEntryType.WORKOUTS.value
          )
        )
      }

      data.duration?.let {
        if (!isDurationText) {
          // Receives a number and a unit label; the label is trimmed and lowercased for the meta
          // cell.
          val durationText = getDurationString(it, data.durationType ?: "")
          metaList.add(
            DetailImageMetaCell(
              R.drawable.ic_fd_meta_calendar,
              durationText.first,
              durationText.second.trim().lowercase(),
              ExploreEntryType.WORKOUTS.value
            )
          )
        }
      }
    }

    // A minimum of 0 hides the lower bound, and equal bounds show one number. Examples: min 3, max
    // 5 gives "3-5"; min 0, max 4 gives "4"; min null, max 4 gives "4"; min 3, max 3 gives "3".
    if (data.min_wo_week != null || data.max_wo_week != null) {
      var weekString = ""

      weekString =
        if (data.min_wo_week == 0) ""
        else StringBuilder(weekString).append(data.min_wo_week ?: "").toString()

      if (data.min_wo_week != data.max_wo_week)
        weekString =
          StringBuilder(weekString)
            .append(if (weekString.isEmpty()) "" else "-")
            .append(data.max_wo_week ?: "")
            .toString()

      // The leading space separates the label from the number, for example " workouts / week"
      // after lowercasing.
      val textWeek =
        (" " +
          app.getString(R.string.workouts) +
          " / " +
          app.getString(R.string.week)).lowercase()

      metaList.add(
        DetailImageMetaCell(
          R.drawable.ic_fd_meta_wo_week,
          weekString,
          textWeek,
          ExploreEntryType.WORKOUTS.value
        )
      )
    }

    // The user's preferred main workout duration, or 0 without one. The minimum bound appears only
    // when it is above zero and longer than this preference.
    val restDuration = UserRepository.currentUser?.getExploreMainWorkoutDuration() ?: 0
    if (data.min_wo_duration != null || data.max_wo_duration != null) {
      var durationString = ""

      // Integer division by 60 for the mins label, with anything under 60 shown as 1. Examples:
      // min 90, max 1800, preference 0 gives "1-30"; min 600 with preference 900 drops the lower
      // bound and gives "30".
      durationString =
        if (((data.min_wo_duration ?: 0) > 0)&&(data.min_wo_duration ?: 0) > restDuration) "${if ((data.min_wo_duration ?: 0) / 60 == 0) 1 else (data.min_wo_duration ?: 0).div(
          60
        )}"
        else ""

      if (data.min_wo_duration != data.max_wo_duration)
        durationString =
          StringBuilder(durationString)
            .append(if (durationString.isEmpty()) "" else "-")
            .append(
              data.max_wo_duration?.let { (it / 60).toCommaReadableValue() } ?: ""
            )
            .toString()

      val textDuration =
        (app.getString(R.string.mins) +
          " / " +
          app.getString(R.string.workout)).lowercase()

      metaList.add(
        DetailImageMetaCell(
          R.drawable.ic_fd_meta_wo_mins,
          durationString,
          textDuration,
          ExploreEntryType.WORKOUTS.value
        )
      )
    }

    // When true, all meta cells are grouped into one list cell. The negated value is passed to
    // each week header.
    val isShowMetaCircles =
      UserRepository.currentUser?.showScheduleMetaCircles() ?: false
    if (isShowMetaCircles) mCellList.add(DetailImageMetaListCell(metaList))
    else mCellList.addAll(metaList)

    data.descLocalized()?.let { if (it.isNotEmpty()) mCellList.add(DetailDescriptionCell(it)) }

    // A hidden schedule shows no week headers or day cells, only the summary cells above.
    if (!data.isHidden()) {

      // Keys such as "w3" become 3 and are sorted as numbers, so week 10 follows week 2. Keys that
      // do not parse become 0.
      val weekList =
        data.data.keys.map { it.replace("w", "").toIntOrNull() ?: 0 }.sorted()
      // Weeks already folded into a combined header are skipped when the loop reaches them.
      val verifiedWeekList: MutableSet<Int> = mutableSetOf()
      weekList.forEach {
        if (!verifiedWeekList.contains(it)) {
          val weekTitle = data.weekTitleLocalized("w$it")

          var weeksCombined = setOf(it)
          // Example with combining enabled: if w1 and w2 have identical day plans and w3 differs,
          // the cells are a "Week 1 - 2" header, w1's day cells, then a "Week 3" header and its
          // day cells. The set keeps insertion order, so first and last give the range ends.
          if (
            UserRepository.currentUser != null &&
              UserRepository.currentUser?.isScheduleWeekCombineEnabled() != null &&
              UserRepository.currentUser?.isScheduleWeekCombineEnabled() ?: false
          ) {
            // Consecutive weeks with identical day plans share one header.
            weeksCombined = verifyNextWeek(data, it, weeksCombined.toMutableSet())
            verifiedWeekList.addAll(weeksCombined)
            if (weeksCombined.size == 1)
              mCellList.add(
                ScheduleDetailHeaderCell(
                  "${app.getString(R.string.weekTitle)} $it",
                  weekTitle,
                  data.wk_show_w_title,
                  !isShowMetaCircles,
                )
              )
            else
              mCellList.add(
                ScheduleDetailHeaderCell(
                  "${app.getString(R.string.weekTitle)} ${weeksCombined.firstOrNull()} - ${weeksCombined.lastOrNull()}",
                  weekTitle,
                  data.wk_show_w_title,
                  !isShowMetaCircles
                )
              )
          } else
            mCellList.add(
              ScheduleDetailHeaderCell(
                "${app.getString(R.string.weekTitle)} $it",
                weekTitle,
                data.wk_show_w_title,
                !isShowMetaCircles
              )
            )

          // Only the first week of a combined range produces day cells.
          createWorkoutCell(data.data["w$it"], it)
        }
      }
    }

    mCellListLive.postValue(Event(mCellList))
  }

  /**
   * Adds week it, then checks whether week it+1 has the same sorted day keys and equal data
   * (compared with equals) for every day. If so, it recurses from it+1; it stops at the first week
   * that is missing or differs. The return inside the inline forEach leaves the whole function,
   * not just the lambda.
   */
  private fun verifyNextWeek(
    data: ExploreSchedule,
    it: Int,
    weeksCombined: MutableSet<Int>
  ): Set<Int> {

    weeksCombined.add(it)
    if (data.data["w${it + 1}"] != null) {
      val week1 = data.data["w$it"]
      val week2 = data.data["w${it + 1}"]

      if (week1?.keys?.sorted() == week2?.keys?.sorted()) {
        week1?.let {
          week1.keys.sorted().forEach { key -> if (week1[key] != week2?.get(key)) return weeksCombined }
        }

        weeksCombined.add(it + 1)

        return verifyNextWeek(data, it + 1, weeksCombined)
      } else return weeksCombined
    } else return weeksCombined
  }

  /**
   * Adds one ScheduleWorkoutInfoCell for each day of a week, in numeric day order, skipping days
   * without a main workout and REST days.
   */
  private fun createWorkoutCell(
    map: Map<String, ExploreScheduleWorkoutData>?,
    weekNo: Int
  ) {
    val isDayTag = UserRepository.currentUser != null && UserRepository.currentUser?.isScheduleDayTagEnabled() ?: false
    val isDayTagCont = UserRepository.currentUser != null && UserRepository.currentUser?.isScheduleDayTagContinuous() ?: false
    val mainDuration = UserRepository.currentUser?.getExploreMainWorkoutDuration()
    map?.keys?.map { it.replace("d", "").toIntOrNull() ?: 0 }?.sorted()?.forEach {
      // With continuous day tags, week 2 day 3 is labelled day 10 ((2-1)*7+3). Otherwise it is
      // labelled day 3.
      val day = if (isDayTagCont) {((weekNo - 1) * 7) + it} else {it}
      val dayTitle = if(isDayTag)"${app.getString(R.string.dayTitle)} $day" else ""

      val actualDayKey = "d$it"
      val main = map[actualDayKey]?.main
      if (main != null) {
        if (main.id != HomeDataUtils.WorkoutTypes.REST.value) {
          // May replace the main workout with a long-enough alternative, so the title, subtitle
          // and thumbnail come from the workout actually shown.
          val mainData = getDurationBaseTitle(mainDuration, main, map, actualDayKey)
          val title = mainData.title
          val subTitle =
            ExploreUtil.getSubTitleTextWorkout(mainData, map[actualDayKey]?.tags ?: false)
          val thumbnail = mainData.thumbnail
          val workoutOptional = map[actualDayKey]?.w_opt
          val woOptional = workoutOptional == true

          // ProgramMeta takes zero-based indexes: week 2 day 3 becomes 1 and 2.
          val meta =
            ProgramMeta(
              mExploreSchedule?.id ?: "",
              mExploreSchedule?.titleLocalized(),
              weekNo - 1,
              it - 1,
              mExploreSchedule?.restricted,
            )

          mCellList.add(
            ScheduleWorkoutInfoCell(
              dayTitle,
              title,
              subTitle,
              thumbnail,
              isScheduleCollectionLocked,
              map[actualDayKey],
              weekNo,
              meta
            )
          )
        }
      }
    }
  }

  // Swaps a main workout shorter than the preferred duration for the first long enough alternative.
  private fun getDurationBaseTitle(mainDuration: Int?,  main: ExploreScheduleWorkout,map: Map<String, ExploreScheduleWorkoutData>, actualDayKey: String): ExploreScheduleWorkout {
    // A null duration counts as 0. Example: preference 1200, main 900, others at 600, 1500 and
    // 1800 picks the 1500 one. With no preference, or no other long enough, the main workout is
    // kept.
    return if(mainDuration != null && (main.duration ?: 0) < mainDuration) (map[actualDayKey]?.other?.find {
      (it.duration ?: 0) >= mainDuration
    }?: main) else return main
  }

  /**
   * Returns the number and the plural unit text, with the number removed from the formatted plural
   * (for example "3 days" becomes " days"). WEEK divides the days by 7: 14 gives "2". MONTH
   * divides by 30 and shows whole years when the month count is a multiple of 12: 365 gives 12
   * months, shown as "1" year; 90 gives "3" months; under 30 days gives 0 months, which takes the
   * year branch and yields "0". Any other type returns the raw number with durationType as its
   * label.
   */
  private fun getDurationString(duration: Int, durationType: String): Pair<String, String> {

    return when (durationType) {
      DurationType.DAYS.value -> {
        Pair(
          duration.toString(),
          app
            .resources
            .getQuantityString(
              R.plurals.day_data_plurals,
              duration,
              duration.toString()
            )
            .replace(duration.toString(), "")
        )
      }
      DurationType.WEEK.value -> {
        Pair(
          (duration / 7).toString(),
          app
            .resources
            .getQuantityString(
              R.plurals.week_data_plurals,
              duration / 7,
              (duration / 7).toString()
            )
            .replace((duration / 7).toString(), "")
        )
      }
      DurationType.MONTH.value -> {
        val month = duration / 30
        val remainder = month % 12

        if (remainder == 0) {
          Pair(
            (month / 12).toString(),
            app
              .resources
              .getQuantityString(
                R.plurals.year_data_plurals,
                month / 12,
                (month / 12).toString()
              )
              .replace((month / 12).toString(), "")
          )
        } else {
          Pair(
            month.toString(),
            app
              .resources
              .getQuantityString(
                R.plurals.month_data_plurals,
                month,
                month.toString()
              )
              .replace(month.toString(), "")
          )
        }
      }
      else -> {
        Pair(duration.toString(), durationType)
      }
    }
  }

  /**
   * The program id defaults to the loaded explore cell's id. Without a signed-in user or a token,
   * nothing is sent and nothing is posted.
   */
  fun enqueueScheduleProgram(
    oid: String = mExploreCell?.exploreId ?: "",
    startDate: String,
    isAutoTrialSchedule: Boolean = false,
  ) {
    FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
      it.token?.let { scheduleProgram(it, oid, startDate, isAutoTrialSchedule) }
    }
  }

  private fun scheduleProgram(
    token: String,
    oid: String,
    startDate: String,
    isAutoTrialSchedule: Boolean = false,
  ) {
    // viewModelScope cancels the request if the ViewModel is cleared.
    viewModelScope.launch {
      loader.postValue(Event(true))
      val result =
        safeApiCall {
          // Sends today's Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday). For a normal booking
          // it also sends the zero-based start day: week 2 day 3 gives (2-1)*7+(3-1) = 9.
          // Auto-trial bookings send null for that day.
          scheduleRepository.scheduleProgram(
            token,
            ExploreScheduleProgramRequest(
              appPreference.trainerId,
              oid,
              startDate,
              null,
              Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK),
              isAutoTrialSchedule,
              if (!isAutoTrialSchedule) ((mPickedWeek - 1) * 7) + (mPickedDay - 1) else null,
            )
          )
        }
      // Auto-trial results only signal completion. A normal booking posts success, or the failure
      // state, to the program response. A success with a null body posts nothing.
      when (result) {
        is Result.Success -> {
          loader.postValue(Event(false))
          result.body?.let {
            if (isAutoTrialSchedule) {
              _scheduleAutoTrialProgramResponse.postValue(Event(true))
            } else {
              _scheduleProgramResponse.postValue(Event(DataState.Success(it)))
            }
          }
        }
        is Result.Failure -> {
          loader.postValue(Event(false))

          if (isAutoTrialSchedule) {
            _scheduleAutoTrialProgramResponse.postValue(Event(true))
          } else {
            _scheduleProgramResponse.postValue(Event(result.toFailureDataState()))
          }
        }
      }
    }
  }

  /**
   * True only when a schedule is loaded, it is restricted, and this is not a reschedule.
   */
  fun isScheduleRestricted(): Boolean {
    return ((mExploreSchedule != null && mExploreSchedule?.isRestricted() == true) && !isReschedule)
  }

  /**
   * Builds workout cards for one day. Every model gets isOptional from the day's w_opt. The main
   * workout's alternates become separate top-level cards only when alternates exist, unwrapping is
   * allowed (allowed when there is no user) and the day has no other workouts. Otherwise they nest
   * as alts on the main card. Example: a main workout with 2 alternates and no others gives 3
   * cards; add one other workout and it gives 2 cards, the main one carrying 2 alts.
   */
  fun getWorkoutCells(data: ExploreScheduleWorkoutData): ArrayList<WorkoutCardCell> {

    val cells = ArrayList<WorkoutCardCell>()

    val bodyParts = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
    val subTypes = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
    val config = getDashboardConfig()
    val expandAlts = UserRepository.currentUser?.shouldExploreUnwrapAlts() ?: true
    val workoutOptional = data.w_opt
    val woOptional =  workoutOptional == true
    data.main?.let {
      val notUnwrap = it.alternates.isNullOrEmpty() || expandAlts.not() || data.other.isNullOrEmpty().not()
      val workoutModel = it.toWorkoutModel()
      workoutModel.workout?.isOptional = woOptional
      if (notUnwrap)
        makeWorkoutCardCell(subTypes,config,bodyParts,workoutModel, it.alternates?.map {workout ->
          val model =workout.toWorkoutModel()
          model.workout?.isOptional = woOptional
          model
        })?.let { c -> cells.add(c) }
      else {
        makeWorkoutCardCell(subTypes,
          config,
          bodyParts,
          workoutModel,
          null)?.let { c -> cells.add(c) }
        it.alternates?.forEach { workout ->
          val model =workout.toWorkoutModel()
          model.workout?.isOptional = woOptional
          makeWorkoutCardCell(subTypes,config,bodyParts,model)?.let { c -> cells.add(c) }
        }
      }
    }


    // Each other workout is one card, with its own alternates nested as alts.
    data.other?.forEach {
      val workoutModel = it.toWorkoutModel()
      workoutModel.workout?.isOptional = woOptional
      makeWorkoutCardCell(
        subTypes,
        config,
        bodyParts,
        workoutModel,
        it.alternates?.map {workout ->
          val model =workout.toWorkoutModel()
          model.workout?.isOptional = woOptional
          model
        })?.let {
          c ->
        cells.add(c)
      }
    }

    return cells
  }

  /**
   * Returns null when the model has no workout or the id is null or blank; callers then drop the
   * card. Alternates are built by recursing without a list, so alts go one level deep.
   */
  private fun makeWorkoutCardCell(
    subTypes: TagWrap?,
    config: DashboardConfig,
    bodyParts: TagWrap?,
    model1: WorkoutModel,
    list: List<WorkoutModel>? = null
  ): WorkoutCardCell? {

    val workout = model1.workout ?: return null

    val id = workout.id ?: return null
    if (id.isBlank()) return null

    val thumbnail = workout.getThumbnailUrl()
    // The subtitle is chosen in this order: cardio, intro, subtype tag name, the trainer's
    // default-tag feature, then empty.
    val subTitle =
      if (workout.type == WorkoutType.CARDIO.value)
        app.keyToString("cardio", R.string.cardio)
      else if (workout.intro == true) app.keyToString("workoutIntro", R.string.workoutIntro)
      else if (subTypes?.valueOf(workout.subType).isNullOrBlank().not())
        subTypes?.valueOf(workout.subType)
      else if (TrainerRepository.trainer?.trainer?.features?.workoutDefaultTag == true)
        app.keyToString("defaultWorkoutTag", R.string.defaultWorkoutTag)
      else ""

    // The aspect follows the final design type: woAspect for full cards, smallAspect otherwise.
    val designType = if (config.largeWorkout) DesignType.FullCard else DesignType.TextSideImage
    // Without a thumbnail the card always falls back to the side-image layout.
    val cellDesignType = if (thumbnail.isNullOrEmpty()) DesignType.TextSideImage else designType

    return WorkoutCardCell(
      cellDesignType,
      sectionOrder = 0,
      intraSectionOrder = DashboardSubSection.Workouts.Workouts.ordinal,
      bgUrl = ViewUtils.optimizedImageUrl(thumbnail ?: "")?.ifBlank { null },
      subType = model1.workout?.subType,
      name = model1.title ?: "--",
      id = id,
      type = subTitle,
      duration = workout.duration ?: 0,
      distance = workout.distance?.toFloat() ?: 0F,
      completePercentage = 0f,
      targets =
        workout.targetArea?.mapNotNull { area -> bodyParts?.valueOf(area) } ?: listOf(),
      alts =
        list?.mapNotNull { makeWorkoutCardCell(subTypes, config, bodyParts, it) },
      workout = workout,
      sourceBucket = null,
      aspect = (if (cellDesignType == DesignType.FullCard) config.woAspect else config.smallAspect).toFloat(),
        minHeight = config.smallMinHeight.toInt(),
      showProgress = false,
      isOptional = workout.isOptional,
      selectedAltIndex = -1,
      color = null
    )
  }

  /**
   * Posts true so observers can show the start-date picker.
   */
  fun openDatePicker() {
    mDialogDatePickerLive.postValue(Event(true))
  }

  /**
   * Posts true so observers can show the week and day picker that sets mPickedWeek and mPickedDay.
   */
  fun openWeekdayDatePicker() {
    mDialogWeekdayPickerLive.postValue(Event(true))
  }
}
