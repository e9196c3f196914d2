package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWaterRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Wrap
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The loads HomeFragmentViewModel.init starts for one day. Each keeps its connection open for the
 * view model's scope and republishes the home cards on every change.
 */

/**
 * The user's on-demand workouts, whose per-day map adds the tracked and manual workouts of the day.
 */
internal suspend fun fetchDayData(dayId: String, userId: String, viewModel: HomeFragmentViewModel) {
    var hadDay = false
    (Repo.get() as IFDAggregateODWorkoutRepo).connectAggregateODWorkoutWrap(userId).collect { wrap ->
        // Only a change to the shown day's entry, or its removal, changes the cards.
        if (wrap == null || wrap.state?.map?.containsKey(dayId) != false || hadDay) viewModel.publish()
        hadDay = wrap?.state?.map?.containsKey(dayId) == true
    }
}

/**
 * Workout progress, logged nutrition and water of the plan's days.
 */
internal suspend fun fetchWeekData(userId: String, viewModel: HomeFragmentViewModel) = coroutineScope {
    launch {
        (Repo.get() as IFDAggregateWorkoutRepo).connectAggregateWorkoutWrap(userId).collect {
            viewModel.workoutAggregateWrap = it
            viewModel.publish()
        }
    }
    launch {
        (Repo.get() as IFDAggregateNutritionRepo).connectAggregateNutritionWrap(userId).collect {
            viewModel.nutritionAggregateWrap = it
            viewModel.publish()
        }
    }
    launch {
        (Repo.get() as IFDAggregateWaterRepo).connectAggregateWaterWrap(userId).collect {
            viewModel.waterAggregateWrap = it
            viewModel.publish()
        }
    }
}

/**
 * Sources that feed LiveData mediators, which must be added on the main thread: the member's BMR
 * macros, read by the nutrition cards.
 */
internal fun fetchMainData(userId: String, viewModel: HomeFragmentViewModel) {
    if (userId.isNotBlank()) viewModel.fetchBMRMacrosData()
}

/**
 * The wearable activity of the day, from the connected tracker.
 */
internal fun fetchDayDetails(dayId: String, viewModel: HomeFragmentViewModel) {
    if (dayId == viewModel.getSelectedDate()) viewModel.loadActivityData()
}

/**
 * Live-session bookings shown in the appointments section of the day.
 */
internal fun fetchDayExtras(dayId: String, viewModel: HomeFragmentViewModel) {
    if (dayId == viewModel.getSelectedDate()) viewModel.refresh()
}

/**
 * The trainer document (dashboard config, flags) and its dashboard feed (For-You and banners).
 */
internal suspend fun fetchTrainerData(trainerId: String, viewModel: HomeFragmentViewModel) = coroutineScope {
    launch {
        (Repo.get() as IFDTrainerRepo).connectTrainer(trainerId).collect {
            if (it != null) viewModel.publish()
        }
    }
    launch {
        (Repo.get() as IFDDashStuffRepo).connectDashStuff(trainerId).collect {
            if (it != null) viewModel.publish()
        }
    }
}

/**
 * Keeps the home banner document on the view model and republishes with it.
 */
internal fun homeV2Collector(homeFragmentViewModel: HomeFragmentViewModel): FlowCollector<FDHomeV2Wrap?> =
    FlowCollector { wrap ->
        homeFragmentViewModel.homeV2Wrap = wrap
        homeFragmentViewModel.publish()
    }
