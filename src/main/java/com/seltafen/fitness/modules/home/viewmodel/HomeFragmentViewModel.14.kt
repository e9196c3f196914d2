package com.seltafen.fitness.modules.home.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.groupClasses.GcBookingHorizontalCell
import com.seltafen.fitness.modules.groupClasses.GcBookingVerticalCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.modules.home.getAppointmentStatus
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.homev2.IFDHomeV2Repo
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class HomeFragmentViewModel : BaseScopeViewModel() {

    private var timer: Timer? = null

    private var bookingWrap: List<BookingWrap>? = null

    var timerLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getVimeoVideo(exploreId: String) {
        Uri.parse(exploreId).lastPathSegment?.let { videoId ->
            val cachedLink = VimeoRepository.getCachedLink(videoId)

            if (null != cachedLink) {
                mVimeoUrlParsedLive.postValue(Event(cachedLink))
            } else {
                // The loading flag is set only for a network fetch. A cached link is posted at
                // once without it.
                getLoadDataLD().postValue(true)
                val liveOfLiveData = VimeoRepository.getVimeoConfig(videoId)
                // Removing the source before adding it keeps a repeated request for the same
                // source from being refused as a duplicate.
                mVimeoUrlParsedLive.removeSource(liveOfLiveData)
                mVimeoUrlParsedLive.addSource(liveOfLiveData) { resource ->
                    getLoadDataLD().postValue(false)
                    if (resource.isSuccessful()) {
                        // A success with no playable link posts an empty string, the same as a
                        // failure.
                        mVimeoUrlParsedLive.postValue(Event(resource.data()?.playableLink ?: ""))
                    } else {
                        mVimeoUrlParsedLive.postValue(Event(""))
                    }
                }
            }
        }
    }

    // Refreshes the status and countdown of the booking cells every second.
    fun startTimer() {
        // Any running timer is cancelled first, so repeated calls never leave two tasks updating
        // the same cells.
        if (timer != null) {
            cancelTimer()
        }
        timer = Timer()
        // The first run happens at once, then every 1000 ms at a fixed rate.
        timer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own thread, so the cells are read from the current
                    // LiveData value and updated in place rather than set again.
                    val cells = homeCardsLiveData.value
                    val filter = cells?.firstOrNull {
                        it is GcBookingHorizontalCell || it is GcBookingVerticalCell
                    }
                    (filter as? GcBookingHorizontalCell)?.run {
                        // Each cell is kept even when no booking matches its id. Cells whose
                        // status becomes COMPLETED_WITH_BUFFER are dropped. Every remaining cell
                        // then gets totalItemCount equal to the new list size.
                        this.cells = this.cells?.map { item ->
                            bookingWrap?.find { it.id == item.bookingId }?.booking?.let { booking ->
                                item.status = getAppointmentStatus(booking, true)
                                // Countdown in whole seconds from now until the cell's time,
                                // turned into minutes and seconds. A time 90 500 ms ahead gives
                                // 90, so 1:30. A time in the past gives a negative count.
                                val calendar = Calendar.getInstance().apply { time = Date(item.time) }
                                item.timerValue =
                                    ((calendar.timeInMillis - Calendar.getInstance().timeInMillis) / 1000).toInt()
                                        .getMinuteSecond()
                            }
                            item
                        }?.filter { it.status != AppointmentStatus.COMPLETED_WITH_BUFFER }
                            ?.toList()
                            ?.let { list -> list.onEach { it.totalItemCount = list.size } }
                    }
                    (filter as? GcBookingVerticalCell)?.run {
                        this.cells = this.cells?.map { item ->
                            bookingWrap?.find { it.id == item.bookingId }?.booking?.let { booking ->
                                item.status = getAppointmentStatus(booking, true)
                                val calendar = Calendar.getInstance().apply { time = Date(item.time) }
                                item.timerValue =
                                    ((calendar.timeInMillis - Calendar.getInstance().timeInMillis) / 1000).toInt()
                                        .getMinuteSecond()
                            }
                            item
                        }?.filter { it.status != AppointmentStatus.COMPLETED_WITH_BUFFER }
                            ?.toList()
                            ?.let { list -> list.onEach { it.totalItemCount = list.size } }
                    }
                    // postValue is used because this is not the main thread. Observers learn of
                    // the in-place changes only through this signal.
                    timerLiveData.postValue(true)
                }
            },
            0,
            1000
        )
    }

    fun cancelTimer() {
        timer?.cancel()
        timerLiveData.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        // The disconnect is keyed by the trainer id stored in preferences.
        launch {
            (Repo.get() as IFDHomeV2Repo).disconnectHomeV2Wrap(appPreference.trainerId)
        }
    }

    fun isVisibleDayFromLastWeek(): Boolean {
        return false
    }

    inner class RecipeObserver : Observer<Resource<FoodRecipeWrap>> {
        override fun onChanged(t: Resource<FoodRecipeWrap>) {
            publish()
        }
    }
}
