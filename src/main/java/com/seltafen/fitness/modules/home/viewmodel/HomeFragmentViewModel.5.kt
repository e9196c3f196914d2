package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.dashboard.ActivityCardCell
import com.seltafen.fitness.modules.home.dashboard.ActivityConnectCardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.ProgressCTACardCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.home.dashboard.WaterCardCell
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ActivityViewType
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import kotlin.math.max

class HomeFragmentViewModel(app: Application, appPreference: AppPreference) :
    BaseScopeViewModel() {
    private val app: Application = app
    private val appPreference: AppPreference = appPreference
    private var dayId: String? = null

    // Builds the activity section from the dashboard config and the connected wearable's cached data
    private fun addActivitiesCell(
        sectionIndex: Int,
        dashboardSection: DashboardSection,
        config: DashboardConfig
    ): List<Cell> {
        val list = ArrayList<Cell>()
        list.add(
            SectionTitleDashCell(
                SectionType.Activity.type, sectionIndex,
                dashboardSection.title?.takeIf { it.isNotBlank() } ?: app.keyToString(
                    "activity", R.string.activity
                )
            )
        )
        // The water card is added here only when waterInMl is false. It sits right after the
        // title, so the cap below can count it as a fixed slot.
        if (!config.waterInMl) list.addAll(
            addWaterCell(
                sectionIndex,
                DashboardSubSection.Activity.Water.ordinal,
                config
            )
        )

        // The stored preference alone is not enough. A source counts as connected only if it is
        // enabled and its live status or authorization check also passes.
        var isGoogleFitConnected = appPreference.isGoogleFitEnabled
        if (isGoogleFitConnected) {
            isGoogleFitConnected = GoogleFitApi.checkGoogleFitStatus(app)
        }
        var isFitBitConnected = appPreference.isFitbitEnabled
        if (isFitBitConnected) {
            isFitBitConnected = FitBitApiManager.isAuthorized()
        }
        // Profile app info is updated only when at least one source actually passed its check.
        if (isGoogleFitConnected || isFitBitConnected) {
            updateProfileAppInfo(isGoogleFitConnected, isFitBitConnected)
        }

        // Google Fit takes priority. If both sources are connected, Fitbit data is never shown.
        if (isGoogleFitConnected) {
            val activityList = ArrayList<ActivityCardCell>()
            ActivityViewType.values().forEach {
                // Flights climbed is skipped for Google Fit, which has no mapping for it in
                // getGoogleFitCachedValue.
                if (it != ActivityViewType.FLIGHTS_CLIMBED) {
                    var goal: Float? = null
                    if (isActivityGoalRequired()) {
                        goal = getActivityGoal(it)
                    }
                    var progress = 0f
                    // Progress is a percentage of the goal and is left at 0 when the goal is
                    // absent or not positive, which avoids dividing by zero. Example: 6500 steps
                    // against a goal of 10000 gives 65.
                    if (goal != null && goal > 0f) {
                        progress = getGoogleFitCachedValue(it) / goal * 100
                    }
                    activityList.add(
                        ActivityCardCell(
                            sectionIndex,
                            getActivityOrder(it),
                            it,
                            getActivityTitle(it),
                            goal ?: 0f,
                            getGoogleFitCachedValue(it),
                            config.smallAspect.toFloat(),
                            config.smallMinHeight.toInt(),
                            config.showsProgressBar, progress, true
                        )
                    )
                }
            }
            list.addAll(getFilteredActivities(activityList))
        } else if (isFitBitConnected) {
            val activityList = ArrayList<ActivityCardCell>()
            ActivityViewType.values().forEach {
                // Move minutes is skipped for Fitbit, which has no mapping for it in
                // getFitBitCachedValue.
                if (it != ActivityViewType.MOVE_MINUTES) {
                    var goal: Float? = null
                    if (isActivityGoalRequired()) {
                        goal = getActivityGoal(it)
                    }
                    var progress = 0f
                    if (goal != null && goal > 0f) {
                        progress = getFitBitCachedValue(it) / goal * 100
                    }
                    activityList.add(
                        ActivityCardCell(
                            sectionIndex, getActivityOrder(it), it,
                            getActivityTitle(it),
                            goal ?: 0f,
                            getFitBitCachedValue(it),
                            config.smallAspect.toFloat(),
                            config.smallMinHeight.toInt(),
                            config.showsProgressBar, progress, true
                        )
                    )
                }
            }
            list.addAll(getFilteredActivities(activityList))
        } else {
            val noActivityText = noActivityText()
            list.add(
                ActivityConnectCardCell(
                    sectionIndex,
                    noActivityText,
                    if (TrainerRepository.trainer?.isGeniusWatchEnabled == true)
                        app.keyToString(
                            "connectWearableHomeDescGenius",
                            R.string.connectWearableHomeDescGenius
                        )
                    else app.getString(R.string.connectWearableHomeDesc)
                )
            )
        }
        // When a wearable is connected and activityCount is positive, the list is capped. The
        // title takes one slot and the water card, when present, another. So with water and
        // activityCount = 4, take(max(3, 6)) keeps six cells: title, water and four activity
        // cards. Without water it keeps five. The max floor keeps at least one activity card even
        // when the count is small.
        return if ((isGoogleFitConnected || isFitBitConnected) && config.activityCount > 0) {
            if (list.filterIsInstance(WaterCardCell::class.java)
                    .isNotEmpty()
            ) list.take(
                max(
                    3,
                    config.activityCount + 2
                )
            ) else list.take(max(2, config.activityCount + 1))
        } else list
    }

    /**
     * The title reflects which sources are enabled in preferences, not whether they passed the
     * connection checks. The genius watch setting overrides all of them, and the title is an empty
     * string when nothing is enabled.
     */
    private fun noActivityText(): String {
        var noActivityText = ""
        noActivityText = if (TrainerRepository.trainer?.isGeniusWatchEnabled == true) {
            app.keyToString(
                "connectGeniusWatchPopupTitle",
                R.string.connectGeniusWatchPopupTitle
            )
        } else if (appPreference.isGoogleFitEnabled && appPreference.isFitbitEnabled) {
            app.getString(R.string.connectWearableHomeTitle)
        } else if (appPreference.isGoogleFitEnabled) {
            app.getString(R.string.connectWearableHomeTitleGoogleFit)
        } else if (appPreference.isFitbitEnabled) {
            app.getString(R.string.connectWearableHomeTitleFitbit)
        } else {
            ""
        }
        return noActivityText
    }

    private fun getFilteredActivities(activityList: List<ActivityCardCell>): List<ActivityCardCell> {
        // User overrides win over the trainer's app config. An empty list at either level falls
        // through to the next, and if neither gives a list the cards are returned unfiltered.
        val activities =
            UserRepository.currentUser?.user?.overrides?.activities
                ?.takeIf { it.isNotEmpty() } ?: TrainerRepository.trainer?.trainer?.appConfig?.activities
                ?.takeIf { it.isNotEmpty() } ?: return activityList
        return activityList.filter { it.type.key in activities }
    }

    private fun getFilteredActivityList(activityList: List<ActivityModel>): List<ActivityModel> {
        // Unlike getFilteredActivities, an empty trainer list here also means no filtering,
        // because it ends up as emptyList.
        val activities: List<String> =
            UserRepository.currentUser?.user?.overrides?.activities?.takeIf { it.isNotEmpty() }
                ?: TrainerRepository.trainer?.trainer?.appConfig?.activities ?: emptyList()
        return if (activities.isNotEmpty()) activityList.filter { it.type?.key in activities }.toMutableList() else activityList
    }

    private fun getActivityTitle(value: ActivityViewType): String {
        return when (value) {
            ActivityViewType.DISTANCE_TRAVELLED -> app.getString(R.string.distance)
            ActivityViewType.STEPS -> app.getString(R.string.steps)
            ActivityViewType.FLIGHTS_CLIMBED -> app.getString(R.string.flights)
            ActivityViewType.MOVE_MINUTES -> app.getString(R.string.moveMinutes)
            ActivityViewType.ENERGY_BURNED -> app.getString(R.string.moveEnergy)
        }
    }

    private fun getGoogleFitCachedValue(type: ActivityViewType): Float {
        // With no cached response for dayId, every metric reads as 0.
        val response = GoogleFitApi.getCachedResponse(dayId) ?: return 0f
        // Only the first data point of the first dataset of the matching type is read. A missing
        // set, point or field, or a value that does not parse as a float, yields 0.
        fun getGFitValue(list: List<DataSet>, type: DataType, field: Field): Float {
            return list.firstOrNull { it.dataType == type }?.dataPoints?.getOrNull(0)
                ?.getValue(field)?.toString()?.toFloatOrNull() ?: 0f
        }
        return when (type) {
            ActivityViewType.ENERGY_BURNED -> getGFitValue(
                response,
                DataType.TYPE_CALORIES_EXPENDED,
                Field.FIELD_CALORIES
            )

            ActivityViewType.DISTANCE_TRAVELLED -> getGFitValue(
                response,
                DataType.TYPE_DISTANCE_DELTA,
                Field.FIELD_DISTANCE
            )

            ActivityViewType.STEPS -> getGFitValue(
                response,
                DataType.TYPE_STEP_COUNT_DELTA,
                Field.FIELD_STEPS
            )

            ActivityViewType.MOVE_MINUTES -> getGFitValue(
                response,
                DataType.TYPE_MOVE_MINUTES,
                Field.FIELD_DURATION
            )

            else -> 0f
        }
    }

    private fun getFitBitCachedValue(type: ActivityViewType): Float {
        val response = FitBitApiManager.getCachedResponse(dayId) ?: return 0f
        return when (type) {
            ActivityViewType.ENERGY_BURNED -> {
                // Active energy is total calories out minus BMR, floored at 0. Example: 2400 out
                // and 1700 BMR gives 700, while a BMR above the total gives 0.
                val caloriesOut = response.summary?.caloriesOut ?: 0
                val bmr = response.summary?.caloriesBMR ?: 0
                val value = caloriesOut - bmr
                max(0, value).toFloat()
            }

            // Only the distance entry labelled "total" is used, and it is scaled by 1000. Example:
            // 3.2 becomes 3200.
            ActivityViewType.DISTANCE_TRAVELLED -> response.summary?.distances?.firstOrNull { it?.activity == "total" }?.distance
                ?.let { (it * 1000).toFloat() } ?: 0f

            ActivityViewType.STEPS -> response.summary?.steps?.toFloat() ?: 0f

            ActivityViewType.FLIGHTS_CLIMBED -> {
                response.summary?.floors?.toFloat() ?: 0f
            }

            else -> 0f
        }
    }

    private fun addProgressCta(sectionIndex: Int): ProgressCTACardCell {
        return ProgressCTACardCell(
            true, sectionIndex
        )
    }
}
