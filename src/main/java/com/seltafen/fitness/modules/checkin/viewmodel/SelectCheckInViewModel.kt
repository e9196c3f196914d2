/*
 * Builds the check-in date picker: a sorted list of selectable date cells followed by a compare
 * button, plus the list positions of two chosen dates. getCheckInList stores both dates and
 * attaches the repository's check-in stream to allCheckInLiveData. Each successful emission
 * rebuilds the shared cellList and posts it, and it posts the matching index to the before-date or
 * after-date LiveData. The source callback runs only while allCheckInLiveData has an active
 * observer, so the screen must observe it as well as getCheckInLiveData.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.repository.components.CheckInAggregateWrap
import com.seltafen.repository.components.CheckInWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.CheckInAggregates

class SelectCheckInViewModel(val app: Application) : BaseViewModel(app) {

    /**
     * Carries either the rebuilt cell list or the repository error wrapped in a Resource.
     */
    private val checkInMutableLiveData: MutableLiveData<Resource<MutableList<Cell>>> =
        MutableLiveData()
    /**
     * Receives the sorted position of selectedDateBefore, and only when a key equals it.
     */
    private val selectedIndexBeforeDateMutableLiveData: MutableLiveData<Int> = MutableLiveData()
    private val selectedIndexAfterDateMutableLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Compared by string equality against the raw aggregate keys, so it must use the same text
     * form as those keys.
     */
    private var selectedDateBefore: String = ""
    private var selectedDateAfter: String = ""

    /**
     * The same list instance is cleared and refilled on every emission and posted each time.
     */
    private val cellList: MutableList<Cell> = mutableListOf()

    /**
     * Its own value is never set here; it serves only as the mediator that keeps the repository
     * source observed.
     */
    var allCheckInLiveData: MediatorLiveData<Resource<List<CheckInWrap>>> = MediatorLiveData()

    fun getSelectedIndexBeforeDateLiveData(): LiveData<Int> {
        return selectedIndexBeforeDateMutableLiveData
    }

    fun getSelectedIndexAfterDateLiveData(): LiveData<Int> {
        return selectedIndexAfterDateMutableLiveData
    }

    fun getCheckInLiveData(): LiveData<Resource<MutableList<Cell>>> {
        return checkInMutableLiveData
    }

    fun getCheckInList(selectedDateBefore: String, selectedDateAfter: String) {
        this.selectedDateBefore = selectedDateBefore
        this.selectedDateAfter = selectedDateAfter

        // Unchecked cast to the wrapper type that the callback reads with data() and error().
        allCheckInLiveData.addSource(AggregateRepository.observeCheckIns() as LiveData<Resource<CheckInAggregateWrap>>) {
            if (it.isSuccessful()) {
                getAllCheckInDates(it.data()?.checkInAggregates)
            } else {
                // Falls back to a new Exception built from the message when the Resource holds no
                // error object.
                checkInMutableLiveData.postValue(Resource(it.error() ?: Exception(it.message)))
            }
        }
    }

    /**
     * The value -1 means no match; these are only assigned on a match and are not reset between
     * rebuilds.
     */
    private var selectedIndexBeforeDate: Int = -1
    private var selectedIndexAfterDate: Int = -1

    /**
     * Example: with three keys, if selectedDateBefore equals the key that sorts second, index 1 is
     * posted and that cell is marked selected.
     */
    private fun getAllCheckInDates(checkInData: CheckInAggregates?) {
        val checkInDateList = checkInData?.data?.keys?.toMutableList()
            ?.let {
                // Plain string sort; for fixed-width yyyyMMdd keys this is chronological order.
                it.sort()
                it
            }

        cellList.clear()
        checkInDateList?.forEachIndexed { index, date ->
            if (selectedDateAfter == date) {
                selectedIndexAfterDateMutableLiveData.postValue(index)
                selectedIndexAfterDate = index
            }
            if (selectedDateBefore == date) {
                selectedIndexBeforeDateMutableLiveData.postValue(index)
                selectedIndexBeforeDate = index
            }
            // A cell is highlighted when it matches either chosen date.
            val isIconSelected = (selectedDateBefore == date || selectedDateAfter == date)
            cellList.add(
                ShareOverlayCell(
                    shareOverlayModel = ShareOverlayModel(
                        displayText = "",
                        firestoreKey = null,
                        isSelected = isIconSelected,
                        isEnabled = true,
                        date = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date) ?: ""
                    )
                )
            )
        }

        // The button is always appended last, so with no aggregate data the list holds only the
        // button.
        cellList.add(
            BaseButtonCell(
                buttonText = app.getString(R.string.compare),
            )
        )
        // postValue lets the rebuild run off the main thread.
        checkInMutableLiveData.postValue(Resource(cellList))

    }
}
