package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.BaseMiscWrap
import com.seltafen.repository.components.DayActivityWrap
import com.seltafen.repository.components.MicsBmrWrap
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Macros
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker
import java.util.Calendar
import java.util.Date

class HomeFragmentViewModel(private val app: Application) :
    BaseScopeViewModel() {

    private val appPreference = AppPreference.getInstance(app)
    var macros: Macros? = null
    private val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    private fun checkBackdatedTrackerSyncRequired(date: Date, source: FitnessTracker) {

        // Backfill runs only when today's date is shown, so browsing past days never triggers a
        // bulk re-sync.
        if (!DateHelper.isToday(date.time))
            return

        // Falls back to a 7-day window when the app config or its tracker info is absent.
        val syncDayCount = (ConfigRepository.getAppConfig()?.fitnessTrackerInfo?.sync_day_count ?: 7)

        var daysDifference = syncDayCount

        // With no recorded sync time, daysDifference stays at syncDayCount, so the full backfill
        // runs.
        if (appPreference.last_tracker_sync_time.isNotEmpty()) {
            try {
                // Both timestamps must use the "yyyy-MM-dd HH:mm:ss" pattern; a difference of 7 or
                // more with the default window means a full re-sync.
                daysDifference = DateHelper.getDaysDifference(DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), appPreference.last_tracker_sync_time, "yyyy-MM-dd HH:mm:ss")
            } catch (e: Exception) {
                // Unreadable last sync time: treat it as a full sync window
                daysDifference = syncDayCount
            }
        }

        // Synced recently enough, nothing to backfill
        if (daysDifference < syncDayCount) {
            return
        }

        (1..syncDayCount).forEach {
            var syncDate = Calendar.getInstance()
            syncDate = syncDate.addField(Calendar.DATE, -it)
            val dayId = DateHelper.format("yyyyMMdd", syncDate.time)


            // The passed source alone picks the tracker, so only one of the two fetches happens
            // per day.
            if (source == FitnessTracker.FITBIT) {
                getFitBitHomeData(dayId, false)
            }

            if (source == FitnessTracker.GOOGLE_FIT) {
                syncGoogleFitData(dayId, false)
            }

        }
    }

    /**
     * Fitbit wins when both trackers are connected; null means neither is connected.
     */
    internal fun getConnectedTracker(): FitnessTracker? {
        return if (FitBitApiManager.isAuthorized()) {
            FitnessTracker.FITBIT
        } else if (GoogleFitApi.checkGoogleFitStatus(app)) {
            FitnessTracker.GOOGLE_FIT
        } else
            null
    }

    /**
     * A tracker appears in exactly one of the two lists, so one call either records it as
     * connected or removes it from the profile.
     */
    fun updateProfileWearables(tracker: FitnessTracker) {
        val isWearableConnected = if (tracker == FitnessTracker.FITBIT) FitBitApiManager.isAuthorized() else GoogleFitApi.checkGoogleFitStatus(app)

        val addWearables = ArrayList<String>()
        if (isWearableConnected) {
            addWearables.add(tracker.value)
        }

        val removeWearables = ArrayList<String>()
        if (!isWearableConnected) {
            removeWearables.add(tracker.value)
        }

        UserRepository.updateProfileWearables(addWearables, removeWearables)
    }

    /**
     * Returns null only when every metric is null or zero; a single non-zero value, such as 1
     * step, keeps the whole record.
     */
    private fun checkForZeroActivity(activityWrap: DayActivityWrap): DayActivityWrap? {

        val dayActivity = activityWrap.dayActivity

        if (dayActivity.distance_travelled != null) {
            // Distance is compared as a double, so any tiny positive value counts as activity.
            if (dayActivity.distance_travelled != 0.0)
                return activityWrap
        }

        if (dayActivity.energy != null) {
            if (dayActivity.energy != 0)
                return activityWrap
        }

        if (dayActivity.flights != null) {
            if (dayActivity.flights != 0)
                return activityWrap
        }

        if (dayActivity.move_minutes != null) {
            if (dayActivity.move_minutes != 0)
                return activityWrap
        }

        if (dayActivity.steps != null) {
            if (dayActivity.steps != 0)
                return activityWrap
        }

        return null
    }

    internal fun fetchBMRMacrosData() {

        val bmrSource = MiscRepository.observeBMR()
        // Removing the source first keeps repeated calls from attaching the same source twice,
        // which MediatorLiveData would reject when the observer differs.
        _bmrLiveData.removeSource(bmrSource)
        _bmrLiveData.addSource(bmrSource) { resource ->
            val result: Resource<BaseMiscWrap> = if (resource.isSuccessful() && resource.data() is MicsBmrWrap) {
                macros = (resource.data() as? MicsBmrWrap)?.bmr?.macros
                Resource(resource.data())
            } else {
                Resource(resource.error())
            }
            // Publishing happens before the result is posted, on both success and failure.
            publish()
            _bmrLiveData.postValue(result)

        }
    }

    private fun getQuickActions(dashboardConfig: DashboardConfig): List<Cell> {

        val currentUser = UserRepository.getCurrentUser()
        // Entries that resolve to null are dropped, so the cell order follows the configured
        // actions with gaps removed.
        var list = dashboardConfig.inAppActions.mapNotNull {
            val action = it.action
            when (action) {
                QuickActionType.Share -> {
                    // A configured title always overrides the localized default text.
                    QuickActionCell(it.title ?: app.keyToString("tellFriend", R.string.tellFriend), R.drawable.ic_fd_share_app, R.drawable.ic_more, QuickActionType.Share, true)
                }

                QuickActionType.Resources -> {
                    QuickActionCell(it.title ?: app.keyToString("resources", R.string.resources),
                            when (it.icon) {
                                "icon-tips" -> {
                                    R.drawable.ic_fd_tips
                                }
                                else -> {
                                    R.drawable.ic_profile_resource
                                }
                            },
                            R.drawable.ic_more, QuickActionType.Resources, true)
                }

                QuickActionType.Favorite -> {
                    if (currentUser?.isExploreEnabled == true)
                        QuickActionCell(it.title ?: app.keyToString("favorites", R.string.favorites), R.drawable.ic_quick_bookmark, R.drawable.ic_more, QuickActionType.Favorite, true)
                    else null
                }

                QuickActionType.OfflineWorkout -> {
                    // The download entry is hidden only when structured downloads are explicitly
                    // false and single downloads are not true; a missing trainer keeps it visible.
                    if (TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable == false && TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable != true) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("downloads", R.string.downloads), R.drawable.ic_quick_wo_download, R.drawable.ic_more, QuickActionType.OfflineWorkout, true)
                    }
                }

                QuickActionType.GroceryList -> if (UserRepository.getCurrentUser()?.isGroceryEnabled == true) {
                    QuickActionCell(it.title ?: app.keyToString("groceryList", R.string.groceryList), R.drawable.ic_quick_grocery_list, R.drawable.ic_more, QuickActionType.GroceryList, true)
                } else null

                QuickActionType.RecommendedRecipes -> {
                    // A null or empty browseRecipe list hides the recipes entry.
                    if(TrainerRepository.getTrainer()?.trainer?.features?.browseRecipe.isNullOrEmpty()) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("browseRecipesTitle", R.string.browseRecipesTitle), R.drawable.ic_quick_recipe, R.drawable.ic_more, QuickActionType.RecommendedRecipes, true)
                    }
                }

                QuickActionType.ManualWorkout -> {
                    // Only an explicit false hides manual logging; a missing trainer or flag keeps
                    // it.
                    if(TrainerRepository.getTrainer()?.isManualWorkoutEnabled == false) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("logOtherWorkout", R.string.logOtherWorkout), R.drawable.ic_quick_log_other, R.drawable.ic_more, QuickActionType.ManualWorkout, true)
                    }
                }

                // Session-related actions never appear as quick action cells here.
                QuickActionType.BookLiveSession, QuickActionType.UpcomingSession, QuickActionType.UpcomingGCInstances -> null

                QuickActionType.Progress -> QuickActionCell(it.title
                        ?: app.keyToString("progressTrendsTitle", R.string.progressTrendsTitle), R.drawable.ic_nav_progress, R.drawable.ic_more, QuickActionType.Progress, true)
            }

        }

        // A null trainer or tab list leaves this null, which the condition below treats the same
        // as false.
        val is5thTabProgress = (Repo.get<IFDTrainerRepo>().getTrainer(appPreference.getTrainerId())?.tabs()?.take(5)?.any {
            it.type == HomeTabType.Progress
        })

        // Append progress trends only if there is no progress CTA section, no progress
        // quick action and no progress tab among the first five tabs.
        if (dashboardConfig.sections.any { it.type == SectionType.ProgressCTA.type }.not() && list.none { it.type == QuickActionType.Progress } && is5thTabProgress != true) {
            // The appended entry always uses the localized title, since there is no config item to
            // supply one.
            val progressTrends = QuickActionCell(app.keyToString("progressTrendsTitle", R.string.progressTrendsTitle), R.drawable.ic_nav_progress, R.drawable.ic_more, QuickActionType.Progress, true)
            // The mapped list is copied so the result can be extended without mutating the
            // original.
            list = list.toMutableList().apply {
                add(progressTrends)
            }
        }


        return list
    }


    fun getMVimeoUrlParsedLive(): MediatorLiveData<Event<String>> {
        return mVimeoUrlParsedLive
    }


}
