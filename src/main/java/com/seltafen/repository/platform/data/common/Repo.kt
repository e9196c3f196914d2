/*
 * Gives typed access to the domain repositories held by RepoMaster and tears all of them down in
 * one call. get picks a repository by its type argument, and killAll uses it to fetch each
 * repository and call that repository's own kill method. The kill calls run one after another
 * inside a single coroutine, and each one finishes before the next starts.
 */
package com.seltafen.repository.platform.data.common

import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateActivityRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateCheckInRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateExerciseRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateMeasurementsRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWaterRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo
import com.seltafen.repository.platform.data.domain.config.IAppConfigRepo
import com.seltafen.repository.platform.data.domain.homev2.IFDHomeV2Repo
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.schedule.week.IFDWeekRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.platform.data.domain.user.IFDUserRepo

object Repo {

    /**
     * The type argument is reified, so callers write Repo.get<IFDUserRepo>() without passing a
     * class object, and inference carries the type on to RepoMaster.get.
     */
    inline fun <reified T> get(): T = RepoMaster.get()

    /**
     * Calls eighteen kill methods in the order listed, ending with the user repository. If any of
     * them throws, the sequence stops there and the repositories after it are not killed.
     */
    suspend fun killAll() {
        get<IFDWeekRepo>().killWeekRepo()
        get<IFDAggregateActivityRepo>().killAggregateActivityRepo()
        get<IFDAggregateCheckInRepo>().killAggregateCheckInRepo()
        get<IFDAggregateExerciseRepo>().killAggregateExerciseRepo()
        get<IFDAggregateMeasurementsRepo>().killAggregateMeasurementsRepo()
        get<IFDAggregateNutritionRepo>().killAggregateNutritionRepo()
        get<IFDAggregateODWorkoutRepo>().killAggregateODWorkoutRepo()
        get<IFDAggregateWaterRepo>().killAggregateWaterRepo()
        get<IFDAggregateWorkoutRepo>().killAggregateWorkoutRepo()
        get<IFDHomeV2Repo>().killHomeV2Repo()
        get<IFDDashStuffRepo>().killDashStuffRepo()
        get<IFDCheckInRepo>().killCheckInRepo()
        get<IReminderCompanyConfigRepo>().killReminderCompanyConfigRepo()
        get<IReminderUserConfigRepo>().killReminderUserConfigRepo()
        get<IAppConfigRepo>().killAppConfigRepo()
        get<IFDTrainerRepo>().killTrainerRepo()
        get<IAccessCompanyConfigRepo>().killAccessCompanyConfigRepo()
        get<IFDUserRepo>().killUserRepo()
    }
}
