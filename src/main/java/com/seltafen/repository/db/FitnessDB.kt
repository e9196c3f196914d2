/*
 * Declares the app's Room database over six entity tables at schema version 10 and hands out one
 * shared instance of it. Callers go through getInstance, which builds the database lazily on first
 * use. Each abstract accessor returns a Room-generated DAO for its tables. The five registered
 * converter classes let entity fields of non-SQLite types be stored in columns.
 */
package com.seltafen.repository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao
import com.seltafen.repository.db.dao.UnreadNotificationDao
import com.seltafen.repository.db.dao.UploadFileDao
import com.seltafen.repository.db.dao.UserChatDao
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutDwExerciseCrossRef
import com.seltafen.repository.db.entities.UnreadNotification
import com.seltafen.repository.db.entities.UploadFile
import com.seltafen.repository.db.entities.UserChat
import com.seltafen.repository.db.typeConverters.DateConverter
import com.seltafen.repository.db.typeConverters.DocumentReferenceConverter
import com.seltafen.repository.db.typeConverters.DwStateConverter
import com.seltafen.repository.db.typeConverters.StorageReferenceConverter
import com.seltafen.repository.db.typeConverters.UriTypeConverter

/**
 * Raising version requires a matching Migration in buildDatabase, or an upgrade falls through to
 * the destructive fallback. exportSchema = false means Room writes no schema JSON file.
 */
@Database(
    entities = [UploadFile::class, UnreadNotification::class, UserChat::class,
        DwWorkout::class, DwExercise::class, DwWorkoutDwExerciseCrossRef::class],
    version = 10,
    exportSchema = false
)
@TypeConverters(DateConverter::class, DocumentReferenceConverter::class, DwStateConverter::class,
    StorageReferenceConverter::class, UriTypeConverter::class)
abstract class FitnessDB : RoomDatabase() {
    abstract fun uploadFileDao(): UploadFileDao
    abstract fun unreadNotificationDao(): UnreadNotificationDao
    abstract fun userChatDao(): UserChatDao
    abstract fun dwWorkoutDao(): DwWorkoutDao
    abstract fun dwExerciseDow(): DwExerciseDao
    abstract fun dwWorkoutExerciseCrossRefDao(): DwWorkoutExerciseCrossRefDao

    companion object {
        /**
         * Volatile makes the assignment inside the lock visible to threads that read instance
         * without locking.
         */
        @Volatile
        private var instance: FitnessDB? = null

        fun getInstance(context: Context): FitnessDB {
            // The unlocked read is the fast path. The second read inside synchronized stops two
            // threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): FitnessDB {
            // Using the application context keeps the singleton from holding an Activity. Room
            // chains the migrations, so a device on version 3 runs 3→4 through 9→10 in order. A
            // start version with no path, such as 1 or 2, makes fallbackToDestructiveMigration
            // drop and recreate every table, losing its rows.
            return Room.databaseBuilder(context.applicationContext, FitnessDB::class.java, DB_NAME)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .fallbackToDestructiveMigration()
                .build()
        }
    }

}
