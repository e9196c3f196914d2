/*
 * Builds the cell list for the check-in history. getCheckInLimitData subscribes to the current
 * user's check-ins, keeps the latest non-null snapshot in checkInTempList and passes it to
 * createCellList. createCellList posts an optional header card plus one detail cell per check-in
 * to checkInLiveData. getCheckInLiveData must be called before the first emission arrives, because
 * checkInLiveData is created only there. getCheckInCell searches the last delivered list, and
 * getGender reads the user profile with a trainer fallback.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData

import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInHeaderCell
import com.seltafen.fitness.modules.checkin.models.CheckInDetailModel
import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo

import kotlinx.coroutines.launch

class CheckInDetailsViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Each getCheckInLiveData call creates a new instance here. Because the property is lateinit,
     * posting to it or reading it before that first call throws.
     */
    private lateinit var checkInLiveData: MediatorLiveData<List<Cell>>
    private val planLiveData = MediatorLiveData<List<Cell>>()
    private var isLastLoaded: Boolean = false

    /**
     * Each emission replaces this with a new list, so a reference taken earlier keeps the older
     * snapshot.
     */
    var checkInTempList: ArrayList<FDCheckInWrap> = arrayListOf()

    fun getCheckInLimitData() {

        // Nothing is loaded while there is no current user id.
        UserRepository.currentUser?.id?.let {
            launch {
                val repo = (Repo.get() as IFDCheckInRepo)
                repo.connectAllCheckIns(it)
                    .collect {
                        // Null emissions are skipped, so the last posted list stays in place.
                        if (it == null) return@collect
                        checkInTempList = arrayListOf()
                        checkInTempList.addAll(it.filterNotNull())
                        createCellList(checkInTempList)
                    }
            }
        }
    }

    fun getCheckInLiveData(): MediatorLiveData<List<Cell>> {
        // Every call replaces the instance, so observers of an earlier instance get no further
        // lists.
        checkInLiveData = MediatorLiveData<List<Cell>>()
        return checkInLiveData
    }

    fun getPlanLiveData(): MediatorLiveData<List<Cell>> {
        return planLiveData
    }

    /**
     * Synchronized on this view model, so concurrent calls run one at a time.
     */
    @Synchronized
    private fun createCellList(
        latestCheckIns: List<FDCheckInWrap>?,
        isInitial: Boolean = true
    ) {
        val startDate = PlanRepository.activePlan?.plan?.startDate
        val list = arrayListOf<Cell>()
        // Sorted ascending by numeric date, so lastOrNull below is the most recent check-in. Null
        // or non-numeric dates sort first.
        val sortedList = latestCheckIns?.sortedBy { it.state.date?.toIntOrNull() }

        if (isInitial) {
            // The card receives the active plan only while a check-in is allowed. When the card is
            // null, no header is added.
            CheckInUtils.getCheckInCard(
                app,
                if (CheckInUtils.isCheckInAllowed()) PlanRepository.activePlan?.plan else null,
                sortedList?.lastOrNull()?.state
            )?.let {
                val weekNumber = CheckInUtils.getWeekNumber(startDate, it.targetTag)
                val date = it.takeIf { it.targetTag == "00000000" }?.run {
                    DateHelper.getCurrentDate("yyyyMMdd")
                }
                // The last flag is false only when the sorted list is empty. A null list also
                // gives true.
                list.add(
                    CheckInHeaderCell(
                        CheckInHeaderModel(
                            null,
                            null,
                            it,
                            sortedList?.isEmpty() != true
                        )
                    )
                )
            }
        }

        sortedList?.let { state ->
            list.lastOrNull()?.let {
                (it as? CheckInDetailCell)?.checkInDetail?.showBottomConnector = state.isEmpty().not()
            }

            // Detail cells run newest tag first, and a missing or non-numeric tag counts as 0.
            state.sortedByDescending { it.state.tag?.toIntOrNull() ?: 0 }.forEachIndexed { i, data ->
                // "00000000" is shown as today's date
                val dateStr = if (data.state.date == "00000000") {
                    DateHelper.getCurrentDate("yyyyMMdd")
                } else {
                    data.state.date
                }
                val dateText = dateStr?.let { DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", it) }
                // Week numbers are shown only for check-ins on the user's own plan. All others get
                // an empty string.
                val ownPlan =
                    UserRepository.currentUser?.user?.aplan != null &&
                        UserRepository.currentUser?.user?.aplan == data.state.planId
                val weekNumber =
                    if (ownPlan) CheckInUtils.getWeekNumber(startDate, data.state.tag) else ""
                // Traced for three check-ins after a header: state.size != i + 1 gives true, true,
                // false, so only the last cell lacks that flag. The next flag is true for all
                // three, and is false for the first cell only when no header was added. The edit
                // flag is true only for the first cell, and only if editing is allowed. getPhotos
                // receives the raw date, not the replaced one.
                list.add(
                    CheckInDetailCell(
                        CheckInDetailModel(
                            weekNumber,
                            dateText,
                            CheckInUtils.getPhotos(data.state.date, data.state.photos),
                            CheckInUtils.getMeasurements(data.state.measurementsMap),
                            state.size != i + 1,
                            isInitial.not() || i != 0 || list.isEmpty().not(),
                            data,
                            isInitial && i == 0 && CheckInUtils.isCheckInEditAllowed()
                        )
                    )
                )
            }
        }
        // postValue delivers asynchronously, so reading value right afterwards may still return
        // the previous list.
        checkInLiveData.postValue(list)
    }

    /**
     * Uses the profile gender only when it is exactly Male or Female. Otherwise it falls back to
     * the trainer's default, or to an empty string when neither exists.
     */
    fun getGender(): String {
        return UserRepository.currentUser?.user?.profile?.gender.orEmpty()
            .takeIf { it == "Male" || it == "Female" } ?: TrainerRepository.trainer?.trainer?.features?.defaultGender.orEmpty()
    }

    fun getCheckInCell(date: String): CheckInDetailCell? {
        // Returns null until a list has been delivered. Otherwise it returns the first detail cell
        // whose first photo carries the given date.
        val list = checkInLiveData.value ?: return null
        return list.filterIsInstance<CheckInDetailCell>()
            .firstOrNull { it.checkInDetail.photos.getOrNull(0)?.date == date }
    }
}
