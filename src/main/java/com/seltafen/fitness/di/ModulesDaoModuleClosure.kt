package com.seltafen.fitness.di

import com.seltafen.repository.db.FitnessDB
import org.koin.core.module.Module

/**
 * Each DAO is a Koin single taken from FitnessDB.getInstance(get()), where get() resolves the
 * argument from the container.
 */
val ModulesDaoModuleClosure: Module.() -> Unit = {
    //region UploadFile
    single { FitnessDB.getInstance(get()).uploadFileDao() }
    //endregion

    //region UserChat
    single { FitnessDB.getInstance(get()).userChatDao() }
    //endregion

    //region UnreadNotification
    single { FitnessDB.getInstance(get()).unreadNotificationDao() }
    //endregion

    //region DwWorkout
    single { FitnessDB.getInstance(get()).dwWorkoutDao() }
    //endregion

    //region DwExercise
    single { FitnessDB.getInstance(get()).dwExerciseDow() }
    //endregion

    //region DwWorkoutExerciseCrossRef
    single { FitnessDB.getInstance(get()).dwWorkoutExerciseCrossRefDao() }
    //endregion

}
