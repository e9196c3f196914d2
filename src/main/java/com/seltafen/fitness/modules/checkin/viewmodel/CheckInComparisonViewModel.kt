/*
 * Builds the data for a before-and-after check-in comparison screen. getCheckInData observes the
 * user's check-in aggregates and sorts their date keys. When there are at least two, it passes
 * document references for the earliest and latest dates to fetchCheckInData, which starts the left
 * and right observations; a failed result, or fewer than two dates, posts true to errorLiveData.
 * getData turns leftCheckIn and rightCheckIn into measurement cells and aligned photo lists and
 * posts them on comparisonLiveData. getLeftCheckInData and getRightCheckInData swap one side by a
 * displayed date, and depend on checkIn having been stored by an earlier successful emission.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.checkin.delegate.MeasurementCardCell
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.checkin.utils.ComparisonDataModel
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.CheckInAggregateWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.domain.checkin.FDCheckIn
import com.seltafen.repository.util.ConfigUtils
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference
import java.util.Locale
import kotlinx.coroutines.launch

class CheckInComparisonViewModel(app: Application) : BaseScopeViewModel(app) {

    /**
     * Cleared and refilled by parseRecyclerList on each getData call, then handed to
     * ComparisonDataModel.
     */
    private val comparisonList = mutableListOf<Cell>()
    private var checkInAggregateLiveData: MediatorLiveData<ComparisonDataModel>? = null
    /**
     * Last successful aggregate emission; getLeftCheckInData and getRightCheckInData look dates up
     * in it, so they find nothing before the first success.
     */
    var checkIn: Resource<CheckInAggregateWrap>? = null
    /**
     * fetchCheckInData resets this to 0, and sourceCount to 2, before each pair of observations
     * starts.
     */
    private var count = 0
    private var sourceCount = 2

    val errorLiveData = MutableLiveData<Boolean>()

    val comparisonLiveData = MediatorLiveData<ComparisonDataModel>()
    val comparisonLiveDataRightCheckIn = MediatorLiveData<ComparisonDataModel>()
    var firstCheckInDate = ""
    /**
     * Aggregate keys sorted as strings; because the keys use the fixed-width yyyyMMdd layout that
     * getLeftCheckInData converts to, string order is also date order.
     */
    var datesList: MutableList<String>? = null

    /**
     * Read once, when the view model is constructed.
     */
    private val activePlanData = PlanRepository.getActivePlan()

    var leftCheckIn: FDCheckIn? = null
    var rightCheckIn: FDCheckIn? = null
    /**
     * Null until getCheckInData has passed the user check and created the mediator.
     */
    fun getCheckInAggregateData(): MediatorLiveData<ComparisonDataModel>? {
        return checkInAggregateLiveData
    }

    fun getCheckInData() {
        viewModelScope.launch {
            val user = UserRepository.currentUser
            // With no user, or no active plan, an error is posted before any observation is set
            // up.
            if (user == null || !user.hasActivePlan()) {
                errorLiveData.postValue(true)
                return@launch
            }
            // Each call replaces the previous mediator, so observers must fetch it again through
            // getCheckInAggregateData; as with any MediatorLiveData, the source callback runs only
            // while this mediator has an active observer.
            checkInAggregateLiveData = MediatorLiveData()
            checkInAggregateLiveData?.addSource(AggregateRepository.observeCheckIns() as LiveData<Resource<CheckInAggregateWrap>>) { checkInWrap ->
                if (checkInWrap.isSuccessful()) {
                    checkIn = checkInWrap
                    datesList = checkInWrap.data()?.checkInAggregates?.data?.keys?.toMutableList()
                    datesList?.sort()
                    if (datesList != null) {
                        val listSize = datesList?.size ?: 0
                        // With two or more dates the oldest and newest are compared: for sorted
                        // keys A, B, C the left side is A and the right side is C.
                        if (listSize > 1) {
                            firstCheckInDate = datesList?.get(0) ?: ""
                            val leftDocRef = FirestoreUtils.getDocumentReferenceFromObject(
                                checkInWrap.data()?.checkInAggregates?.data?.get(datesList?.get(0))
                            )
                            val rightDocRef = FirestoreUtils.getDocumentReferenceFromObject(
                                checkInWrap.data()?.checkInAggregates?.data?.get(datesList?.get(listSize - 1))
                            )
                            fetchCheckInData(leftDocRef, rightDocRef)
                        } else if (listSize == 1) {
                            firstCheckInDate = datesList?.get(0) ?: ""
                            errorLiveData.postValue(true)
                        } else {
                            errorLiveData.postValue(true)
                        }
                    }
                } else {
                    errorLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Both references are required; if either is null, nothing is observed and an error is posted.
     */
    internal fun fetchCheckInData(
        leftDocRef: DocumentReference?,
        rightDocRef: DocumentReference?
    ) {
        sourceCount = 2
        count = 0
        if (leftDocRef != null && rightDocRef != null) {
            observeLeft(leftDocRef)
            observeRight(rightDocRef)
        } else {
            errorLiveData.postValue(true)
        }
    }

    /**
     * Returns without posting an error when there is no user or user id; otherwise the observation
     * is started with launch on this view model.
     */
    private fun observeLeft(leftDocRef: DocumentReference) {
        val user = UserRepository.currentUser ?: return
        val userId = user.id ?: return
        launch(block = CheckInComparisonViewModelObserveLeftClosure(userId, leftDocRef, this))
    }

    private fun observeRight(rightDocRef: DocumentReference) {
        val user = UserRepository.currentUser ?: return
        val userId = user.id ?: return
        launch(block = CheckInComparisonViewModelObserveRightClosure(userId, rightDocRef, this))
    }

    /**
     * Does nothing until both leftCheckIn and rightCheckIn are set.
     */
    fun getData() {
        val leftCheckInData = leftCheckIn ?: return
        val rightCheckInData = rightCheckIn ?: return

        val startDate = activePlanData?.plan?.startDate
        val leftDateStr = DateHelper.formatDate(
            "yyyyMMdd",
            "dd MMM yyyy",
            leftCheckInData.date
        )
        var rightDateStr =
            DateHelper.formatDate(
                "yyyyMMdd",
                "dd MMM yyyy",
                rightCheckInData.date
            )
        // Only the right date gets a placeholder when formatting fails; leftDateStr may stay null.
        if (rightDateStr == null) {
            rightDateStr = " - "
        }

        // Week labels are only produced for check-ins that belong to the active plan; check-ins
        // from other plans get an empty label.
        val leftStr = if (activePlanData?.id == leftCheckInData.planId) {
            CheckInUtils.getWeekNumber(startDate, leftCheckInData.tag)
        } else {
            ""
        }
        val rightStr = if (activePlanData?.id == rightCheckInData.planId) {
            CheckInUtils.getWeekNumber(startDate, rightCheckInData.tag)
        } else {
            ""
        }
        parseRecyclerList(leftCheckInData, rightCheckInData)
        val imageMap = HashMap<String, ComparePhotosModel>()
        imageMap["before"] =
            parsePhotosList(leftCheckInData, leftStr, leftDateStr)
        imageMap["after"] =
            parsePhotosList(rightCheckInData, rightStr, rightDateStr)
        //Reordering according to priorities
        val server = UserRepository.currentUser?.posesConfig
        //Merging Two Lists and sorting it according to priorities
        val mergeList =
            mutableSetOf<String>().apply {
                // Union of pose types from both sides, with a missing pose type mapped to an empty
                // string, ordered by configured priority; a pose without a configured priority
                // sorts last with 999.
                addAll(imageMap["before"]?.imageList?.map { it.poseType ?: "" }
                    ?: listOf())
                addAll(imageMap["after"]?.imageList?.map { it.poseType ?: "" }
                    ?: listOf())

            }.sortedBy { server?.get(it)?.priority ?: 999L }.toMutableSet()
        val imageListOne = mutableListOf<PhotoModel>()
        val imageListTwo = mutableListOf<PhotoModel>()
        // Each list gets one entry per pose, in the same order, and a side lacking a pose is
        // padded with an empty PhotoModel, so index i on both sides shows the same pose. For
        // example, with front and side before and only front after, the after list becomes front
        // plus a blank side. If one side has several photos of the same pose, only the first is
        // kept.
        mergeList.forEach { pose ->
            val beforePhoto = imageMap["before"]?.imageList?.find {  it.poseType == pose  }
            if (beforePhoto != null) {
                imageListOne.add(beforePhoto)
            } else {
                imageListOne.add(PhotoModel("", poseType = pose))
            }
            val afterPhoto = imageMap["after"]?.imageList?.find { it.poseType == pose }
            if (afterPhoto != null) {
                imageListTwo.add(afterPhoto)
            } else {
                imageListTwo.add(PhotoModel("", poseType = pose))
            }

        }
        imageMap["before"]?.imageList = imageListOne
        imageMap["after"]?.imageList = imageListTwo
        comparisonLiveData.postValue(
            ComparisonDataModel(
                comparisonList,
                imageMap
            )
        )
    }

    /**
     * Combines the week label, the date, the photos from CheckInUtils.getPhotos and the
     * measurement map into the model for one side.
     */
    private fun parsePhotosList(
        checkIn: FDCheckIn,
        week: String?,
        date: String?
    ): ComparePhotosModel {
        val contactImageList = checkIn.photos

        return ComparePhotosModel(
            week?.toUpperCase(Locale.getDefault()).toString(),
            date,
            CheckInUtils.getPhotos(
                checkIn.date,
                contactImageList
            ).toMutableList(),
            getMeasurementHashMap(checkIn)
        )
    }

    /**
     * Keyed by firestoreKey; if two measurables share a key, the later one overwrites the earlier.
     */
    private fun getMeasurementHashMap(checkIn: FDCheckIn): HashMap<String, MeasurementModel> {
        val map = HashMap<String, MeasurementModel>()
        val measurementUnitModel =
            MeasurementUnitUtils.getMeasurablesFromObject(checkIn.measurementsMap)

        for (i in measurementUnitModel.indices) {

            map[measurementUnitModel[i].firestoreKey] = measurementUnitModel[i]
        }

        return map
    }

    /**
     * A measurement gets a card only if either side has a value above zero, with null counted as
     * zero. At least two configured comparison colors are needed, because indexes 0 and 1 are
     * read.
     */
    private fun parseRecyclerList(beforeCheckIn: FDCheckIn, afterCheckIn: FDCheckIn) {
        comparisonList.clear()
        val measurableList = MeasurementUnitUtils.getMeasurable()
        val colorList = ConfigUtils.getComparisonColors()
        // Integer division: with 6 measurables this is 16.
        val incrementPercent = 100 / measurableList.size
        for (i in measurableList.indices) {
            val prevValue = beforeCheckIn.measurementsMap?.get(measurableList[i].firestoreKey)
            val newValue = afterCheckIn.measurementsMap?.get(measurableList[i].firestoreKey)
            if ((prevValue ?: 0.0) > 0 || (newValue ?: 0.0) > 0) {
                comparisonList.add(
                    MeasurementCardCell(
                        ComparisonValueModel(
                            measurableList[i].firestoreKey,
                            measurableList[i].displayName,
                            prevValue,
                            newValue,
                            measurableList[i].unitType,
                            getColor(colorList[0], incrementPercent * (i + 3)),
                            getColor(colorList[1], incrementPercent * (i + 4))
                        )
                    )
                )
            }
        }
    }

    /**
     * Converts a displayed date in dd MMM yyyy format back to a yyyyMMdd key. When the stored
     * aggregate has that key, only the left side is re-observed. Unlike fetchCheckInData, this
     * does not reset count or sourceCount.
     */
    fun getLeftCheckInData(date: String?) {
        if (date == null) {
            return
        }
        val formattedDate = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", date)
        val doc = checkIn?.data()?.checkInAggregates?.data?.get(formattedDate)
        if (formattedDate != null && doc != null) {
            val docRef = FirestoreUtils.getDocumentReferenceFromObject(doc)
            observeLeft(docRef!!)
        }
    }

    /**
     * Right-side counterpart of getLeftCheckInData, with the same lookup, and it re-observes only
     * the right side.
     */
    fun getRightCheckInData(date: String?) {
        if (date == null) {
            return
        }
        val formattedDate = DateHelper.formatDate("dd MMM yyyy", "yyyyMMdd", date)
        val doc = checkIn?.data()?.checkInAggregates?.data?.get(formattedDate)
        if (formattedDate != null && doc != null) {
            val docRef = FirestoreUtils.getDocumentReferenceFromObject(doc)
            observeRight(docRef!!)
        }
    }

    private fun getColor(colorStr: String, percent: Int): Int {
        //Percentage formatted as a hex opacity value; the result is not applied
        String.format("%02X", percent)
        return Color.parseColor(colorStr)
    }
}
