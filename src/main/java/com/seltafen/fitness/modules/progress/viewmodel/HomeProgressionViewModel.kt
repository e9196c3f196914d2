/*
 * Builds the home progress screen's state from the active plan and posts each part to its own
 * LiveData: a check-in header card, before/after photo comparison cells, and first-versus-last
 * cells for measurements and for exercises. observePlanLiveData is the entry point. Each
 * successful plan emission re-subscribes to the check-in, measurement and exercise aggregate
 * streams, and without a plan the same outputs are filled from fallbacks. The check-in aggregate
 * sets firstCheckInPath and lastCheckInPath, which getCheckInForComparison turns into document ids
 * for coroutine blocks. The header, comparison and share builders read the checkIns list, which
 * this class never adds to. Results are posted with postValue, so observers get them
 * asynchronously.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.explore.ExploreUtil
import com.seltafen.fitness.modules.progress.cell.HomeProgressionEmptyImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionLeftImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionRightImageCell
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.model.ProgressionComparisonImageModel
import com.seltafen.fitness.modules.progress.model.ProgressionComparisonSingleImageModel
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseModel
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseValueModel
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.modules.progress.model.ProgressionValueModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.CheckInAggregateWrap
import com.seltafen.repository.components.ExerciseAggregateWrap
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseMaxType
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys
import com.seltafen.repository.platform.data.domain.checkin.FDCheckIn
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference

import java.util.Locale

import kotlinx.coroutines.launch

class HomeProgressionViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Holds the active plan's data, or null when there is no plan or its resource failed;
     * observers should read null as "no plan".
     */
    val mPlanLive: MediatorLiveData<PlanWrap?> = MediatorLiveData()
    /**
     * Posts checkIns.size each time the check-in aggregate emits, wrapped in Event.
     */
    val mCheckInCountLive = MutableLiveData<Event<Int>>()
    val mCheckInAggregateLive: MediatorLiveData<CheckInAggregateWrap?> = MediatorLiveData()
    val mCheckinCellLive = MediatorLiveData<Resource<CheckInHeaderModel>>()
    val mComparisonImageListLive = MediatorLiveData<Event<List<Cell>>>()

    /**
     * Latest successful check-in aggregate; a failed emission leaves the previous value in place.
     */
    private var mCheckInAggregateWrap: CheckInAggregateWrap? = null
    /**
     * Sorted by checkIn.date wherever it is read; this class only reads it.
     */
    internal val checkIns: MutableList<FDCheckInWrap> = mutableListOf()
    /**
     * Typed Any? because the aggregate value may be a DocumentReference or a path String;
     * getCheckInForComparison handles both.
     */
    private var lastCheckInPath: Any? = null
    private var firstCheckInPath: Any? = null

    /**
     * Measurement key to (date key to raw value), rebuilt from scratch on each measurement
     * emission.
     */
    private val mMeasurementMap: HashMap<String, HashMap<String, Any>> = hashMapOf()
    /**
     * Public mirror of the models behind mMeasurementListLive, cleared and refilled together with
     * mMeasurementMap.
     */
    val mMeasurementCellList: MutableList<ProgressionMeasurementModel> = mutableListOf()
    val mMeasurementListLive = MediatorLiveData<Event<List<ProgressionMeasurementCell>>>()
    /**
     * True when no measurable has a positive target.
     */
    val mMeasurementTargetLive = MediatorLiveData<Event<Boolean>>()

    private val mExerciseLogs: HashMap<String, HashMap<String, ExerciseMax>> = hashMapOf()
    val mExerciseProgressionLive = MediatorLiveData<Event<List<ProgressionExerciseCell>>>()

    /**
     * OBSERVE PLAN LIVE DATA, UN-SUBSCRIBES FROM OLD LIVE DATA AND SUBSCRIBES FOR NEW LIVE
     * DATA BASED ON THE ACTIVE PLAN
     * */
    fun observePlanLiveData() {
        // removeSource before addSource matters: MediatorLiveData.addSource throws if the same
        // source is added again with a different observer, so repeated calls would fail without
        // it.
        PlanRepository.activePlan()?.let {
            mPlanLive.removeSource(it)
            mPlanLive.addSource(it) {
                if (it.isSuccessful()) {
                    // The three aggregate subscriptions are renewed on every successful plan
                    // emission, so each stream re-delivers its latest value into the handlers
                    // below.
                    loadCheckInAggregate()
                    loadMeasurementAggregate()
                    loadExerciseAggregate()
                    mPlanLive.postValue(it.data())
                } else {
                    mPlanLive.postValue(null)
                }
            }
        } ?: kotlin.run {
            mPlanLive.postValue(null)
            getCheckInCollectionData()
            getMeasurementData(null)
            getExerciseData(null)
        }
    }

    private fun loadCheckInAggregate() {
        AggregateRepository.observeCheckIns().let {
            mCheckInAggregateLive.removeSource(it)
            mCheckInAggregateLive.addSource(it) { resource ->
                if (resource.isSuccessful()) {
                    (resource.data() as? CheckInAggregateWrap)?.let { aggregateWrap ->
                        mCheckInAggregateWrap = aggregateWrap

                        // Keys are sorted so the first and last keys are the oldest and newest.
                        // For example, keys k3, k1, k2 give first = k1 and last = k3. With exactly
                        // one key, last stays null so the same check-in is not compared with
                        // itself.
                        val list = (aggregateWrap.checkInAggregates?.data?.keys?.sorted()) ?: emptyList()
                        val checkInData = mCheckInAggregateWrap?.checkInAggregates?.data
                        val first = list.firstOrNull()
                        firstCheckInPath = checkInData?.get(first)

                        if (list.size > 1) {
                            val last = list.lastOrNull()
                            lastCheckInPath = checkInData?.get(last)
                        } else {
                            lastCheckInPath = null
                        }
                    }
                }

                // Both paths are null only when no successful emission has yet produced a key. In
                // that case the header is built here rather than after loading the comparison
                // check-ins.
                if (firstCheckInPath == null && lastCheckInPath == null) {
                    createCheckInHeaderModel()
                }

                // On failure, check-ins are requested from the collection instead of by aggregate
                // path.
                if (resource.isSuccessful()) {
                    getCheckInForComparison()
                } else {
                    getCheckInCollectionData()
                }

                // The count reflects checkIns at this moment, before any coroutine launched above
                // has finished.
                mCheckInCountLive.postValue(Event(checkIns.size))
                mCheckInAggregateLive.postValue(mCheckInAggregateWrap)
            }
        }
    }

    private fun loadExerciseAggregate() {
        AggregateRepository.observeExercise().let { observe ->
            mExerciseProgressionLive.removeSource(observe)
            mExerciseProgressionLive.addSource(observe) {
                mExerciseLogs.clear()
                // A failed resource or a payload of another type both end in an empty list.
                val aggregateWrap = if (it.isSuccessful()) it.data() as? ExerciseAggregateWrap else null
                if (aggregateWrap != null) {
                    getExerciseData(aggregateWrap)
                } else
                    mExerciseProgressionLive.postValue(Event(emptyList()))
            }
        }

    }


    /**
     * For each exercise and each measurement type that still has non-zero logs, creates one cell
     * holding the earliest and latest log by sorted date key. A null aggregate or a null map posts
     * an empty list without sorting.
     */
    private fun getExerciseData(exerciseAggregate: ExerciseAggregateWrap?) {
        val exerciseProgressionCellList = mutableListOf<ProgressionExerciseCell>()
        val map = exerciseAggregate?.map

        if (map != null) {
            for (key in map.keys) {
                // Keys whose value is null are skipped, and so are exercises left with no non-zero
                // logs.
                val exerciseMax: ExerciseMaxType? = map[key]

                if (exerciseMax != null) {
                    val exerciseName = exerciseMax.name
                    // Zero readings are dropped so they never become a first or last point. For
                    // example, reps {d1: 0, d2: 10, d3: 12} keeps only d2 and d3. For weight
                    // entries, value2 is the value checked. A log added by hand holds its value in
                    // max_reps, max_weight or max_duration and value1 0, read as the detail reads it.
                    val repsFiltered = exerciseMax.reps?.filterValues { log -> log.value1.ifZero { log.maxReps?.toDouble() ?: 0.0 } != 0.0 }
                    val repsAndWeightFiltered = exerciseMax.repsAndWeight?.filterValues { log -> log.value2.ifZero { log.maxWeight ?: 0.0 } != 0.0 }
                    val durationFiltered = exerciseMax.duration?.filterValues { log -> log.value1.ifZero { log.maxDuration?.toDouble() ?: 0.0 } != 0.0 }
                    // Distance, meters and cals have no hand-entered fallback; a null value1
                    // counts as zero.
                    val distFiltered = exerciseMax.distance?.filterValues { (it.value1 ?: 0.0) != 0.0 }
                    val metersFiltered = exerciseMax.meters?.filterValues { (it.value1 ?: 0.0) != 0.0 }
                    val calsFiltered = exerciseMax.cals?.filterValues { (it.value1 ?: 0.0) != 0.0 }

                    // The order of the adds below sets the order of cells within one exercise
                    // before the list is sorted.
                    val exerciseList = mutableListOf<Pair<String, Map<String, ExerciseMax>?>>()
                    if (!repsFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.REPS.value, repsFiltered))
                    if (!repsAndWeightFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.WEIGHT.value, repsAndWeightFiltered))
                    if (!durationFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.DURATION.value, durationFiltered))
                    if (!distFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.DISTANCE.value, distFiltered))
                    if (!metersFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.METERS.value, metersFiltered))
                    if (!calsFiltered.isNullOrEmpty()) exerciseList.add(Pair(ExerciseTypeKeys.CALS.value, calsFiltered))

                    if (exerciseList.isNotEmpty()) {
                        exerciseList.forEach {
                            // A fresh map per type, so each cell carries exactly one entry keyed
                            // by its type.
                            val progressionMap: HashMap<String, ProgressionExerciseValueModel> = hashMapOf()
                            it.second?.let { map ->
                                val list = map.keys.sortedBy { it }
                                val greaterThanOneElement = list.size > 1
                                // list.first() cannot fail, because empty filtered maps were never
                                // added to exerciseList. For example, logs under keys a and c give
                                // first = a and last = c; a single key b gives first = b and last
                                // = null.
                                val firstEntry: Pair<String?, ExerciseMax?> = Pair(list.first(), map[list.first()])
                                val lastEntry: Pair<String?, ExerciseMax?>? =
                                    if (greaterThanOneElement) {
                                        Pair(list.last(), map[list.last()])
                                    } else null

                                progressionMap[it.first] = ProgressionExerciseValueModel(firstEntry, lastEntry)
                            }

                            if (progressionMap.isNotEmpty()) {
                                val progressionExerciseModel = ProgressionExerciseModel(
                                    key,
                                    exerciseName ?: "",
                                    it.first,
                                    progressionMap,
                                    exerciseMax.bookmark?.get(ExerciseTypeKeys.getBookmarkKeyFor(it.first)) ?: false
                                )
                                exerciseProgressionCellList.add(ProgressionExerciseCell(progressionExerciseModel))
                            }
                        }
                    }
                }
            }
            // The cells are ordered by ExploreUtil.sortList before posting.
            mExerciseProgressionLive.postValue(Event(ExploreUtil.sortList(exerciseProgressionCellList)))
        } else
            mExerciseProgressionLive.postValue(Event(exerciseProgressionCellList))
    }

    private fun loadMeasurementAggregate() {
        AggregateRepository.observeMeasurements().let {
            mMeasurementListLive.removeSource(it)
            mMeasurementListLive.addSource(it) {
                if (it.isSuccessful())
                    // A successful resource is cast with as, not as?, so a payload that is not a
                    // BaseAggregateWrap throws here.
                    getMeasurementData(it.data() as BaseAggregateWrap)
                else {
                    mMeasurementListLive.postValue(Event(emptyList()))
                    // The target flag is still refreshed on failure, so mMeasurementTargetLive
                    // updates whatever the outcome.
                    checkMeasurementTargetValues()
                }
            }
        }

    }

    /**
     * Regroups the per-date aggregate into per-measurement series, then creates one model per
     * measurable giving the first and last readings and a direction flag. If the wrap is null or
     * not a MeasurementAggregateWrap, the map and list stay empty and an empty list is posted.
     */
    private fun getMeasurementData(measurementAggregateWrap: BaseAggregateWrap?) {
        mMeasurementMap.clear()
        mMeasurementCellList.clear()
        // The user update runs before getMeasurable is read; with no signed-in user it is skipped.
        val currUser = UserRepository.getCurrentUser()
        currUser?.let {
            MeasurementUnitUtils.updateSortedMap(it.user)
        }

        val measurable = MeasurementUnitUtils.getMeasurable()

        checkMeasurementTargetValues()
        (measurementAggregateWrap as? MeasurementAggregateWrap)?.let { wrap ->
            val listOfKeys = wrap.measurementAggregate.keys.sortedBy { it }
            // Dates are visited in sorted order. Only values that parse to exactly 0.0 are
            // dropped, so values that don't parse as numbers are kept; they later read as 0.0 in
            // firstEntry and lastEntry.
            listOfKeys.forEach { date ->
                wrap.measurementAggregate[date]?.keys?.forEach { key ->
                    val aggregateData: Any? = wrap.measurementAggregate[date]?.get(key)
                    if (aggregateData != null && aggregateData.toString().toDoubleOrNull() != 0.0) {
                        if (mMeasurementMap[key] == null) {
                            mMeasurementMap[key] = hashMapOf(Pair(date, aggregateData))
                        } else {
                            mMeasurementMap[key]?.put(date, aggregateData)
                        }
                    }
                }
            }


            // Measurables set the order and the set of cells, so a stored key with no measurable
            // gets no cell.
            measurable.forEach {
                if (mMeasurementMap[it.firestoreKey] != null) {
                    val mapOfWeeksByFirestoreKey = mMeasurementMap[it.firestoreKey] ?: HashMap()
                    val list = mapOfWeeksByFirestoreKey.keys.sortedBy { it }
                    val greaterThanOneElement = list.size > 1
                    // list.first() is safe, because a key only enters mMeasurementMap together
                    // with at least one date.
                    val firstEntry: ProgressionValueModel = ProgressionValueModel(list.first(), mapOfWeeksByFirestoreKey[list.first()].toString().toDoubleOrNull() ?: 0.0)
                    val lastEntry: ProgressionValueModel? = if (greaterThanOneElement) {
                        ProgressionValueModel(list.last(), mapOfWeeksByFirestoreKey[list.last()].toString().toDoubleOrNull() ?: 0.0)
                    } else null

                    // With a non-zero target, the flag says whether the last reading moved toward
                    // it. Target 70, first 80, last 75: max(70, 80) is not 70, but min(70, 75) is
                    // 70, so the result is 75 < 80, which is true. A target lying between the two
                    // readings gives false. Equal readings give null. Without a target, the flag
                    // is last > first, or null when they are equal.
                    val mIsAscending: Boolean? = if (greaterThanOneElement) {
                        if (it.target ?: 0.0 != 0.0) {
                            lastEntry?.let { lastModel: ProgressionValueModel ->
                                when (it.target) {
                                    Math.max(it.target ?: 0.0, Math.max(firstEntry.value, lastModel.value)) -> {
                                        if (lastModel.value != firstEntry.value)
                                            lastModel.value > firstEntry.value
                                        else null
                                    }
                                    Math.min(it.target ?: 0.0, Math.min(firstEntry.value, lastModel.value)) -> {
                                        if (lastModel.value != firstEntry.value) {
                                            lastModel.value < firstEntry.value
                                        } else null
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            }
                        } else {
                            if (lastEntry?.value ?: 0.0 != firstEntry.value) {
                                (lastEntry?.value ?: 0.0) > firstEntry.value
                            } else null
                        }
                    } else null

                    mMeasurementCellList.add(ProgressionMeasurementModel(it.firestoreKey, it.displayName ?: " - ", firstEntry, lastEntry, mIsAscending, it.target, it.unitType.value))
                } else {
                    // A measurable with no data still gets a cell, with null entries and a null
                    // flag.
                    mMeasurementCellList.add(ProgressionMeasurementModel(it.firestoreKey, it.displayName ?: " - ", null, null, null, it.target, it.unitType.value))
                }
            }
        }
        mMeasurementListLive.postValue(Event(mMeasurementCellList.map { ProgressionMeasurementCell(it) }))
    }

    private fun checkMeasurementTargetValues() {
        // A null target counts as 0.0, so only targets above zero make the flag false.
        val isTargetEmpty = MeasurementUnitUtils.getMeasurable().firstOrNull { it.target ?: 0.0 > 0.0 } == null
        mMeasurementTargetLive.postValue(Event(isTargetEmpty))
    }

    /**
     * Builds the check-in header from the latest loaded check-in and posts it as a Resource; a
     * null card posts a Resource holding an exception.
     */
    internal fun createCheckInHeaderModel() {

        val checkIn = checkIns.sortedBy { it.checkIn.date }.lastOrNull()
        val planStartDate = PlanRepository.getActivePlan()?.plan?.startDate
        // Returns early while an aggregate exists and the newest loaded check-in's date differs
        // from the newest aggregate key. This avoids building a header from an incomplete checkIns
        // list.
        if (mCheckInAggregateWrap != null && checkIn?.checkIn?.date != mCheckInAggregateWrap?.checkInAggregates?.data?.keys?.maxOrNull()) {
            return
        }

        // The active plan is passed only when CheckInUtils.isCheckInAllowed() is true; otherwise
        // getCheckInCard gets null for the plan.
        CheckInUtils.getCheckInCard(app, if (CheckInUtils.isCheckInAllowed()) {
            PlanRepository.getActivePlan()?.plan
        } else {
            null
        }, checkIn?.checkIn)?.let {
            val checkInHeaderModel = CheckInHeaderModel(CheckInUtils.getWeekNumber(planStartDate, it.targetTag),
                    DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", if (it.targetTag == "00000000") {
                        DateHelper.getCurrentDate("yyyyMMdd")
                    } else {
                        it.targetTag
                    }), it, false)

            mCheckinCellLive.postValue(Resource(checkInHeaderModel))
        } ?: kotlin.run {
            mCheckinCellLive.postValue(Resource(Exception()))
        }
    }

    /**
     * Each stored path is turned into a document id, and one coroutine block is launched per id
     * with the user id and this view model. Without a signed-in user nothing is launched.
     */
    private fun getCheckInForComparison() {
        val user = UserRepository.getCurrentUser()
        user?.id?.let { uid ->
            firstCheckInPath?.let {
                val checkInId = if (it is DocumentReference) it.id else FirestoreUtils.toDocRef(it as String)?.id
                if (checkInId?.isNotBlank() == true) {
                    launch(block = HomeProgressionViewModelGetCheckInForComparisonClosure1x2(uid, checkInId, this))
                }
            }
            lastCheckInPath?.let {
                val checkInId = if (it is DocumentReference) it.id else FirestoreUtils.toDocRef(it as String)?.id
                if (checkInId?.isNotBlank() == true) {
                    launch(block = HomeProgressionViewModelGetCheckInForComparisonClosure2x2(uid, checkInId, this))
                }
            }
        }
    }


    /**
     * Launches the collection request only when a current user with an id exists.
     */
    private fun getCheckInCollectionData() {
        val user = UserRepository.getCurrentUser()
        user?.id?.let { uId ->
            launch(block = HomeProgressionViewModelGetCheckInCollectionDataClosure(uId, this))
        }
    }


    /**
     * Builds the photo comparison cells from the earliest and latest check-in. It uses this path
     * only when at least one loaded check-in's date is marked true in the aggregate's photos map;
     * otherwise it posts one empty-state cell.
     */
    internal fun getCheckInComparisonData() {
        val comparisonList = mutableListOf<Cell>()
        if (checkIns.isNotEmpty() && !checkIns.none { mCheckInAggregateWrap?.checkInAggregates?.photos?.get(it.checkIn.date) == true }) {
            val checkInList = checkIns.sortedBy { it.checkIn.date }
            val frstCheckIn = checkInList.first()
            val state = frstCheckIn.state
            // With one check-in, scndCheckIn stays null and only left-side cells are built.
            val scndCheckIn = if (checkInList.size > 1) {
                checkInList.lastOrNull()?.state
            } else null

            val sourcePhotoList = CheckInUtils.getPhotos(state.date, state.photos).toMutableList()
            if (scndCheckIn == null) {
                // Only photos with pose data produce cells in the single check-in case.
                sourcePhotoList.filter { it.poseData != null }.forEach {
                    val progressComparisonSingleImageModel = ProgressionComparisonSingleImageModel(it, state.date
                            ?: "")
                    comparisonList.add(HomeProgressionLeftImageCell(progressComparisonSingleImageModel))
                }
                mComparisonImageListLive.postValue(Event(comparisonList))
                return
            }
            val targetPhotoList = CheckInUtils.getPhotos(scndCheckIn.date, scndCheckIn.photos).toMutableList()

            val user = UserRepository.getCurrentUser()
            val posesConfig = user?.posesConfig

            val poseOrderSet = hashSetOf<String>()
            // The union of pose types from both check-ins, limited to photos with pose data. It is
            // sorted by the user's posesConfig value; poses with no config value, or with no
            // config at all, sort first.
            sourcePhotoList.filter { it.poseData != null && it.poseType != null }.forEach { poseOrderSet.add(it.poseType!!) }
            targetPhotoList.filter { it.poseData != null && it.poseType != null }.forEach { poseOrderSet.add(it.poseType!!) }
            poseOrderSet.sortedBy { posesConfig?.get(it) }.forEach {
                // The photo is matched by pose type alone, so it may lack pose data when only the
                // other side had it.
                val sPhoto: PhotoModel? = sourcePhotoList.firstOrNull { model -> model.poseType == it }
                val tPhoto: PhotoModel? = targetPhotoList.firstOrNull { tPoseModel -> tPoseModel.poseType == it }

                if (sPhoto == null && tPhoto == null) return@forEach
                // A pose present on one side only becomes a left or right single cell; a pose on
                // both sides becomes a paired cell with both dates.
                if (tPhoto == null) {
                    comparisonList.add(HomeProgressionLeftImageCell(ProgressionComparisonSingleImageModel(sPhoto!!, state.date
                            ?: "")))
                    return@forEach
                }
                if (sPhoto == null) {
                    comparisonList.add(HomeProgressionRightImageCell(ProgressionComparisonSingleImageModel(tPhoto, scndCheckIn.date
                            ?: "")))
                    return@forEach
                }
                comparisonList.add(HomeProgressionImageCell(ProgressionComparisonImageModel(sPhoto, tPhoto, state.date
                        ?: "", scndCheckIn.date ?: "")))
            }
            mComparisonImageListLive.postValue(Event(comparisonList))
            return

        }

        // Default Case
        comparisonList.add(HomeProgressionEmptyImageCell(checkIns.size > 1))
        // The flag passed to the empty cell tells it whether more than one check-in is loaded.
        mComparisonImageListLive.postValue(Event(comparisonList))

    }

    fun getExerciseCardLimit(): Int {
        // The trainer's progression "exercise_card_limit" wins when it parses as an Int; for
        // example "8" gives 8. A missing or non-numeric value falls back to the app config's
        // exerciseCardLimit, then to 5.
        return TrainerRepository.getTrainer()?.trainer?.appConfig?.progression?.get("exercise_card_limit")?.toString()?.toIntOrNull() ?: ConfigRepository.appConfig?.progressInfo?.exerciseCardLimit ?: 5
    }

    /**
     * Returns null when no check-ins are loaded. With one check-in, "before" and "after" both
     * describe that same check-in. Each side carries its week tag, formatted date, photos and
     * measurements.
     */
    fun getComparisonDataForShare(): HashMap<String, ComparePhotosModel>? {
        val sortedList = checkIns.sortedBy { it.checkIn.date }
        val sourceCheckIn = sortedList.firstOrNull()?.checkIn
        val targetCheckIn = sortedList.lastOrNull()?.checkIn

        if (sourceCheckIn != null && targetCheckIn != null) {
            val planStartDate = PlanRepository.getActivePlan()?.plan?.startDate

            val sourceCheckInDate = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", sourceCheckIn.date)
            val targetCheckInDate = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", targetCheckIn.date)

            val sourceWeekNumber = CheckInUtils.getWeekNumber(planStartDate, sourceCheckIn.tag)
            val targetWeekNumber = CheckInUtils.getWeekNumber(planStartDate, targetCheckIn.tag)

            val map: HashMap<String, ComparePhotosModel> = HashMap()
            map["before"] = parsePhotosList(sourceCheckIn, sourceWeekNumber, sourceCheckInDate)
            // Only the "after" side gets fallback text for a null week number or date.
            map["after"] = parsePhotosList(targetCheckIn, targetWeekNumber ?: "Week  - ", targetCheckInDate
                    ?: " - ")
            return map
        }

        return null
    }

    private fun parsePhotosList(fdCheckIn: FDCheckIn, weekTag: String?, date: String?): ComparePhotosModel {
        val photoList = CheckInUtils.getPhotos(fdCheckIn.date, fdCheckIn.photos).toMutableList()
        val measurementMap = getMeasurementHashMap(fdCheckIn)
        // The week tag is upper-cased with the default locale.
        return ComparePhotosModel(weekTag?.toUpperCase(Locale.getDefault()).toString(), date, photoList, measurementMap)
    }

    private fun getMeasurementHashMap(fdCheckIn: FDCheckIn): HashMap<String, MeasurementModel> {
        val hashMap: HashMap<String, MeasurementModel> = HashMap()
        // Each measurable is keyed by its firestoreKey; a later entry with the same key replaces
        // an earlier one.
        for (measurementModel in MeasurementUnitUtils.getMeasurablesFromObject(fdCheckIn.measurementsMap)) {
            hashMap[measurementModel.firestoreKey] = measurementModel
        }
        return hashMap
    }

    fun getGender(): String {
        val user = UserRepository.getCurrentUser()?.user
        val gndr = user?.profile?.gender ?: ""

        // Only the exact strings "Male" and "Female" are kept. Anything else, including an empty
        // profile gender, falls back to the trainer's default gender, or to an empty string.
        return if (gndr != "Male" && gndr != "Female") {
            TrainerRepository.getTrainer()?.trainer?.features?.defaultGender ?: ""
        } else {
            gndr
        }
    }

}
